package com.iflytek.inputmethod.depend.download2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The download manager of the assist process, reached over its binder: the main process reports
 * back to it how the install of a package it downloaded ended.
 */
public interface IRemoteDownloadManager extends IInterface {

    void onImeInstallFinish(int installResult, String inputType, String apkPath, int flag) throws RemoteException;
}
