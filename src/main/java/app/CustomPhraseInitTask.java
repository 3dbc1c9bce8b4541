package app;

/**
 * Loads the changed custom phrases into the decoder, off the main thread.
 */
final class CustomPhraseInitTask implements Runnable {

    private final ImeManager2 ime;

    CustomPhraseInitTask(ImeManager2 ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        CustomPhraseService service = ime.customPhraseService;
        if (service != null) {
            service.loadCustomPhrase();
        }
    }
}
