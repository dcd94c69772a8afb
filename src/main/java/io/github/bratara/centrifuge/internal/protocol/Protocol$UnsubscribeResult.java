/*
 * Defines a protobuf-lite message type with no declared fields. The protobuf runtime calls
 * dynamicMethod to get new instances, builders, message info and the parser. All of these are
 * built around the one shared default instance created in the static block.
 */
package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;

public final class Protocol$UnsubscribeResult extends
        GeneratedMessageLite<Protocol$UnsubscribeResult, Protocol$UnsubscribeResult.Builder> implements
        Protocol$UnsubscribeResultOrBuilder {
  private Protocol$UnsubscribeResult() {
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  Protocol$UnsubscribeResult, Protocol$UnsubscribeResult.Builder>
          implements
          Protocol$UnsubscribeResultOrBuilder {
    /**
     * Starts from DEFAULT_INSTANCE, which the static initializer has already set by the time any
     * builder is created.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Protocol$UnsubscribeResult();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Protocol$UnsubscribeResult> parser = PARSER;
        // Double-checked locking: the volatile PARSER is read without a lock, then read again
        // under the class lock, so racing threads still share one parser.
        if (parser == null) {
          synchronized (Protocol$UnsubscribeResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Protocol$UnsubscribeResult>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, so the matching SET case has nothing to
        // record.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Any MethodToInvoke value not handled above is rejected here.
    throw new UnsupportedOperationException();
  }


  private static final Protocol$UnsubscribeResult DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Protocol$UnsubscribeResult();
    // Registration lets the runtime find the default instance from the class alone.
    GeneratedMessageLite.registerDefaultInstance(
        Protocol$UnsubscribeResult.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<Protocol$UnsubscribeResult> PARSER;
}
