/*
 * Watches player info events for the rendering-start code and then switches off the input view's
 * own background drawing. Other codes are ignored, and every event returns false.
 */
package app;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoAnimationManager manager;

    VideoInfoListener(VideoAnimationManager videoAnimationManager) {
        this.manager = videoAnimationManager;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 is MEDIA_INFO_VIDEO_RENDERING_START: the video covers the background now
        if (what == 3) {
            this.manager.disableBackgroundDraw();
        }
        return false;
    }
}
