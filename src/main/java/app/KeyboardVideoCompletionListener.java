/*
 * Passes MediaPlayer's end of playback on to a KeyboardVideoView: it marks both the view's current
 * and target state 5, then calls the view's own completion listener and then its playback-end
 * listener, each only if one is set.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class KeyboardVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final KeyboardVideoView keyBoardVideoView;

    public KeyboardVideoCompletionListener(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Both states are set before the listeners run. The target also leaves 3, so a later
        // surfaceChanged does not restart playback.
        KeyboardVideoView.setCurrentState(keyBoardVideoView, 5);
        KeyboardVideoView.setTargetState(keyBoardVideoView, 5);
        if (KeyboardVideoView.getOnCompletionListener(keyBoardVideoView) != null) {
            // The client listener gets the view's stored player, not the player passed to this
            // callback.
            KeyboardVideoView.getOnCompletionListener(keyBoardVideoView).onCompletion(KeyboardVideoView.getMediaPlayer(keyBoardVideoView));
        }

        if (KeyboardVideoView.getPlaybackEndListener(keyBoardVideoView) != null) {
            KeyboardVideoView.getPlaybackEndListener(keyBoardVideoView).onPlaybackEnd();
        }
    }
}
