/*
 * Main-thread task that completes every service listener queued under key 0 with the engine's init
 * code. It then empties that list but keeps it in the map for later additions.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;

import java.util.ArrayList;

class InitNotifier implements Runnable {

        final AitalkEventRelay relay;
        /**
         * The engine's init code, passed unchanged to each listener.
         */
        final int initCode;

        InitNotifier(AitalkEventRelay relay, int code) {
            this.relay = relay;
            initCode = code;
        }

        @Override
        public void run() {
            if (relay.manager.pendingListeners.containsKey(0)) {
                ArrayList<IAitalkServiceListener> list = relay.manager.pendingListeners.get(0);
                for (IAitalkServiceListener listener : list) {
                    listener.onComplete(initCode);
                }
                list.clear();
                relay.manager.pendingListeners.put(0, list);
            }
        }
    }
