/*
 * Tells registered record-service listeners that audio has ended by walking the center's listener
 * map and calling onAudioEnd.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IRecordServiceListener;

import java.util.Iterator;
import java.util.Map;

class AudioEndTask implements Runnable {
    final RecordServiceCenter center;

    AudioEndTask(RecordServiceCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        Iterator iterator = this.center.listeners.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Only listeners whose map value is false get the callback; those flagged true are
            // skipped.
            if (!(Boolean) entry.getValue()) {
                ((IRecordServiceListener) entry.getKey()).onAudioEnd();
            }
        }

    }
}
