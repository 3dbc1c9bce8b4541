/*
 * Lifecycle observer that receives every lifecycle event through a single callback: the ON_ANY
 * annotation makes annotation-based dispatch call onStateChanged with the owner and the event on
 * each transition.
 */
package com.iflytek.inputmethod.common.skin;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

public interface LifecycleEventObserver extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event);
}
