package com.iflytek.inputmethod.depend.input.speechdecode;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.common.util.system.FilePathUtils;

import java.io.File;

/**
 * Where the offline speech engine keeps its files, and whether they are there. Downloaded engine
 * libraries and resources sit under files/aitalk/res/; the libraries are copied for loading to
 * files/aitalk/lib/, and the multi-modal (mmrec) resources sit in files/aitalk/mmrec/.
 */
public final class SpeechHelper {

    /** Engine types from this one on describe their libraries in a JSON manifest. */
    private static final int MANIFEST_AITALK_TYPE = 14;
    /** The model size for devices short of memory, which get no offline engine in the background. */
    private static final int CHILD_TYPE_LOW_MEMORY = 2;
    private static final int CHILD_TYPE_NORMAL = 1;

    private static final String AITALK_DIR = "aitalk";
    private static final String RES_DIR = "res";
    private static final String LIB_DIR = "lib";
    private static final String MMREC_DIR = "mmrec";
    private static final String ENGINE_SO = "libaitalk.so";
    private static final String RES_MANIFEST = "aitalk.json";
    private static final String RES_FILE = "aitalk.irf";

    private SpeechHelper() {
    }

    private static String aitalkDir(Context context) {
        return FilePathUtils.getFilesDir(context) + File.separator + AITALK_DIR + File.separator;
    }

    /** The downloaded engine libraries. */
    public static String[] getDirAitalkSo(Context context, int aitalkType) {
        return new String[]{aitalkDir(context) + RES_DIR + File.separator + ENGINE_SO};
    }

    /** The resource file: the library manifest from type 14 on, the recognition resource before. */
    public static String[] getDirAitalkRes(Context context, int aitalkType) {
        String name = aitalkType >= MANIFEST_AITALK_TYPE ? RES_MANIFEST : RES_FILE;
        return new String[]{aitalkDir(context) + RES_DIR + File.separator + name};
    }

    /** Where the engine libraries are copied for loading, relative to the files folder. */
    public static String[] getDirLibAitalkSo(Context context, int aitalkType) {
        return new String[]{File.separator + AITALK_DIR + File.separator + LIB_DIR + File.separator + ENGINE_SO};
    }

    /** The resource format version that an engine of this type reads. */
    public static int getAitalkVer(int aitalkType) {
        return aitalkType;
    }

    /** Whether offline recognition resources of either form are downloaded. */
    public static boolean isResExsits(Context context) {
        String res = aitalkDir(context) + RES_DIR + File.separator;
        return new File(res + RES_MANIFEST).isFile() || new File(res + RES_FILE).isFile();
    }

    public static boolean isMMrecResExsits(Context context) {
        String[] files = new File(aitalkDir(context) + MMREC_DIR).list();
        return files != null && files.length > 0;
    }

    /** The offline model size that suits the device: the small one on a low-memory device. */
    public static int getAitalkChildType(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice() ? CHILD_TYPE_LOW_MEMORY : CHILD_TYPE_NORMAL;
    }
}
