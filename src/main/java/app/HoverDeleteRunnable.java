package app;

/**
 * Talkback: while the delete key stays hovered, deletes once more every REPEAT_DELAY ms after the
 * first 1.5 s. A hover cancel or exit removes it from the dispatcher's handler.
 */
class HoverDeleteRunnable implements Runnable {

    private static final long REPEAT_DELAY = 100;

    private final InputKeyDispatcher dispatcher;

    HoverDeleteRunnable(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        KeyAction hovered = dispatcher.hoverEvent;
        if (hovered == null || hovered.getKeyCode() != -1007) {
            return;
        }
        dispatcher.process(hovered);
        dispatcher.handler.postDelayed(this, REPEAT_DELAY);
    }
}
