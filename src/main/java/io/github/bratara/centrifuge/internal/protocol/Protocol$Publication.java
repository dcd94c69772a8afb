package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Collections;
import java.util.Map;

public final class Protocol$Publication extends
        GeneratedMessageLite<
                Protocol$Publication, Protocol$Publication.Builder> implements
        Protocol$PublicationOrBuilder {
    private Protocol$Publication() {
        data_ = ByteString.EMPTY;
        tags_ = MapFieldLite.emptyMapField();
    }
    public static final int DATA_FIELD_NUMBER = 4;
    private ByteString data_;
    /**
     * <code>bytes data = 4;</code>
     */
    public ByteString getData() {
        return data_;
    }


    public static final int INFO_FIELD_NUMBER = 5;
    private Protocol$ClientInfo info_;
    /**
     * <code>ClientInfo info = 5;</code>
     */
    public Protocol$ClientInfo getInfo() {
        return info_ == null ? Protocol$ClientInfo.getDefaultInstance() : info_;
    }
    public static final int OFFSET_FIELD_NUMBER = 6;
    private long offset_;
    /**
     * <code>uint64 offset = 6;</code>
     */
    public long getOffset() {
        return offset_;
    }

    public static final int TAGS_FIELD_NUMBER = 7;
    private static final class TagsDefaultEntryHolder {
        static final MapEntryLite<
                java.lang.String, java.lang.String> defaultEntry =
                MapEntryLite
                        .<java.lang.String, java.lang.String>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");
    }
    private MapFieldLite<
            java.lang.String, java.lang.String> tags_;
    private MapFieldLite<java.lang.String, java.lang.String>
    internalGetTags() {
        return tags_;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 7;</code>
     */

    public Map<java.lang.String, java.lang.String> getTagsMap() {
        return Collections.unmodifiableMap(
                internalGetTags());
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$Publication();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "data_",
                        "info_",
                        "offset_",
                        "tags_",
                        TagsDefaultEntryHolder.defaultEntry,
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0004\u0007\u0004\u0001\u0000\u0000\u0004\n\u0005\t" +
                                "\u0006\u0003\u00072";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$Publication> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$Publication.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$Publication>(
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


    private static final Protocol$Publication DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Protocol$Publication();
        GeneratedMessageLite.registerDefaultInstance(
                Protocol$Publication.class, DEFAULT_INSTANCE);
    }

    public static Protocol$Publication getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Protocol$Publication> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Protocol$Publication, Builder> implements
            Protocol$PublicationOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
