package com.iflytek.inputmethod.depend.search;

import java.util.List;

/**
 * Hears the new search plans of a position (sus mode).
 */
public interface ISearchPlanUpdateListener {

    void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList);
}
