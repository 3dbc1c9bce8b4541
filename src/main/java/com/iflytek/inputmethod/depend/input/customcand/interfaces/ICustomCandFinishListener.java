package com.iflytek.inputmethod.depend.input.customcand.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;

/**
 * Binder callback by which the main process tells another process that the custom candidate data
 * was loaded or updated; the data is null when there is no custom candidate source.
 */
public interface ICustomCandFinishListener extends IInterface {

    void onLoadFinish(CustomCandData data) throws RemoteException;

    void onUpdateFinish(CustomCandData data) throws RemoteException;
}
