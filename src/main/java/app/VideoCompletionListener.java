/*
 * On playback completion, logs when debug logging is on and calls restartVideo. That turns normal
 * background drawing back on and hides the video layer 200 ms later.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoAnimationManager manager;

    VideoCompletionListener(VideoAnimationManager videoAnimationManager) {
        this.manager = videoAnimationManager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (Logging.isDebugLogging()) {
            Logging.i("VideoAnimationManager", "video complete");
        }
        this.manager.restartVideo();
    }
}
