package com.iflytek.inputmethod.common.lifecycle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes live data as a stream of events: the observer gets only the values set after it was
 * bound, not the value the live data already held, and only while the owner is active.
 */
public final class LiveEventObserver<T> implements Observer<T> {

    private final Observer<T> observer;

    /** Set while the value held at bind time is still to be delivered (and skipped). */
    private boolean skipHeldValue;

    private LiveEventObserver(Observer<T> observer, boolean skipHeldValue) {
        this.observer = observer;
        this.skipHeldValue = skipHeldValue;
    }

    public static <T> void bind(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, new LiveEventObserver<>(observer, liveData.getValue() != null));
    }

    @Override
    public void onChanged(@Nullable T value) {
        if (skipHeldValue) {
            skipHeldValue = false;
            return;
        }
        observer.onChanged(value);
    }
}
