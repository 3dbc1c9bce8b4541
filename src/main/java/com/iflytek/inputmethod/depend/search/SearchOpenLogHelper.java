package com.iflytek.inputmethod.depend.search;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the opening of a search plan from the menu or the candidate bar.
 */
public final class SearchOpenLogHelper {

    private SearchOpenLogHelper() {
    }

    public static void logClick(SearchPlanPublicData planData) {
        if (planData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("d_planid", planData.mPlanId != null ? planData.mPlanId : "");
        params.put("d_mode", planData.mSusMode != null ? planData.mSusMode : "");
        LogAgent.collectOpLog("search_plan_click", params);
    }
}
