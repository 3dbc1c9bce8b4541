package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;

import com.iflytek.inputmethod.depend.search.ISearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.RemoteFileLoadListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.depend.search.SearchPlanUpdateListenerBinder;
import com.iflytek.inputmethod.search.SearchSugBinderStub;

import java.util.HashMap;
import java.util.Map;

import app.RemoteBinderWrapper;

/**
 * The search plans and file downloads of the search service, as the main process offers them to
 * the other bundles: the plan valid for a position (sus mode), its show and click records, and
 * the files plans need.
 */
public interface ISearchSugProcess {

    SearchPlanPublicData getCurValidPlanBySusMode(String susMode);

    boolean canShow(String planId);

    void recordShow(String planId);

    void recordClick(String planId);

    void loadFile(String url, String md5, long expireTime, RemoteFileLoadListener listener);

    void registerSearchPlanUpdateListener(ISearchPlanUpdateListener listener, String susMode);

    void unRegisterSearchPlanUpdateListener(ISearchPlanUpdateListener listener);

    /**
     * The published form of the service: calls go to the binder of the main process's
     * {@link SearchSugBinderStub}. Bundles run in one process here, so the binder is that stub
     * itself; with no stub (or once it died) every call does nothing and lookups give null.
     */
    class Wrapper extends RemoteBinderWrapper implements ISearchSugProcess {

        private SearchSugBinderStub stub;
        private final Map<ISearchPlanUpdateListener, SearchPlanUpdateListenerBinder> listenerBinders = new HashMap<>();

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            stub = mBinder instanceof SearchSugBinderStub ? (SearchSugBinderStub) mBinder : null;
        }

        @Override
        public void onDestroy() {
            stub = null;
        }

        @Override
        public SearchPlanPublicData getCurValidPlanBySusMode(String susMode) {
            SearchSugBinderStub target = stub;
            return target != null ? target.getCurValidPlanBySusMode(susMode) : null;
        }

        @Override
        public boolean canShow(String planId) {
            SearchSugBinderStub target = stub;
            return target != null && target.canShow(planId);
        }

        @Override
        public void recordShow(String planId) {
            SearchSugBinderStub target = stub;
            if (target != null) {
                target.recordShow(planId);
            }
        }

        @Override
        public void recordClick(String planId) {
            SearchSugBinderStub target = stub;
            if (target != null) {
                target.recordClick(planId);
            }
        }

        @Override
        public void loadFile(String url, String md5, long expireTime, RemoteFileLoadListener listener) {
            SearchSugBinderStub target = stub;
            if (target != null) {
                target.loadFile(url, md5, expireTime, listener);
            }
        }

        @Override
        public void registerSearchPlanUpdateListener(ISearchPlanUpdateListener listener, String susMode) {
            SearchSugBinderStub target = stub;
            if (target == null || listener == null) {
                return;
            }
            SearchPlanUpdateListenerBinder binder;
            synchronized (listenerBinders) {
                binder = listenerBinders.get(listener);
                if (binder == null) {
                    binder = new SearchPlanUpdateListenerBinder(listener);
                    listenerBinders.put(listener, binder);
                }
            }
            target.registerSearchPlanUpdateListener(binder, susMode);
        }

        @Override
        public void unRegisterSearchPlanUpdateListener(ISearchPlanUpdateListener listener) {
            SearchPlanUpdateListenerBinder binder;
            synchronized (listenerBinders) {
                binder = listenerBinders.remove(listener);
            }
            SearchSugBinderStub target = stub;
            if (target != null && binder != null) {
                target.unRegisterSearchPlanUpdateListener(binder);
            }
        }
    }
}
