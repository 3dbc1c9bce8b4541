package com.iflytek.inputmethod.common.helper;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * Downloads files by a caller-chosen uid and reports their progress (0..100) and their end:
 * status 4 with the saved path, 8 with the installed file, or 6 on failure.
 */
public interface IDownloadService {

    void startDownload(String uid, int type, String url, DownloadExtraBundle extra, int flag, OnDownloadListener listener);

    void startDownload(String uid, String url, OnDownloadListener listener);

    void stopDownload(String uid);

    interface OnDownloadListener {

        void onDownloadProgress(String uid, int progress);

        void onDownloadFinish(String uid, int status, String path);
    }
}
