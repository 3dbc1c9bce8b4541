/*
 * Serializes fields into a caller-owned byte window and predicts how many bytes each field will
 * take. Each public write method first emits a tag varint built from the field number and wire
 * type. It then sends the payload through the raw varint, little-endian or length-prefixed
 * helpers, which all end in writeRawByte or an array copy that check the window bound. The static
 * compute methods follow those write paths byte for byte. A caller can size a message with them,
 * allocate exactly that many bytes, write the message and confirm the fit with checkNoSpaceLeft.
 */
package app;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf wire format into a fixed byte array, and computes the sizes of fields so that a
 * message can be sized before it is written: tags, varints, fixed 32-bit floats and
 * length-delimited strings, bytes and embedded messages.
 */
public final class ProtoOutputWriter {

    /**
     * The caller's array, written in place; this class never copies or grows it.
     */
    private final byte[] buffer;
    /**
     * Exclusive end of the writable window: offset plus length, so offset 4 and length 10 give 14.
     */
    private final int limit;
    /**
     * Next index to write; starts at offset and only moves forward.
     */
    private int position;

    private ProtoOutputWriter(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static ProtoOutputWriter newInstance(byte[] buffer, int offset, int length) {
        return new ProtoOutputWriter(buffer, offset, length);
    }

    /** Thrown when the array given to newInstance is too small for what is written. */
    public static class OutOfSpaceException extends IOException {
        private static final long serialVersionUID = -6947486886997889499L;

        OutOfSpaceException(int position, int limit) {
            super("CodedOutputStream was writing to a flat byte array and ran out of space "
                    + "(pos " + position + " limit " + limit + ").");
        }
    }

    /**
     * Wire type 5 is fixed 32-bit: the float's IEEE bits go out as four little-endian bytes, so
     * 1.0f (bits 0x3F800000) becomes 00 00 80 3F.
     */
    public void writeFloat(int fieldNumber, float value) throws IOException {
        writeTag(fieldNumber, 5);
        writeRawLittleEndian32(Float.floatToIntBits(value));
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, 2);
        writeBytesNoTag(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int fieldNumber, byte[] value) throws IOException {
        writeTag(fieldNumber, 2);
        writeBytesNoTag(value);
    }

    /**
     * The length prefix comes from getSerializedSize and the body from writeTo on this same
     * writer, so the two must agree or the prefix misdescribes the bytes that follow.
     */
    public void writeMessage(int fieldNumber, MessageNano value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            // A negative int32 is written as a ten-byte sign-extended varint.
            writeRawVarint64(value);
        }
    }

    /**
     * The length varint is written before the space check, so when the payload does not fit, the
     * prefix is already in the buffer; the check covers only the payload bytes.
     */
    void writeBytesNoTag(byte[] value) throws IOException {
        writeRawVarint32(value.length);
        if (limit - position < value.length) {
            throw new OutOfSpaceException(position, limit);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    /**
     * The low three bits carry the wire type and the rest the field number, so field 2 with type 2
     * gives 18, which fits in one byte.
     */
    void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    /**
     * Every byte goes through here or through the array copy in writeBytesNoTag, so these are the
     * only places where the limit is enforced.
     */
    void writeRawByte(int value) throws IOException {
        if (position == limit) {
            throw new OutOfSpaceException(position, limit);
        }
        buffer[position++] = (byte) value;
    }

    /**
     * Emits seven bits per byte, lowest group first, and sets the high bit on every byte but the
     * last, so 300 becomes 0xAC 0x02. The unsigned shift makes a negative value stop after five
     * bytes.
     */
    void writeRawVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                writeRawByte(value);
                return;
            }
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    /**
     * Same scheme over 64 bits; a negative value takes ten bytes, because the unsigned shift needs
     * nine rounds to bring the top bit down into the last group.
     */
    void writeRawVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int) value);
                return;
            }
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    /**
     * Lowest byte first, so 0x12345678 becomes 78 56 34 12.
     */
    void writeRawLittleEndian32(int value) throws IOException {
        writeRawByte(value & 0xFF);
        writeRawByte((value >> 8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }

    /**
     * Low 32 bits first, then the high 32, giving eight little-endian bytes.
     */
    void writeRawLittleEndian64(long value) throws IOException {
        writeRawLittleEndian32((int) value);
        writeRawLittleEndian32((int) (value >>> 32));
    }

    /** Fails when the array was not filled exactly, i.e. the computed size was wrong. */
    public void checkNoSpaceLeft() {
        if (limit - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    // ---- sizes ----

    public static int computeFloatSize(int fieldNumber, float value) {
        // The float payload is four bytes whatever the value.
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        // writeBool emits a single byte, 0 or 1.
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int fieldNumber, byte[] value) {
        return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
    }

    public static int computeMessageSize(int fieldNumber, MessageNano value) {
        final int size = value.getSerializedSize();
        // Tag, then the varint length prefix, then the body, matching writeMessage: a 200-byte
        // body under field 1 takes 1 + 2 + 200 = 203 bytes.
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    public static int computeInt32SizeNoTag(int value) {
        // Ten matches the sign-extended varint that writeInt32NoTag emits for negative values.
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    public static int computeStringSizeNoTag(String value) {
        // Counts UTF-8 bytes, not chars, the same encoding writeString uses, so a three-byte
        // character counts three.
        final int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(length) + length;
    }

    public static int computeBytesSizeNoTag(byte[] value) {
        return computeRawVarint32Size(value.length) + value.length;
    }

    static int computeTagSize(int fieldNumber) {
        // The wire type is left out because it only fills the low three bits freed by the shift;
        // field 15 (120) needs one byte, field 16 (128) needs two.
        return computeRawVarint32Size(fieldNumber << 3);
    }

    static int computeRawVarint32Size(int value) {
        // Each test asks whether any bit at or above 7, 14, 21 or 28 is set; a negative value
        // fails all four and takes five bytes.
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    /**
     * Counts seven-bit shifts until at most seven bits remain, so 300 gives 2 and -1 gives 10.
     */
    static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
