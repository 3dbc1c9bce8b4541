/*
 * Load callback whose failure carries a message; plain failure passes null.
 */
package com.iflytek.inputmethod.common.mvp.load;

public interface DetailLoadCallback<T> extends LoadCallback<T> {
    void onLoadFail(String msg);

    @Override
    default void onLoadFail() {
        onLoadFail(null);
    }
}
