package app;

import java.util.List;

final class VoiceListUpdateTask implements Runnable {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Holds a reference to online.
     */
    final List online;

    /**
     * Holds a reference to selected.
     */
    final List selected;

    /**
     * Wrap the provide instance.
     */
    VoiceListUpdateTask(VoiceModel target, List online, List selected) {
        this.target = target;
        this.online = online;
        this.selected = selected;
    }

    /**
     * Apply and publish the update results.
     */
    @Override
    public void run() {
        this.target.voices = online;
        this.target.selectedVoices = selected;
        if (this.target.handler != null) {
            this.target.handler.sendEmptyMessage(1);
        }
    }

}
