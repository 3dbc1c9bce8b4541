/*
 * Stores each buffering percentage reported by the MediaPlayer in the KeyboardVideoView through
 * its static setter; the player argument is unused.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final KeyboardVideoView keyBoardVideoView;

    public VideoBufferingListener(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        KeyboardVideoView.setBufferPercentage(keyBoardVideoView, percent);
    }
}
