/*
 * Runnable that reattaches the KeyboardVideoView's media player to the view's current surface
 * holder, and does nothing when there is no player.
 */
package app;

import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class DisplayRestoreTask implements Runnable {
    final KeyboardVideoView keyBoardVideoView;

    public DisplayRestoreTask(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void run() {
        // Any Throwable from the call is swallowed, so running this task never fails.
        try {
            if (KeyboardVideoView.getMediaPlayer(keyBoardVideoView) != null)
                KeyboardVideoView.getMediaPlayer(keyBoardVideoView).setDisplay(KeyboardVideoView.getSurfaceHolder(keyBoardVideoView));
        } catch (Throwable e) {
        }
    }
}
