package com.iflytek.inputmethod.depend.channel.walle;

import app.ChannelBlockParser;
import app.ErrorLogger;

import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * Reader for payload that is stored in a file.
 *
 */
public final class PayloadReader {

    /**
     * Static helpers only; this class is never instantiated.
     */
    private PayloadReader() {}

    /**
     * Gets the string for the specified ID-Value pair from a Payload File.
     *
     * @param file The payload file.
     * @param id The id to look up the value.
     * @return The string with the {@code id}. Returns {@code null} if no value was found.
     */
    public static String getString(File file, int id) {
        // A missing file, block or id all come back as null, so no decoding is attempted.
        byte[] bytes = get(file, id);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 not supported?! should never happen.
            if (Logging.isDebugLogging())
                ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Gets the value for the specified ID-Value pair from a Payload File.
     *
     * @param file The payload file.
     * @param id The id to look up the value.
     * @return The value with the {@code id}. Returns {@code null} if no value was found.
     */
    public static byte[] get(File file, int id) {
        Map<Integer, ByteBuffer> values = getAll(file);
        if (values == null) {
            return null;
        }
        ByteBuffer value = values.get(id);
        if (value == null) {
            return null;
        }
        // Only the bytes between position and limit are copied, so the caller gets its own array.
        return getBytes(value);
    }

    private static byte[] getBytes(ByteBuffer buffer) {
        // The buffer must be array-backed, and arrayOffset matters when it is a slice. Example:
        // offset 8, position 2, limit 6 copies array indices 10 to 13, which is 4 bytes.
        int arrayOffset = buffer.arrayOffset();
        return Arrays.copyOfRange(buffer.array(), arrayOffset + buffer.position(),
                arrayOffset + buffer.limit());
    }

    /**
     * Gets the ID-values pairs stored in the {@code file}.
     *
     * @param file The payload file.
     * @return A map of ID-value pairs. Returns null if no valid block was found
     */
    private static Map<Integer, ByteBuffer> getAll(File file) {
        // The outer catch sits outside the finally, so channel and file are closed before a
        // missing-signature exception is swallowed.
        try {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            try {
                raf = new RandomAccessFile(file, "r");
                channel = raf.getChannel();
                Map<Integer, ByteBuffer> channelMap = ChannelBlockParser.parse(
                        (ByteBuffer) ChannelBlockParser.readBlock(channel).getBuffer());
                return channelMap;
            } catch (IOException ignored) {
            } finally {
                // Each close has its own try, so a failure closing the channel still lets the file
                // close.
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException ignored) {
                }
            }
        } catch (SignatureNotFoundException ignored) {
        }

        return null;
    }
}
