package app;

/**
 * Preloads the skin's side data (the custom symbols) off the main thread, once.
 */
class SkinInitTask implements Runnable {
    final SkinDataImpl owner;

    SkinInitTask(SkinDataImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finishLoading();
    }
}
