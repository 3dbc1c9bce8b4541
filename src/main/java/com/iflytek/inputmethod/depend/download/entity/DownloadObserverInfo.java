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

    public DownloadObserverInfo(DownloadRequestInfo requestInfo, int status, int errorCode) {
        mRequestInfo = requestInfo;
        mStatus = status;
        mErrorCode = errorCode;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getType() {
        return mRequestInfo.getType();
    }


    /** Where the task's file is (or will be) saved. */
    public String getFilePath() {
        return mRequestInfo.getFilePath();
    }
}
