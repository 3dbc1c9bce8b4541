package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Binder callback by which the main process tells another process of added and deleted expression
 * pictures and of the end of their load.
 */
public interface IEmojiPictureOperationListener extends IInterface {

    void onExpPictureAdd(ExpPictureData data) throws RemoteException;

    void onExpPictureDelete(List<ExpPictureData> datas, int position) throws RemoteException;

    void onExpPictureLoadFinish(List<ExpPictureData> datas) throws RemoteException;
}
