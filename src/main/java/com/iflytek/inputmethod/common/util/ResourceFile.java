package com.iflytek.inputmethod.common.util;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Where the app keeps its resource files: everything lies under the app's private files
 * directory. Directory getters create the directory when it is missing.
 */
public final class ResourceFile {

    private ResourceFile() {
    }

    /** The path of name (with or without a leading separator) under the app's files directory. */
    public static String getPathInAppFiles(Context context, String name) {
        String base = context.getFilesDir().getAbsolutePath();
        if (name.startsWith(File.separator)) {
            return base + name;
        }
        return base + File.separator + name;
    }

    private static String getDirInAppFiles(Context context, String name) {
        String path = getPathInAppFiles(context, name);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getUserDictFullName(Context context) {
        return getPathInAppFiles(context, "dict/user_dict.dic");
    }

    public static String getHotDictFullName(Context context) {
        return getPathInAppFiles(context, "dict/hot_dict.dic");
    }

    public static String getUserAssociateFullName(Context context) {
        return getPathInAppFiles(context, "dict/user_associate.dic");
    }

    public static String getUserAssociateFullOldName(Context context) {
        return getPathInAppFiles(context, "dict/user_associate_old.dic");
    }

    public static String getPersonalDictPath(Context context) {
        return getDirInAppFiles(context, "dict/personal");
    }

    public static String getInnerStorageBlackListPath(Context context) {
        return getPathInAppFiles(context, "dict/black_list.dic");
    }

    public static String getInnerSysLogSace(Context context) {
        return getDirInAppFiles(context, "syslog");
    }

    public static String getInnerPcmSace(Context context) {
        return getDirInAppFiles(context, "pcm");
    }

    public static String getResourceDownloadDir(Context context) {
        return getDirInAppFiles(context, "resource") + File.separator;
    }

    public static String getSearchPlanResourceDownLoadPath(Context context) {
        return getDirInAppFiles(context, "resource/search_plan") + File.separator;
    }

    public static String getModelNamesEngineFilePath(Context context) {
        return getDirInAppFiles(context, "model_names") + File.separator + "model_names_engine.bin";
    }

    public static String getModelNamesTriggerFilePath(Context context) {
        return getDirInAppFiles(context, "model_names") + File.separator + "model_names_trigger.bin";
    }

    public static String getCommonLottieDirPath(Context context) {
        return getDirInAppFiles(context, "lottie");
    }

    /**
     * Keeps at most maxCount files in dirPath, deleting the oldest (by modification time) first,
     * so that a new file can be added next to maxCount - 1 kept ones.
     */
    public static void doTrimSize(String dirPath, int maxCount) {
        File[] files = new File(dirPath).listFiles();
        if (files == null || files.length < maxCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i <= files.length - maxCount; i++) {
            files[i].delete();
        }
    }
}
