package app;

/**
 * Runs task.disableOfflineResource() on whichever thread executes it; owner is held but not used.
 */
class DelegateRunnable implements Runnable {

    final SpeechPanelController owner;
    final AiTalkManager task;

    DelegateRunnable(SpeechPanelController owner, AiTalkManager task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.disableOfflineResource();
    }
}
