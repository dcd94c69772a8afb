package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$SubRefreshRequest extends GeneratedMessageLite implements Protocol$SubRefreshRequestOrBuilder {
    private static final Protocol$SubRefreshRequest DEFAULT_INSTANCE = new Protocol$SubRefreshRequest();
    private static volatile Parser<Protocol$SubRefreshRequest> PARSER;

    private Protocol$SubRefreshRequest() {
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$SubRefreshRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$SubRefreshRequest> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$SubRefreshRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(Protocol$SubRefreshRequest.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$SubRefreshRequestOrBuilder {
        private Builder() {
            super(Protocol$SubRefreshRequest.DEFAULT_INSTANCE);
        }
    }
}
