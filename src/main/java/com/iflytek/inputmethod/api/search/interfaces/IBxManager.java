package com.iflytek.inputmethod.api.search.interfaces;

import android.os.Bundle;

import com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;
import java.util.Map;

/**
 * The search and business service of the host: it hears the input events, holds the search plans
 * valid for each position (sus mode), runs a plan's jump and downloads the files plans need.
 */
public interface IBxManager {

    /** Hands an input event to the service; true when the service consumed it. */
    boolean handle(int event, int arg, Bundle extra, IKbViewShow kbViewShow);

    void loadFile(String url, String md5, long expireTime, OnFileLoadListener listener, Map<String, Object> extras);

    Bundle getKbShowData(int type);

    SearchPlanPublicData getCurValidPlanBySusMode(String susMode);

    List<SearchPlanPublicData> getValidPlansBySusMode(String susMode);

    void startSearchSkip(SearchPlanPublicData planData);

    /** Whether the plan may be shown now (its show limits). */
    boolean canShow(String planId);

    void recordShow(String planId);

    void recordClick(String planId);

    /** The listener hears each change of the plans of the positions it asks for. */
    void registerSearchPlanUpdateObserver(RemoteSearchPlanUpdateListener listener);

    void unregisterSearchPlanUpdateObserver(RemoteSearchPlanUpdateListener listener);
}
