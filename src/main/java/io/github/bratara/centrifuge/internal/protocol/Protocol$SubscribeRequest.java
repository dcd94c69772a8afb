package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$SubscribeRequest extends GeneratedMessageLite implements Protocol$SubscribeRequestOrBuilder {
    private static final Protocol$SubscribeRequest DEFAULT_INSTANCE = new Protocol$SubscribeRequest();
    private static volatile Parser<Protocol$SubscribeRequest> PARSER;

    private Protocol$SubscribeRequest() {
    }

    public static Protocol$SubscribeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$SubscribeRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$SubscribeRequest> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$SubscribeRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(Protocol$SubscribeRequest.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$SubscribeRequestOrBuilder {
        private Builder() {
            super(Protocol$SubscribeRequest.DEFAULT_INSTANCE);
        }
    }
}
