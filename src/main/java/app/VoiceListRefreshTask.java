package app;

import java.util.ArrayList;
import java.util.List;

final class VoiceListRefreshTask implements Runnable {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Indicate whether the online config is included.
     */
    final boolean online;

    /**
     * Indicate whether the offline config is included.
     */
    final boolean offline;

    /**
     * Wrap the provide instance.
     */
    VoiceListRefreshTask(VoiceModel target, boolean online, boolean offline) {
        this.target = target;
        this.online = online;
        this.offline = offline;
    }

    /**
     * The method that the thread will execute.
     */
    @Override
    public void run() {
        List<VoicePackEntry> configs = new ArrayList<>();
        List<VoicePackEntry> fileItems = new ArrayList<>();
        if (this.online) {
            configs.addAll(this.target.onlineVoices);
            fileItems.addAll(this.target.onlineVoiceItems);
        }
        if (this.offline) {
            configs.addAll(this.target.offlineVoices);
            fileItems.addAll(this.target.offlineVoiceItems);
        }
        new VoiceDataUpdater(this.target.context, this.target.processService)
                .checkUpdates(configs, fileItems);
    }

}
