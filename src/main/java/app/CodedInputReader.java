/*
 * One reader walks a single byte array with bufferPos, while pushLimit and popLimit narrow and
 * restore the readable end, so readTag returns 0 at the end of an embedded message just as it does
 * at the end of the whole input. A message reads itself by looping on readTag, reading its known
 * fields with the typed readers and passing the others to skipField. readMessage runs that loop
 * for a nested message under a pushed limit and a depth count. Each pushLimit must be undone by
 * popLimit with the value it returned, innermost first.
 */
package app;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire format from a byte array: tags, varints, fixed 32/64-bit values and
 * length-delimited fields, with nested limits for embedded messages and packed fields.
 * A buffer that is not well formed raises InvalidProtocolBufferNanoException; the messages'
 * mergeFrom methods declare no exceptions, so it is raised without a throws clause and reaches
 * the callers that catch it around MessageNano.mergeFrom.
 */
public final class CodedInputReader {

    /**
     * readMessage fails once messages are nested this many levels deep.
     */
    private static final int DEFAULT_RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferStart;
    /**
     * Exclusive end index of the readable bytes, cut back to currentLimit while a limit is in
     * force.
     */
    private int bufferSize;
    /**
     * Bytes between the limit and the real end, kept out of bufferSize until the limit is popped.
     */
    private int bufferSizeAfterLimit;
    private int bufferPos;
    private int lastTag;
    /**
     * Absolute index in buffer where the current message ends; Integer.MAX_VALUE means no limit.
     */
    private int currentLimit = Integer.MAX_VALUE;
    private int recursionDepth;

    private CodedInputReader(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.bufferStart = off;
        // Both bufferSize and bufferPos are absolute indexes into buffer, not offsets from off.
        this.bufferSize = off + len;
        this.bufferPos = off;
    }

    public static CodedInputReader newInstance(byte[] buf, int off, int len) {
        return new CodedInputReader(buf, off, len);
    }

