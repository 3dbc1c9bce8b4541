package com.iflytek.inputmethod.common.image;

import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * Where net images downloaded by the input method are kept on the sd card, one file per url named
 * by the MD5 of the url.
 */
public final class NetImageLoader {

    private NetImageLoader() {
    }

    /** The image cache directory, ending with a separator. */
    public static String getSdcardImageLoaderCachePath() {
        String dir = Environment.getSdcardImageCachePath();
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** The cache file name of a url. */
    public static String getMD5String(String url) {
        return Md5Utils.md5Encode(url);
    }
}
