package com.iflytek.inputmethod.depend.datacollect;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's entry for usage logs: operation logs (a map of fields with an "opcode"), stat counts,
 * AB-test and ad logs. Each log is written as one line under its log name. Logs that come in
 * before the plug-in framework has started are held and written once it has (setFIGIInited).
 */
public final class LogAgent {

    private static final String TAG = "LogAgent";
    public static final String LOG_OP = "oplog";
    public static final String LOG_STAT = "statlog";
    public static final String LOG_AB_TEST = "oplog_abtest";
    public static final String LOG_BX = "oplog_bx";
    public static final String LOG_AD_BACK = "oplog_adback";
    private static final String KEY_OPCODE = "opcode";
    /** Logs of the new-user kind are collected for this long after the app was installed. */
    private static final long NEW_USER_PERIOD_MS = 7L * 24 * 60 * 60 * 1000;

    private static volatile Context sContext;
    private static volatile String sProcessName;
    private static volatile boolean sFigiInited;
    private static final List<String> PENDING = new ArrayList<String>();
    private static final Map<String, Integer> STAT_COUNTS = new HashMap<String, Integer>();
    private static int sInputViewCount;

    private LogAgent() {
    }

    public static void setProcessInfo(Context context, String processName) {
        sContext = context;
        sProcessName = processName;
    }

    /** Writes the logs held so far; later logs are written as they come. */
    public static void setFIGIInited() {
        List<String> pending;
        synchronized (PENDING) {
            sFigiInited = true;
            pending = new ArrayList<String>(PENDING);
            PENDING.clear();
        }
        for (String line : pending) {
            write(line);
        }
    }

    public static boolean isCollectNewUserLog() {
        Context context = sContext;
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return System.currentTimeMillis() - info.firstInstallTime < NEW_USER_PERIOD_MS;
        } catch (Exception e) {
            return false;
        }
    }

    public static void collectOpLog(String opCode) {
        collectOpLog(opCode, null, LOG_OP);
    }

    public static void collectOpLog(String opCode, Map<String, String> params) {
        collectOpLog(opCode, params, LOG_OP);
    }

    /** A null opCode leaves the opcode field as params give it. */
    public static void collectOpLog(String opCode, Map<String, String> params, String logName) {
        Map<String, String> log = new LinkedHashMap<String, String>();
        if (params != null) {
            log.putAll(params);
        }
        if (opCode != null) {
            log.put(KEY_OPCODE, opCode);
        }
        collect(logName, log);
    }

    public static void collectOpLog(Map<String, String> log) {
        collect(LOG_OP, log);
    }

    public static void collectOpLog(Map<String, String> log, String logName) {
        collect(logName, log);
    }

    /** Adds count to the stat of the given id. */
    public static void collectStatLog(String statId, int count) {
        int total;
        synchronized (STAT_COUNTS) {
            Integer old = STAT_COUNTS.get(statId);
            total = (old == null ? 0 : old) + count;
            STAT_COUNTS.put(statId, total);
        }
        Map<String, String> log = new LinkedHashMap<String, String>();
        log.put("id", statId);
        log.put("count", String.valueOf(total));
        collect(LOG_STAT, log);
    }

    public static void collectAbTestOpLog(String abCode, Map<String, String> params) {
        collectOpLog(abCode, params, LOG_AB_TEST);
    }

    /** An AB-test log of the start-up, held like every log until the framework has started. */
    public static void collectStartupAbTestOpLog(String abCode, Map<String, String> params) {
        collectOpLog(abCode, params, LOG_AB_TEST);
    }

    public static void collectBxOpLog(Map<String, String> log) {
        collect(LOG_BX, log);
    }

    public static void collectAdBackLog(Map<String, String> log) {
        collect(LOG_AD_BACK, log);
    }

    public static void collectLog(String opCode, Map<String, String> params) {
        collectOpLog(opCode, params, LOG_OP);
    }

    /** A log of the given type, its fields in params, written under logName. */
    public static void collectLog(String type, String logName, Map<String, String> params) {
        Map<String, String> log = new LinkedHashMap<String, String>();
        log.put("type", type);
        if (params != null) {
            log.putAll(params);
        }
        collect(logName, log);
    }

    /** The same, with the arguments in the order (type, params, logName). */
    public static void collectLog(String type, Map<String, String> params, String logName) {
        collectLog(type, logName, params);
    }

    /** A log of the given type and code, written under logName. */
    public static void collectLog(String type, String code, Map<String, String> params, String logName) {
        Map<String, String> log = new LinkedHashMap<String, String>();
        log.put("type", type);
        log.put("code", code);
        if (params != null) {
            log.putAll(params);
        }
        collect(logName, log);
    }

    /** Counts the input view sessions of this process. */
    public static void startInputView() {
        int count;
        synchronized (STAT_COUNTS) {
            count = ++sInputViewCount;
        }
        Map<String, String> log = new LinkedHashMap<String, String>();
        log.put("input_view", String.valueOf(count));
        collect(LOG_STAT, log);
    }

    private static void collect(String logName, Map<String, String> log) {
        if (log == null) {
            return;
        }
        String line = logName + " [" + sProcessName + "] " + log;
        synchronized (PENDING) {
            if (!sFigiInited) {
                PENDING.add(line);
                return;
            }
        }
        write(line);
    }

    private static void write(String line) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, line);
        }
    }
}
