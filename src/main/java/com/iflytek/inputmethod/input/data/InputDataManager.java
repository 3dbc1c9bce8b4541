package com.iflytek.inputmethod.input.data;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;

import java.util.ArrayList;

/**
 * The input data together with what the input parts write into it: the speech state, the smart
 * search result, and the plugins, theme alpha and search manager they read back. A speech change
 * is told to the input data listeners under the given type.
 */
public interface InputDataManager extends InputData {

    void setSpeechData(long type, ISpeechData speechData);

    void setSmartSearchResult(ArrayList<ISearchSmartSugWord> sugWords);

    IPluginWrapper getPlugin();

    int getThemeAlpah();

    ISearchSugManager getSearchSugManager();
}
