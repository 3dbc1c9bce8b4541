package com.iflytek.inputmethod.depend.input.doutu;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage;

import java.util.List;

/**
 * Receives the pictures of a meme collection that the collection store read (empty or null when
 * there are none).
 */
public interface IRemoteDoutuImageListener extends IInterface {

    void onFinish(List<DoutuImage> images) throws RemoteException;
}
