package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * Binder callback by which the main process hands another process the loaded fonts, or tells it
 * that they could not be loaded.
 */
public interface IFontLoadCallback extends IInterface {

    void onLoadSuccess(List<LocalFontItem> fonts) throws RemoteException;

    void onLoadFail() throws RemoteException;
}
