package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$Command extends
        GeneratedMessageLite<Protocol$Command, Protocol$Command.Builder> implements
        Protocol$CommandOrBuilder {
    private Protocol$Command() {
        params_ = ByteString.EMPTY;
    }
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * @return The id.
     */
    public int getId() {
        return id_;
    }
    /**
     * @param value The id to set.
     */
    private void setId(int value) {

        id_ = value;
    }
    public static final int METHOD_FIELD_NUMBER = 2;
    private int method_;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private ByteString params_;
    public static final int CONNECT_FIELD_NUMBER = 4;
    private Protocol$ConnectRequest connect_;
    private void setConnect(Protocol$ConnectRequest value) {
        value.getClass();
        connect_ = value;

    }
    public static final int SUBSCRIBE_FIELD_NUMBER = 5;
    private Protocol$SubscribeRequest subscribe_;
    public static final int UNSUBSCRIBE_FIELD_NUMBER = 6;
    private Protocol$UnsubscribeRequest unsubscribe_;
    public static final int PUBLISH_FIELD_NUMBER = 7;
    private Protocol$PublishRequest publish_;
    public static final int PRESENCE_FIELD_NUMBER = 8;
    private Protocol$PresenceRequest presence_;
    public static final int PRESENCE_STATS_FIELD_NUMBER = 9;
    private Protocol$PresenceStatsRequest presenceStats_;
    public static final int HISTORY_FIELD_NUMBER = 10;
    private Protocol$HistoryRequest history_;
    public static final int PING_FIELD_NUMBER = 11;
    private Protocol$PingRequest ping_;
    public static final int SEND_FIELD_NUMBER = 12;
    private Protocol$SendRequest send_;
    public static final int RPC_FIELD_NUMBER = 13;
    private Protocol$RPCRequest rpc_;
    public static final int REFRESH_FIELD_NUMBER = 14;
    private Protocol$RefreshRequest refresh_;
    public static final int SUB_REFRESH_FIELD_NUMBER = 15;
    private Protocol$SubRefreshRequest subRefresh_;


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$Command();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "method_",
                        "params_",
                        "connect_",
                        "subscribe_",
                        "unsubscribe_",
                        "publish_",
                        "presence_",
                        "presenceStats_",
                        "history_",
                        "ping_",
                        "send_",
                        "rpc_",
                        "refresh_",
                        "subRefresh_",
                };
                String info =
                        "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u000b\u0002" +
                                "\f\u0003\n\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t\r\t\u000e" +
                                "\t\u000f\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$Command> parser = PARSER;
                if (parser == null) {
                    synchronized (io.github.bratara.centrifuge.internal.protocol.Protocol$Command.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser(
                                                    DEFAULT_INSTANCE);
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$Command, Builder> implements
            Protocol$CommandOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(int value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public Builder setConnect(Protocol$ConnectRequest value) {
            copyOnWrite();
            instance.setConnect(value);
            return this;
        }

    }
    private static final Protocol$Command DEFAULT_INSTANCE;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        Protocol$Command defaultInstance = new Protocol$Command();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$Command.class, defaultInstance);
    }

    private static volatile Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$Command> PARSER;

}
