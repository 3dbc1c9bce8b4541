/*
 * Checks built-in dictionary files against expected CRC32 values keyed by file name. A file's
 * actual CRC is sought first in an in-memory map, then in a sidecar file named after it with .crc
 * appended, and only then by reading and hashing the whole file, after which the result is stored
 * in both places. checkCRCResult compares that value with the expected one and treats every
 * missing piece as a pass, while updateCRCResult recomputes and overwrites both stores. All of
 * this shares static state, including one CRC32 instance and one path buffer reused by each call.
 */
package com.iflytek.inputmethod.smartres.constants;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class SmartResCrcHelper {

    /**
     * Expected values are hex text compared by String.equals with the output of Long.toHexString.
     */
    public static final String MAIN_DICT_CRC = "49d6fc24";

    public static final String AUXI_DICT_CRC = "1f42b6d5";

    public static final String HCR_DICT_CRC = "b9fe0219";

    public static final String MAINENG_DICT_CRC = "b6e0831f";

    public static final String MORE_DICT_CRC = "b33ddcac";

    public static final String ERROR_SYLLABLE_CRC = "26bef69a";

    public static final String SIMPLE_TRAD_CRC = "99904169";

    public static final String ERROR_HOT_CRC = "1032320d";

    public static final String CONTACT_NAME_CRC = "687f7ac0";

    public static final String BLACK_LIST_NAME_CRC = "612295e6";

    public static final String KEYSYMBOL_DICT_CRC = "28861d62";

    public static final String PINYINMAP_DICT_CRC = "56dcda44";

    public static final String STROKEMAP_DICT_CRC = "936779ad";

    public static final String SEQUENCE_CORRECT_CRC = "b07f53b9";

    public static final String ASS_EMOJI_CRC = "770e110e";

    public static final String CUSTOMPHRASE_CRC = "3d0dd849";

    /**
     * Reset before each use, so one instance serves every computation.
     */
    private static CRC32 crc32 = new CRC32();
    /**
     * Keyed by full file path; entries are added after computing a CRC but not after reading a
     * sidecar file.
     */
    private static Map<String, String> crcCache = new HashMap<>();
    private static StringBuffer crcPathBuffer = new StringBuffer();

    /**
     * Returns false only when an expected CRC exists for fileName and a CRC for the path is found
     * and differs; blank arguments, an unlisted name or an unreadable file all return true. The
     * dir argument itself is the path whose CRC is looked up.
     */
    public static boolean checkCRCResult(String dir, String fileName) {
        if (dir == null || fileName == null || dir.length() == 0 || fileName.length() == 0) {
            return true;
        }
        String tempCRC = getExpectedCrc(fileName);
        if (tempCRC == null || tempCRC.length() == 0) {
            return true;
        }

        String filePath = dir;
        String crcResource = lookupCrc(filePath);
        if (crcResource == null || crcResource.length() == 0) {
            return true;
        }
        return crcResource.equals(tempCRC);
    }

    /**
     * Hashes the file at filePath afresh and, if it could be read, replaces the cached value and
     * rewrites the sidecar file.
     */
    public static void updateCRCResult(String filePath, String fileName) {
        String crc = computeFileCrc(filePath);
        if (!TextUtils.isEmpty(crc)) {
            crcCache.put(filePath, crc);
            saveCrcFile(filePath, crc);
        }
    }

    @Nullable
    private static String lookupCrc(String filePath) {
        String crc = crcCache.get(filePath);
        if (!TextUtils.isEmpty(crc)) {
            return crc;
        }
        crc = readCrcFile(filePath);
        if (!TextUtils.isEmpty(crc)) {
            return crc;
        }
        crc = computeFileCrc(filePath);
        if (!TextUtils.isEmpty(crc)) {
            crcCache.put(filePath, crc);
            saveCrcFile(filePath, crc);
        }
        return crc;
    }

    @Nullable
    private static String computeFileCrc(String filePath) {
        // A file that cannot be read yields an empty string rather than null, which callers treat
        // as no CRC.
        byte[] datas = FileUtils.readByteArrayFromFile(filePath);
        String crc = "";
        if (datas != null) {
            crc32.reset();
            crc32.update(datas);
            // Long.toHexString gives lowercase digits without leading zeros, so a checksum of 255
            // becomes ff.
            crc = Long.toHexString(crc32.getValue());
        }
        return crc;
    }

    @Nullable
    private static String readCrcFile(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return null;
        }
        // Clearing the shared buffer first keeps an earlier path from being prefixed to this one.
        crcPathBuffer.setLength(0);
        crcPathBuffer.append(filePath).append(".crc");
        return FileUtils.readStringFromFile(crcPathBuffer.toString());
    }

    private static void saveCrcFile(@NonNull String filePath, @NonNull String crc) {
        crcPathBuffer.setLength(0);
        crcPathBuffer.append(filePath).append(".crc");
        FileUtils.writeStringToFile(crc, crcPathBuffer.toString(), true, false);
    }

    /**
     * Uses the same file names as SmartResConstants.getDictSizeByName but only a subset of them;
     * any other name, including null, gives an empty string.
     */
    private static String getExpectedCrc(String fileName) {
        if ("maindict.lit".equals(fileName)) {
            return MAIN_DICT_CRC;
        }
        if ("maineng.lit".equals(fileName)) {
            return MAINENG_DICT_CRC;
        }
        if ("englishdict.lit".equals(fileName)) {
            return AUXI_DICT_CRC;
        }
        if ("hcrdict.dat".equals(fileName)) {
            return HCR_DICT_CRC;
        }
        if ("spzdict.lit".equals(fileName)) {
            return MORE_DICT_CRC;
        }
        if ("error_syllable.lit".equals(fileName)) {
            return ERROR_SYLLABLE_CRC;
        }
        if ("simple_trad.lit".equals(fileName)) {
            return SIMPLE_TRAD_CRC;
        }
        if ("error_hot.lit".equals(fileName)) {
            return ERROR_HOT_CRC;
        }
        if ("contact_name.bin".equals(fileName)) {
            return CONTACT_NAME_CRC;
        }
        if ("blacklist_default.bin".equals(fileName)) {
            return BLACK_LIST_NAME_CRC;
        }
        if ("key_sym.jet".equals(fileName)) {
            return KEYSYMBOL_DICT_CRC;
        }
        if ("py_map.jet".equals(fileName)) {
            return PINYINMAP_DICT_CRC;
        }
        if ("st_map_spz.jet".equals(fileName)) {
            return STROKEMAP_DICT_CRC;
        }
        if ("seq_cor.jet".equals(fileName)) {
            return SEQUENCE_CORRECT_CRC;
        }
        if ("uass_emoji.jet".equals(fileName)) {
            return ASS_EMOJI_CRC;
        }
        if ("cphrase_default.jet".equals(fileName)) {
            return CUSTOMPHRASE_CRC;
        }
        return "";
    }
}
