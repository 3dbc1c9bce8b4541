/*
 * Drives KeyboardVideoView playback from the surface lifecycle: creation stores the holder and
 * opens the video, destruction clears the holder and releases the player, and each size change
 * records the surface size and may start playback.
 */
package app;

import android.view.SurfaceHolder;

import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final KeyboardVideoView keyBoardVideoView;

    public VideoSurfaceCallback(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KeyboardVideoView.setSurfaceWidth(keyBoardVideoView, width);
        KeyboardVideoView.setSurfaceHeight(keyBoardVideoView, height);
        boolean isPlayTarget = KeyboardVideoView.getTargetState(keyBoardVideoView) == 3;
        // Playback starts only when the surface exactly matches the video size, so whichever of
        // this callback and the prepared listener sees the match with target state 3 calls start.
        boolean hasVideoSize = KeyboardVideoView.getVideoWidth(keyBoardVideoView) == width && KeyboardVideoView.getVideoHeight(keyBoardVideoView) == height;
        if (KeyboardVideoView.getMediaPlayer(keyBoardVideoView) != null && isPlayTarget && hasVideoSize) {
            // A pending seek position is applied before starting.
            if (KeyboardVideoView.getSeekWhenPrepared(keyBoardVideoView) != 0) {
                keyBoardVideoView.seekTo(KeyboardVideoView.getSeekWhenPrepared(keyBoardVideoView));
            }

            keyBoardVideoView.start();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        KeyboardVideoView.setSurfaceHolder(keyBoardVideoView, holder);
        KeyboardVideoView.openVideo(keyBoardVideoView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KeyboardVideoView.setSurfaceHolder(keyBoardVideoView, null);
        KeyboardVideoView.release(keyBoardVideoView, true);
    }
}
