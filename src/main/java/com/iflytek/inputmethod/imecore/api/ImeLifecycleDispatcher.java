/*
 * Holds lifecycle listeners and forwards each input method lifecycle step to all of them in the
 * order they were added. A start-input-view flag is set by the start input view step and cleared
 * by the finish input view step. Destroy clears the flag, tells every listener, then drops them
 * all, so a listener must be added again for a new lifecycle.
 */
package com.iflytek.inputmethod.imecore.api;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the input method's lifecycle on to the registered listeners, in the order they were
 * added, and remembers whether the input view has started.
 */
public class ImeLifecycleDispatcher {

    /**
     * The list is copy-on-write, so a listener can remove itself during a dispatch without
     * breaking the loop; the change applies from the next step.
     */
    private final List<AbsImeLifecycle> lifecycles = new CopyOnWriteArrayList<>();

    /**
     * Only the start, finish and destroy dispatches write this. It is a plain field, so readers on
     * other threads are not promised the newest value.
     */
    private boolean startInputView;

    public void addImeLifecycle(@NonNull AbsImeLifecycle lifecycle) {
        // A lifecycle equal to one already held is ignored, so it is called once per step.
        if (!lifecycles.contains(lifecycle)) {
            lifecycles.add(lifecycle);
        }
    }

    public void removeImeLifecycle(@NonNull AbsImeLifecycle lifecycle) {
        lifecycles.remove(lifecycle);
    }

    /** Whether the input view started and has not finished since. */
    public boolean isStartInputView() {
        return startInputView;
    }

    public void dispatchCreate() {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onCreate();
        }
    }

    public void dispatchShowInputRequested(int flags, boolean configChange, boolean requestedBySoftInput) {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onShowInputRequested(flags, configChange, requestedBySoftInput);
        }
    }

    public void dispatchCreateInputView() {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onCreateInputView();
        }
    }

    public void dispatchSetInputView(View view) {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onSetInputView(view);
        }
    }

    public void dispatchCreateCandidatesView() {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onCreateCandidatesView();
        }
    }

    public void dispatchStartInput(EditorInfo info, boolean restarting) {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onStartInput(info, restarting);
        }
    }

    public void dispatchStartInputView(EditorInfo info, boolean restarting) {
        // The flag is set before the loop, so a listener that asks isStartInputView during
        // onStartInputView gets true.
        startInputView = true;
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onStartInputView(info, restarting);
        }
    }

    public void dispatchFinishInputView(boolean finishingInput) {
        // The flag is cleared first, so listeners already see false during onFinishInputView.
        startInputView = false;
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onFinishInputView(finishingInput);
        }
    }

    public void dispatchFinishInput() {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onFinishInput();
        }
    }

    public void dispatchWindowHidden() {
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onWindowHidden();
        }
    }

    public void dispatchDestroy() {
        startInputView = false;
        for (AbsImeLifecycle lifecycle : lifecycles) {
            lifecycle.onDestroy();
        }
        // Clearing after the loop lets every listener get onDestroy first. After that, later
        // dispatches reach nobody until listeners are added again.
        lifecycles.clear();
    }
}
