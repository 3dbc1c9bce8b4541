package app;

import java.util.List;

final class VoiceListApplyTask implements Runnable {

    /**
     * Holds a reference to target.
     */
    final VoiceSyncTask target;

    /**
     * Holds a reference to onlineCopy.
     */
    final List onlineCopy;

    /**
     * Holds a reference to selectedCopy.
     */
    final List selectedCopy;

    /**
     * Wrap the provide instance.
     */
    VoiceListApplyTask(VoiceSyncTask target, List onlineCopy, List selectedCopy) {
        this.target = target;
        this.onlineCopy = onlineCopy;
        this.selectedCopy = selectedCopy;
    }

    /**
     * Hands the copied lists over to the model.
     */
    @Override
    public void run() {
        this.target.target.onVoiceListsLoaded(onlineCopy, selectedCopy);
    }

}
