package app;

/**
 * Talkback: a space key hovered long enough in space-speech mode starts speech input (-1360). The
 * pending flag makes the following hover exit end it (-1361) and a cancel drop it (-1362).
 */
class HoverSpaceLongPressRunnable implements Runnable {

    private final InputKeyDispatcher dispatcher;

    HoverSpaceLongPressRunnable(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.hoverPending = true;
        dispatcher.onSpaceLongPress();
        KeyAction event = KeyAction.obtain();
        event.setEngineType(3);
        event.setKeyCode(-1360);
        dispatcher.process(event);
        event.recycle();
    }
}
