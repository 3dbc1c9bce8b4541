package com.iflytek.inputmethod.common.ipc;

/**
 * Told, off the caller's thread, of the remote service's binder once BinderFucker has it, or of
 * null when the service could not be reached.
 */
public interface AsyncBinderCallback {

    void onBinderReady(Object binder);
}
