package app;

/**
 * Byte buffers that the decoding engine writes its serialized results into. The two shared
 * buffers serve the key-processing and the result calls, which run on the decoder's one thread;
 * an instance keeps one more buffer of its own and hands it out again, grown when a call needs
 * more room.
 */
public class ByteBufferPool {

    private static final int PROCESS_SIZE = 8 * 1024;
    private static final int RESULT_SIZE = 64 * 1024;
    private static final int DEFAULT_SIZE = 4 * 1024;

    /** Output of a key-processing call. */
    public static final byte[] processBuffer = new byte[PROCESS_SIZE];

    /** Output of a candidate-result call. */
    public static final byte[] resultBuffer = new byte[RESULT_SIZE];

    private byte[] buffer;

    public synchronized byte[] obtain() {
        return obtain(DEFAULT_SIZE);
    }

    /** This pool's buffer, at least size bytes long. */
    public synchronized byte[] obtain(int size) {
        if (buffer == null || buffer.length < size) {
            buffer = new byte[Math.max(size, DEFAULT_SIZE)];
        }
        return buffer;
    }
}
