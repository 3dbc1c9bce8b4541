/*
 * Buffers trace lines in memory and appends them to a file named default under iFlyIME/log on
 * external storage, switched on by an ini file or by broadcasts. save reads
 * iFlyIME/rebuild_log.ini once, on first use, where LOG ENABLE=true turns saving on and
 * CACHE_COUNT sets how many lines to gather before writing. A close broadcast stops saving, writes
 * the buffer and copies default to a named file, after which the next write replaces default
 * instead of appending.
 */
package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * ime_rebuild 重构 日志保存工具类
 */
public class RebuildLogSaveUtils {
    private static final String TAG = "RebuildLogSaveUtils";
    private final String mLogTag = "LOG";
    private final String mLogSaveEnable = "ENABLE";
    private final String mLogCacheCount = "CACHE_COUNT";
    private static final int TYPE_UNDEFINE = 0;
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_CLOSE = 2;
    /**
     * Set at the start of initFile, so the ini file is read at most once even when it is missing
     * or unreadable.
     */
    private boolean mIsChecked = false;
    private boolean mIsNeedSave = false;
    private int mCurrentCount = 0;
    private int mMaxCount = 1 * 1000;
    private final String mDefaultSaveName = "default";
    private StringBuffer mSb;
    /**
     * False only after saveFile has copied default; the next writeFile then overwrites default and
     * sets it back to true.
     */
    private boolean mIsAppend = true;
    private String mIniFilePath;
    private String mLogSavePath;
    private File mParentFile;
    public RebuildLogSaveUtils() {
        mIniFilePath =  new File(Environment.getRootExternalStorageDirectory(),"iFlyIME/rebuild_log.ini").getAbsolutePath();
        mLogSavePath = new File(Environment.getRootExternalStorageDirectory(),"iFlyIME/log/").getAbsolutePath();
    }

    public void save(String log) {
        if (!mIsChecked) {
            initFile();
        }
        if (mIsNeedSave) {
            if (mSb == null) {
                mSb = new StringBuffer();
            }
            mSb.append(log).append("\n");
            mCurrentCount++;
            // With no CACHE_COUNT the buffer is written once it holds 1000 lines; a CACHE_COUNT of
            // 0 or less makes the first line trigger a write.
            if (mCurrentCount >= mMaxCount) {
                writeFile();
            }
        }
    }

    private void writeFile() {
        if (mSb != null) {
            String fileName = new File(mLogSavePath, mDefaultSaveName).getAbsolutePath();
            if (mParentFile == null) {
                mParentFile = new File(mLogSavePath);
            }
            if (!mParentFile.exists()) {
                mParentFile.mkdirs();
            }
            // 写入到default文件中
            FileUtils.writeStringToFile(mSb.toString(), fileName, true, mIsAppend);
            if (!mIsAppend) {
                mIsAppend = true;
            }
            clear();
        }
    }

    private void clear() {
        mSb.delete(0, mSb.length());
    }

    private void initFile() {
        mIsChecked = true;
        File fi = new File(mIniFilePath);
        if (!fi.exists()) {
            return;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(fi);
            IniFile ini = new IniFile(is);
            if (ini.getProperties(mLogTag) != null) {
                String enable = (String) ini.getProperties(mLogTag).get(mLogSaveEnable);
                // Only the exact lowercase text true enables saving; TRUE or yes leave it off.
                if (enable != null && enable.equals("true")) {
                    mIsNeedSave = true;
                }
                String maxCount = (String) ini.getProperties(mLogTag).get(mLogCacheCount);
                if (!TextUtils.isEmpty(maxCount)) {
                    // A non-numeric CACHE_COUNT keeps the default count.
                    try {
                        mMaxCount = Integer.parseInt(maxCount);
                    } catch (NumberFormatException e) {
                        // 格式错误时使用默认值
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // 配置文件不可读时不保存日志
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 关闭失败忽略
                }
            }
        }
    }

    /**
     * Returns true until the ini file has been checked, so callers keep handing lines in before
     * save decides whether to keep them.
     */
    public boolean isNeedSave() {
        return !mIsChecked || mIsNeedSave;
    }

    public void receiveBroadCast(Intent intent) {
        if (intent != null) {
            // Type 1 starts saving and type 2 stops it and saves; any other value, including a
            // missing extra, is ignored.
            int type = intent.getIntExtra("type", TYPE_UNDEFINE);
            if (type == TYPE_OPEN) {
                mIsNeedSave = true;
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "log is start");
                }
            } else if (type == TYPE_CLOSE) {
                String name = intent.getStringExtra("name");
                if (TextUtils.isEmpty(name)) {
                    name = mDefaultSaveName + System.currentTimeMillis();
                }
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "log is end, and name = " + name);
                }
                mIsNeedSave = false;
                // Flushes what is buffered into default before the copy, so the named file holds
                // lines up to this broadcast.
                writeFile();
                saveFile(name);
            }
        }
    }

    private void saveFile(String name) {
        if (TextUtils.isEmpty(name)) {
            name = mDefaultSaveName + System.currentTimeMillis();
        }
        // 将default文件复制为指定名字，之后的写入覆盖default文件
        File sourceFile = new File(mLogSavePath, mDefaultSaveName);
        File targetFile = new File(mLogSavePath, name);
        // A name such as ../x resolves outside the log directory, and then nothing is copied.
        if (!isInsideLogDir(targetFile)) {
            return;
        }
        if (sourceFile.exists()) {
            FileUtils.copyFile(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath(), true);
            // Only set after a copy, so without a default file later writes keep appending.
            mIsAppend = false;
        }
    }

    private boolean isInsideLogDir(File file) {
        try {
            // The trailing separator keeps a sibling such as iFlyIME/logx/a from matching the
            // iFlyIME/log prefix; if a canonical path cannot be resolved, the file counts as
            // outside.
            String basePath = new File(mLogSavePath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
