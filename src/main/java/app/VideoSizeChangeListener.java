/*
 * Keeps a KeyboardVideoView's recorded video size in step with its MediaPlayer and fixes the
 * surface holder to that size.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final KeyboardVideoView keyBoardVideoView;

    public VideoSizeChangeListener(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        KeyboardVideoView.setVideoWidth(keyBoardVideoView, player.getVideoWidth());
        KeyboardVideoView.setVideoHeight(keyBoardVideoView, player.getVideoHeight());
        // The size is read back from the player instead of the callback arguments; if either side
        // is zero the holder keeps its current size.
        if (KeyboardVideoView.getVideoWidth(keyBoardVideoView) != 0 && KeyboardVideoView.getVideoHeight(keyBoardVideoView) != 0) {
            keyBoardVideoView.getHolder().setFixedSize(KeyboardVideoView.getVideoWidth(keyBoardVideoView), KeyboardVideoView.getVideoHeight(keyBoardVideoView));
        }
    }
}
