package com.iflytek.inputmethod.depend.main.services;

/**
 * The BiuBiu special-message service of the main process: sends a typed text as a special message
 * of the given kind.
 */
public interface IBiuBiuAbility {

    /** Sends text as a special message of biuType; from tells where the send began. */
    void sendText(int biuType, String text, int from);

    /** Drops what the service holds for the panel that closed. */
    void recycle();
}
