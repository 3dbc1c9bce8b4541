/*
 * Keeps an in-memory list of at most 100 timestamped log lines for main-thread use, dropping the
 * oldest on overflow, and joins them into one string on request.
 */
package app;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.iflytek.common.util.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志缓冲区
 */
@MainThread
public final class LogBuffer {
    private static LogBuffer instance = new LogBuffer();

    public static LogBuffer getInstance() {
        return instance;
    }

    /**
     * 缓存的日志记录项目
     */
    private List<String> logEntries = new ArrayList<String>();

    private StringBuffer logBuffer = new StringBuffer();

    private LogBuffer() {

    }

    /**
     * 添加当前日志
     */
    @MainThread
    public void addLog(String log) {
        // Null and empty texts are ignored.
        if (TextUtils.isEmpty(log)) {
            return;
        }
        // At the cap of 100 the oldest entry is removed before adding, so the list never grows
        // past 100.
        if (logEntries.size() >= 100) {
            if (logEntries.size() > 0) {
                logEntries.remove(0);
            }
        }
        // The scratch buffer is reused for every entry, so it is emptied first; each stored entry
        // reads time, a bar, the text and a newline.
        logBuffer.setLength(0);
        logBuffer.append(TimeUtils.getSimpleDateFormatTime(System.currentTimeMillis()));
        logBuffer.append("|");
        logBuffer.append(log);
        logBuffer.append("\n");
        logEntries.add(logBuffer.toString());
    }

    /**
     * 获取所有日志记录
     */
    @MainThread
    public String getAllLogs() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < logEntries.size(); i++) {
            buffer.append(logEntries.get(i));
        }
        return buffer.toString();
    }

    /**
     * 清空当前所有日志缓存
     */
    @MainThread
    public void clearLogs() {
        logEntries.clear();
    }
}
