package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$PublishRequest extends
        GeneratedMessageLite<
                Protocol$PublishRequest, Protocol$PublishRequest.Builder> implements
        Protocol$PublishRequestOrBuilder {
    private Protocol$PublishRequest() {
        channel_ = "";
        data_ = ByteString.EMPTY;
    }

    public static final int CHANNEL_FIELD_NUMBER = 1;
    // Accessed by name through the message info built in dynamicMethod.
    private java.lang.String channel_;

    public static final int DATA_FIELD_NUMBER = 2;
    private ByteString data_;


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$PublishRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "channel_",
                        "data_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$PublishRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PublishRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$PublishRequest>(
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


    private static final Protocol$PublishRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$PublishRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$PublishRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<Protocol$PublishRequest> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$PublishRequest, Builder> implements
            Protocol$PublishRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
