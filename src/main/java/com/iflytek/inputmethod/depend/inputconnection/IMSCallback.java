package com.iflytek.inputmethod.depend.inputconnection;

import android.inputmethodservice.InputMethodService;

/**
 * Hands out the running input method service, or null when there is none.
 */
public interface IMSCallback {

    InputMethodService getIMS();
}
