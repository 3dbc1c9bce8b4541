/*
 * Builds the path of each file the candidate engine uses, all under the app's files directory, and
 * installs or removes those files. The path getters only build strings. Both install methods copy
 * through copy(). installResLibs reports success only when isCandidateLibResExsits afterwards
 * finds all three engine files. deleteDir clears the lib tree before an install and again after a
 * failed one.
 */
package com.iflytek.inputmethod.util;

import android.content.Context;

import com.iflytek.common.util.log.Logging;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the dictionary filter's candidate engine keeps its files. The engine library and its word
 * and language-model resources are installed from a downloaded package into dictfilter/lib; the
 * downloaded package itself waits in dictfilter/cache; voice black and white lists arrive in the
 * cache and are moved into place by the engine.
 */
public final class DictFilterFileUtil {

    private static final String TAG = "DictFilterFileUtil";
    static final String ROOT_DIR = "dictfilter";
    static final String LIB_DIR = "lib";
    static final String CACHE_DIR = "cache";
    static final String ENGINE_FILE = "libcandidate.so";
    static final String WORD_FILE = "word.res";
    static final String LM_FILE = "lm.res";
    static final String PACKAGE_FILE = "candidate.zip";

    private DictFilterFileUtil() {
    }

    /**
     * Every path here lies under filesDir/dictfilter: lib and cache are its two subdirectories,
     * and the other files sit directly in this root.
     */
    private static File root(Context context) {
        return new File(context.getFilesDir(), ROOT_DIR);
    }

    private static File lib(Context context) {
        return new File(root(context), LIB_DIR);
    }

    private static File cache(Context context) {
        return new File(root(context), CACHE_DIR);
    }

    public static String getEnginePath(Context context) {
        return new File(lib(context), ENGINE_FILE).getAbsolutePath();
    }

    public static String getWordResPath(Context context) {
        return new File(lib(context), WORD_FILE).getAbsolutePath();
    }

    public static String getLMResPath(Context context) {
        return new File(lib(context), LM_FILE).getAbsolutePath();
    }

    /** The words the user's dictionary filter has already removed. */
    public static String getFilteredPath(Context context) {
        return new File(root(context), "filtered.dat").getAbsolutePath();
    }

    public static String getVoiceWordPath(Context context) {
        return new File(root(context), "voiceword.dat").getAbsolutePath();
    }

    public static String getVoiceCandidateBlackList(Context context) {
        return new File(root(context), "voice_black.txt").getAbsolutePath();
    }

    public static String getVoiceCandidateWhiteList(Context context) {
        return new File(root(context), "voice_white.txt").getAbsolutePath();
    }

    public static String getVoiceCandidateBlackListCachePath(Context context) {
        return new File(cache(context), "voice_black.txt").getAbsolutePath();
    }

    public static String getVoiceCandidateWhiteListCachePath(Context context) {
        return new File(cache(context), "voice_white.txt").getAbsolutePath();
    }

    public static String getVoiceCandidateLogDir(Context context) {
        return new File(root(context), "log").getAbsolutePath();
    }

    /** True when the engine library and both its resources are installed. */
    public static boolean isCandidateLibResExsits(Context context) {
        return new File(getEnginePath(context)).isFile()
                && new File(getWordResPath(context)).isFile()
                && new File(getLMResPath(context)).isFile();
    }

    /** True when the installed files or a downloaded package to install them from are present. */
    public static boolean isCandidateCacheLibResExsits(Context context) {
        // A package is found only under the fixed name candidate.zip in the cache directory.
        return isCandidateLibResExsits(context) || new File(cache(context), PACKAGE_FILE).isFile();
    }

    /** Unpacks the downloaded package (a zip) into the lib directory, replacing what was there. */
    public static boolean installResLibs(Context context, String packagePath) {
        File lib = lib(context);
        // The old lib tree is removed first, so files from an earlier package never mix with the
        // new ones. mkdirs returns false when the directory could not be made or survived the
        // delete, and the install then stops.
        deleteDir(lib);
        if (!lib.mkdirs()) {
            return false;
        }
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(packagePath)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last part of each entry's name is kept, so the zip's folders are
                // flattened. An entry res/word.res lands as lib/word.res, and two entries with the
                // same base name overwrite each other.
                File out = new File(lib, new File(entry.getName()).getName());
                // copy() reads until the current entry ends, where the zip stream returns -1. It
                // does not close the stream, so the loop can go on to the next entry.
                copy(in, out);
            }
            // A zip that unpacks without error but lacks any of the three files still returns
            // false, and what was unpacked stays in place.
            return isCandidateLibResExsits(context);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "install of " + packagePath + " failed", e);
            }
            // A failed unpack removes the lib tree, so no partly written file is left behind.
            deleteDir(lib);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /** Places a downloaded voice black list (black true) or white list in the cache. */
    public static boolean installBlackWhiteList(Context context, String listPath, boolean black) {
        // The list goes to the cache path, not to the root path. A file already there is truncated
        // and overwritten.
        File target = new File(black ? getVoiceCandidateBlackListCachePath(context)
                : getVoiceCandidateWhiteListCachePath(context));
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(listPath);
            copy(in, target);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static void uninstallResLibs(Context context) {
        deleteDir(lib(context));
    }

    /**
     * The caller owns and closes the input stream. Only the output file is closed here, in
     * finally, so a failed write still releases it.
     */
    private static void copy(InputStream in, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } finally {
            os.close();
        }
    }

    private static void deleteDir(File dir) {
        // listFiles returns null when the path is missing or is not a directory. The method then
        // only tries dir.delete(), which also removes a plain file. Failed deletes are ignored.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
