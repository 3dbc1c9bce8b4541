/*
 * Wraps a MediaPlayer behind a SurfaceView. Playback calls (start, pause, seek) go to the player
 * only once it has left the error, idle and preparing states; before that they are recorded in
 * targetState and seekWhenPrepared. openVideo builds and prepares a player only when both a path
 * and a surface holder are present, so setVideoPath and setSurfaceHolder can arrive in either
 * order. It wires the player to listener objects that are built with this view. The static
 * accessors let code outside the class read and write the view's private fields.
 */
package com.iflytek.inputmethod.input.view.display.speech;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.DisplayRestoreTask;
import app.VideoBufferingListener;
import app.KeyboardVideoCompletionListener;
import app.KeyboardVideoErrorListener;
import app.KeyboardVideoPreparedListener;
import app.VideoSizeChangeListener;
import app.VideoSurfaceCallback;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * Plays the keyboard's video background on a surface, sized like the input view. It keeps a
 * current and a target state (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed): playback starts once the player is prepared, the surface exists and matches the
 * video size, and the target is playing.
 */
public class KeyboardVideoView extends SurfaceView {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    /** Told when a played video reached its end. */
    public interface OnPlaybackEndListener {
        void onPlaybackEnd();
    }

    private final InputViewParams inputViewParams;

    private String videoPath;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * currentState follows the player, while targetState records what callers asked for. The two
     * differ while the player is preparing: calling start() then leaves current at 1 and sets
     * target to 3.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int bufferPercentage;
    /**
     * A seek position in milliseconds, kept while the player cannot seek yet. setVideoPath and any
     * seek that reaches the player reset it to 0. It is read back through getSeekWhenPrepared.
     */
    private int seekWhenPrepared;

    private boolean canPause;
    private boolean canSeekBack;
    private boolean canSeekForward;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private OnPlaybackEndListener playbackEndListener;

    public KeyboardVideoView(Context context, InputViewParams inputViewParams) {
        super(context);
        this.inputViewParams = inputViewParams;
        // The callback is built with this view. The holder itself is stored only through
        // setSurfaceHolder, and openVideo does nothing until it is set.
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(false);
    }

    /** Takes the size of the input view when it is known. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With input params of 1080×600 the view measures exactly 1080×600, whatever the specs
        // say. Null params, or a width or height of 0 or less, fall back to SurfaceView's own
        // measuring.
        int width = inputViewParams != null ? inputViewParams.getInputWidth() : 0;
        int height = inputViewParams != null ? inputViewParams.getInputHeight() : 0;
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(width, height);
    }

    // ---------------------------------------------------------------- the player's owner

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path drops any seek that was pending for the previous video.
        seekWhenPrepared = 0;
        // If no surface holder is set yet, this returns without creating a player. requestLayout
        // and invalidate still run.
        openVideo(this);
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void startVideo() {
        start();
    }

    public void pauseVideo() {
        // The player is paused only when it can be, but the target is set either way, so a player
        // that is still preparing carries the wish to pause.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekVideoTo(int msec) {
        seekTo(msec);
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    /** Whether the window the view is in is visible. */
    public boolean isWindowVisible() {
        return getWindowVisibility() == View.VISIBLE;
    }

    public void releaseVideo() {
        // clearTarget true also resets targetState to idle. Clearing the path afterwards makes any
        // later openVideo return early until a new path is given.
        release(this, true);
        videoPath = null;
    }

