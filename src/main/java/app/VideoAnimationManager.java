/*
 * Plays a theme video behind the keyboard. onStartInputView and onFinish resolve the current
 * skin's MediaStyle and, on first use, create a KeyboardVideoView inside the layout's AnimBgView
 * with the four listener classes attached. They then start a file from the theme's png directory.
 * Those listeners call back into the manager: rendering start switches off normal background
 * drawing, completion calls restartVideo, and an error posts MSG_RELEASE to the main-thread
 * handler. handleMessage and the detach listener release the view and switch background drawing
 * back on. Nothing is shown until setInputViewManager has supplied inputViewParams.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.view.display.speech.KeyboardVideoView;
import com.iflytek.inputmethod.keyboard.normal.AnimBgView;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.module.style.BaseStyleData;
import com.iflytek.inputmethod.service.data.module.style.MediaStyle;

import java.io.File;
import java.util.Random;

public class VideoAnimationManager
        implements Handler.Callback, IRealAnimationManager {
    private String pngDir;
    private static final String TAG = "VideoAnimationManager";
    private static final int MSG_REPLAY = 1;
    private static final int MSG_RELEASE = 4;
    private InputViewParams inputViewParams;
    private KeyboardVideoView videoView;
    private IImeData imeData;
    /**
     * The style in use. It is compared by reference to avoid reloading the same style, and
     * VideoPreparedListener reads its repeat flag, so it must be set before playback.
     */
    MediaStyle mediaStyle;
    private String videoPath;
    private Context context;
    /**
     * Bound to the main looper with this class as callback, so handleMessage runs on the UI
     * thread.
     */
    Handler handler;
    private InputData inputData;
    private boolean needsReload = true;
    /**
     * Set when the window hides, after which VideoPreparedListener silences each newly prepared
     * player. Only onDestroy clears it.
     */
    boolean muted = false;
    private Random random;

    public VideoAnimationManager(Context context, IImeData imeData) {
        this.context = context;
        this.imeData = imeData;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.random = new Random();
        this.inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
    }

    /**
     * Builds the view on demand and shows the video layer. Returns false when no view exists
     * afterward, for example when the layout has no AnimBgView.
     */
    private boolean ensureVideoStarted() {
        AnimBgView animBgView;
        if (this.videoView == null) {
            this.createVideoView();
            if (this.videoView == null) {
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "mVideoView data is null when starting input view; ");
                }
                return false;
            }
        }
        if ((animBgView = this.getAnimBgView()) != null) {
            animBgView.showVideo();
        }
        return true;
    }

    @Override
    public void onFinish() {
        MediaStyle style;
        // Stops when the style is the same object or has nothing to play, so repeated onFinish
        // calls don't restart playback.
        if (mediaStyle == (style = this.resolveMediaStyle()) || !this.hasPlayableMedia(style)) {
            return;
        }
        mediaStyle = style;
        if (!this.ensureVideoStarted()) {
            return;
        }
        if (!DisplayUtils2.isVideoDisabled()) {
            this.playVideo();
        }
    }

    private void createVideoView() {
        AnimBgView animBgView = this.getAnimBgView();
        if (animBgView == null) {
            return;
        }
        // Listeners are wired only when a new view is made, so each view gets them once.
        // releaseVideoView nulls videoView, so the next call builds and wires a fresh view.
        if (this.videoView == null) {
            this.videoView = new KeyboardVideoView(this.context, this.inputViewParams);
            animBgView.setVideoView(this.videoView);
            this.videoView.setOnInfoListener(new VideoInfoListener(this));
            this.videoView.setOnPreparedListener(new VideoPreparedListener(this, animBgView));
            this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
            this.videoView.setOnErrorListener(new VideoErrorListener(this));
            animBgView.addOnAttachStateChangeListener(new AnimBgAttachListener(this, animBgView));
        }
        if (mediaStyle == null || mediaStyle.getPreImage() == null) {
            return;
        }
    }

    private MediaStyle resolveMediaStyle() {
        BaseStyleData styleData;
        if (this.imeData == null) {
            return null;
        }
        if (this.imeData.getTheme() == null) {
            return null;
        }
        Pair themeStyleFromSkin = this.inputData.getThemeStyleFromSkin(3, -1, false);
        if (themeStyleFromSkin == null) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "themeStyle data is null");
            }
            return null;
        }
        // Only the first element of the pair is used, and only if it is a MediaStyle.
        if ((styleData = (BaseStyleData) themeStyleFromSkin.first) instanceof MediaStyle) {
            return (MediaStyle) styleData;
        }
        return null;
    }

    /**
     * Returns null for an empty name or when the theme has no png directory. Otherwise it joins
     * the two, adding a missing separator; res/png and bg.mp4 give res/png/bg.mp4. Expects imeData
     * to have a theme.
     */
    private String resolveMediaPath(String name) {
        String videopath;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        this.pngDir = this.imeData.getTheme().getDir(IResConfig.ResDataType.png, false, null);
        if (this.pngDir != null && !this.pngDir.endsWith(File.separator)) {
            this.pngDir += File.separator;
        }
        if (this.pngDir != null) {
            videopath = this.pngDir + name;
        } else {
            return null;
        }
        return videopath;
    }

    @Override
    public void setInputViewManager(InputViewParams params) {
        this.inputViewParams = params;
    }

    @Override
    public void onStartInputView(boolean restarting) {
        // With video disabled, any existing view is released and normal background drawing is
        // restored.
        if (DisplayUtils2.isVideoDisabled()) {
            this.releaseVideoView();
            this.enableBackgroundDraw();
            return;
        }
        // A video that is already playing is left alone, so reopening the keyboard does not
        // restart it.
        if (videoView != null) {
            if (videoView.isVideoPlaying()) {
                return;
            }
        }
        // Cancels a pending release so the view about to be reused is not torn down.
        this.handler.removeMessages(MSG_RELEASE);
        MediaStyle themeStyle = resolveMediaStyle();
        // A new style replaces the old one only if it has something to play; otherwise the
        // previous style stays in use.
        if (this.mediaStyle != themeStyle) {
            if (this.hasPlayableMedia(themeStyle)) {
                this.mediaStyle = themeStyle;
            }
        }
        if (this.mediaStyle == null) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "media data is null when starting input view; ");
            }
            return;
        }
        if (!this.ensureVideoStarted()) {
            return;
        }
        if (restarting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !videoView.isWindowVisible()) {
            videoView.dispatchWindowVisibilityChanged(View.VISIBLE);
        }
        this.showBackground();
        this.enableBackgroundDraw();
        this.playVideo();
    }

    /**
     * Resolves a path on every call, so multi-file styles may change video each time. A missing
     * file returns before the view is touched. Dropping a pending MSG_REPLAY keeps the video layer
     * from being hidden right after the new start.
     */
    private void playVideo() {
        this.videoPath = this.pickMediaPath(this.mediaStyle);
        if (!FileUtils.isExist(this.videoPath)) {
            return;
        }
        this.videoView.setVideoPath(this.videoPath);
        if (videoView.isVideoPlaying()) {
            videoView.pauseVideo();
            videoView.seekVideoTo(0);
        }
        videoView.startVideo();
        handler.removeMessages(MSG_REPLAY);
        needsReload = false;
    }

    /**
     * Two or more file names count as playable without being resolved. With one name or none, the
     * single media file name must resolve to a path. Files are checked on disk only in playVideo.
     */
    private boolean hasPlayableMedia(MediaStyle style) {
        String[] mediaFileNames;
        if (style == null) {
            return false;
        }
        if ((mediaFileNames = style.getMediaFileNames()) != null && mediaFileNames.length > 1) {
            return true;
        }
        return !TextUtils.isEmpty(resolveMediaPath(style.getMediaFileName()));
    }

    /**
     * With three names, index 0, 1 or 2 is picked at random, and a single name is used as is. If
     * the list yields no path, the single media file name is tried, and the result may still be
     * null.
     */
    private String pickMediaPath(MediaStyle style) {
        String[] mediaFileNames;
        String mediaFileName;
        if ((mediaFileNames = style.getMediaFileNames()) == null || mediaFileNames.length < 1) {
            mediaFileName = null;
        } else if (mediaFileNames.length > 1) {
            // Several videos: pick one at random
            mediaFileName = this.resolveMediaPath(mediaFileNames[this.random.nextInt(mediaFileNames.length)]);
        } else {
            mediaFileName = this.resolveMediaPath(mediaFileNames[0]);
        }
        if (!TextUtils.isEmpty(mediaFileName)) {
            return mediaFileName;
        }
        return style.getMediaFileName() != null ? this.resolveMediaPath(style.getMediaFileName()) : mediaFileName;
    }

    /**
     * Called after completion and when the window hides. Normal drawing returns at once, and
     * MSG_REPLAY hides the video layer 200 ms later.
     */
    final void restartVideo() {
        this.enableBackgroundDraw();
        this.handler.sendEmptyMessageDelayed(1, 200);
    }

    private void showBackground() {
        AnimBgView animBgView = this.getAnimBgView();
        if (animBgView == null) {
            return;
        }
        animBgView.showVideo();
    }

    private void startBackground() {
        AnimBgView animBgView = this.getAnimBgView();
        if (animBgView == null) {
            return;
        }
        animBgView.hideVideo();
    }

    final void stopBackground() {
        AnimBgView animBgView = this.getAnimBgView();
        if (animBgView == null) {
            return;
        }
        animBgView.resetBackgroundState();
    }

    private void hideBackground() {
        AnimBgView animBgView = this.getAnimBgView();
        if (animBgView == null) {
            return;
        }
        animBgView.removeVideoView();
    }

    final void disableBackgroundDraw() {
        if (this.inputViewParams == null) {
            return;
        }
        this.inputViewParams.setDrawBackgroundWithJudge(false);
    }

    final void enableBackgroundDraw() {
        if (this.inputViewParams == null) {
            return;
        }
        this.inputViewParams.setDrawBackgroundWithJudge(true);
    }

    /**
     * Null when params are unset or hold no AnimBgView; the cast expects the stored view to be
     * one.
     */
    private AnimBgView getAnimBgView() {
        if (this.inputViewParams == null) {
            return null;
        }
        if (this.inputViewParams.getAnimBgView() == null) {
            return null;
        }
        return (AnimBgView) this.inputViewParams.getAnimBgView();
    }

    @Override
    public void onModeChanged(long timestamp) {
    }

    @Override
    public void onWindowHidden() {
        // Only a playing video is paused, rewound and scheduled to hide. muted and needsReload are
        // set in every case.
        if (this.videoView != null) {
            if (videoView.isVideoPlaying()) {
                videoView.pauseVideo();
                videoView.seekVideoTo(0);
                restartVideo();
            }
        }
        this.muted = true;
        this.needsReload = true;
    }

    @Override
    public void setInputMode(InputMode inputMode) {
    }

    /**
     * Does nothing when there is no view. Afterward, the next ensureVideoStarted builds a new view
     * with new listeners.
     */
    final void releaseVideoView() {
        if (this.videoView == null) {
            return;
        }
        this.videoView.destroyDrawingCache();
        this.videoView.releaseVideo();
        this.hideBackground();
        this.videoView = null;
    }

    @Override
    public void onDestroy() {
        // Clearing mediaStyle makes the next start resolve the skin's style again.
        this.videoPath = null;
        this.muted = false;
        this.mediaStyle = null;
        this.pngDir = null;
        this.releaseVideoView();
        this.enableBackgroundDraw();
    }

    @Override
    public void onSwitchFloatMode() {
        if (!DisplayUtils2.isVideoDisabled()) {
            this.needsReload = true;
        }
        // Runs the start path with restarting false, so the API 31 visibility step is skipped.
        this.onStartInputView(false);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // MSG_REPLAY hides the video layer. MSG_RELEASE, posted on a player error, tears down
            // the view, resets the background for repeating styles and restores normal drawing.
            case 1:
                this.startBackground();
                break;
            case 4:
                this.releaseVideoView();
                if (this.mediaStyle != null && this.mediaStyle.isRepeat()) {
                    this.stopBackground();
                }
                this.enableBackgroundDraw();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAllTouchEvent() {
    }

    @Override
    public void onSkinChanged() {
    }
}
