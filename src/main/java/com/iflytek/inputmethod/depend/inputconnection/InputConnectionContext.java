package com.iflytek.inputmethod.depend.inputconnection;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;

/**
 * What an interceptor may read while a call passes the chain: the connection service, the editor,
 * the decode types of the last and the current commit, and the session data.
 */
public interface InputConnectionContext {

    InputConnectionService getInputConnection();

    EditorInfo getEditorInfo();

    int getLastDecodeType();

    int getCurrentDecodeType();

    IInputSessionData getInputSession();
}
