package com.iflytek.inputmethod.depend.input.smartdecode.interfaces;

/**
 * A search suggestion word shown while typing, with the extra data reported when it is used.
 */
public interface ISearchSmartSugWord {

    String getWord();

    String getExtraString();

    String getLinkUrl();
}
