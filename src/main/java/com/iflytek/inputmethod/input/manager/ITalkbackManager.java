package com.iflytek.inputmethod.input.manager;

import app.TouchExploreChecker;

/**
 * Speaks for the keyboard while an accessibility service explores it by touch.
 */
public interface ITalkbackManager {

    /**
     * Prepares hover handling for the given keyboard layout; the callback is told whether touch
     * exploration is on. isAllInitMode also resets what was spoken before.
     */
    void initTalkManager(int layout, TouchExploreChecker.Callback callback, boolean isAllInitMode);

    /** Speaks text at once, interrupting what is being spoken. */
    void announceInteractionEndWithInterrupt(CharSequence text);
}