    public void start() {
        // Before the player is prepared, only targetState changes to 3; currentState is left as it
        // is.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Held until the player reaches a playback state. A second call before then replaces
            // the earlier value.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    private boolean isInPlaybackState() {
        // Every state other than these three counts, so 2 (prepared), 3, 4 and 5 all let calls
        // through to the player.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    // ---------------------------------------------------------------- the player's callbacks

    /** Opens the video once both a path and a surface exist. */
    public static void openVideo(KeyboardVideoView view) {
        if (TextUtils.isEmpty(view.videoPath) || view.surfaceHolder == null) {
            return;
        }
        // Passing false keeps targetState, so a start() asked for before this reopen still stands
        // for the new player.
        release(view, false);
        try {
            MediaPlayer player = new MediaPlayer();
            view.mediaPlayer = player;
            player.setOnPreparedListener(new KeyboardVideoPreparedListener(view));
            player.setOnVideoSizeChangedListener(new VideoSizeChangeListener(view));
            player.setOnCompletionListener(new KeyboardVideoCompletionListener(view));
            player.setOnErrorListener(new KeyboardVideoErrorListener(view));
            player.setOnBufferingUpdateListener(new VideoBufferingListener(view));
            // The info listener is copied only at open time. Setting it later does not reach the
            // current player.
            if (view.onInfoListener != null) {
                player.setOnInfoListener(view.onInfoListener);
            }
            view.bufferPercentage = 0;
            player.setDataSource(view.videoPath);
            player.setDisplay(view.surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player does not keep the screen on during playback.
            player.setScreenOnWhilePlaying(false);
            player.prepareAsync();
            // Set after prepareAsync returns; the prepared callback comes later, through the
            // listener built with this view.
            view.currentState = STATE_PREPARING;
        } catch (Exception e) {
            // Any exception between creating the player and prepareAsync marks both states as
            // error. The error listener then receives view.mediaPlayer, which is null if the
            // MediaPlayer constructor itself threw.
            view.currentState = STATE_ERROR;
            view.targetState = STATE_ERROR;
            if (view.onErrorListener != null) {
                view.onErrorListener.onError(view.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Releases the player; clearTarget also drops the wish to play. */
    public static void release(KeyboardVideoView view, boolean clearTarget) {
        if (view.mediaPlayer != null) {
            // The player is reset before it is released. With clearTarget false, only currentState
            // falls back to idle.
            view.mediaPlayer.reset();
            view.mediaPlayer.release();
            view.mediaPlayer = null;
            view.currentState = STATE_IDLE;
            if (clearTarget) {
                view.targetState = STATE_IDLE;
            }
        }
    }

    /** Attaches the player to the surface again once the view is laid out. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted rather than run here, so the task runs from the message queue after this attach
        // call has returned.
        post(new DisplayRestoreTask(this));
    }

    /**
     * Each accessor below takes the view explicitly and exposes one private field to code outside
     * the class.
     */
    public static MediaPlayer getMediaPlayer(KeyboardVideoView view) {
        return view.mediaPlayer;
    }

    public static SurfaceHolder getSurfaceHolder(KeyboardVideoView view) {
        return view.surfaceHolder;
    }

    public static void setSurfaceHolder(KeyboardVideoView view, SurfaceHolder holder) {
        view.surfaceHolder = holder;
    }

    public static void setCurrentState(KeyboardVideoView view, int state) {
        view.currentState = state;
    }

    public static int getTargetState(KeyboardVideoView view) {
        return view.targetState;
    }

    public static void setTargetState(KeyboardVideoView view, int state) {
        view.targetState = state;
    }

    public static void setBufferPercentage(KeyboardVideoView view, int percent) {
        view.bufferPercentage = percent;
    }

    public static int getVideoWidth(KeyboardVideoView view) {
        return view.videoWidth;
    }

    public static void setVideoWidth(KeyboardVideoView view, int width) {
        view.videoWidth = width;
    }

    public static int getVideoHeight(KeyboardVideoView view) {
        return view.videoHeight;
    }

    public static void setVideoHeight(KeyboardVideoView view, int height) {
        view.videoHeight = height;
    }

    public static int getSurfaceWidth(KeyboardVideoView view) {
        return view.surfaceWidth;
    }

    public static void setSurfaceWidth(KeyboardVideoView view, int width) {
        view.surfaceWidth = width;
    }

    public static int getSurfaceHeight(KeyboardVideoView view) {
        return view.surfaceHeight;
    }

    public static void setSurfaceHeight(KeyboardVideoView view, int height) {
        view.surfaceHeight = height;
    }

    public static int getSeekWhenPrepared(KeyboardVideoView view) {
        return view.seekWhenPrepared;
    }

    /**
     * Returns the value it was given, so a caller can store and test the flag in one expression.
     */
    public static boolean setCanPause(KeyboardVideoView view, boolean canPause) {
        view.canPause = canPause;
        return canPause;
    }

    public static boolean setCanSeekBack(KeyboardVideoView view, boolean canSeekBack) {
        view.canSeekBack = canSeekBack;
        return canSeekBack;
    }

    public static boolean setCanSeekForward(KeyboardVideoView view, boolean canSeekForward) {
        view.canSeekForward = canSeekForward;
        return canSeekForward;
    }

    /**
     * These return the caller's own listeners. The player itself is wired to the wrapper objects
     * created in openVideo, not to these.
     */
    public static MediaPlayer.OnPreparedListener getOnPreparedListener(KeyboardVideoView view) {
        return view.onPreparedListener;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(KeyboardVideoView view) {
        return view.onCompletionListener;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(KeyboardVideoView view) {
        return view.onErrorListener;
    }

    public static OnPlaybackEndListener getPlaybackEndListener(KeyboardVideoView view) {
        return view.playbackEndListener;
    }
}
