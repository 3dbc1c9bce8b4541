package com.iflytek.inputmethod.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly: a message is handed to onMessage only while
 * the owner is still reachable and not marked as destroyed.
 */
public abstract class WeakHoldHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public WeakHoldHandler(T owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner == null || isObjectMarkAsDestroyed(owner)) {
            return;
        }
        onMessage(owner, msg);
    }

    protected abstract boolean isObjectMarkAsDestroyed(T owner);

    protected abstract void onMessage(T owner, Message msg);
}
