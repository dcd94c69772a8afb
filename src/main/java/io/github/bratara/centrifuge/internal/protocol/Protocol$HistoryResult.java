package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class Protocol$HistoryResult extends GeneratedMessageLite implements Protocol$HistoryResultOrBuilder {
    public static final int EPOCH_FIELD_NUMBER = 2;
    private static final Protocol$HistoryResult DEFAULT_INSTANCE = new Protocol$HistoryResult();
    public static final int OFFSET_FIELD_NUMBER = 3;
    private static volatile Parser<Protocol$HistoryResult> PARSER;
    public static final int PUBLICATIONS_FIELD_NUMBER = 1;
    private String epoch_ = "";
    private long offset_;
    private Internal.ProtobufList<Protocol$Publication> publications_ = GeneratedMessageLite.emptyProtobufList();

    private Protocol$HistoryResult() {
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$HistoryResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002Ȉ\u0003\u0003", new Object[]{"publications_", Protocol$Publication.class, "epoch_", "offset_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$HistoryResult> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$HistoryResult.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$HistoryResult.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$HistoryResultOrBuilder {
        private Builder() {
            super(Protocol$HistoryResult.DEFAULT_INSTANCE);
        }
    }
}
