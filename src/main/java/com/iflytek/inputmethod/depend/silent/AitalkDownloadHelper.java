package com.iflytek.inputmethod.depend.silent;

import android.content.Context;

import app.AitalkDownloadManager;

/**
 * Downloads the offline speech (aitalk) resource in the background, without asking the user:
 * the resource's info is fetched and its download started by AitalkDownloadManager.
 */
public class AitalkDownloadHelper {

    private Context context;

    public AitalkDownloadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the silent download; onStarted (may be null) runs once it has been handed on. */
    public void silentDownload(Runnable onStarted) {
        if (context == null) {
            return;
        }
        AitalkDownloadManager.init(context);
        if (onStarted != null) {
            onStarted.run();
        }
    }

    /** After this the helper starts nothing more. */
    public void release() {
        context = null;
    }
}
