package com.iflytek.inputmethod.depend.datacollect.crash;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * What the crash reports carry besides the stack: user data, the keyboard in use, and how much
 * log to keep. At start it also notes when the last report was a crash of an engine.
 */
public final class CrashCollectorHelper {

    private CrashCollectorHelper() {
    }

    /** Bytes of log lines kept for the next report. */
    public static void setCustomLogCacheSize(int size) {
        CrashHelper.sLogCacheSize = size;
    }

    public static void putUserData(String key, String value) {
        CrashHelper.putUserData(key, value);
    }

    /** The filler's facts are added to every report written from now on. */
    public static void registerExternalFiller(ExternalCrashInfoFiller filler) {
        synchronized (CrashHelper.FILLERS) {
            CrashHelper.FILLERS.add(filler);
        }
    }

    public static void setKeyboard(String keyboard) {
        CrashHelper.putUserData("keyboard", keyboard);
    }

    /** Notes in the log whether the last crash report came from the pinyin engine. */
    public static void checkPinyinCrash() {
        String last = readLastReport(CrashHelper.sContext);
        if (last != null && last.toLowerCase().contains("pinyin")) {
            CrashHelper.log("CrashCollector", "last crash was in the pinyin engine");
        }
    }

    /**
     * Notes in the log whether the last crash report came from the speech connection, together
     * with the filtered dictionary in use.
     */
    public static void checkSpeechConnectCrash(Context context, String filteredPath) {
        String last = readLastReport(context);
        if (last != null && last.toLowerCase().contains("speech")) {
            CrashHelper.log("CrashCollector", "last crash was in the speech connection, filter "
                    + (filteredPath != null && new File(filteredPath).exists() ? filteredPath : "none"));
        }
    }

    /** The last record of the crash log, or null. */
    static String readLastReport(Context context) {
        if (context == null) {
            return null;
        }
        File file = CrashHelper.getCrashFile(context);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder last = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("=== ")) {
                    last.setLength(0);
                }
                last.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return last.toString();
    }
}
