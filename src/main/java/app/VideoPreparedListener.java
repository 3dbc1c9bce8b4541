/*
 * Configures and starts the player once a video is prepared. It sets crop-to-fill scaling and
 * optionally resets the background. It mutes the player if the window was hidden and matches
 * looping to the style's repeat flag. Finally it shows the video layer and starts playback if it
 * is not already playing.
 */
package app;

import android.media.MediaPlayer;
import android.os.Build;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.keyboard.normal.AnimBgView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final AnimBgView animBgView;
    final VideoAnimationManager manager;

    VideoPreparedListener(VideoAnimationManager videoAnimationManager, AnimBgView animBgView) {
        this.manager = videoAnimationManager;
        this.animBgView = animBgView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (Logging.isDebugLogging()) {
            Logging.e("VideoAnimationManager", "video prepared");
        }
        try {
            if (mp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Fills the view and crops any overflow. It requires API 16.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        } catch (Throwable th) {
        }
        if (AnimSwitchHelper.shouldResetBackground()) {
            this.manager.stopBackground();
        }
        // muted stays set until onDestroy, so every video prepared after a hide plays silently.
        if (mp != null && this.manager.muted) {
            mp.setVolume(0.0f, 0.0f);
        }
        // When a player is present, manager.mediaStyle must be non-null. Looping is changed only
        // when it differs from the repeat flag.
        if (!(mp == null || this.manager.mediaStyle.isRepeat() == mp.isLooping())) {
            mp.setLooping(this.manager.mediaStyle.isRepeat());
        }
        this.animBgView.showVideo();
        if (mp != null && !mp.isPlaying()) {
            if (Logging.isDebugLogging()) {
                Logging.d("VideoAnimationManager", "video is prepared, start play");
            }
            mp.start();
        }
    }
}
