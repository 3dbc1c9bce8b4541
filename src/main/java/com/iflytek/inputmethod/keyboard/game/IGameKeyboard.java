package com.iflytek.inputmethod.keyboard.game;

import com.iflytek.inputmethod.depend.input.gamekeyboard.IPhraseLoadListener;
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData;
import com.iflytek.inputmethod.kms.Keyboard;

import java.util.List;

import app.GameInputCallback;

/**
 * The game keyboard service that the main bundle publishes: it builds the keyboard shown over a
 * game, and keeps the game phrases that the keyboard offers.
 */
public interface IGameKeyboard {

    void recycle();

    void getPhraseData(IPhraseLoadListener loadListener);

    List<GamePhraseData> getAllPhraseSync();

    void setPhraseData(List<? extends GamePhraseData> data);

    Keyboard getRealKeyboard(GameInputCallback callback);
}
