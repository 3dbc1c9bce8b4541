/*
 * Handles MediaPlayer errors for a KeyboardVideoView: logs the error codes when debug logging is
 * on, sets both current and target state to -1, then offers the error to the view's own error
 * listener if one is set.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class KeyboardVideoErrorListener implements MediaPlayer.OnErrorListener {
    final KeyboardVideoView keyBoardVideoView;

    public KeyboardVideoErrorListener(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (Logging.isDebugLogging()) {
            Logging.d("KeyboardVideoView", "Error: " + what + "," + extra);
        }

        KeyboardVideoView.setCurrentState(keyBoardVideoView, -1);
        KeyboardVideoView.setTargetState(keyBoardVideoView, -1);
        if (KeyboardVideoView.getOnErrorListener(keyBoardVideoView) == null || !KeyboardVideoView.getOnErrorListener(keyBoardVideoView).onError(KeyboardVideoView.getMediaPlayer(keyBoardVideoView), what, extra)) {
        }

        // Returning true keeps MediaPlayer from calling its completion listener after the error,
        // whatever the forwarded listener returned.
        return true;
    }
}
