package com.iflytek.inputmethod.depend.input.emojinotsticker;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback by which the main process tells another process of the loaded emoji groups and
 * emoji packages.
 */
public interface INEmojiPackageGroupListener extends IInterface {

    void onEmojiGroupLoad(List<EmojiGroupItem> items) throws RemoteException;

    void onEmojiPackageLoad(List<EmojiPackageItem> items) throws RemoteException;
}
