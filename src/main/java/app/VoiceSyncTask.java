/*
 * Builds the model's voice and selected-voice lists from its online and offline sources, then
 * hands copies of both to a VoiceListApplyTask on the serial executor.
 */
package app;

import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

final class VoiceSyncTask implements Runnable {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Wrap the provide instance.
     */
    VoiceSyncTask(VoiceModel target) {
        this.target = target;
    }

    /**
     * The method that the thread will execute.
     */
    @Override
    public void run() {
        if (this.target.context == null) {
            return;
        }
        // Fill the voice list.
        if (this.target.onlineVoiceItems == null) {
            // Parsed file items take precedence over raw configs, and the chosen list is appended
            // to voices rather than replacing it.
            if (this.target.onlineVoices != null) {
                this.target.voices.addAll(this.target.onlineVoices);
            }
        } else {
            this.target.voices.addAll(this.target.onlineVoiceItems);
        }
        // Fill the selected voice list.
        if (this.target.selectedVoices == null) {
            this.target.selectedVoices = new ArrayList<>();
        }
        // Offline items win over offline configs; when both are empty, the existing list or a new
        // empty one is kept.
        if (this.target.offlineVoiceItems != null && this.target.offlineVoiceItems.size() > 0) {
            this.target.selectedVoices = this.target.offlineVoiceItems;
        } else if (this.target.offlineVoices != null && this.target.offlineVoices.size() > 0) {
            this.target.selectedVoices = this.target.offlineVoices;
        }
        // Copies are taken so the apply task does not share the model's lists; selectedVoices can
        // be the same list as an offline source after the assignment above.
        List<VoicePackEntry> onlineCopy = new ArrayList<>();
        for (int i = 0; i < this.target.voices.size(); i++) {
            onlineCopy.add(this.target.voices.get(i));
        }
        List<VoicePackEntry> selectedCopy = new ArrayList<>();
        for (int j = 0; j < this.target.selectedVoices.size(); j++) {
            selectedCopy.add(this.target.selectedVoices.get(j));
        }
        AsyncExecutor.executeSerial(new VoiceListApplyTask(this, onlineCopy, selectedCopy), "KeyboardVoiceModel");
    }

}
