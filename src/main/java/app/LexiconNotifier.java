/*
 * Main-thread task that completes every service listener queued under key 2 with code 0 after a
 * lexicon event. It then empties that list but leaves it mapped, so later listeners are added to
 * the same list.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;

import java.util.ArrayList;

class LexiconNotifier implements Runnable {

        final AitalkEventRelay relay;

        LexiconNotifier(AitalkEventRelay relay) {
            this.relay = relay;
        }

        @Override
        public void run() {
            if (this.relay.manager.pendingListeners.containsKey(2)) {
                ArrayList<IAitalkServiceListener> list = this.relay.manager.pendingListeners.get(2);
                for (IAitalkServiceListener listener : list) {
                    listener.onComplete(0);
                }
                list.clear();
                this.relay.manager.pendingListeners.put(2, list);
            }
        }
    }
