package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of {@link ImeInstallResultListener}: another process's listener, told by the main
 * process of the outcome of installing a downloaded package.
 */
public interface IImeInstallResultListener extends IInterface {

    void onImeInstallFinish(int installResult, String inputType, String apkPath, int flag) throws RemoteException;
}
