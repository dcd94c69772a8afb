package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$ClientInfo extends
        GeneratedMessageLite<Protocol$ClientInfo, Protocol$ClientInfo.Builder> implements
        Protocol$ClientInfoOrBuilder {
    private Protocol$ClientInfo() {
        user_ = "";
        client_ = "";
        connInfo_ = ByteString.EMPTY;
        chanInfo_ = ByteString.EMPTY;
    }
    public static final int USER_FIELD_NUMBER = 1;
    private String user_;
    /**
     * @return The user.
     */
    public String getUser() {
        return user_;
    }
    public static final int CLIENT_FIELD_NUMBER = 2;
    private String client_;
    /**
     * @return The client.
     */
    public String getClient() {
        return client_;
    }
    public static final int CONN_INFO_FIELD_NUMBER = 3;
    private ByteString connInfo_;
    /**
     * @return The connInfo.
     */
    public ByteString getConnInfo() {
        return connInfo_;
    }
    public static final int CHAN_INFO_FIELD_NUMBER = 4;
    private ByteString chanInfo_;
    /**
     * @return The chanInfo.
     */
    public ByteString getChanInfo() {
        return chanInfo_;
    }

    public static io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$ClientInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "user_",
                        "client_",
                        "connInfo_",
                        "chanInfo_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\n\u0004\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo.class) {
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
                    io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo, Builder> implements
            Protocol$ClientInfoOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    private static final Protocol$ClientInfo DEFAULT_INSTANCE;

    static {
        Protocol$ClientInfo defaultInstance = new Protocol$ClientInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$ClientInfo.class, defaultInstance);
    }

    private static volatile Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo> PARSER;

}
