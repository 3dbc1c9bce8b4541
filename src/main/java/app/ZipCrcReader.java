/*
 * Scans backwards from the file's end for the end-of-central-directory record and reads the
 * directory's size and offset from it. It then runs CRC32 over exactly those bytes. computeZipCrc
 * opens the file read-only and closes it through try-with-resources, and @SneakyThrows lets I/O
 * errors escape undeclared.
 */
package app;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import lombok.SneakyThrows;

/**
 * Computes the CRC-32 of a zip file's central directory.
 *
 * @see java.util.zip.CRC32
 */
final class ZipCrcReader {

    /**
     * Size and offset as unsigned 32-bit values held in longs.
     */
    static class EndOfCentralDirectory {

        long centralDirSize;
        long centralDirOffset;
    }

    @SneakyThrows
    static long computeZipCrc(File zipFile) {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(zipFile, "r")) {
            EndOfCentralDirectory endOfCentralDirectory = findEndOfCentralDirectory(randomAccessFile);
            return computeCrc(randomAccessFile, endOfCentralDirectory);
        }
    }

    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        long fileLength = raf.length();

        final int minZipTrailerLength = 22; /* length of end of central directory */
        final int maxCommentLength = 65536; /* max length of zip file comment (stored in 2 bytes) */
        // readInt reads big-endian but zip stores the signature little-endian, so the constant is
        // byte-reversed.
        final int endOfCentralDirectorySignature = Integer.reverseBytes(0x06054b50);

        if (fileLength < minZipTrailerLength) {
            throw new ZipException("File too short to be a zip file: " + fileLength);
        }
        // The scan starts where a 22-byte record would end the file and goes back at most 65536
        // bytes, never below 0. For a 100-byte file it tries offsets 78 down to 0.
        long scanOffset = fileLength - minZipTrailerLength;
        long stopOffset = scanOffset - maxCommentLength;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == endOfCentralDirectorySignature) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // Read the End Of Central Directory.
        raf.skipBytes(2);  // diskNumber
        raf.skipBytes(2);  // diskWithCentralDir
        raf.skipBytes(2);  // numEntries
        raf.skipBytes(2);  // totalNumEntries
        EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
        // Fields are little-endian, so bytes are reversed and masked to keep values of 2^31 or
        // more positive.
        endOfCentralDirectory.centralDirSize = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        endOfCentralDirectory.centralDirOffset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        return endOfCentralDirectory;
    }

    static long computeCrc(RandomAccessFile raf, EndOfCentralDirectory endOfCentralDirectory) throws IOException {
        java.util.zip.CRC32 crc = new CRC32();
        long remainingBytes = endOfCentralDirectory.centralDirSize;
        raf.seek(endOfCentralDirectory.centralDirOffset);
        // Reads at most 16 KiB per pass and never past the directory, so 40000 bytes are read as
        // 16384, 16384 and 7232. A size of 0 gives the CRC of no bytes.
        int readCount = (int) Math.min(16 * 1024, remainingBytes);
        byte[] buffer = new byte[16 * 1024];
        while ((readCount = raf.read(buffer, 0, readCount)) != -1) {
            crc.update(buffer, 0, readCount);
            remainingBytes -= readCount;
            if (remainingBytes == 0) {
                break;
            } else {
                readCount = (int) Math.min(16 * 1024, remainingBytes);
            }
        }
        return crc.getValue();
    }
}
