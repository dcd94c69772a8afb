package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$PresenceStatsResult extends
        GeneratedMessageLite<
                Protocol$PresenceStatsResult, Protocol$PresenceStatsResult.Builder> implements
        Protocol$PresenceStatsResultOrBuilder {
    private Protocol$PresenceStatsResult() {
    }

    public static final int NUM_CLIENTS_FIELD_NUMBER = 1;
    // Accessed by name through the message info built in dynamicMethod.
    private int numClients_;

    public static final int NUM_USERS_FIELD_NUMBER = 2;
    private int numUsers_;

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$PresenceStatsResult();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "numClients_",
                        "numUsers_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002" +
                                "\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$PresenceStatsResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceStatsResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$PresenceStatsResult>(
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


    private static final Protocol$PresenceStatsResult DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$PresenceStatsResult();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$PresenceStatsResult.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<Protocol$PresenceStatsResult> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$PresenceStatsResult, Builder> implements
            Protocol$PresenceStatsResultOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
