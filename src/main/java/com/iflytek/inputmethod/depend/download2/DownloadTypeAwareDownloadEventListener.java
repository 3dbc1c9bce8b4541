/*
 * Filters download and install events by download type before handing them to one wrapped
 * listener. The type is fixed at construction. Each per-task event compares the request's
 * getType() with it, while the type-removed event compares its own type argument. Events that
 * don't match are dropped silently, and matching ones are forwarded unchanged on the calling
 * thread, which for the manager shown is the main thread.
 */
package com.iflytek.inputmethod.depend.download2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.io.File;

/**
 * Passes on to the wrapped listener only the events of tasks of one download type; "all removed"
 * is always passed on.
 */
public class DownloadTypeAwareDownloadEventListener implements UniversalDownloadEventListener {

    /**
     * The one type this wrapper passes on. It is compared by plain int equality, so there are no
     * ranges or wildcards.
     */
    private final int mType;
    /**
     * Receives only the matching events, with the same arguments and on the same thread as this
     * listener received them.
     */
    private final UniversalDownloadEventListener mDelegate;

    public DownloadTypeAwareDownloadEventListener(int type, UniversalDownloadEventListener delegate) {
        mType = type;
        mDelegate = delegate;
    }

    /**
     * Lets holders of the wrapper see which type it passes on, for example to tell wrappers apart.
     */
    public int getType() {
        return mType;
    }

    @Override
    public void onDownloadAccepted(@NonNull DownloadRequestInfo requestInfo) {
        // Every per-task event below uses this same check: forward only when the request's type
        // equals mType, otherwise do nothing.
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadAccepted(requestInfo);
        }
    }

    @Override
    public void onDownloadRepeated(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadRepeated(requestInfo);
        }
    }

    @Override
    public void onDownloadPending(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadPending(requestInfo);
        }
    }

    @Override
    public void onDownloadWaiting(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadWaiting(requestInfo);
        }
    }

    @Override
    public void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadStarted(requestInfo);
        }
    }

    @Override
    public void onDownloadRunning(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadRunning(requestInfo);
        }
    }

    @Override
    public void onDownloadProgressChanged(@NonNull DownloadRequestInfo requestInfo, long downloadedBytes, long totalBytes, float ratio) {
        // Byte counts and ratio pass through untouched, so a totalBytes of -1 (unknown size)
        // reaches the delegate as is.
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadProgressChanged(requestInfo, downloadedBytes, totalBytes, ratio);
        }
    }

    @Override
    public void onDownloadStopped(@NonNull DownloadRequestInfo requestInfo) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadStopped(requestInfo);
        }
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadSuccess(requestInfo, savePath);
        }
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
        if (requestInfo.getType() == mType) {
            mDelegate.onDownloadFailed(requestInfo, errorCode);
        }
    }

    @Override
    public void onDownloadRemoved(@Nullable DownloadRequestInfo requestInfo, @NonNull String path) {
        // The request may be null for this event. A null request has no type to compare, so the
        // event is dropped rather than forwarded.
        if (requestInfo != null && requestInfo.getType() == mType) {
            mDelegate.onDownloadRemoved(requestInfo, path);
        }
    }

    @Override
    public void onDownloadAllRemoved() {
        // Carries no request or type to compare, so there is nothing to filter on here.
        mDelegate.onDownloadAllRemoved();
    }

    @Override
    public void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] requestInfos, int type) {
        // Matches on the type argument, and the whole array is forwarded as one event when it
        // matches.
        if (type == mType) {
            mDelegate.onDownloadTypeRemoved(requestInfos, type);
        }
    }

    @Override
    public void onInstallStart(@NonNull DownloadRequestInfo requestInfo, @NonNull File file) {
        if (requestInfo.getType() == mType) {
            mDelegate.onInstallStart(requestInfo, file);
        }
    }

    @Override
    public void onInstallCompleted(@NonNull DownloadRequestInfo requestInfo, @Nullable File file, int status) {
        // The file may be null (the manager passes null when an install fails) and is forwarded as
        // given.
        if (requestInfo.getType() == mType) {
            mDelegate.onInstallCompleted(requestInfo, file, status);
        }
    }
}
