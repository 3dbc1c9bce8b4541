package com.iflytek.inputmethod.depend.input.doutu;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the meme collections or pictures that the meme store read (null when it failed).
 */
public interface IRemoteDoutuListener extends IInterface {

    void onFinish(List result) throws RemoteException;
}
