package com.iflytek.inputmethod.depend.input.aitalk.services;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener;

/**
 * Installs, enables and disables the offline speech engine (aitalk): its native library and its
 * resources, and the lexicon of contact names it is tuned with. Codes: 0 success, otherwise an
 * error code.
 */
public interface IAitalkResInstall {

    int installAitalkSo(Context context, String soPath);

    int enableAitalk(Context context, boolean allowed);

    boolean disableAitalk(Context context, OnAitalkSetListener listener);

    /** Turns the engine off and keeps its files, so it can be enabled again without a download. */
    void disableAitalkNoDelete();

    boolean isAitalkResAndSoExsits(Context context);

    boolean isAitalkSupportHotWord();

    void aitalkOptimizerContacts(String[] contactNames, OnAitalkSetListener listener);

    void aitalkInstallInit(OnAitalkSetListener listener);
}
