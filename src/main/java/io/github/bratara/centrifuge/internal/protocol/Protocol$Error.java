package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$Error extends GeneratedMessageLite implements Protocol$ErrorOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    private static final Protocol$Error DEFAULT_INSTANCE = new Protocol$Error();
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private static volatile Parser<Protocol$Error> PARSER;
    public static final int TEMPORARY_FIELD_NUMBER = 3;
    private int code_;
    private String message_ = "";
    private boolean temporary_;

    private Protocol$Error() {
    }

    public int getCode() {
        return this.code_;
    }

    public String getMessage() {
        return this.message_;
    }

    public boolean getTemporary() {
        return this.temporary_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$Error();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002Ȉ\u0003\u0007", new Object[]{"code_", "message_", "temporary_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$Error> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$Error.class) {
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

    public static Protocol$Error getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$Error.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$ErrorOrBuilder {
        private Builder() {
            super(Protocol$Error.DEFAULT_INSTANCE);
        }
    }
}
