/*
 * Handles protobuf map fields, where each entry is one length-delimited field whose body holds the
 * key as field 1 and the value as field 2. readMap reads the entry's length, reads fields up to
 * that limit, decoding each with readPrimitiveField (message values are read in place), and fills
 * a missing key or value with primitiveDefaultValue. writeMap and computeMapSize both size an
 * entry from computeFieldSize, and writeMap then emits it through writeField, which takes each
 * tag's wire type from wireType. computeFieldSize has to count exactly the bytes writeField
 * produces, or the length prefixes and the sizes the messages report no longer match what is
 * written.
 */
package app;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * The lock the protobuf messages take while lazily creating their shared empty arrays, and the
 * reading, writing and sizing of protobuf map fields. A map field is a repeated embedded message
 * per entry, with the key as field 1 and the value as field 2. Key and value types are the
 * protobuf descriptor type numbers (9 string, 5 int32, 3 int64, 8 bool, 11 message...).
 */
public final class ProtoLock {

    public static final Object LAZY_INIT_LOCK = new Object();
    /**
     * LOCK and lock name the same object as LAZY_INIT_LOCK, so synchronizing on any of the three
     * names uses one monitor.
     */
    public static final Object LOCK = LAZY_INIT_LOCK;
    public static final Object lock = LAZY_INIT_LOCK;

    /**
     * No constant is 10: for that type readPrimitiveField, writeField and computeFieldSize throw,
     * and wireType returns 0.
     */
    static final int TYPE_DOUBLE = 1;
    static final int TYPE_FLOAT = 2;
    static final int TYPE_INT64 = 3;
    static final int TYPE_UINT64 = 4;
    static final int TYPE_INT32 = 5;
    static final int TYPE_FIXED64 = 6;
    static final int TYPE_FIXED32 = 7;
    static final int TYPE_BOOL = 8;
    static final int TYPE_STRING = 9;
    static final int TYPE_MESSAGE = 11;
    static final int TYPE_BYTES = 12;
    static final int TYPE_UINT32 = 13;
    static final int TYPE_ENUM = 14;
    static final int TYPE_SFIXED32 = 15;
    static final int TYPE_SFIXED64 = 16;
    static final int TYPE_SINT32 = 17;
    static final int TYPE_SINT64 = 18;

    private ProtoLock() {
    }

