package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

public final class Protocol$PresenceResult extends
        GeneratedMessageLite<
                Protocol$PresenceResult, Protocol$PresenceResult.Builder> implements
        Protocol$PresenceResultOrBuilder {
    private Protocol$PresenceResult() {
        presence_ = MapFieldLite.emptyMapField();
    }

    public static final int PRESENCE_FIELD_NUMBER = 1;
    private static final class PresenceDefaultEntryHolder {
        static final MapEntryLite<
                java.lang.String, Protocol$ClientInfo> defaultEntry =
                MapEntryLite
                        .<java.lang.String, Protocol$ClientInfo>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                Protocol$ClientInfo.getDefaultInstance());
    }
    // Accessed by name through the message info built in dynamicMethod.
    private MapFieldLite<
            java.lang.String, Protocol$ClientInfo> presence_;

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$PresenceResult();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "presence_",
                        PresenceDefaultEntryHolder.defaultEntry,
                };
                java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$PresenceResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$PresenceResult>(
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


    private static final Protocol$PresenceResult DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$PresenceResult();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$PresenceResult.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<Protocol$PresenceResult> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$PresenceResult, Builder> implements
            Protocol$PresenceResultOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
