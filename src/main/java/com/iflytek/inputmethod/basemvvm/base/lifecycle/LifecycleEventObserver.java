package com.iflytek.inputmethod.basemvvm.base.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

/**
 * A lifecycle-aware observer that receives every event of a {@link LifecycleOwner}.
 *
 * <p>You can track each {@link LifecycleOwner} event using {@link
 * Lifecycle#addObserver(LifecycleObserver)}.
 */
public interface LifecycleEventObserver extends LifecycleObserver {
    /**
     * Called when a state transition event happens.
     *
     * @param source The source of the given event
     * @param event The event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event);
}
