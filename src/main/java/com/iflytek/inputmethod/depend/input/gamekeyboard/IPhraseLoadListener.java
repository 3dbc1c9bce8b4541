package com.iflytek.inputmethod.depend.input.gamekeyboard;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData;

import java.util.List;

/**
 * Receives the game phrases once they are read; it may live in another process, so the call can
 * throw RemoteException.
 */
public interface IPhraseLoadListener {

    void onLoad(List<GamePhraseData> list) throws RemoteException;
}
