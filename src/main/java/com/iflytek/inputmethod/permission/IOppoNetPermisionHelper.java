package com.iflytek.inputmethod.permission;

/**
 * The device maker's network permission prompt, published by the main bundle.
 */
public interface IOppoNetPermisionHelper {

    /**
     * Asks for the network permission where it is still missing.
     *
     * @return true when the prompt took over (the caller stops its own handling)
     */
    boolean requestPermission();

    /** Checks again, at the start of an input view, whether the permission is still given. */
    void check();
}
