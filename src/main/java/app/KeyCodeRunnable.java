/*
 * When run, replays a stored key code and its data to the popup's controller; DoutuSearchPopup
 * posts it 100 ms after a -9992 key.
 */
package app;

class KeyCodeRunnable implements Runnable {

    final DoutuSearchPopup popup;
    final int keyCode;
    final Object data;

    KeyCodeRunnable(DoutuSearchPopup popup, int keyCode, Object data) {
        this.popup = popup;
        this.keyCode = keyCode;
        this.data = data;
    }

    @Override
    public void run() {
        popup.controller.handleKey(keyCode, data);
    }
}
