package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Protocol$HistoryRequest extends GeneratedMessageLite implements Protocol$HistoryRequestOrBuilder {
    public static final int CHANNEL_FIELD_NUMBER = 1;
    private static final Protocol$HistoryRequest DEFAULT_INSTANCE = new Protocol$HistoryRequest();
    public static final int LIMIT_FIELD_NUMBER = 7;
    private static volatile Parser<Protocol$HistoryRequest> PARSER = null;
    public static final int REVERSE_FIELD_NUMBER = 9;
    public static final int SINCE_FIELD_NUMBER = 8;
    private String channel_;
    private int limit_;
    private boolean reverse_;
    private Protocol$StreamPosition since_;

    private Protocol$HistoryRequest() {
        this.channel_ = "";
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$HistoryRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[4];
                objects[0] = "channel_";
                objects[1] = "limit_";
                objects[2] = "since_";
                objects[3] = "reverse_";
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\t\u0004\u0000\u0000\u0000\u0001Ȉ\u0007\u0004\b\t\t\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$HistoryRequest> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Protocol$HistoryRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(Protocol$HistoryRequest.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Protocol$HistoryRequestOrBuilder {
        private Builder() {
            super(Protocol$HistoryRequest.DEFAULT_INSTANCE);
        }
    }
}
