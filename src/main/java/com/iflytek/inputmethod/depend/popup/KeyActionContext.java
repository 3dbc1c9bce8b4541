/*
 * Lets a popup send key codes with their state, function-key actions and taps on search
 * suggestions into the input, and first ask whether key actions can be handled.
 */
package com.iflytek.inputmethod.depend.popup;

import android.os.Bundle;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

/**
 * Key actions a popup sends into the input.
 */
public interface KeyActionContext {

    boolean canHandleKeyAction();

    boolean onKeyAction(int keyCode, int keyState);

    boolean onKeyAction(int keyCode, int keyState, int arg, Object data);

    boolean onFunctionKeyAction(int functionId, int keyCode, Object data);

    void onSearchSugClickAction(int source, SearchSugProtos.Item item, Bundle bundle);
}
