package com.iflytek.inputmethod.depend.speech.interfaces;

/** Told of the steps of checking, downloading and installing a newer MM recognition resource. */
public interface IMMrecNetResourceListener {
    void onHasNewVer();

    void onCheckupdateError(int errorCode);

    void onCheckupdating();

    void onCheckupdateFinised();

    void onDownloadSucess();

    void onDownloadError(String error);

    void onIntalledOk();

    void onDownloadProgress(int progress);
}
