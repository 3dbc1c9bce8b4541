package com.iflytek.inputmethod.depend.minigame;

/**
 * Hears the result of a rewarded video played for a mini game.
 */
public interface PlayVideoResultListener {

    void onRewardVideoError();

    void onRewardAdShow();

    void onRewardVideoComplete();
}
