package com.iflytek.inputmethod.sddatatransfer;

import android.content.Context;
import android.content.SharedPreferences;

import app.RestartCheckTask;
import app.SdcardCopyTask;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.process.ProcessUtils;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.IOException;

/**
 * Moves the app's old data from the shared sdcard folders (/sdcard/iFlyIME, /sdcard/.iFlyIME) into
 * the app's own storage, once. State 0: the copy is to be made (SdcardCopyTask); state 1: copied,
 * and at a later start RestartCheckTask restarts the processes onto the copy or copies again if the
 * sdcard data changed meanwhile. A complete file marks the move as done; without old data there is
 * nothing to move and the move counts as done at once. It runs in the main input process only.
 */
public class SdcardDataTransfer {

    private static final String TAG = "SdcardDataTransfer2";
    static final String OLD_DIR = "/sdcard/iFlyIME";
    static final String OLD_BACKUP_DIR = "/sdcard/.iFlyIME";
    static final String PREFERENCES = "sdcard_transfer";
    static final String KEY_STATE = "state";
    static final String KEY_TIME = "transfer_time";
    static final String COMPLETE_FILE = "sdcard_transfer_complete";

    private static volatile SdcardDataTransfer sInstance;

    private final Context context;

    private SdcardDataTransfer(Context context) {
        this.context = context;
    }

    public static SdcardDataTransfer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SdcardDataTransfer.class) {
                if (sInstance == null) {
                    sInstance = new SdcardDataTransfer(context);
                }
            }
        }
        return sInstance;
    }

    public void doTransfer() {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        if (completeFile(this).exists()) {
            return;
        }
        if (!new File(OLD_DIR).exists() && !new File(OLD_BACKUP_DIR).exists()) {
            writeCompleteFile(this);
            return;
        }
        int state = prefs(this).getInt(KEY_STATE, 0);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "transfer state " + state);
        }
        if (state == 1) {
            AsyncExecutor.executeSerial(new RestartCheckTask(this), TAG);
        } else {
            AsyncExecutor.executeSerial(new SdcardCopyTask(this), TAG);
        }
    }

    private static SharedPreferences prefs(SdcardDataTransfer transfer) {
        return transfer.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static File completeFile(SdcardDataTransfer transfer) {
        return new File(transfer.context.getFilesDir(), COMPLETE_FILE);
    }

    public static Context getContext(SdcardDataTransfer transfer) {
        return transfer.context;
    }

    /** The app's own external folder, where the copy of the data goes. */
    public static String getInnerDirPath(SdcardDataTransfer transfer) {
        File dir = transfer.context.getExternalFilesDir(null);
        return (dir != null ? dir : transfer.context.getFilesDir()).getAbsolutePath();
    }

    /** The app's private folder, where the copy of the backup data goes. */
    public static String getInnerBackupDirPath(SdcardDataTransfer transfer) {
        return transfer.context.getFilesDir().getAbsolutePath();
    }

    public static void setState(SdcardDataTransfer transfer, int state) {
        prefs(transfer).edit().putInt(KEY_STATE, state).apply();
    }

    public static void setTransferTime(SdcardDataTransfer transfer, long time) {
        prefs(transfer).edit().putLong(KEY_TIME, time).apply();
    }

    public static long getTransferTime(SdcardDataTransfer transfer) {
        return prefs(transfer).getLong(KEY_TIME, 0);
    }

    /** When the old sdcard data last changed. */
    public static long getSdcardModifyTime(SdcardDataTransfer transfer) {
        return new File(OLD_DIR).lastModified();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        return PackageUtils.getPid(context, processName) != -1;
    }

    public static void killProcess(SdcardDataTransfer transfer, String processName) {
        int pid = PackageUtils.getPid(transfer.context, processName);
        if (pid != -1) {
            android.os.Process.killProcess(pid);
        }
    }

    public static void writeCompleteFile(SdcardDataTransfer transfer) {
        try {
            completeFile(transfer).createNewFile();
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "cannot write complete file", e);
            }
        }
    }

    /** Copies again, after the sdcard data changed since the last copy. */
    public static void retransfer(SdcardDataTransfer transfer) {
        AsyncExecutor.executeSerial(new SdcardCopyTask(transfer), TAG);
    }
}
