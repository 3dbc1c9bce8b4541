/*
 * Finishes setup when a KeyboardVideoView's MediaPlayer is prepared: sets current state 2, enables
 * pause and seeking, forwards to the view's prepared listener, records the video size, applies a
 * pending seek, and starts playback when the target state is 3 and the surface can show the video.
 * An Exception anywhere is caught and passed to CrashHelper only when crash collection is on.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;

public class KeyboardVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final KeyboardVideoView keyBoardVideoView;

    public KeyboardVideoPreparedListener(KeyboardVideoView view) {
        this.keyBoardVideoView = view;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            KeyboardVideoView.setCurrentState(keyBoardVideoView, 2);
            // The setters are chained, so setCanSeekBack receives what setCanSeekForward(true)
            // returns and setCanPause receives what setCanSeekBack returns.
            KeyboardVideoView.setCanPause(keyBoardVideoView, KeyboardVideoView.setCanSeekBack(keyBoardVideoView, KeyboardVideoView.setCanSeekForward(keyBoardVideoView, true)));
            if (KeyboardVideoView.getOnPreparedListener(keyBoardVideoView) != null) {
                KeyboardVideoView.getOnPreparedListener(keyBoardVideoView).onPrepared(KeyboardVideoView.getMediaPlayer(keyBoardVideoView));
            }

            if (Logging.isDebugLogging()) {
                Logging.d("Prepare", Thread.currentThread().getName());
            }

            KeyboardVideoView.setVideoWidth(keyBoardVideoView, player.getVideoWidth());
            KeyboardVideoView.setVideoHeight(keyBoardVideoView, player.getVideoHeight());
            int seekPosition = KeyboardVideoView.getSeekWhenPrepared(keyBoardVideoView);
            // Zero means no seek was requested before preparation.
            if (seekPosition != 0) {
                keyBoardVideoView.seekTo(seekPosition);
            }

            if (KeyboardVideoView.getVideoWidth(keyBoardVideoView) != 0 && KeyboardVideoView.getVideoHeight(keyBoardVideoView) != 0) {
                keyBoardVideoView.getHolder().setFixedSize(KeyboardVideoView.getVideoWidth(keyBoardVideoView), KeyboardVideoView.getVideoHeight(keyBoardVideoView));
                // Start here only if the surface already has the video size; otherwise
                // VideoSurfaceCallback starts playback once surfaceChanged reports a matching
                // size.
                if (KeyboardVideoView.getSurfaceWidth(keyBoardVideoView) == KeyboardVideoView.getVideoWidth(keyBoardVideoView) && KeyboardVideoView.getSurfaceHeight(keyBoardVideoView) == KeyboardVideoView.getVideoHeight(keyBoardVideoView)) {
                    if (KeyboardVideoView.getTargetState(keyBoardVideoView) == 3) {
                        keyBoardVideoView.start();
                    } else if (!keyBoardVideoView.isPlaying() && seekPosition == 0) {
                        keyBoardVideoView.getCurrentPosition();
                    }
                }
            } else if (KeyboardVideoView.getTargetState(keyBoardVideoView) == 3) {
                keyBoardVideoView.start();
            }
        } catch (Exception e) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(e);
            }
        }
    }
}
