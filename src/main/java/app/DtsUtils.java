/*
 * Reads DTS frame headers in the four layouts that isSyncWord accepts, told apart by first byte:
 * 0x7F, its byte-swapped form 0xFE, the 14-bit packed form 0x1F and its swapped form 0xFF.
 * buildFormat first normalises the frame through createBitReader and then reads fields at fixed
 * bit offsets. The frame-size and sample-count methods instead pick byte offsets per layout
 * straight from the raw bytes.
 */
package app;

import com.iflytek.easytrans.common.player.core.Format;
import com.iflytek.easytrans.common.player.core.drm.DrmInitData;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class DtsUtils {

  /**
   * Indexed by the 6-bit amode field; codes past the end of the table give -1.
   */
  private static final int[] CHANNEL_COUNTS = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
  private static final int[] SAMPLE_RATES   = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};
  /**
   * Indexed by the 5-bit rate field and scaled by 1000/2 into the bitrate, so code 8 gives 512 *
   * 1000 / 2 = 256000; codes 29 to 31 give -1.
   */
  private static final int[] FRAME_SIZES    = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};

  public static Format buildFormat(byte[] frame, String track, String language, DrmInitData drmInitData) {

    BitReader bitReader = createBitReader(frame);
    // Skip the header fields in front of the channel arrangement.
    bitReader.skip(60);
    int amode = bitReader.readBits(6);
    int channelCount = amode >= CHANNEL_COUNTS.length ? -1 : CHANNEL_COUNTS[amode];
    int sfreq = bitReader.readBits(4);
    int sampleRate = SAMPLE_RATES[sfreq];
    int rate = bitReader.readBits(5);
    int bitrate = rate >= FRAME_SIZES.length ? -1 : FRAME_SIZES[rate] * 1000 / 2;
    bitReader.skip(10);
    // A non-zero 2-bit field adds one channel unless the count is already unknown, so amode 9 (5
    // channels) becomes 6.
    channelCount += bitReader.readBits(2) > 0 && channelCount != -1 ? 1 : 0;
    return Format.a(track, "audio/vnd.dts", null, bitrate, -1, channelCount, sampleRate, null, drmInitData, 0, language);
  }

  /**
   * Returns the DTS format frame size in bytes.
   */
  public static int parseFrameSize(byte[] data) {
    // Sign extension makes (byte) 0xFF equal -1, so it matches a 0xFF first byte; the default
    // branch reads the 0x7F layout.
    int firstByte = data[0];
    int frameSize;
    switch (firstByte) {
      case (byte) 0x1F:
        frameSize = ((data[5] & 7) << 4) | ((data[6] & 0x3C) >> 2);
        break;
      case (byte) 0xFF:
        frameSize = ((data[4] & 7) << 4) | ((data[7] & 0x3C) >> 2);
        break;
      case (byte) 0xFE:
        frameSize = ((data[5] & 1) << 6) | ((data[4] & 0xFC) >> 2);
        break;
      default:
        frameSize = ((data[4] & 1) << 6) | ((data[5] & 0xFC) >> 2);
        break;
    }
    // The stored field is one less than the number of 32-byte units: a field of 15 gives 16 * 32 =
    // 512 bytes.
    frameSize++;
    return frameSize * 32;
  }

  /**
   * Returns the DTS format frame size in bytes.
   */
  public static int parseFrameSizeFromBuffer(ByteBuffer data) {
    // Reads at offsets from the current position with absolute gets, so the buffer's position is
    // left unchanged.
    int firstByte = data.get(data.position());
    int frameSize;
    switch (firstByte) {
      case (byte) 0x1F:
        frameSize = ((data.get(data.position() + 5) & 7) << 4) | ((data.get(data.position() + 6) & 0x3C) >> 2);
        break;
      case (byte) 0xFF:
        frameSize = ((data.get(data.position() + 4) & 7) << 4) | ((data.get(data.position() + 7) & 0x3C) >> 2);
        break;
      case (byte) 0xFE:
        frameSize = ((data.get(data.position() + 5) & 1) << 6) | ((data.get(data.position() + 4) & 0xFC) >> 2);
        break;
      default:
        frameSize = ((data.get(data.position() + 4) & 1) << 6) | ((data.get(data.position() + 5) & 0xFC) >> 2);
        break;
    }
    frameSize++;
    return frameSize * 32;
  }

  /**
   * Returns the number of audio samples represented by the given DTS audio frame.
   */
  public static int getSampleCount(byte[] data) {
    int firstByte = data[0];
    boolean is16bits;
    int count;
    switch (firstByte) {
      case (byte) 0x1F:
        count = ((data[6] & 3) << 12) | ((data[7] & 0xff) << 4) | ((data[8] & 0x3C) >> 2);
        is16bits = true;
        break;
      case (byte) 0xFF:
        count = ((data[7] & 3) << 12) | ((data[6] & 0xff) << 4) | ((data[9] & 0x3C) >> 2);
        is16bits = true;
        break;
      case (byte) 0xFE:
        count = ((data[4] & 3) << 12) | ((data[7] & 0xff) << 4) | ((data[6] & 0xF0) >> 4);
        is16bits = false;
        break;
      default:
        count = ((data[5] & 3) << 12) | ((data[6] & 0xff) << 4) | ((data[7] & 0xF0) >> 4);
        is16bits = false;
        break;
    }
    // For the packed 0x1F and 0xFF layouts the count is scaled by 16/14 with integer division: a
    // field of 1023 gives 1024, then 1024 * 16 / 14 = 1170.
    count++;
    if (is16bits) {
      count = count * 16 / 14;
    }
    return count;
  }

  public static boolean isSyncWord(int word) {
    return word == 0x7FFE8001 || word == 0xFE7F0180 || word == 0x1FFFE800 || word == 0xFF1F00E8;
  }

  private static BitReader createBitReader(byte[] frame) {
    // The 0x7F layout is read in place; every other layout is worked on a copy, so the caller's
    // frame is not altered.
    if (frame[0] == 0x7F) {
      // There's nothing to convert.
      return new BitReader(frame);
    }
    byte[] source = Arrays.copyOf(frame, frame.length);
    if (isSwappedSync(source)) {
      // We need to swap each pair of bytes.
      int swapLimit = source.length - 1;
      // After swapping, 0xFE frames start with 0x7F and 0xFF frames start with 0x1F, so the
      // packing step below also handles swapped packed frames; an odd last byte has no partner and
      // stays put.
      for (int i = 0; i < swapLimit; i += 2) {
        byte tmp = source[i];
        source[i] = source[i + 1];
        source[i + 1] = tmp;
      }
    }
    BitReader bitReader = new BitReader(source);
    // 14-bit words are packed in place into a contiguous bit stream.
    if (source[0] == 0x1F) {
      BitReader incomingBitReader = new BitReader(source);
      // Each pass drops the top 2 bits of a 16-bit group and keeps the low 14; fewer than 16
      // remaining bits end the loop.
      while (incomingBitReader.bitsLeft() >= 16) {
        incomingBitReader.skip(2);
        bitReader.appendBits(incomingBitReader.readBits(14), 14);
      }
    }
    bitReader.reset(source);
    return bitReader;
  }

  private static boolean isSwappedSync(byte[] frame) {
    return (frame[0] == (byte) 0xFE) || (frame[0] == (byte) 0xFF);
  }
}
