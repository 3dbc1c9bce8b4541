package com.iflytek.inputmethod.location.inter;

/**
 * Receives the fixes (and errors) of an ILocationClient on the main thread.
 */
public interface ImeLocationListener {

    void onLocationChanged(ImeLocation location);
}
