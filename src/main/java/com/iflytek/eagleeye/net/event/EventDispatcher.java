/*
 * Delivers one outcome of a network operation to registered NetListener callbacks. The fired flag,
 * guarded by the dispatcher's own monitor, lets only the first dispatch or dispatchError through.
 * At that moment the listener list, guarded by its own monitor, is copied and cleared, so
 * listeners are released after one notification. A listener added after firing is kept but never
 * called.
 */
package com.iflytek.eagleeye.net.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络事件分发器
 * 只分发第一个事件（成功或失败），分发后清空监听器
 */
public class EventDispatcher {
    private boolean fired = false;
    private final ArrayList<NetListener> listeners = new ArrayList<>(2);

    public boolean isFired() {
        synchronized (this) {
            return fired;
        }
    }

    public void addListener(final NetListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(final NetListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only the first dispatch or dispatchError call on this dispatcher reaches listeners; every
     * later call does nothing.
     */
    public void dispatch(final NetEvent event) {
        if (!markFired()) {
            // Callbacks run on a copy, outside both locks, so a listener may add or remove
            // listeners without risking deadlock or concurrent modification.
            for (NetListener l : copyListeners()) {
                l.onSuccess(event);
            }
        }
    }

    public void dispatchError(final NetEvent event) {
        if (!markFired()) {
            for (NetListener l : copyListeners()) {
                l.onFailure(event);
            }
        }
    }

    private boolean markFired() {
        synchronized (this) {
            // isFired() locks this again, which Java's reentrant monitors allow.
            boolean r = isFired();

            if (!r) {
                fired = true;
            }

            return r;
        }
    }

    private List<NetListener> copyListeners() {
        synchronized (listeners) {
            ArrayList<NetListener> copy = new ArrayList<>(listeners);
            listeners.clear();
            return copy;
        }
    }
}
