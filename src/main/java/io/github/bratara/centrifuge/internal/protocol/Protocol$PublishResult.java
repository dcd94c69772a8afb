package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$PublishResult extends
        GeneratedMessageLite<
                Protocol$PublishResult, Protocol$PublishResult.Builder> implements
        Protocol$PublishResultOrBuilder {
    private Protocol$PublishResult() {
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$PublishResult();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = null;
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$PublishResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PublishResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$PublishResult>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Protocol$PublishResult DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$PublishResult();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$PublishResult.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<Protocol$PublishResult> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$PublishResult, Builder> implements
            Protocol$PublishResultOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
