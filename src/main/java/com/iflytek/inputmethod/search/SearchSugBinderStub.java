/*
 * Each forwarding method reads the volatile manager field once into a local and falls back when it
 * is null: lookups give null or false, and shows, clicks and downloads are dropped. Plan listeners
 * are kept in a list under the shared SYNC lock, and each is passed on to the manager when one is
 * there. The file-load listeners sit in a RemoteCallbackList until their result. release() unbinds
 * the service, kills that callback list and empties the plan listener list, so the stub answers
 * nothing useful after it.
 */
package com.iflytek.inputmethod.search;

import android.os.Binder;
import android.os.RemoteCallbackList;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.search.RemoteFileLoadListener;
import com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.ArrayList;
import java.util.List;

import app.BxManagerServiceListener;
import app.FileLoadCallbackForwarder;

/**
 * The main process's side of ISearchSugProcess: it binds the search service (IBxManager) and
 * answers the plan lookups, records and downloads of the other bundles with it. Plan listeners
 * added before the service is bound are handed to it once it is.
 */
public class SearchSugBinderStub extends Binder {

    /**
     * Public and static, so it is one lock for every instance, and for any code that works on the
     * plan listener list from outside the class.
     */
    public static final Object SYNC = new Object();

    /**
     * Null until it is set from outside. It is volatile so that a manager set on another thread is
     * seen by the binder threads that call in here.
     */
    public volatile IBxManager mBxManager;
    /**
     * Holds each file-load listener from the request until its result.
     */
    public final RemoteCallbackList<RemoteFileLoadListener> mRemoteCallbackList = new RemoteCallbackList<>();
    public final List<RemoteSearchPlanUpdateListener> mSearchPlanUpdateListenerList = new ArrayList<>();
    private final BxManagerServiceListener serviceListener;

    public SearchSugBinderStub() {
        serviceListener = new BxManagerServiceListener(this);
        FIGI.getBundleContext().bindService(IBxManager.class.getName(), serviceListener);
    }

    public SearchPlanPublicData getCurValidPlanBySusMode(String susMode) {
        // Read once, so the null check and the call use the same manager even if the field changes
        // in between. The same pattern recurs in each method below.
        IBxManager manager = mBxManager;
        return manager != null ? manager.getCurValidPlanBySusMode(susMode) : null;
    }

    public boolean canShow(String planId) {
        IBxManager manager = mBxManager;
        return manager != null && manager.canShow(planId);
    }

    public void recordShow(String planId) {
        IBxManager manager = mBxManager;
        if (manager != null) {
            manager.recordShow(planId);
        }
    }

    public void recordClick(String planId) {
        IBxManager manager = mBxManager;
        if (manager != null) {
            manager.recordClick(planId);
        }
    }

    /** The listener hears the result once, through the forwarder, and is then dropped. */
    public void loadFile(String url, String md5, long expireTime, RemoteFileLoadListener listener) {
        IBxManager manager = mBxManager;
        if (manager == null || listener == null) {
            return;
        }
        // Registered before the call because a manager may answer inside loadFile itself.
        // BxManagerImpl, for one, reports the failure at once.
        mRemoteCallbackList.register(listener);
        manager.loadFile(url, md5, expireTime, new FileLoadCallbackForwarder(this, listener), null);
    }

    public void registerSearchPlanUpdateListener(RemoteSearchPlanUpdateListener listener, String susMode) {
        synchronized (SYNC) {
            // A listener already in the list is ignored, so the manager never gets it twice from
            // here.
            if (!mSearchPlanUpdateListenerList.contains(listener)) {
                mSearchPlanUpdateListenerList.add(listener);
                IBxManager manager = mBxManager;
                if (manager != null) {
                    manager.registerSearchPlanUpdateObserver(listener);
                }
            }
        }
    }

    public void unRegisterSearchPlanUpdateListener(RemoteSearchPlanUpdateListener listener) {
        synchronized (SYNC) {
            // Removed from the manager as well, whether or not the listener was in the list.
            mSearchPlanUpdateListenerList.remove(listener);
            IBxManager manager = mBxManager;
            if (manager != null) {
                manager.unregisterSearchPlanUpdateObserver(listener);
            }
        }
    }

    public void release() {
        FIGI.getBundleContext().unBindService(serviceListener);
        // Listeners of downloads still running are dropped and hear nothing more.
        mRemoteCallbackList.kill();
        synchronized (SYNC) {
            mSearchPlanUpdateListenerList.clear();
        }
    }
}
