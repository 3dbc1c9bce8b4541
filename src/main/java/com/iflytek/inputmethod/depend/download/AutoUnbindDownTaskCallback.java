/*
 * Download callback that unbinds itself from its DownloadHelper once a task reports status 4 or 6.
 * Given a nonzero delay, it also posts a delayed message to an AutoUnbindHandler built with this
 * callback.
 */
package com.iflytek.inputmethod.depend.download;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.AutoUnbindHandler;

import com.iflytek.inputmethod.common.util.WeakHoldHandler;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

public abstract class AutoUnbindDownTaskCallback<H> extends WeakHoldDownTaskCallback<H> {

    private static final int MSG_UNBIND_DOWNLOAD_CALLBACK = 1001;
    @NonNull
    public DownloadHelper mDownloadHelper;

    @Nullable
    private WeakHoldHandler<AutoUnbindDownTaskCallback> mHandler;

    @SuppressLint("HandlerLeak")
    public AutoUnbindDownTaskCallback(@NonNull H obj, @NonNull DownloadHelper downloadHelper, long autoUnbindMillis) {
        super(obj);
        mDownloadHelper = downloadHelper;
        // A delay of 0 creates no handler and posts no timed message, so unbinding then waits for
        // a completed or failed status.
        if (autoUnbindMillis != 0) {
            mHandler = new AutoUnbindHandler(this, this);
            mHandler.sendEmptyMessageDelayed(MSG_UNBIND_DOWNLOAD_CALLBACK, autoUnbindMillis);
        }
    }

    @Override
    public final void onStatusChanged(DownloadObserverInfo observerInfo) {
        super.onStatusChanged(observerInfo);
        if (observerInfo != null) {
            final int status = observerInfo.getStatus();
            // 4: completed, 6: failed
            if (status == 4 || status == 6) {
                mDownloadHelper.unBindObserver(this);
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_UNBIND_DOWNLOAD_CALLBACK);
                }
            }
        }
    }

    /**
     * Empty defaults, so subclasses override only the events they need.
     */
    @Override
    public void onAdded(@NonNull H obj, DownloadObserverInfo observerInfo) {
    }

    @Override
    public void onProgress(@NonNull H obj, DownloadObserverInfo observerInfo) {
    }

    @Override
    public void onRemoved(@NonNull H obj, DownloadObserverInfo observerInfo) {
    }

    @Override
    public void onStatusChanged(@NonNull H obj, DownloadObserverInfo observerInfo) {
    }

}
