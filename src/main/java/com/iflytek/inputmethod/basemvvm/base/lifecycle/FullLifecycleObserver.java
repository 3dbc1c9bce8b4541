/*
 * Declares one callback per lifecycle event, from create to destroy, so an implementation
 * registered on a Lifecycle receives each transition as its own method, along with the owner whose
 * state changed.
 */
package com.iflytek.inputmethod.basemvvm.base.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * A lifecycle-aware observer that is notified when the {@link LifecycleOwner}'s Lifecycle changes.
 */
public interface FullLifecycleObserver extends LifecycleObserver {

    /**
     * Each annotation binds its method to a single Lifecycle.Event, and the lifecycle library
     * calls the matching method on the registered observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner);
}
