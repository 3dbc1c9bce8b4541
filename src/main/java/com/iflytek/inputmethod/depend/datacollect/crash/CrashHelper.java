/*
 * Keeps all crash state in static fields shared by every thread: user data, registered fillers and
 * a bounded queue of recent log lines, each locked on itself, while init and write lock the class.
 * write builds one record in memory (a "=== time title" header, the user data, the extra-info
 * getter's values, each filler's map, the kept log lines and the stack trace) and then appends it
 * to the file in a single write. Nothing is collected until init has set sContext.
 */
package com.iflytek.inputmethod.depend.datacollect.crash;

import android.content.Context;

import app.CrashInitCallback;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyExtraInfoGetter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Crash collection for this process. init installs a handler for uncaught exceptions; a crash,
 * and every exception handed to throwCatchException, is written with the recent log lines and
 * the user data to crash/crash.log in the app's files directory. The BLC gray switch can turn
 * collection off.
 */
public final class CrashHelper {

    private static final String TAG = "CrashHelper";
    /**
     * init returns INIT_OK on its first call and INIT_ALREADY on every later one, without
     * installing a second handler.
     */
    public static final int INIT_OK = 0;
    public static final int INIT_ALREADY = 1;
    static final String CRASH_DIR = "crash";
    static final String CRASH_FILE = "crash.log";

    /**
     * Set once by init; null means init has not run, which isCrashCollectOpen and write both check
     * first.
     */
    static volatile Context sContext;
    /**
     * Starts true, so collection is on as soon as init runs, until grayContrl(0).
     */
    private static volatile boolean sGrayOpen = true;
    private static volatile BuglyExtraInfoGetter sExtraInfoGetter;
    static final Map<String, String> USER_DATA = new LinkedHashMap<String, String>();
    static final List<ExternalCrashInfoFiller> FILLERS = new ArrayList<ExternalCrashInfoFiller>();
    /**
     * Oldest line first; sLogSize is the sum of their String lengths, so it counts chars, and it
     * only changes under the LOG_LINES lock.
     */
    private static final ArrayDeque<String> LOG_LINES = new ArrayDeque<String>();
    private static int sLogSize;
    /**
     * Budget that sLogSize is trimmed to; by default 16 * 1024 = 16384.
     */
    static volatile int sLogCacheSize = 16 * 1024;

    private CrashHelper() {
    }

    /**
     * The class lock keeps two racing calls from both passing the null check and chaining two
     * handlers.
     */
    public static synchronized int init(Context context, final CrashInitCallback callback) {
        if (sContext != null) {
            return INIT_ALREADY;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Captured before replacement so each crash is passed on afterwards; without this chain
        // the earlier handler would never see it.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    if (isCrashCollectOpen()) {
                        write("crash in thread " + thread.getName(), throwable);
                    }
                } catch (Throwable ignore) {
                    // The report is lost, but the crash still reaches the handlers below.
                }
                // The callback runs after the report is written, and the previous handler runs
                // last.
                if (callback != null) {
                    callback.onCrash(thread, throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        return INIT_OK;
    }

    /** True once init has run, unless the gray switch turned collection off. */
    public static boolean isCrashCollectOpen() {
        return sContext != null && sGrayOpen;
    }

    /** The BLC gray switch: 0 turns crash collection off, any other value on. */
    public static void grayContrl(int value) {
        // Only exactly 0 closes it; 2, for example, opens it, and a later nonzero value reopens
        // it.
        sGrayOpen = value != 0;
    }

    public static void setExtraInfoCallback(BuglyExtraInfoGetter getter) {
        sExtraInfoGetter = getter;
    }

    public static void setUid(String uid, Context context) {
        // Stored under "uid", replacing any earlier value.
        putUserData("uid", uid);
    }

    /** Remembers the package of the app the user types into, for the next report. */
    public static void onStartInput(String packageName) {
        putUserData("input_package", packageName);
    }

    static void putUserData(String key, String value) {
        synchronized (USER_DATA) {
            // LinkedHashMap keeps first-insertion order, so a key put again changes its value but
            // keeps its place in the report.
            USER_DATA.put(key, value);
        }
    }

    /** Keeps a log line for the next report; the oldest lines go past the log cache size. */
    public static void log(String tag, String msg) {
        String line = now() + " " + tag + ": " + msg;
        synchronized (LOG_LINES) {
            LOG_LINES.addLast(line);
            sLogSize += line.length();
            // Drops the oldest lines until back within budget, but always keeps the newest one
            // even if it alone exceeds it. Example: budget 100 with one 60-char line kept; adding
            // another 60 gives 120, so the first is dropped and sLogSize is 60.
            while (sLogSize > sLogCacheSize && LOG_LINES.size() > 1) {
                sLogSize -= LOG_LINES.removeFirst().length();
            }
        }
    }

    /** Reports an exception that was caught, without ending the process. */
    public static void throwCatchException(Throwable throwable) {
        // Written to the debug log whether or not collection is open.
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, "caught exception", throwable);
        }
        if (isCrashCollectOpen()) {
            write("caught exception", throwable);
        }
    }

    static File getCrashFile(Context context) {
        return new File(new File(context.getFilesDir(), CRASH_DIR), CRASH_FILE);
    }

    /**
     * The class lock keeps records from two threads crashing at once from being built and appended
     * interleaved.
     */
    private static synchronized void write(String title, Throwable throwable) {
        Context context = sContext;
        if (context == null) {
            return;
        }
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        // CrashCollectorHelper.readLastReport starts a new record at each line beginning with "===
        // ", so this prefix ties the two classes together.
        out.println("=== " + now() + " " + title);
        synchronized (USER_DATA) {
            for (Map.Entry<String, String> entry : USER_DATA.entrySet()) {
                out.println(entry.getKey() + "=" + entry.getValue());
            }
        }
        BuglyExtraInfoGetter getter = sExtraInfoGetter;
        if (getter != null) {
            // Asked at write time, so the values describe the moment of writing.
            for (Map.Entry<String, String> entry : getter.getExtraInfo().entrySet()) {
                out.println(entry.getKey() + "=" + entry.getValue());
            }
        }
        synchronized (FILLERS) {
            for (ExternalCrashInfoFiller filler : FILLERS) {
                Map<String, String> extra = filler.getExtraLog();
                if (extra != null) {
                    for (Map.Entry<String, String> entry : extra.entrySet()) {
                        out.println(entry.getKey() + "=" + entry.getValue());
                    }
                }
            }
        }
        synchronized (LOG_LINES) {
            for (String line : LOG_LINES) {
                out.println(line);
            }
        }
        if (throwable != null) {
            throwable.printStackTrace(out);
        }
        out.flush();
        File file = getCrashFile(context);
        File dir = file.getParentFile();
        // When the directory cannot be created, the record is dropped without any log.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            // Append mode: records accumulate, and this class never truncates the file.
            writer = new FileWriter(file, true);
            writer.write(text.toString());
        } catch (IOException e) {
            Logging.e(TAG, "cannot write crash log", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private static String now() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and log can be
        // called from any thread; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
