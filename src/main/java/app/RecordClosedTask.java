/*
 * Handles recorder closure for the record service center. It sets the state to -1, tells each
 * listener flagged false that the recorder closed and unregisters it, and, if any listener flagged
 * true remains, sets the state to 0 and restarts recording at 16000.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speech.api.interfaces.IRecordServiceListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class RecordClosedTask implements Runnable {
    final RecordServiceCenter center;
    final int reason;

    RecordClosedTask(RecordServiceCenter center, int reason) {
        this.center = center;
        this.reason = reason;
    }

    @Override
    public void run() {
        boolean restart = false;
        this.center.state = -1;
        if (Logging.isDebugLogging()) {
            Logging.i("RecordServiceCenter", "onRecorderClosed");
        }

        // Removals are collected and done after the loop so the map is not changed while its entry
        // set is being iterated.
        ArrayList closedListeners = new ArrayList();
        Iterator iterator = this.center.listeners.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // listeners flagged true keep their registration and cause a restart
            if ((Boolean) entry.getValue()) {
                restart = true;
            } else {
                ((IRecordServiceListener) entry.getKey()).onRecorderClosed(this.reason);
                closedListeners.add((IRecordServiceListener) entry.getKey());
            }
        }

        iterator = closedListeners.iterator();

        while (iterator.hasNext()) {
            IRecordServiceListener listener = (IRecordServiceListener) iterator.next();
            this.center.listeners.remove(listener);
        }

        if (restart) {
            this.center.state = 0;
            if (Logging.isDebugLogging()) {
                Logging.i("RecordServiceCenter", "start");
            }

            // The restart always uses 16000, whatever rate was in use before.
            this.center.audioDataManager.start(16000);
        }

    }
}
