package com.iflytek.inputmethod.depend.main.services.ime;

import android.content.Intent;

/**
 * What a view over the keyboard asks of the input method's window: start an activity from it and
 * show a short tip. The input method's show service (IImeShow) is one.
 */
public interface ShowService {

    void launchActivity(Intent intent);

    void showToastTip(int resId);
}
