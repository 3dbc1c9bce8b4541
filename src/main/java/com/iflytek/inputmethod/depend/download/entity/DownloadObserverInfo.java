package com.iflytek.inputmethod.depend.download.entity;

import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

/**
 * A download task as DownloadTaskCallBack reports it: its request, an int status (0 waiting,
 * 1 pending, 2 started, 3 running, 4 success, 5 stopped, 6 failed, 7 install start, 8 install
 * completed, -1 added or removed) and the error code of a failure.
 */
public class DownloadObserverInfo {

    private final DownloadRequestInfo mRequestInfo;
    private final int mStatus;
    private final int mErrorCode;
    private final int mPercent;

    public DownloadObserverInfo(DownloadRequestInfo requestInfo, int status, int errorCode) {
        this(requestInfo, status, errorCode, 0);
    }

    public DownloadObserverInfo(DownloadRequestInfo requestInfo, int status, int errorCode, int percent) {
        mRequestInfo = requestInfo;
        mStatus = status;
        mErrorCode = errorCode;
        mPercent = percent;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** How much of the file has arrived, 0 to 100 (0 outside progress reports). */
    public int getPercent() {
        return mPercent;
    }

    public int getType() {
        return mRequestInfo.getType();
    }


    /** Where the task's file is (or will be) saved. */
    public String getFilePath() {
        return mRequestInfo.getFilePath();
    }
}
