/*
 * Adds one listener to a client's listener set. registerLocationListener builds it and runs it on
 * the main thread, so the set is only touched there.
 */
package app;

import com.iflytek.inputmethod.location.inter.ImeLocationListener;

class AddListenerTask implements Runnable {
    final AbsLocationClient client;
    final ImeLocationListener listener;

    AddListenerTask(AbsLocationClient client, ImeLocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.listeners.add(listener);
    }
}
