package com.iflytek.inputmethod.userwordopt;

import com.iflytek.inputmethod.util.FileSafeRunnable;

import java.io.File;

/**
 * Moves a freshly written temp file over its target (the temp path less ".tmp") while holding
 * the target's file lock, so a reader holding the same lock never sees half a file.
 */
class Task extends FileSafeRunnable {

    private static final String TMP_SUFFIX = ".tmp";

    private final String tmpPath;

    Task(String lockPath, String tmpPath) {
        super(lockPath);
        this.tmpPath = tmpPath;
    }

    @Override
    public boolean work() {
        File tmp = new File(tmpPath);
        if (!tmp.exists() || !tmpPath.endsWith(TMP_SUFFIX)) {
            return false;
        }
        File target = new File(tmpPath.substring(0, tmpPath.length() - TMP_SUFFIX.length()));
        if (target.exists() && !target.delete()) {
            return false;
        }
        return tmp.renameTo(target);
    }
}
