package com.iflytek.inputmethod.common.image;

import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.common.util.Environment;

/**
 * Where pictures fetched from the net are cached on the SD card: the cache folder, and the file
 * name a picture's address is kept under there.
 */
public final class NetImageLoader {

    private NetImageLoader() {
    }

    /** The image cache folder (iFlyIME/imagecache), ending with a separator. */
    public static String getSdcardImageLoaderCachePath() {
        return Environment.getSdcardImageCachePath();
    }

    /** The cache file name of a picture address: its MD5 in hex. */
    public static String getMD5String(String url) {
        return Md5Utils.md5Encode(url);
    }
}