    /** Reads a field tag, or returns 0 at the end of the input or of the current limit. */
    public int readTag() {
        if (bufferPos == bufferSize) {
            lastTag = 0;
            return 0;
        }
        // Field number 0 is never valid, and 0 is already the value that marks the end, so a
        // decoded zero fails.
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw fail("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    /** Fails unless the last tag read equals value (0 at a clean end of a message). */
    public void checkLastTagWas(int value) {
        if (lastTag != value) {
            throw fail("Protocol message end-group tag did not match expected tag.");
        }
    }

    /**
     * Skips the field whose tag was just read. Returns false for an end-group tag, which ends the
     * enclosing message.
     */
    public boolean skipField(int tag) {
        // The low three bits of a tag give the wire type; the rest give the field number.
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                readRawLittleEndian64();
                return true;
            case 2:
                // A length-delimited field is a varint length followed by that many bytes.
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                skipMessage();
                // A group must close with an end-group tag for the same field: tag 0x0B (field 1,
                // type 3) expects 0x0C.
                checkLastTagWas(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            case 5:
                readRawLittleEndian32();
                return true;
            default:
                throw fail("Protocol message tag had invalid wire type.");
        }
    }

    private void skipMessage() {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public float readFloat() {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readUInt64() {
        return readRawVarint64();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public boolean readBool() {
        return readRawVarint32() != 0;
    }

    public String readString() {
        final int size = readRawVarint32();
        if (size < 0) {
            throw negativeSize();
        }
        // bufferSize is clipped to the current limit, so a string can't run past the end of its
        // enclosing message.
        if (size > bufferSize - bufferPos) {
            throw truncated();
        }
        final String result = new String(buffer, bufferPos, size, StandardCharsets.UTF_8);
        bufferPos += size;
        return result;
    }

    public byte[] readBytes() {
        final int size = readRawVarint32();
        if (size < 0) {
            throw negativeSize();
        }
        if (size > bufferSize - bufferPos) {
            throw truncated();
        }
        final byte[] result = new byte[size];
        System.arraycopy(buffer, bufferPos, result, 0, size);
        bufferPos += size;
        return result;
    }

    /** Reads a length-delimited embedded message into msg. */
    public void readMessage(MessageNano msg) {
        final int length = readRawVarint32();
        // The length is consumed before the depth check, so the failure leaves the position after
        // the length.
        if (recursionDepth >= DEFAULT_RECURSION_LIMIT) {
            throw fail("Protocol message had too many levels of nesting.");
        }
        final int oldLimit = pushLimit(length);
        ++recursionDepth;
        msg.mergeFrom(this);
        // A nested message has to stop at its limit, where readTag returns 0; stopping on an
        // end-group tag fails here.
        checkLastTagWas(0);
        --recursionDepth;
        popLimit(oldLimit);
    }

    /**
     * Each byte adds seven bits, low group first, and a set top bit means more bytes follow. For
     * example, 0xAC 0x02 gives 0x2C | (2 << 7) = 300.
     */
    public int readRawVarint32() {
        byte tmp = readRawByte();
        if (tmp >= 0) {
            return tmp;
        }
        int result = tmp & 0x7f;
        if ((tmp = readRawByte()) >= 0) {
            result |= tmp << 7;
        } else {
            result |= (tmp & 0x7f) << 7;
            if ((tmp = readRawByte()) >= 0) {
                result |= tmp << 14;
            } else {
                result |= (tmp & 0x7f) << 14;
                if ((tmp = readRawByte()) >= 0) {
                    result |= tmp << 21;
                } else {
                    result |= (tmp & 0x7f) << 21;
                    // Only the low four bits of the fifth byte fit in an int; the higher bits are
                    // shifted out.
                    result |= (tmp = readRawByte()) << 28;
                    if (tmp < 0) {
                        // A negative int32 is sign-extended to ten bytes; drop the upper five.
                        for (int i = 0; i < 5; i++) {
                            if (readRawByte() >= 0) {
                                return result;
                            }
                        }
                        throw fail("CodedInputStream encountered a malformed varint.");
                    }
                }
            }
        }
        return result;
    }

    long readRawVarint64() {
        int shift = 0;
        long result = 0;
        // At most ten bytes are read (shifts 0 to 63); a tenth byte that still has its top bit set
        // fails.
        while (shift < 64) {
            final byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
        throw fail("CodedInputStream encountered a malformed varint.");
    }

    int readRawLittleEndian32() {
        // Java evaluates the operands left to right, so bytes 01 02 03 04 give 0x04030201.
        return (readRawByte() & 0xff)
                | ((readRawByte() & 0xff) << 8)
                | ((readRawByte() & 0xff) << 16)
                | ((readRawByte() & 0xff) << 24);
    }

    long readRawLittleEndian64() {
        // The mask stops a negative low word from sign-extending into the high 32 bits.
        long low = readRawLittleEndian32() & 0xffffffffL;
        long high = readRawLittleEndian32() & 0xffffffffL;
        return low | (high << 32);
    }

    /** Limits reading to byteLimit more bytes; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) {
        if (byteLimit < 0) {
            throw negativeSize();
        }
        // The limit is turned into an absolute index.
        byteLimit += bufferPos;
        final int oldLimit = currentLimit;
        // A nested limit can never reach past the one that encloses it.
        if (byteLimit > oldLimit) {
            throw truncated();
        }
        currentLimit = byteLimit;
        recomputeBufferSizeAfterLimit();
        return oldLimit;
    }

    private void recomputeBufferSizeAfterLimit() {
        // The hidden bytes are added back first, then the end is cut again. For example, with a
        // real end of 100 and a limit of 40, bufferSize becomes 40 and 60 bytes are hidden;
        // popping back to no limit restores 100.
        bufferSize += bufferSizeAfterLimit;
        final int bufferEnd = bufferSize;
        if (bufferEnd > currentLimit) {
            bufferSizeAfterLimit = bufferEnd - currentLimit;
            bufferSize -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
        recomputeBufferSizeAfterLimit();
    }

    /** Bytes left before the current limit, or -1 when no limit is set. */
    public int getBytesUntilLimit() {
        if (currentLimit == Integer.MAX_VALUE) {
            return -1;
        }
        return currentLimit - bufferPos;
    }

    /** Position relative to the offset the reader was made with. */
    public int getPosition() {
        return bufferPos - bufferStart;
    }

    public void rewindToPosition(int position) {
        // Only positions already read can be returned to, counted from the reader's start offset.
        if (position > bufferPos - bufferStart) {
            throw new IllegalArgumentException(
                    "Position " + position + " is beyond current " + (bufferPos - bufferStart));
        }
        if (position < 0) {
            throw new IllegalArgumentException("Bad position " + position);
        }
        bufferPos = bufferStart + position;
    }

    private byte readRawByte() {
        if (bufferPos == bufferSize) {
            throw truncated();
        }
        return buffer[bufferPos++];
    }

    public void skipRawBytes(int size) {
        if (size < 0) {
            throw negativeSize();
        }
        // Past the limit, the reader moves up to the limit and then fails as truncated.
        if (bufferPos + size > currentLimit) {
            skipRawBytes(currentLimit - bufferPos);
            throw truncated();
        }
        if (size <= bufferSize - bufferPos) {
            bufferPos += size;
        } else {
            throw truncated();
        }
    }

    private static RuntimeException truncated() {
        return fail("While parsing a protocol message, the input ended unexpectedly in the middle "
                + "of a field.");
    }

    private static RuntimeException negativeSize() {
        return fail("CodedInputStream encountered an embedded string or message which claimed to "
                + "have negative size.");
    }

    /**
     * The call sites can be written as "throw fail(...)"; raise throws first, so the return is
     * never reached.
     */
    private static RuntimeException fail(String description) {
        CodedInputReader.<RuntimeException>raise(new InvalidProtocolBufferNanoException(description));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
