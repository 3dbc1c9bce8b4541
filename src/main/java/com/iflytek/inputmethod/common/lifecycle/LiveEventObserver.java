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

    /** The value held at bind time, until the first delivery; only that value is skipped. */
    @Nullable
    private T heldValue;

    private LiveEventObserver(Observer<T> observer, @Nullable T heldValue) {
        this.observer = observer;
        this.heldValue = heldValue;
    }

    public static <T> void bind(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, new LiveEventObserver<>(observer, liveData.getValue()));
    }

    @Override
    public void onChanged(@Nullable T value) {
        T held = heldValue;
        if (held != null) {
            heldValue = null;
            if (value == held) {
                return;
            }
        }
        observer.onChanged(value);
    }
}
