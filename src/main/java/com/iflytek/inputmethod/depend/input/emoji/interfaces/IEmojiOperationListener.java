package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

/**
 * Binder callback by which the main process tells another process of added, updated and deleted
 * emoji packs and of the end of their load.
 */
public interface IEmojiOperationListener extends IInterface {

    void onEmojiAdd(EmojiConfigItem item) throws RemoteException;

    void onEmojiUpdate(EmojiConfigItem item) throws RemoteException;

    void onEmojiDelete(String emojiId, int emojiType) throws RemoteException;

    void onLoadFinish() throws RemoteException;
}