    /**
     * Reads one map entry (the length-delimited field whose tag was just read) and puts it into
     * map, made by builder when null. A missing key or value takes its type's default; for a
     * message value, value is the instance the entry is read into.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> readMap(CodedInputReader input, Map<K, V> map,
            ProtoMapEntries.Builder builder, int keyType, int valueType, V value, int keyTag,
            int valueTag) {
        // forMap returns the map it is given, or a new HashMap only when that map is null, so each
        // entry is added to the map the message already holds.
        map = builder.forMap(map);
        final int length = input.readRawVarint32();
        // The entry's length becomes the read limit, so the loop ends on tag 0 at the entry's end
        // instead of reading into the next field of the enclosing message.
        final int oldLimit = input.pushLimit(length);
        K key = null;
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // The tags are whole tags, field number and wire type together; a string key's keyTag
            // is (1 << 3) | 2 = 10, and a key sent with any other wire type is skipped as unknown.
            if (tag == keyTag) {
                key = (K) readPrimitiveField(input, keyType);
            } else if (tag == valueTag) {
                if (valueType == TYPE_MESSAGE) {
                    // A message value is merged into the given instance, which stays non-null, so
                    // the default step below never replaces it.
                    input.readMessage((MessageNano) value);
                } else {
                    value = (V) readPrimitiveField(input, valueType);
                }
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        input.checkLastTagWas(0);
        // Restoring the outer limit only after the entry is read lets the enclosing message go on
        // after it.
        input.popLimit(oldLimit);
        // An entry that carries only its value gets the key type's default, e.g. "" for a string
        // key; map.put lets a later entry with an equal key replace the earlier value.
        if (key == null) {
            key = (K) primitiveDefaultValue(keyType);
        }
        if (value == null) {
            value = (V) primitiveDefaultValue(valueType);
        }
        map.put(key, value);
        return map;
    }

    public static <K, V> Map<K, V> mergeMapEntry(CodedInputReader input, Map<K, V> map,
            ProtoMapEntries.Builder builder, int keyType, int valueType, V value, int keyTag,
            int valueTag) {
        return readMap(input, map, builder, keyType, valueType, value, keyTag, valueTag);
    }

    /** Writes every entry of map as field number; null keys or values are not allowed. */
    public static <K, V> void writeMap(ProtoOutputWriter output, Map<K, V> map, int number,
            int keyType, int valueType) throws IOException {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            if (key == null || value == null) {
                throw new IllegalStateException("keys and values in maps cannot be null");
            }
            // The size is computed before anything is written because the entry's length prefix
            // comes before its fields.
            int entrySize = computeFieldSize(1, keyType, key) + computeFieldSize(2, valueType, value);
            // Wire type 2 marks the entry as length-delimited.
            output.writeTag(number, 2);
            output.writeRawVarint32(entrySize);
            writeField(output, 1, keyType, key);
            writeField(output, 2, valueType, value);
        }
    }

    public static <K, V> int computeMapSize(Map<K, V> map, int number, int keyType, int valueType) {
        int size = 0;
        int tagSize = ProtoOutputWriter.computeTagSize(number);
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            if (key == null || value == null) {
                throw new IllegalStateException("keys and values in maps cannot be null");
            }
            int entrySize = computeFieldSize(1, keyType, key) + computeFieldSize(2, valueType, value);
            // Mirrors writeMap: tag, length varint, body. A string key "ab" with int32 value 5 has
            // a body of 4 + 2 = 6 bytes, so field 3 adds 1 + 1 + 6 = 8.
            size += tagSize + ProtoOutputWriter.computeRawVarint32Size(entrySize) + entrySize;
        }
        return size;
    }

    /**
     * Unsigned types come back in signed Java int or long; TYPE_MESSAGE has no case because
     * readMap reads message values itself.
     */
    private static Object readPrimitiveField(CodedInputReader input, int type) {
        switch (type) {
            case TYPE_DOUBLE:
                return Double.longBitsToDouble(input.readRawLittleEndian64());
            case TYPE_FLOAT:
                return input.readFloat();
            case TYPE_INT64:
            case TYPE_UINT64:
                return input.readInt64();
            case TYPE_INT32:
            case TYPE_UINT32:
            case TYPE_ENUM:
                return input.readInt32();
            case TYPE_FIXED64:
            case TYPE_SFIXED64:
                return input.readRawLittleEndian64();
            case TYPE_FIXED32:
            case TYPE_SFIXED32:
                return input.readRawLittleEndian32();
            case TYPE_BOOL:
                return input.readBool();
            case TYPE_STRING:
                return input.readString();
            case TYPE_BYTES:
                return input.readBytes();
            case TYPE_SINT32: {
                int n = input.readRawVarint32();
                // Zigzag decoding: 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2.
                return (n >>> 1) ^ -(n & 1);
            }
            case TYPE_SINT64: {
                long n = input.readRawVarint64();
                return (n >>> 1) ^ -(n & 1);
            }
            default:
                throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    /**
     * The boxed types match those readPrimitiveField returns, so a defaulted value casts to V the
     * same way a read one does. TYPE_MESSAGE throws here, so a message-valued map needs a non-null
     * value passed to readMap.
     */
    private static Object primitiveDefaultValue(int type) {
        switch (type) {
            case TYPE_DOUBLE:
                return 0.0d;
            case TYPE_FLOAT:
                return 0.0f;
            case TYPE_INT64:
            case TYPE_UINT64:
            case TYPE_FIXED64:
            case TYPE_SFIXED64:
            case TYPE_SINT64:
                return 0L;
            case TYPE_INT32:
            case TYPE_UINT32:
            case TYPE_ENUM:
            case TYPE_FIXED32:
            case TYPE_SFIXED32:
            case TYPE_SINT32:
                return 0;
            case TYPE_BOOL:
                return Boolean.FALSE;
            case TYPE_STRING:
                return "";
            case TYPE_BYTES:
                // Every defaulted bytes value is this one shared empty array.
                return ProtoFieldUtils.EMPTY_BYTES;
            default:
                throw new IllegalArgumentException("Type: " + type + " is not a primitive type.");
        }
    }

    /**
     * 1 is 64-bit fixed, 5 is 32-bit fixed, 2 is length-delimited and 0 is varint, which covers
     * the integer, enum, bool and zigzag types.
     */
    private static int wireType(int type) {
        switch (type) {
            case TYPE_DOUBLE:
            case TYPE_FIXED64:
            case TYPE_SFIXED64:
                return 1;
            case TYPE_FLOAT:
            case TYPE_FIXED32:
            case TYPE_SFIXED32:
                return 5;
            case TYPE_STRING:
            case TYPE_BYTES:
            case TYPE_MESSAGE:
                return 2;
            default:
                return 0;
        }
    }

    private static void writeField(ProtoOutputWriter output, int number, int type, Object value)
            throws IOException {
        output.writeTag(number, wireType(type));
        switch (type) {
            case TYPE_DOUBLE:
                output.writeRawLittleEndian64(Double.doubleToLongBits((Double) value));
                break;
            case TYPE_FLOAT:
                output.writeRawLittleEndian32(Float.floatToIntBits((Float) value));
                break;
            case TYPE_INT64:
            case TYPE_UINT64:
                output.writeRawVarint64((Long) value);
                break;
            case TYPE_INT32:
            case TYPE_ENUM:
                // int32 and enum go through writeInt32NoTag, where a negative value takes the
                // ten-byte sign-extended varint; uint32 writes its bits as a plain varint.
                output.writeInt32NoTag((Integer) value);
                break;
            case TYPE_UINT32:
                output.writeRawVarint32((Integer) value);
                break;
            case TYPE_FIXED64:
            case TYPE_SFIXED64:
                output.writeRawLittleEndian64((Long) value);
                break;
            case TYPE_FIXED32:
            case TYPE_SFIXED32:
                output.writeRawLittleEndian32((Integer) value);
                break;
            case TYPE_BOOL:
                output.writeRawByte(((Boolean) value) ? 1 : 0);
                break;
            case TYPE_STRING:
                // The string is written as its UTF-8 bytes with a length prefix, which
                // computeStringSizeNoTag must count in the same encoding.
                output.writeBytesNoTag(((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                break;
            case TYPE_BYTES:
                output.writeBytesNoTag((byte[]) value);
                break;
            case TYPE_MESSAGE: {
                MessageNano message = (MessageNano) value;
                // The length written here comes from getSerializedSize, the same size
                // computeFieldSize counts for this message.
                output.writeRawVarint32(message.getSerializedSize());
                message.writeTo(output);
                break;
            }
            case TYPE_SINT32: {
                int n = (Integer) value;
                // Zigzag encoding: -2 gives -4 ^ -1 = 3, and 2 gives 4 ^ 0 = 4, the inverse of the
                // decoding in readPrimitiveField.
                output.writeRawVarint32((n << 1) ^ (n >> 31));
                break;
            }
            case TYPE_SINT64: {
                long n = (Long) value;
                output.writeRawVarint64((n << 1) ^ (n >> 63));
                break;
            }
            default:
                throw new IOException("Unknown type: " + type);
        }
    }

    /**
     * Sizes include the field's tag; bool always takes one byte and the fixed types 8 or 4,
     * whatever the value.
     */
    private static int computeFieldSize(int number, int type, Object value) {
        final int tagSize = ProtoOutputWriter.computeTagSize(number);
        switch (type) {
            case TYPE_DOUBLE:
            case TYPE_FIXED64:
            case TYPE_SFIXED64:
                return tagSize + 8;
            case TYPE_FLOAT:
            case TYPE_FIXED32:
            case TYPE_SFIXED32:
                return tagSize + 4;
            case TYPE_INT64:
            case TYPE_UINT64:
                return tagSize + ProtoOutputWriter.computeRawVarint64Size((Long) value);
            case TYPE_INT32:
            case TYPE_ENUM:
                return tagSize + ProtoOutputWriter.computeInt32SizeNoTag((Integer) value);
            case TYPE_UINT32:
                return tagSize + ProtoOutputWriter.computeRawVarint32Size((Integer) value);
            case TYPE_BOOL:
                return tagSize + 1;
            case TYPE_STRING:
                return tagSize + ProtoOutputWriter.computeStringSizeNoTag((String) value);
            case TYPE_BYTES:
                return tagSize + ProtoOutputWriter.computeBytesSizeNoTag((byte[]) value);
            case TYPE_MESSAGE: {
                int size = ((MessageNano) value).getSerializedSize();
                // A message field counts its length varint as well as its body, matching what
                // writeField emits.
                return tagSize + ProtoOutputWriter.computeRawVarint32Size(size) + size;
            }
            case TYPE_SINT32: {
                int n = (Integer) value;
                return tagSize + ProtoOutputWriter.computeRawVarint32Size((n << 1) ^ (n >> 31));
            }
            case TYPE_SINT64: {
                long n = (Long) value;
                return tagSize + ProtoOutputWriter.computeRawVarint64Size((n << 1) ^ (n >> 63));
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
