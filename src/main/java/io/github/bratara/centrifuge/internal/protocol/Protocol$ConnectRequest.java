package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.util.Map;

public final class Protocol$ConnectRequest extends
        GeneratedMessageLite<Protocol$ConnectRequest, Protocol$ConnectRequest.Builder> implements
        Protocol$ConnectRequestOrBuilder {
    private Protocol$ConnectRequest() {
        token_ = "";
        data_ = ByteString.EMPTY;
        name_ = "";
        version_ = "";
    }
    public static final int TOKEN_FIELD_NUMBER = 1;
    private String token_;
    /**
     * @param value The token to set.
     */
    private void setToken(String value) {
        value.getClass();

        token_ = value;
    }

    public static final int DATA_FIELD_NUMBER = 2;
    private ByteString data_;
    /**
     * @param value The data to set.
     */
    private void setData(ByteString value) {
        value.getClass();

        data_ = value;
    }

    public static final int SUBS_FIELD_NUMBER = 3;
    private abstract static class SubsDefaultEntryHolder {
        static final MapEntryLite<
                String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest> defaultEntry =
                MapEntryLite
                        .<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                                io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest.getDefaultInstance());
    }

    private MapFieldLite<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest> subs_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest>
    internalGetMutableSubs() {
        if (!subs_.isMutable()) {
            subs_ = subs_.mutableCopy();
        }
        return subs_;
    }
    private Map<String, io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest>
    getMutableSubsMap() {
        return internalGetMutableSubs();
    }

    public static final int NAME_FIELD_NUMBER = 4;
    private String name_;
    /**
     * @param value The name to set.
     */
    private void setName(String value) {
        value.getClass();

        name_ = value;
    }

    public static final int VERSION_FIELD_NUMBER = 5;
    private String version_;
    /**
     * @param value The version to set.
     */
    private void setVersion(String value) {
        value.getClass();

        version_ = value;
    }


    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$ConnectRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "token_",
                        "data_",
                        "subs_",
                        SubsDefaultEntryHolder.defaultEntry,
                        "name_",
                        "version_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000\u0001\u0208\u0002" +
                                "\n\u00032\u0004\u0208\u0005\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$ConnectRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (io.github.bratara.centrifuge.internal.protocol.Protocol$ConnectRequest.class) {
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
                    Protocol$ConnectRequest, Builder> implements
            Protocol$ConnectRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setToken(String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        public Builder setData(ByteString value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        public Builder putSubs(
                String key,
                io.github.bratara.centrifuge.internal.protocol.Protocol$SubscribeRequest value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            instance.getMutableSubsMap().put(key, value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public Builder setVersion(String value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

    }
    private static final Protocol$ConnectRequest DEFAULT_INSTANCE;

    static {
        Protocol$ConnectRequest defaultInstance = new Protocol$ConnectRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$ConnectRequest.class, defaultInstance);
    }

    private static volatile Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$ConnectRequest> PARSER;

}
