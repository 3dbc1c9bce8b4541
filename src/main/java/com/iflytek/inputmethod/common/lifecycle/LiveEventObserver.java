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

    /** The value held at bind time; only that value is skipped. */
    @Nullable
    private T heldValue;

    private LiveEventObserver(Observer<T> observer, boolean skipHeldValue) {
        this.observer = observer;
        this.skipHeldValue = skipHeldValue;
    }

    public static <T> void bind(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        T held = liveData.getValue();
        LiveEventObserver<T> wrapper = new LiveEventObserver<>(observer, held != null);
        wrapper.heldValue = held;
        liveData.observe(owner, wrapper);
    }

    @Override
    public void onChanged(@Nullable T value) {
        if (skipHeldValue) {
            skipHeldValue = false;
            T held = heldValue;
            heldValue = null;
            if (value == held) {
                return;
            }
        }
        observer.onChanged(value);
    }
}
