/*
 * Each helper wraps one DownloadRequestInfo built in its constructor. start enqueues it with
 * UniversalDownloadManager under a private forwarder rather than the caller's listener, and the
 * forwarder reads mListener and mDisplayer at each event, which is why they can be swapped or
 * cleared after start. The displayer gets only the download events, while removal and install
 * events go to the listener alone. The static methods use no instance; they call the manager's
 * singleton directly and report through RequestCallback.
 */
package com.iflytek.inputmethod.depend.download2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.callback.RequestCallback;
import com.iflytek.inputmethod.depend.download2.common.DownloadInfo;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;
import com.iflytek.inputmethod.depend.download2.displayer.DefaultDownloadDisplayer;

import java.io.File;

/**
 * One download: the url is saved into the given directory under the url's file name. Its events
 * go to the listener set here (which may be changed or cleared at any time, also after start) and
 * to the displayer. The static methods act on all tasks by url or type.
 * <p>
 * Flag bit 0x20 adds the task without downloading it; resume(url) starts it.
 */
public class DownloadHelper {

    /**
     * Built once in the constructor; start, stop and destroy all refer to the task through it.
     */
    private final DownloadRequestInfo mRequestInfo;
    /**
     * Volatile so that a listener set or cleared on one thread is seen by the forwarder on
     * whichever thread the manager delivers events.
     */
    private volatile UniversalDownloadEventListener mListener;
    private volatile DefaultDownloadDisplayer mDisplayer;
    /**
     * True only when the manager accepted the enqueue; destroy uses it to decide whether there is
     * a forwarder to remove.
     */
    private boolean mStarted;

