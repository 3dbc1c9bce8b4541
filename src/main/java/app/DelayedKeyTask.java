package app;

/**
 * The language key -10015, run 100 ms after the press so the popup that sent it has closed: it
 * switches the input language like the plain language key.
 */
final class DelayedKeyTask implements Runnable {

    private final FunctionKeyHandler handler;

    DelayedKeyTask(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.switchLanguageKey();
    }
}
