/*
 * Adds no members of its own; all read access comes from MessageLiteOrBuilder.
 */
package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Protocol$PushOrBuilder extends MessageLiteOrBuilder {
}
