package com.iflytek.inputmethod.common.ipc;

/**
 * A call against a remote service's binder that answers yes or no.
 */
public interface BinderBoolCallback extends BinderCallback<Boolean> {
}
