package com.iflytek.inputmethod.keyboard.game;

import android.os.Binder;

import com.iflytek.inputmethod.depend.input.gamekeyboard.IRemoteGameKeyboard;

/**
 * The main process's binder for {@link IRemoteGameKeyboard}, over the game keyboard.
 */
public class IRemoteGameKBStub extends Binder implements IRemoteGameKeyboard {

    private final IGameKeyboard gameKeyboard;

    public IRemoteGameKBStub(IGameKeyboard gameKeyboard) {
        this.gameKeyboard = gameKeyboard;
    }
}
