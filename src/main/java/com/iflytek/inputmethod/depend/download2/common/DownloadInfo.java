/*
 * Holds the live state of one download task next to its fixed request. The status, error code,
 * byte counts and notification flag are volatile, so a write on one thread is seen by reads on
 * others. setProgress writes the downloaded and total counts as two separate writes.
 */
package com.iflytek.inputmethod.depend.download2.common;

/**
 * The state of one download task: its request, its status (0 waiting, 1 pending, 2 started,
 * 3 running, 4 success, 5 stopped, 6 failed), the error code of a failure and its progress.
 */
public class DownloadInfo {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_RUNNING = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_STOPPED = 5;
    public static final int STATUS_FAILED = 6;

    private final DownloadRequestInfo mRequestInfo;
    /**
     * Each task starts as waiting until something calls setStatus.
     */
    private volatile int mStatus = STATUS_WAITING;
    private volatile int mErrorCode;
    private volatile long mDownloadedBytes;
    /**
     * Stays -1 until the first setProgress call gives a total.
     */
    private volatile long mTotalBytes = -1;
    /**
     * On by default; DefaultDownloadDisplayer shows no message for this task's url while this is
     * false.
     */
    private volatile boolean mNotificationVisible = true;

    public DownloadInfo(DownloadRequestInfo requestInfo) {
        mRequestInfo = requestInfo;
    }

    public DownloadRequestInfo getRequestInfo() {
        return mRequestInfo;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Any int is stored as given; nothing checks it against the STATUS_ constants.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    /**
     * For example, setProgress(512, 2048) leaves getDownloadedBytes() at 512 and getTotalBytes()
     * at 2048.
     */
    public void setProgress(long downloadedBytes, long totalBytes) {
        mDownloadedBytes = downloadedBytes;
        mTotalBytes = totalBytes;
    }

    public boolean isNotificationVisible() {
        return mNotificationVisible;
    }

    public void setNotificationVisible(boolean visible) {
        mNotificationVisible = visible;
    }
}
