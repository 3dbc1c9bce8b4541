// Stand-in for the protobuf-javanano base class (com.google.protobuf.nano.MessageNano). The served
// javanano jar writes through its own CodedOutputByteBufferNano; the project's messages override
// writeTo(app.ProtoOutputWriter) and mergeFrom(app.CodedInputReader) instead, so this small
// replacement carries the same contract over those two helpers (real protobuf wire format).
package com.google.protobuf.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;

import java.io.IOException;

public abstract class MessageNano {

    protected volatile int cachedSize = -1;

    /** Computes, caches and returns the number of bytes writeTo emits. */
    public int getSerializedSize() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    /** Messages override this; the base has no fields of its own. */
    protected int computeSerializedSize() {
        return 0;
    }

    /** Messages override this; the base has no fields of its own. */
    public void writeTo(ProtoOutputWriter output) throws IOException {
    }

    public abstract MessageNano mergeFrom(CodedInputReader input);

    public static final byte[] toByteArray(MessageNano msg) {
        final byte[] result = new byte[msg.getSerializedSize()];
        try {
            ProtoOutputWriter output = ProtoOutputWriter.newInstance(result, 0, result.length);
            msg.writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException "
                    + "(should never happen).", e);
        }
    }

    /**
     * Parses the whole of data into msg. A malformed buffer raises InvalidProtocolBufferNanoException
     * from the reader, as with the four-argument form.
     */
    public static final <T extends MessageNano> T mergeFrom(T msg, byte[] data) {
        return mergeFromUnchecked(msg, data, 0, data.length);
    }

    public static final <T extends MessageNano> T mergeFrom(T msg, byte[] data, int off, int len)
            throws InvalidProtocolBufferNanoException {
        return mergeFromUnchecked(msg, data, off, len);
    }

    private static <T extends MessageNano> T mergeFromUnchecked(T msg, byte[] data, int off, int len) {
        CodedInputReader input = CodedInputReader.newInstance(data, off, len);
        msg.mergeFrom(input);
        input.checkLastTagWas(0);
        return msg;
    }
}
