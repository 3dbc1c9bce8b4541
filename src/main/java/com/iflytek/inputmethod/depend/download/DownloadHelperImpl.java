/*
 * Implements DownloadHelper on top of the download2 DownloadHelper. Each download call normalizes
 * the notification flags and packs the title, description and an optional backup link into a
 * bundle. It then starts a new download2 helper and keeps only the latest one for hiding the
 * displayer and for destory. Control and query calls go to static download2 methods, and query
 * results are converted into DownloadObserverInfo. Each DownloadTaskCallBack maps to one listener
 * per bound type, registered globally and unregistered on unbind.
 */
package com.iflytek.inputmethod.depend.download;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.DownloadTypeMatcher;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download2.DownloadTypeAwareDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.UniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadInfo;
import com.iflytek.inputmethod.depend.download2.displayer.DefaultDownloadDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadHelperImpl implements DownloadHelper {

    private final Context mContext;

    /**
     * Maps each callback to one listener per distinct type it is bound to, so unBindObserver can
     * unregister all of them.
     */
    private final Map<DownloadTaskCallBack, List<DownloadTypeAwareDownloadEventListener>> mCallbackToListenerMap;

    /**
     * Set by setDownloadDisplay and applies only to downloads started afterwards; hideDownload
     * clears it.
     */
    private boolean mShowDownloadDisplayer;

    /**
     * Replaced on every download, so hideDownload and destory reach only the most recent task's
     * helper.
     */
    private com.iflytek.inputmethod.depend.download2.DownloadHelper mDownloadHelper2;

    public DownloadHelperImpl(Context context) {
        mContext = context;
        mCallbackToListenerMap = new ArrayMap<>();
    }

    @Override
    public void setDownloadDisplay() {
        mShowDownloadDisplayer = true;
    }

    @Override
    public void download(int type, String title, String description, String url, String filename, int noti, String backupLinkUrl) {
        download(type, title, description, url, filename, null, noti, backupLinkUrl);
    }

    @Override
    public void download(int type, String title, String description, String url, String filename, String mimeType, int noti, String backupLinkUrl) {
        // Adds 0x40 when neither 0x20 nor 0x40 is set. For example, 0 becomes 0x40, while 0x20
        // stays unchanged.
        if ((noti & 0x60) == 0) {
            noti |= 0x40;
        }

        // The backup link travels only when it is non-empty, under the key "backup_link_url".
        if (!TextUtils.isEmpty(backupLinkUrl)) {
            DownloadExtraBundle bundle = new DownloadExtraBundle();
            bundle.putString("backup_link_url", backupLinkUrl);
            download(type, title, description, url, filename, mimeType, bundle, noti);
        } else {
            download(type, title, description, url, filename, mimeType, null, noti);
        }
    }

    @Override
    public void download(int type, String title, String description, String url, String filename, DownloadExtraBundle bundle, int noti) {
        download(type, title, description, url, filename, null, bundle, noti);
    }

    @Override
    public void download(int type, String title, String description, String url, String filename, String mimeType, DownloadExtraBundle bundle, int noti) {
        // Repeated here because this public overload is also a direct entry point.
        if ((noti & 0x60) == 0) {
            noti |= 0x40;
        }
        // split the flags into their high and low 16 bits
        download(type, title, description, url, filename, mimeType, bundle, noti & ~0xffff, noti & 0xffff);
    }

    /**
     * mask | filter rebuilds the original flags. For example, 0x10040 splits into 0x10000 and 0x40
     * and is passed on as 0x10040.
     */
    private void download(int type, String title, String description, String url, String filename, String mimeType, DownloadExtraBundle bundle, int mask, int filter) {
        // A caller's bundle is modified in place: title and desc are written into it.
        if (bundle == null) {
            bundle = new DownloadExtraBundle();
        }
        bundle.putString("title", title);
        bundle.putString("desc", description);

        // Overwrites the previous reference, so later hideDownload and destory calls act on this
        // task only.
        mDownloadHelper2 = new com.iflytek.inputmethod.depend.download2.DownloadHelper(mContext, url, filename, mimeType, type, mask | filter, bundle);

        if (mShowDownloadDisplayer) {
            mDownloadHelper2.setDisplayer(new DefaultDownloadDisplayer(mContext));
        }

        mDownloadHelper2.start(null);
    }

    @Override
    public void addTaskNotDownload(int type, String title, String description, String url, String filename, DownloadExtraBundle bundle, int noti) {
        // With 0x20 set, the flag normalization adds no 0x40.
        download(type, title, description, url, filename, bundle, noti | 0x20);
    }

    @Override
    public void resume(String url) {
        // Control calls are static and do not use any state of this instance.
        com.iflytek.inputmethod.depend.download2.DownloadHelper.resume(url, null);
    }

    @Override
    public void resumeAll() {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.resumeAll(null);
    }

    @Override
    public void restart(String url) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.restart(url, null);
    }

    @Override
    public void stop(String url) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.stop(url, null);
    }

    @Override
    public void stopAll() {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.stopAll(null);
    }

    @Override
    public void remove(String url) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.remove(url, true, null);
    }

    @Override
    public void remove(int type) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.removeByType(type, true, null);
    }

    @Override
    public void removeAll() {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.removeAll(true, null);
    }

    @Override
    public void changeVisibility(String url, boolean visible) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.changeNotificationVisibility(url, visible, null);
    }

    @Override
    public void changeAllVisibility(boolean visible) {
        com.iflytek.inputmethod.depend.download2.DownloadHelper.changeAllNotificationsVisibility(visible, null);
    }

    @Override
    @WorkerThread
    public ArrayList<DownloadObserverInfo> getAllDownloadInfos() {
        return from(com.iflytek.inputmethod.depend.download2.DownloadHelper.getAllDownloadInfos());
    }

    @Override
    public ArrayList<DownloadObserverInfo> getDownloadInfo(int type) {
        return from(com.iflytek.inputmethod.depend.download2.DownloadHelper.getDownloadInfosByType(type));
    }

    @Override
    public DownloadObserverInfo getDownloadInfo(String url) {
        return from(com.iflytek.inputmethod.depend.download2.DownloadHelper.getDownloadInfoByUrl(url));
    }

    @Override
    public void hideDownload() {
        // Resetting the flag means later downloads show no displayer until setDownloadDisplay is
        // called again.
        if (mDownloadHelper2 != null && mShowDownloadDisplayer) {
            mShowDownloadDisplayer = false;
            mDownloadHelper2.hideDisplayer();
        }
    }

    @Override
    public void destory() {
        if (mDownloadHelper2 != null) {
            mDownloadHelper2.destroy();
            mDownloadHelper2 = null;
        }

        // iterate over a copy, unBindObserver removes entries from the map
        for (DownloadTaskCallBack callBack : new ArrayList<>(mCallbackToListenerMap.keySet())) {
            unBindObserver(callBack);
        }
        mCallbackToListenerMap.clear();
    }

    @Override
    public void bindObserver(int type, DownloadTaskCallBack callBack) {
        if (callBack == null) {
            return;
        }

        List<DownloadTypeAwareDownloadEventListener> listeners = mCallbackToListenerMap.get(callBack);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mCallbackToListenerMap.put(callBack, listeners);
        }

        boolean exists = CollectionUtils.firstOrDefault(listeners, new DownloadTypeMatcher(this, type)) != null;
        if (!exists) {
            DownloadTypeAwareDownloadEventListener listener = new DownloadTypeAwareDownloadEventListener(type, callBack);
            listeners.add(listener);

            com.iflytek.inputmethod.depend.download2.DownloadHelper.registerGlobalDownloadListener(listener);
        }
    }

    @Override
    public void unBindObserver(DownloadTaskCallBack callBack) {
        if (callBack == null) {
            return;
        }

        List<DownloadTypeAwareDownloadEventListener> listeners = mCallbackToListenerMap.remove(callBack);
        if (listeners != null) {
            for (UniversalDownloadEventListener listener : listeners) {
                com.iflytek.inputmethod.depend.download2.DownloadHelper.unregisterGlobalDownloadListener(listener);
            }
        }
    }

    /**
     * Returns null for a null array and skips null elements, so the list can be shorter than the
     * array.
     */
    private ArrayList<DownloadObserverInfo> from(DownloadInfo[] downloadInfos) {
        if (downloadInfos == null) {
            return null;
        }

        ArrayList<DownloadObserverInfo> newList = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo != null) {
                newList.add(from(downloadInfo));
            }
        }
        return newList;
    }

    /**
     * Carries over the request info, status and error code.
     */
    private DownloadObserverInfo from(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        return new DownloadObserverInfo(downloadInfo.getRequestInfo(), downloadInfo.getStatus(),
                downloadInfo.getErrorCode());
    }
}
