/*
 * Keeps a list of editor event listeners and forwards each selection update to every one of them
 * in turn; release empties the list.
 */
package com.iflytek.inputmethod.imecore.api;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.main.services.AbsImeEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the editor events of the input method on to the registered listeners, in the order they
 * were added.
 */
public class ImeEventDispatcher {

    /**
     * The list is copy-on-write, so dispatch walks a snapshot. A listener that adds or removes
     * listeners from its callback does not break the loop, and the change counts from the next
     * event.
     */
    private final List<AbsImeEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addImeEventListener(@NonNull AbsImeEventListener listener) {
        // A listener equal to one already held is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeImeEventListener(@NonNull AbsImeEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatchUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                        int candidatesStart, int candidatesEnd) {
        for (AbsImeEventListener listener : listeners) {
            listener.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd);
        }
    }

    public void release() {
        listeners.clear();
    }
}
