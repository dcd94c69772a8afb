package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$Disconnect extends GeneratedMessageLite implements Protocol$DisconnectOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    private static final Protocol$Disconnect DEFAULT_INSTANCE = new Protocol$Disconnect();
    private static volatile Parser<Protocol$Disconnect> PARSER;
    public static final int REASON_FIELD_NUMBER = 2;
    public static final int RECONNECT_FIELD_NUMBER = 3;
    private int code_;
    private boolean reconnect_;
    private String reason_ = "";

    private Protocol$Disconnect() {
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$Disconnect();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002Ȉ\u0003\u0007", new Object[]{"code_", "reason_", "reconnect_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$Disconnect> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$Disconnect.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$Disconnect.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$DisconnectOrBuilder {
        private Builder() {
            super(Protocol$Disconnect.DEFAULT_INSTANCE);
        }
    }
}
