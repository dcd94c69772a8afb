package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

public final class Protocol$Connect extends
        GeneratedMessageLite<Protocol$Connect, Protocol$Connect.Builder> implements
        Protocol$ConnectOrBuilder {
    private Protocol$Connect() {
        client_ = "";
        version_ = "";
        data_ = ByteString.EMPTY;
        session_ = "";
        node_ = "";
    }
    public static final int CLIENT_FIELD_NUMBER = 1;
    private String client_;

    public static final int VERSION_FIELD_NUMBER = 2;
    private String version_;

    public static final int DATA_FIELD_NUMBER = 3;
    private ByteString data_;

    public static final int SUBS_FIELD_NUMBER = 4;
    private abstract static class SubsDefaultEntryHolder {
        static final MapEntryLite<
                String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeResult> defaultEntry =
                MapEntryLite
                        .<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeResult>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                                io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeResult.getDefaultInstance());
    }

    private MapFieldLite<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeResult> subs_ =
            MapFieldLite.emptyMapField();
    public static final int EXPIRES_FIELD_NUMBER = 5;
    private boolean expires_;

    public static final int TTL_FIELD_NUMBER = 6;
    private int ttl_;

    public static final int PING_FIELD_NUMBER = 7;
    private int ping_;

    public static final int PONG_FIELD_NUMBER = 8;
    private boolean pong_;

    public static final int SESSION_FIELD_NUMBER = 9;
    private String session_;

    public static final int NODE_FIELD_NUMBER = 10;
    private String node_;

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$Connect();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "client_",
                        "version_",
                        "data_",
                        "subs_",
                        SubsDefaultEntryHolder.defaultEntry,
                        "expires_",
                        "ttl_",
                        "ping_",
                        "pong_",
                        "session_",
                        "node_",
                };
                String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0001\u0000\u0000\u0001\u0208\u0002\u0208\u0003\n" +
                                "\u00042\u0005\u0007\u0006\u000b\u0007\u000b\b\u0007\t\u0208\n\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$Connect> parser = PARSER;
                if (parser == null) {
                    synchronized (io.github.bratara.centrifuge.internal.protocol.Protocol$Connect.class) {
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
                    Protocol$Connect, Builder> implements
            Protocol$ConnectOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    private static final Protocol$Connect DEFAULT_INSTANCE;

    static {
        Protocol$Connect defaultInstance = new Protocol$Connect();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$Connect.class, defaultInstance);
    }

    private static volatile Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$Connect> PARSER;

}
