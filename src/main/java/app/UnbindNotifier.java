/*
 * Main-thread task run after the unbind event. Every service listener queued under key 1 gets
 * onComplete(0), and the list is then cleared in place. DestroyNotifier drains the same key, so
 * whichever runs first releases the waiting listeners.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;

import java.util.ArrayList;

class UnbindNotifier implements Runnable {

        final AitalkEventRelay relay;

        UnbindNotifier(AitalkEventRelay relay2) {
            relay = relay2;
        }

        @Override
        public void run() {
            if (relay.manager.pendingListeners.containsKey(1)) {
                ArrayList<IAitalkServiceListener> list = relay.manager.pendingListeners.get(1);
                for (IAitalkServiceListener listener2 : list) {
                    listener2.onComplete(0);
                }
                list.clear();
                relay.manager.pendingListeners.put(1, list);
            }
        }
    }
