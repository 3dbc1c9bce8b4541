package com.iflytek.inputmethod.api.search.interfaces;

import android.os.Bundle;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

/**
 * Drives the search suggestions: asks for the suggestions of a text, reports what the user did
 * with a shown suggestion and closes them.
 */
public interface ISearchSugControl {

    /** Asks the service for the suggestions of this text; from names who asks. */
    void startSearchSugRequest(int from, String text);

    void processSearchSugKeyEvent(String eventType, SearchSugProtos.Item item, ISearchSmartSugWord word, Bundle data);

    void dismissSearchSug();

    void collectSearchSugCandidateLog(int action, String extra);
}
