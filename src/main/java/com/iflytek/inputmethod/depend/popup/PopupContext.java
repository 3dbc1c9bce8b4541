package com.iflytek.inputmethod.depend.popup;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * What a popup over the keyboard may reach of the input: the services, the input state, the
 * input view and its windows, the theme colours and the key handling.
 */
public interface PopupContext {

    Context getContext();

    boolean isDefaultSkin();

    IImeShow getShowService();

    ImeCoreService getCoreService();

    IMultiword getMultiword();

    IInputSessionData getInputSessionData();

    String getDecodeComposingDisplayText();

    void resetSmartDecode();

    /** The package of the app whose field is being edited. */
    String getCurrentEditPackageName();

    boolean isInFloatMode();

    boolean isVoiceSearchEnable();

    InputModeContext getInputModeContext();

    InputViewHandlerContext getInputViewHandlerContext();

    MainColorContext getMainColorContext();

    InputViewContext getInputViewContext();

    InputViewManagerContext getInputViewManagerContext();

    KeyActionContext getKeyActionContext();
}