    /** Forwards the task's events to whatever listener and displayer this helper has now. */
    private final UniversalDownloadEventListener mForwarder = new UniversalDownloadEventListener() {
        @Override
        public void onDownloadAccepted(@NonNull DownloadRequestInfo requestInfo) {
            // Each event reads the field once into a local, so a listener or displayer cleared
            // between the check and the call cannot cause a NullPointerException; the listener is
            // told before the displayer.
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadAccepted(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadAccepted(requestInfo);
        }

        @Override
        public void onDownloadRepeated(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadRepeated(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadRepeated(requestInfo);
        }

        @Override
        public void onDownloadPending(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadPending(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadPending(requestInfo);
        }

        @Override
        public void onDownloadWaiting(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadWaiting(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadWaiting(requestInfo);
        }

        @Override
        public void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadStarted(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadStarted(requestInfo);
        }

        @Override
        public void onDownloadRunning(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadRunning(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadRunning(requestInfo);
        }

        @Override
        public void onDownloadProgressChanged(@NonNull DownloadRequestInfo requestInfo, long downloadedBytes, long totalBytes, float ratio) {
            UniversalDownloadEventListener l = mListener;
            // All four progress values are passed through unchanged.
            if (l != null) l.onDownloadProgressChanged(requestInfo, downloadedBytes, totalBytes, ratio);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadProgressChanged(requestInfo, downloadedBytes, totalBytes, ratio);
        }

        @Override
        public void onDownloadStopped(@NonNull DownloadRequestInfo requestInfo) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadStopped(requestInfo);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadStopped(requestInfo);
        }

        @Override
        public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadSuccess(requestInfo, savePath);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadSuccess(requestInfo, savePath);
        }

        @Override
        public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadFailed(requestInfo, errorCode);
            DefaultDownloadDisplayer d = mDisplayer;
            if (d != null) d.onDownloadFailed(requestInfo, errorCode);
        }

        // From here on the displayer is not told: removal and install events reach only the
        // listener, and requestInfo may be null, per the annotation.
        @Override
        public void onDownloadRemoved(@Nullable DownloadRequestInfo requestInfo, @NonNull String path) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadRemoved(requestInfo, path);
        }

        @Override
        public void onDownloadAllRemoved() {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadAllRemoved();
        }

        @Override
        public void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] requestInfos, int type) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onDownloadTypeRemoved(requestInfos, type);
        }

        @Override
        public void onInstallStart(@NonNull DownloadRequestInfo requestInfo, @NonNull File file) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onInstallStart(requestInfo, file);
        }

        @Override
        public void onInstallCompleted(@NonNull DownloadRequestInfo requestInfo, @Nullable File file, int status) {
            UniversalDownloadEventListener l = mListener;
            if (l != null) l.onInstallCompleted(requestInfo, file, status);
        }
    };

    public DownloadHelper(Context context, String url, String saveDir) {
        // No mime type, type 0, flag 0 (so start downloads at once), and no extras.
        this(context, url, saveDir, null, 0, 0, null);
    }

    public DownloadHelper(Context context, String url, String saveDir, String mimeType, int type, int flag,
                          DownloadExtraBundle extras) {
        mRequestInfo = new DownloadRequestInfo(url);
        mRequestInfo.setFileDir(saveDir);
        mRequestInfo.setMimeType(mimeType);
        mRequestInfo.setType(type);
        mRequestInfo.setFlag(flag);
        // extras may be null, as the short constructor passes.
        mRequestInfo.setExtraBundle(extras);
    }

    public void setDownloadEventListener(@Nullable UniversalDownloadEventListener listener) {
        mListener = listener;
    }

    public void setDisplayer(@Nullable DefaultDownloadDisplayer displayer) {
        mDisplayer = displayer;
    }

    public void hideDisplayer() {
        DefaultDownloadDisplayer displayer = mDisplayer;
        // Cleared before hide is called, so events arriving during or after hiding are no longer
        // forwarded to that displayer.
        mDisplayer = null;
        if (displayer != null) {
            displayer.hide();
        }
    }

    /** Adds the task (and starts it unless flag 0x20 is set); callback tells whether it was taken. */
    public void start(@Nullable RequestCallback callback) {
        // Example with FLAG_ADD_NOT_DOWNLOAD as bit 0x20: flag 0x21 gives 0x21 & 0x20 = 0x20, so
        // startNow is false and the task is only added; flag 0x01 gives 0, and the download
        // starts.
        boolean startNow = (mRequestInfo.getFlag() & UniversalDownloadManager.FLAG_ADD_NOT_DOWNLOAD) == 0;
        // The manager holds the forwarder, not mListener, so later setDownloadEventListener or
        // setDisplayer calls take effect without enqueueing again.
        mStarted = UniversalDownloadManager.getInstance().enqueue(mRequestInfo, mForwarder, startNow);
        // The callback gets the same value kept in mStarted.
        UniversalDownloadManager.callback(callback, mStarted);
    }

    /** Stops this helper's download; it can be resumed by url. */
    public void stop() {
        // Goes by url through the manager and does not check mStarted, so it is called even when
        // start was refused or never run.
        UniversalDownloadManager.getInstance().stop(mRequestInfo.getUrl());
    }

    /** Detaches this helper from its task; the download itself goes on. */
    public void destroy() {
        // Once the listener and displayer are cleared, events that still arrive stop at the
        // forwarder.
        mListener = null;
        hideDisplayer();
        // Only a forwarder that was enqueued is removed; the task itself keeps running either way.
        if (mStarted) {
            UniversalDownloadManager.getInstance().removeListener(mRequestInfo.getUrl(), mForwarder);
        }
    }

    // ---- all tasks ----

    public static void registerGlobalDownloadListener(UniversalDownloadEventListener listener) {
        // The manager holds global listeners apart from any helper's forwarder; pass the same
        // object to unregister it.
        UniversalDownloadManager.getInstance().registerGlobalListener(listener);
    }

    public static void unregisterGlobalDownloadListener(UniversalDownloadEventListener listener) {
        UniversalDownloadManager.getInstance().unregisterGlobalListener(listener);
    }

    public static void resume(String url, @Nullable RequestCallback callback) {
        // Single-url methods hand the callback the manager's own boolean result.
        UniversalDownloadManager.callback(callback, UniversalDownloadManager.getInstance().resume(url));
    }

    public static void resumeAll(@Nullable RequestCallback callback) {
        // The bulk methods (resumeAll, stopAll, removeByType, removeAll and
        // changeAllNotificationsVisibility) always report true to the callback, whatever the
        // manager did.
        UniversalDownloadManager.getInstance().resumeAll();
        UniversalDownloadManager.callback(callback, true);
    }

    public static void restart(String url, @Nullable RequestCallback callback) {
        UniversalDownloadManager.callback(callback, UniversalDownloadManager.getInstance().restart(url));
    }

    public static void stop(String url, @Nullable RequestCallback callback) {
        UniversalDownloadManager.callback(callback, UniversalDownloadManager.getInstance().stop(url));
    }

    public static void stopAll(@Nullable RequestCallback callback) {
        UniversalDownloadManager.getInstance().stopAll();
        UniversalDownloadManager.callback(callback, true);
    }

    public static void remove(String url, boolean deleteFile, @Nullable RequestCallback callback) {
        // deleteFile is passed on to the manager unchanged.
        UniversalDownloadManager.callback(callback, UniversalDownloadManager.getInstance().remove(url, deleteFile));
    }

    public static void removeByType(int type, boolean deleteFile, @Nullable RequestCallback callback) {
        UniversalDownloadManager.getInstance().removeByType(type, deleteFile);
        UniversalDownloadManager.callback(callback, true);
    }

    public static void removeAll(boolean deleteFile, @Nullable RequestCallback callback) {
        UniversalDownloadManager.getInstance().removeAll(deleteFile);
        UniversalDownloadManager.callback(callback, true);
    }

    public static void changeNotificationVisibility(String url, boolean visible, @Nullable RequestCallback callback) {
        UniversalDownloadManager.callback(callback,
                UniversalDownloadManager.getInstance().changeNotificationVisibility(url, visible));
    }

    public static void changeAllNotificationsVisibility(boolean visible, @Nullable RequestCallback callback) {
        UniversalDownloadManager.getInstance().changeAllNotificationsVisibility(visible);
        UniversalDownloadManager.callback(callback, true);
    }

    @NonNull
    public static DownloadInfo[] getAllDownloadInfos() {
        // Annotated @NonNull, so callers may iterate the result without a null check.
        return UniversalDownloadManager.getInstance().getAllDownloadInfos();
    }

    @NonNull
    public static DownloadInfo[] getDownloadInfosByType(int type) {
        return UniversalDownloadManager.getInstance().getDownloadInfosByType(type);
    }

    @Nullable
    public static DownloadInfo getDownloadInfoByUrl(String url) {
        // Annotated @Nullable, so callers must check the result for null.
        return UniversalDownloadManager.getInstance().getDownloadInfoByUrl(url);
    }
}
