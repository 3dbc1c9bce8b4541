package com.iflytek.inputmethod.depend.download2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.io.File;

/**
 * Events of a download task, delivered on the main thread. A task is accepted (or found repeated),
 * waits or is pending in the queue, starts, runs with progress, and ends as success, stopped or
 * failed; it may later be removed.
 */
public interface UniversalDownloadEventListener {

    void onDownloadAccepted(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadRepeated(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadPending(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadWaiting(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadRunning(@NonNull DownloadRequestInfo requestInfo);

    /** downloadedBytes of totalBytes (-1 when unknown), ratio in 0..1. */
    void onDownloadProgressChanged(@NonNull DownloadRequestInfo requestInfo, long downloadedBytes, long totalBytes, float ratio);

    void onDownloadStopped(@NonNull DownloadRequestInfo requestInfo);

    void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath);

    void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode);

    void onDownloadRemoved(@Nullable DownloadRequestInfo requestInfo, @NonNull String path);

    void onDownloadAllRemoved();

    void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] requestInfos, int type);

    void onInstallStart(@NonNull DownloadRequestInfo requestInfo, @NonNull File file);

    void onInstallCompleted(@NonNull DownloadRequestInfo requestInfo, @Nullable File file, int status);
}
