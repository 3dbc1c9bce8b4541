package com.iflytek.inputmethod.depend.thirdservice.intentengine.interfaces;

import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;

/**
 * The intent engine bundle's service (published under this interface's name by the intent engine
 * bundle): takes the search plans whose words it recognises as intents.
 */
public interface IIntentEngineService {

    void updateDic(List<SearchPlanPublicData> plans);
}
