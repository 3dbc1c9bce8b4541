package com.iflytek.inputmethod.depend.search;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.SearchPlanUpdateNotifier;

/**
 * The binder side of a local plan listener: plan updates that arrive over the binder are handed
 * to the listener on the main thread.
 */
public class SearchPlanUpdateListenerBinder extends RemoteSearchPlanUpdateListener.Stub {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<ISearchPlanUpdateListener> listeners;

    public SearchPlanUpdateListenerBinder(ISearchPlanUpdateListener listener) {
        this.listeners = Collections.singletonList(listener);
    }

    @Override
    public void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList) {
        List<SearchPlanPublicData> plans = searchPlanList != null ? new ArrayList<>(searchPlanList) : null;
        MAIN.post(new SearchPlanUpdateNotifier(this, listeners, susMode, plans));
    }
}
