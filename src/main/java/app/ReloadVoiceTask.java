package app;

final class ReloadVoiceTask implements Runnable {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Wrap the provide instance.
     */
    ReloadVoiceTask(VoiceModel target) {
        this.target = target;
    }

    /**
     * The method that the thread will execute.
     */
    @Override
    public void run() {
        this.target.reloadVoices();
    }

}
