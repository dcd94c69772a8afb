package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$Join extends GeneratedMessageLite implements Protocol$JoinOrBuilder {
    private static final Protocol$Join DEFAULT_INSTANCE = new Protocol$Join();
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<Protocol$Join> PARSER;
    private Protocol$ClientInfo info_;

    private Protocol$Join() {
    }

    public Protocol$ClientInfo getInfo() {
        Protocol$ClientInfo info = this.info_;
        return info == null ? Protocol$ClientInfo.getDefaultInstance() : info;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$Join();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"info_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$Join> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$Join.class) {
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

    public static Protocol$Join getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$Join.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$JoinOrBuilder {
        private Builder() {
            super(Protocol$Join.DEFAULT_INSTANCE);
        }
    }
}
