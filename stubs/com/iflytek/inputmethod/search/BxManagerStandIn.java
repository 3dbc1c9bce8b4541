/*
 * Stand-in for the search bundle's search and business service (IBxManager). The real one takes
 * its search plans (what each position may offer, and the files they need) from the maker's plan
 * server, which can't be had; this one holds no plan: no position has a valid plan, no plan may be
 * shown or is recorded, no keyboard data is offered, no input event is consumed, and a file asked
 * for is reported as not loaded, as no plan names it.
 */
package com.iflytek.inputmethod.search;

import android.os.Bundle;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.api.search.interfaces.OnFileLoadListener;
import com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class BxManagerStandIn implements IBxManager {

    @Override
    public boolean handle(int event, int arg, Bundle extra, IKbViewShow kbViewShow) {
        return false;
    }

    @Override
    public void loadFile(String url, String md5, long expireTime, OnFileLoadListener listener,
            Map<String, Object> extras) {
        if (listener != null) {
            listener.onLoadFailure(url, 0, null, extras);
        }
    }

    @Override
    public Bundle getKbShowData(int type) {
        return null;
    }

    @Override
    public SearchPlanPublicData getCurValidPlanBySusMode(String susMode) {
        return null;
    }

    @Override
    public List<SearchPlanPublicData> getValidPlansBySusMode(String susMode) {
        return Collections.emptyList();
    }

    @Override
    public void startSearchSkip(SearchPlanPublicData planData) {
    }

    @Override
    public boolean canShow(String planId) {
        return false;
    }

    @Override
    public void recordShow(String planId) {
    }

    @Override
    public void recordClick(String planId) {
    }

    @Override
    public void registerSearchPlanUpdateObserver(RemoteSearchPlanUpdateListener listener) {
    }
}
