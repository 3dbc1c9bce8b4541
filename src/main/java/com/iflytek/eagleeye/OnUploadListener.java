package com.iflytek.eagleeye;

import com.iflytek.eagleeye.entity.InterfaceMonitorLog;

/**
 * Receives each finished monitor log for upload, in place of the default stats logger. The log
 * is recycled once onUpload returns, so it must not be kept.
 */
public interface OnUploadListener {

    void onUpload(InterfaceMonitorLog log);
}
