/*
 * On a player error, posts MSG_RELEASE (4) so the manager releases the video view on the main
 * thread and restores the background. Returning true marks the error as handled, so MediaPlayer
 * does not follow it with a completion callback.
 */
package app;

import android.media.MediaPlayer;

import com.iflytek.common.util.log.Logging;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoAnimationManager manager;

    VideoErrorListener(VideoAnimationManager videoAnimationManager) {
        this.manager = videoAnimationManager;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.manager.handler.sendEmptyMessage(4);
        if (Logging.isDebugLogging()) {
            Logging.i("VideoAnimationManager", "video error; what = " + what + "; extra = " + extra);
        }
        return true;
    }
}
