/*
 * Tells which of the app's processes the caller is running in. Each check gets the current process
 * name from PackageUtils.getProcessName and compares it with one of the name constants declared
 * here. Nothing is cached, so every call fetches the name again. A null process name matches no
 * constant, so every check then returns false.
 */
package com.iflytek.inputmethod.depend.process;

import android.content.Context;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.oem.interfaces.OemConfig;

public class ProcessUtils {
    /**
     * These literal-initialised static final Strings are compile-time constants, so other classes
     * that use them get the value copied in when they are compiled, and must be recompiled if a
     * value changes.
     */
    public static final String MAIN_PROCESS_NAME = "com.iflytek.inputmethod.custom";
    public static final String MMP_PROCESS_NAME = "com.iflytek.inputmethod.mmp";
    public static final String AITALK_PROCESS_NAME = "com.iflytek.inputmethod.aitalk";
    public static final String SETTING_PROCESS_NAME = "com.iflytek.inputmethod.settings";
    public static final String PLUGIN_PROCESS_NAME = "com.iflytek.inputmethod.plugin";
    public static final String PLUGIN_2_PROCESS_NAME = "com.iflytek.inputmethod.plugin2";
    public static final String MMREC_PROCESS_NAME = "com.iflytek.inputmethod.mmrec";
    public static final String THRID_SDK_NAME = "com.iflytek.inputmethod.thridsdk";
    public static final String SPEECH_NOTE_NAME = "com.iflytek.inputmethod.speechnote";
    public static final String X5_DEX_OPT_NAME = "com.iflytek.inputmethod.dexopt";
    /**
     * OemConfig.MERGE_ASSIST_PROCESS picks this value once, when the class loads. When the flag is
     * true the value equals MAIN_PROCESS_NAME, so isAssistProcess and isMainProcess both return
     * true in the main process.
     */
    public static final String ASSIST_PROCESS_NAME
            = OemConfig.MERGE_ASSIST_PROCESS ? MAIN_PROCESS_NAME : "com.iflytek.inputmethod.assist";

    public static boolean isAssistProcess(Context context) {
        boolean result = false;
        String processName = PackageUtils.getProcessName(context);
        if (ASSIST_PROCESS_NAME.equals(processName)) {
            result = true;
        }
        return result;
    }

    public static boolean isSettingProcess(Context context) {

        String processName = PackageUtils.getProcessName(context);

        if (SETTING_PROCESS_NAME.equals(processName)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isX5DexoptProcess(Context context) {
        String processName = PackageUtils.getProcessName(context);
        if (X5_DEX_OPT_NAME.equals(processName)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMainProcess(Context context) {
        boolean result = false;
        String processName = PackageUtils.getProcessName(context);
        if (processName != null && MAIN_PROCESS_NAME.equals(processName)) {
            result = true;
        }
        return result;
    }

}
