package com.iflytek.inputmethod.common.ipc;

import android.os.RemoteException;

/**
 * One call against a remote service's binder, run by BinderFucker once the binder is there.
 *
 * @param <T> what the call answers
 */
public interface BinderCallback<T> {

    T onBinderReady(Object binder) throws RemoteException;
}
