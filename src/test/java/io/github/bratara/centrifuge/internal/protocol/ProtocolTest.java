/*
 * Checks the generated protocol message classes against the protobuf wire format in three ways: a
 * built command is serialized and parsed back, hand-written bytes are parsed and read through the
 * getters, and malformed bytes are rejected. The message helper turns a lambda of raw field writes
 * into bytes. The parse helper reads those bytes with the parser of whichever default instance it
 * is given, so hand-encoded input reaches the generated parsers directly.
 */
package io.github.bratara.centrifuge.internal.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.junit.Test;

import java.io.IOException;

public class ProtocolTest {
    /**
     * Lets each test write raw tagged fields inline as a lambda, including nested messages built
     * by earlier calls.
     */
    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static ByteString message(Fields fields) throws IOException {
        ByteString.Output bytes = ByteString.newOutput();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers its writes, so without this flush the returned bytes could be
        // empty or cut short.
        out.flush();
        return bytes.toByteString();
    }

    private static MessageLite parse(MessageLite type, ByteString bytes) throws InvalidProtocolBufferException {
        // Taking the parser from the given instance lets one helper serve every message type, and
        // callers cast the result.
        return type.getParserForType().parseFrom(bytes);
    }

    @Test
    public void connectCommandSerializesAndParsesBackEqual() throws IOException {
        Protocol$Command command = Protocol$Command.newBuilder()
                .setId(1)
                .setConnect(Protocol$ConnectRequest.newBuilder()
                        .setToken("token")
                        .setName("android")
                        .setVersion("1.0")
                        .setData(ByteString.copyFromUtf8("{}"))
                        .putSubs("news", Protocol$SubscribeRequest.getDefaultInstance())
                        .build())
                .build();

        MessageLite parsed = parse(command, command.toByteString());

        // Message equality compares every field, so this also covers the connect request and its
        // subs map.
        assertEquals(command, parsed);
        assertEquals(1, ((Protocol$Command) parsed).getId());
    }

    @Test
    public void pushWithPublicationAndConnectResultWithSubsAreParsed() throws IOException {
        // The field numbers match what the assertions read back; for example, publication field 6,
        // written as 7, returns from getOffset() as 7.
        ByteString info = message(out -> out.writeString(1, "user-1"));
        // A protobuf map entry is a nested message with the key in field 1 and the value in field
        // 2, so this encodes the tag "k" to "v".
        ByteString tag = message(out -> {
            out.writeString(1, "k");
            out.writeString(2, "v");
        });
        ByteString publication = message(out -> {
            out.writeBytes(4, ByteString.copyFromUtf8("hello"));
            out.writeBytes(5, info);
            out.writeUInt64(6, 7);
            out.writeBytes(7, tag);
        });
        Protocol$Push push = (Protocol$Push) parse(Protocol$Push.getDefaultInstance(), message(out -> {
            out.writeString(2, "news");
            out.writeBytes(4, publication);
        }));

        assertEquals("news", push.getChannel());
        assertTrue(push.hasPub());
        assertEquals("hello", push.getPub().getData().toStringUtf8());
        assertEquals("user-1", push.getPub().getInfo().getUser());
        assertEquals(7, push.getPub().getOffset());
        assertEquals("v", push.getPub().getTagsMap().get("k"));

        ByteString sub = message(out -> {
            out.writeString(1, "news");
            // An empty value message still adds the key "news" to the map, which is all the
            // containsKey check needs.
            out.writeBytes(2, ByteString.EMPTY);
        });
        Protocol$ConnectResult result = (Protocol$ConnectResult) parse(Protocol$ConnectResult.getDefaultInstance(), message(out -> {
            out.writeString(1, "client-1");
            out.writeBytes(6, sub);
            out.writeUInt32(7, 25);
        }));

        assertEquals("client-1", result.getClient());
        assertEquals(25, result.getPing());
        assertTrue(result.getSubsMap().containsKey("news"));
    }

    @Test
    public void bytesThatAreNoMessageFailToParse() {
        ByteString garbage = ByteString.copyFrom(new byte[] {(byte) 0x12, (byte) 0x7f, 1});
        // The lambda defers the parse so that assertThrows can catch the
        // InvalidProtocolBufferException raised for these bytes.
        assertThrows(InvalidProtocolBufferException.class,
                () -> parse(Protocol$Push.getDefaultInstance(), garbage));
    }
}
