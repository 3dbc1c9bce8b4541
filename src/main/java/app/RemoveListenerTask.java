/*
 * Removes one listener from a client's set on the main thread, as queued by
 * unregisterLocationListener; removing an absent listener changes nothing.
 */
package app;

import com.iflytek.inputmethod.location.inter.ImeLocationListener;

class RemoveListenerTask implements Runnable {
    final AbsLocationClient client;
    final ImeLocationListener listener;

    RemoveListenerTask(AbsLocationClient client, ImeLocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.listeners.remove(listener);
    }
}
