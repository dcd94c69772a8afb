package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$PresenceStatsRequest extends
        GeneratedMessageLite<
                Protocol$PresenceStatsRequest, Protocol$PresenceStatsRequest.Builder> implements
        Protocol$PresenceStatsRequestOrBuilder {
    private Protocol$PresenceStatsRequest() {
        channel_ = "";
    }

    public static final int CHANNEL_FIELD_NUMBER = 1;
    // Accessed by name through the message info built in dynamicMethod.
    private java.lang.String channel_;

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$PresenceStatsRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "channel_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$PresenceStatsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceStatsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$PresenceStatsRequest>(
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


    private static final Protocol$PresenceStatsRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$PresenceStatsRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$PresenceStatsRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<Protocol$PresenceStatsRequest> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$PresenceStatsRequest, Builder> implements
            Protocol$PresenceStatsRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
