/*
 * Abstract listener that turns download2 events into four callbacks carrying a
 * DownloadObserverInfo. The status numbers are: 0 waiting, 1 pending, 2 started, 3 running or
 * progress, 4 success, 5 stopped, 6 failed, 7 install start and 8 install completed. Added and
 * removed events use -1. Accepted, repeated and all-removed events are ignored.
 */
package com.iflytek.inputmethod.depend.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download2.UniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.io.File;

public abstract class DownloadTaskCallBack implements UniversalDownloadEventListener {

    @Override
    public void onDownloadAccepted(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadRepeated(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadPending(@NonNull DownloadRequestInfo requestInfo) {
        onStatusChanged(from(requestInfo, 1));
    }

    @Override
    public void onDownloadWaiting(@NonNull DownloadRequestInfo requestInfo) {
        onStatusChanged(from(requestInfo, 0));
    }

    @Override
    public void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo) {
        // Reports onAdded first and then status 2, so subclasses see the task before its first
        // status.
        onAdded(from(requestInfo));
        onStatusChanged(from(requestInfo, 2));
    }

    @Override
    public void onDownloadRunning(@NonNull DownloadRequestInfo requestInfo) {
        onStatusChanged(from(requestInfo, 3));
    }

    /**
     * Reported as status 3, with the ratio as a percentage. The sizes are not passed on.
     */
    @Override
    public void onDownloadProgressChanged(@NonNull DownloadRequestInfo requestInfo, long totalSize, long downloadSize, float ratio) {
        // The ratio is truncated by the cast: 0.456 becomes 45.6, which is reported as 45.
        onProgress(new DownloadObserverInfo(requestInfo, 3, 0, (int) (ratio * 100)));
    }

    @Override
    public void onDownloadStopped(@NonNull DownloadRequestInfo requestInfo) {
        onStatusChanged(from(requestInfo, 5));
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String path) {
        onStatusChanged(from(requestInfo, 4));
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int statusCode) {
        // Only failure passes an error code; every other status uses 0.
        onStatusChanged(from(requestInfo, 6, statusCode));
    }

    @Override
    public void onDownloadRemoved(@Nullable DownloadRequestInfo requestInfo, @NonNull String path) {
        // A removal with no request info produces no callback.
        if (requestInfo != null) {
            onRemoved(from(requestInfo));
        }
    }

    @Override
    public void onDownloadAllRemoved() {
    }

    @Override
    public void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] requestInfos, int type) {
        // Reports each request separately with status -1; the removed type is not passed on.
        for (DownloadRequestInfo requestInfo : requestInfos) {
            onRemoved(from(requestInfo));
        }
    }

    @Override
    public void onInstallStart(@NonNull DownloadRequestInfo requestInfo, @NonNull File file) {
        onStatusChanged(from(requestInfo, 7));
    }

    @Override
    public void onInstallCompleted(@NonNull DownloadRequestInfo requestInfo, @Nullable File file, int status) {
        // The install status argument is not forwarded; this event always reports 8.
        onStatusChanged(from(requestInfo, 8));
    }

    /**
     * Status -1 marks added or removed events, which carry no download state.
     */
    private DownloadObserverInfo from(@NonNull DownloadRequestInfo requestInfo) {
        return new DownloadObserverInfo(requestInfo, -1, 0);
    }

    private DownloadObserverInfo from(@NonNull DownloadRequestInfo requestInfo, int status) {
        return new DownloadObserverInfo(requestInfo, status, 0);
    }

    private DownloadObserverInfo from(@NonNull DownloadRequestInfo requestInfo, int status, int errCode) {
        return new DownloadObserverInfo(requestInfo, status, errCode);
    }

    public abstract void onAdded(DownloadObserverInfo downloadObserverInfo);

    public abstract void onStatusChanged(DownloadObserverInfo downloadObserverInfo);

    public abstract void onProgress(DownloadObserverInfo downloadObserverInfo);

    public abstract void onRemoved(DownloadObserverInfo downloadObserverInfo);
}
