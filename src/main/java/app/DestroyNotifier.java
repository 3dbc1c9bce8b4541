/*
 * Main-thread task run after the engine reports destroy completion. It completes each service
 * listener queued under key 1 with code 0 and empties that list. UnbindNotifier serves the same
 * key, so either event releases the same waiting listeners.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;

import java.util.ArrayList;

class DestroyNotifier implements Runnable {

        final AitalkEventRelay relay;

        DestroyNotifier(AitalkEventRelay relay2) {
            relay = relay2;
        }

        @Override
        public void run() {
            if (relay.manager.pendingListeners.containsKey(1)) {
                ArrayList<IAitalkServiceListener> list = relay.manager.pendingListeners.get(1);
                for (IAitalkServiceListener listener : list) {
                    listener.onComplete(0);
                }
                list.clear();
                relay.manager.pendingListeners.put(1, list);
            }
        }
    }
