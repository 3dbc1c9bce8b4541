/*
 * Implements every download and install callback as an empty method, so a subclass overrides only
 * the events it cares about and the rest are ignored. It holds no state.
 */
package com.iflytek.inputmethod.depend.download2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.io.File;

/**
 * A download listener that ignores every event; subclasses override the ones they need.
 */
public class SimpleUniversalDownloadEventListener implements UniversalDownloadEventListener {

    @Override
    public void onDownloadAccepted(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadRepeated(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadPending(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadWaiting(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadRunning(@NonNull DownloadRequestInfo requestInfo) {
    }

    /**
     * Progress can come often, up to once per 300 ms per task plus a final one from the manager,
     * so leaving this empty costs only the call.
     */
    @Override
    public void onDownloadProgressChanged(@NonNull DownloadRequestInfo requestInfo, long downloadedBytes, long totalBytes, float ratio) {
    }

    @Override
    public void onDownloadStopped(@NonNull DownloadRequestInfo requestInfo) {
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
    }

    /**
     * Ignores the request, which may be null for this event, so it is never dereferenced here.
     */
    @Override
    public void onDownloadRemoved(@Nullable DownloadRequestInfo requestInfo, @NonNull String path) {
    }

    @Override
    public void onDownloadAllRemoved() {
    }

    @Override
    public void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] requestInfos, int type) {
    }

    @Override
    public void onInstallStart(@NonNull DownloadRequestInfo requestInfo, @NonNull File file) {
    }

    /**
     * The file is null when the install failed, so an overriding subclass must check it before
     * use.
     */
    @Override
    public void onInstallCompleted(@NonNull DownloadRequestInfo requestInfo, @Nullable File file, int status) {
    }
}
