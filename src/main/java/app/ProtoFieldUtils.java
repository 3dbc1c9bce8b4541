package app;

/**
 * Field-level helpers shared by the protobuf messages: skipping fields a message does not know,
 * counting the elements of an unpacked repeated field, and the empty arrays that repeated fields
 * start from.
 */
public final class ProtoFieldUtils {

    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final String[] EMPTY_STRINGS = EMPTY_STRING_ARRAY;
    public static final byte[][] EMPTY_BYTES_ARRAY = new byte[0][];
    public static final byte[] EMPTY_BYTES = new byte[0];

    private ProtoFieldUtils() {
    }

    /**
     * Skips the field whose tag was just read. Returns false when the tag ends a group, which
     * ends the message being read.
     */
    public static boolean skipField(CodedInputReader input, int tag) {
        return input.skipField(tag);
    }

    public static boolean parseUnknownField(CodedInputReader input, int tag) {
        return input.skipField(tag);
    }

    public static boolean skipUnknownField(CodedInputReader input, int tag) {
        return input.skipField(tag);
    }

    /**
     * Counts how many consecutive fields carry tag, starting with the one whose tag was just read,
     * and rewinds so the caller can read them. The caller reads the tag between elements.
     */
    public static int getRepeatedFieldArrayLength(CodedInputReader input, int tag) {
        int arrayLength = 1;
        final int startPos = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            arrayLength++;
        }
        input.rewindToPosition(startPos);
        return arrayLength;
    }

    public static int repeatedFieldArrayLength(CodedInputReader input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }

    public static int getRepeatedFieldLength(CodedInputReader input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
