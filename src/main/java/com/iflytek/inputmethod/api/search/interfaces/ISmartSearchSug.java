package com.iflytek.inputmethod.api.search.interfaces;

/**
 * The smart search suggestion service the key handler binds to under ISearchSugManager's name.
 */
public interface ISmartSearchSug {

    boolean isSmartSearchSugOn();
}
