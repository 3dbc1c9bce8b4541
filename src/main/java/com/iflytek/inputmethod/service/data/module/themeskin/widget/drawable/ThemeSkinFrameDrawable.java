/*
 * Draws an animated theme skin by showing one frame bitmap at a time. An ObjectAnimator set up by
 * setupAnimation drives the currentFrame property through setCurrentFrame and switchFrame.
 * switchFrame picks an index, closes canLoadPic, and hands loading to a FrameLoadTask on
 * AsyncExecutor; the static helpers let that task and FrameHandler reach this drawable's private
 * state. Frame bitmaps are decoded from assets or files, reusing pooled bitmaps where they fit.
 * Visibility changes are posted to the main looper with a 50 ms delay: showing starts the
 * animator, while hiding ends it and clears the pool.
 */
package com.iflytek.inputmethod.service.data.module.themeskin.widget.drawable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import app.FrameConstantState;
import app.FrameHandler;
import app.FrameLoadTask;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SideDrawable;
import com.iflytek.inputmethod.service.data.entity.InterpolatorType;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.module.style.ImageData;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Also listens to its own animator so that the end of the animation settles on a chosen frame.
 */
public class ThemeSkinFrameDrawable extends AbsDrawable implements Animator.AnimatorListener {

    private final Context context;

    /**
     * createFrameDrawable, switchFrame and onAnimationEnd check this for null or empty before
     * indexing it.
     */
    private final List<ImageData> frames;

    /**
     * Index of the frame most recently requested. It is set before that frame's drawable is
     * loaded, so during a load it can differ from what currentDrawable shows.
     */
    private int currentFrame;

    /**
     * Kept here and pushed onto the current frame on each draw, so it carries over when frames
     * change.
     */
    private int alpha = 255;

    private ColorFilter colorFilter;

    /**
     * Bitmaps offered for reuse as inBitmap by the next decode. It is a concurrent queue, so it
     * can be polled and offered from more than one thread.
     */
    private final Queue<Bitmap> bitmapPool = new ConcurrentLinkedQueue<>();

    /**
     * Target of draw and of the size and opacity queries. It is null when there are no frames or
     * the first decode failed; then nothing is drawn and both sizes report 0.
     */
    private AbsDrawable currentDrawable;

    /**
     * 是否可以切换下一张图
     */
    private volatile boolean canLoadPic;

    /**
     * 缩放比例
     */
    private float scale = 1.0f;

    /**
     * Supplies the directory for frame paths and whether they live in assets.
     */
    private final IDrawableLoader drawableLoader;

    /**
     * 多色字效果.
     */
    private MultiColorTextDrawable multiColorDrawable;

    /**
     * 是否需要进行背景混合.
     */
    private boolean multiColorMerge;

    /**
     * 动画显示的资源路径
     */
    private String resPath;

    /**
     * Null until setupAnimation runs. While it is null, visibility changes do nothing and the
     * drawable is not an infinite-loop animation.
     */
    private ObjectAnimator animator;

    /**
     * createFrameDrawable passes ratioX divided by ratioY to each MyBitmapDrawable.
     */
    private float ratioX = 1.0f;
    private float ratioY = 1.0f;

    /**
     * true : 在动画播放结束后跳到第一帧重新开始播放
     * false: 在动画播放结束后将动画定格在最后一帧上
     */
    private boolean restartOnEnd = false;

    /**
     * The same source id goes to both isAsserts and getDir, so the directory and the asset-or-file
     * choice are resolved for the same source.
     */
    private static final int DRAWABLE_LOADER_SOURCE = 1;

    // 以下静态方法供 app 包中的帧处理类访问内部状态
    public static Context getContext(ThemeSkinFrameDrawable drawable) {
        return drawable.context;
    }

    public static AbsDrawable createFrameDrawable(ThemeSkinFrameDrawable drawable, int index) {
        return drawable.createFrameDrawable(index);
    }

    /**
     * Swaps the shown frame without any other work; the next draw picks up the new drawable.
     */
    public static AbsDrawable setCurrentDrawable(ThemeSkinFrameDrawable drawable, AbsDrawable currentDrawable) {
        drawable.currentDrawable = currentDrawable;
        return currentDrawable;
    }

    /**
     * Setting this true reopens switchFrame. While it is false, every switch request is dropped
     * rather than queued.
     */
    public static boolean setCanLoadPic(ThemeSkinFrameDrawable drawable, boolean canLoadPic) {
        drawable.canLoadPic = canLoadPic;
        return canLoadPic;
    }

    public static List getFrames(ThemeSkinFrameDrawable drawable) {
        return drawable.frames;
    }

    public static void dispatchVisibleChange(ThemeSkinFrameDrawable drawable, boolean visible) {
        drawable.onVisibleChange2(visible);
    }

    public static IDrawableLoader getDrawableLoader(ThemeSkinFrameDrawable drawable) {
        return drawable.drawableLoader;
    }

    public static String getResPath(ThemeSkinFrameDrawable drawable) {
        return drawable.resPath;
    }

    public static ObjectAnimator getAnimator(ThemeSkinFrameDrawable drawable) {
        return drawable.animator;
    }

    public static boolean isRestartOnEnd(ThemeSkinFrameDrawable drawable) {
        return drawable.restartOnEnd;
    }

    public static float getRatioX(ThemeSkinFrameDrawable drawable) {
        return drawable.ratioX;
    }

    public static float getRatioY(ThemeSkinFrameDrawable drawable) {
        return drawable.ratioY;
    }

    public static int getAlpha(ThemeSkinFrameDrawable drawable) {
        return drawable.alpha;
    }

    public static MultiColorTextDrawable getMultiColorDrawable(ThemeSkinFrameDrawable drawable) {
        return drawable.multiColorDrawable;
    }

    public static boolean isMultiColorMerge(ThemeSkinFrameDrawable drawable) {
        return drawable.multiColorMerge;
    }

    public static float getScale(ThemeSkinFrameDrawable drawable) {
        return drawable.scale;
    }

    public static int getCurrentFrame(ThemeSkinFrameDrawable drawable) {
        return drawable.currentFrame;
    }

    public static Handler getHandler(ThemeSkinFrameDrawable drawable) {
        return drawable.handler;
    }

    /**
     * Called by the animator through the currentFrame property name. An equal value is skipped,
     * and any other value goes through switchFrame, which may drop it while a load is running.
     */
    @SuppressWarnings("unused")
    public void setCurrentFrame(int currentFrame) {
        if (this.currentFrame != currentFrame) {
            switchFrame(currentFrame);
        }
    }

    /**
     * @param resPath APP打包资源路径
     */
    public ThemeSkinFrameDrawable(Context context, List<ImageData> frames, IDrawableLoader drawableLoader, String resPath) {
        this.context = context;
        this.frames = frames;
        this.drawableLoader = drawableLoader;
        this.resPath = resPath;
        // Frame 0 is decoded synchronously here. Field initializers have already run, so it uses
        // ratio 1, scale 1 and an empty pool.
        currentDrawable = createFrameDrawable(currentFrame);
        // Opens loading so that the first switchFrame can start a load.
        canLoadPic = true;
    }


    public void setupAnimation(long duration,
                               long startDelay, int loops, int repeatMode, boolean restartOnEnd) {
        // The end value is frames.size(), one past the last index. switchFrame clamps it, so with
        // 10 frames the value 10 shows frame 9.
        animator = ObjectAnimator.ofInt(this, "currentFrame", frames.size());
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(InterpolatorType.getInterpolator(
                1, null));
        // loops is a repeat count: 0 plays once, and ValueAnimator.INFINITE makes
        // isInfiniteLoopAnimDrawable true.
        animator.setRepeatCount(loops);
        animator.setRepeatMode(repeatMode);
        animator.addListener(this);
        this.restartOnEnd = restartOnEnd;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "setVisible() called with: visible = [" + visible + "], restart = [" + restart + "]");
        }
        // Any pending change is removed before the new one is posted. Within 50 ms only the latest
        // change reaches onVisibleChange2, so quick hide/show toggles do not end and restart the
        // animator.
        handler.removeMessages(MSG_VISIBLE_CHANGE);
        Message msg = handler.obtainMessage(MSG_VISIBLE_CHANGE, visible);
        handler.sendMessageDelayed(msg, 50);
        // The superclass's result is returned right away, even though the animator reacts only
        // once the message runs.
        return super.setVisible(visible, restart);
    }

    private static final int MSG_VISIBLE_CHANGE = 2;

    /**
     * Bound to the main looper, so the visibility messages posted here are handled on the main
     * thread.
     */
    private final Handler handler = new FrameHandler(this, Looper.getMainLooper());

    private void onVisibleChange2(boolean visible) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onVisibleChange() called with: visible = [" + visible + "]");
        }
        if (animator != null) {
            // Starts only when not already started, and any exception from start is ignored.
            if (visible && !animator.isStarted()) {
                try {
                    animator.start();
                } catch (Exception ignored) {}
            } else if (!visible) {
                // After ending the animator, onAnimationEnd is also called directly so the end
                // frame is chosen. The pool is then emptied, so the next decode reseeds it.
                animator.end();
                onAnimationEnd(animator);
                clearPool();
            }
        }
    }

    private AbsDrawable createFrameDrawable(int index) {
        // Out-of-range indexes are clamped, not rejected: -3 gives frame 0, and 12 with 10 frames
        // gives frame 9.
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        int size = frames.size();
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }
        final NormalImageData frame = (NormalImageData) frames.get(index);
        Bitmap bitmap = decodeFrame(frame);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = BitmapUtils.createBitmapDrawable(context, bitmap);
        if (bitmapDrawable == null) {
            return null;
        }
        AbsDrawable drawable;
        int imageType = frame.getImageType();
        // Image types 6 and 7 are wrapped in SideDrawable with the type passed on; every other
        // type becomes a MyBitmapDrawable.
        if (imageType == 6
                || imageType == 7) {
            drawable = new SideDrawable(bitmapDrawable, imageType);
        } else {
            // 比率
            float ratio = this.ratioY == 0 ? 1 : this.ratioY;
            // Example: ratioX 1.5 and ratioY 0.75 give 2.0. A ratioY of 0 is replaced by 1 so the
            // division stays finite.
            float ratioXy = this.ratioX / ratio;
            drawable = new MyBitmapDrawable(bitmapDrawable, ratioXy);
            ((MyBitmapDrawable) drawable).setScaleType(frame.getScaleType());
        }
        // A scale of 0 is skipped, leaving the drawable unscaled.
        if (scale != 0) {
            drawable.scale(scale);
        }
        return drawable;
    }

    @Override
    public boolean isInfiniteLoopAnimDrawable() {
        return animator != null && ValueAnimator.INFINITE == animator.getRepeatCount();
    }

    private Bitmap decodeFrame(NormalImageData frame) {
        final boolean poolEmpty;
        InputStream inputStream = null;
        try {
            // This is read before the poll. When the pool started empty, an extra mutable copy is
            // added below so later decodes have a bitmap to reuse.
            poolEmpty = bitmapPool.isEmpty();
            Bitmap inBitmap = bitmapPool.poll();
            boolean isAsserts = drawableLoader.isAsserts(DRAWABLE_LOADER_SOURCE, resPath);
            String path = drawableLoader.getDir(IResConfig.ResDataType.png, false, DRAWABLE_LOADER_SOURCE, resPath);
            path += frame.getSrcPath();
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inSampleSize = 1;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // This bounds-only pass reads the width and height without allocating pixels.
            mOptions.inJustDecodeBounds = true;
            inputStream = openStream(path, isAsserts);
            BitmapFactory.decodeStream(inputStream, null, mOptions);
            IOUtils.closeQuietly(inputStream);
            boolean canReuseBitmap = canReuseBitmap(inBitmap, mOptions.outWidth, mOptions.outHeight, 1);
            mOptions.inJustDecodeBounds = false;
            // A polled bitmap is lent to the decoder only if it fits. A bitmap that does not fit
            // is dropped, not put back.
            mOptions.inBitmap = canReuseBitmap ? inBitmap : null;
            // The result must be mutable to serve later as an inBitmap.
            mOptions.inMutable = true;
            // The bounds pass consumed and closed the first stream, so the real decode opens a
            // fresh one.
            inputStream = openStream(path, isAsserts);
            Bitmap bitmap = BitmapUtils.createBitmapFromIs(inputStream, mOptions, true);
            if (bitmap != null) {
                if (poolEmpty) {
                    Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                    if (mutableBitmap != null) {
                        bitmapPool.offer(mutableBitmap);
                    }
                }
                // The decoded bitmap is offered to the pool as well as returned, making it a reuse
                // candidate for the next decode.
                bitmapPool.offer(bitmap);
            } else if (mOptions.inBitmap != null) {
                bitmapPool.offer(inBitmap);
            }
            return bitmap;
        } catch (Throwable e) {
            return null;
        } finally {
            // Closes whichever stream is still open, including when an exception struck between
            // the two passes.
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * isAssets chooses between the app's assets and a plain file path. Either branch throws
     * IOException when the path cannot be opened.
     */
    private InputStream openStream(String path, boolean isAssets) throws IOException {
        InputStream inputStream;
        if (isAssets) {
            inputStream = context.getAssets().open(path);
        } else {
            inputStream = new FileInputStream(path);
        }
        return inputStream;
    }

    /**
     * Before KitKat, inBitmap needs an exact size match with no subsampling. From KitKat on, any
     * bitmap with enough allocated bytes fits. Example: a 100x50 frame checked against an
     * ARGB_8888 candidate needs 100*50*4 = 20000 bytes, so a candidate allocated with at least
     * 20000 bytes is accepted.
     */
    private boolean canReuseBitmap(Bitmap candidate, int width, int height, int inSampleSize) {
        if (candidate == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return candidate.getWidth() == width && candidate.getHeight() == height && inSampleSize == 1;
        }
        // An inSampleSize of 0 or less leaves the size as it is.
        if (inSampleSize >= 1) {
            width /= inSampleSize;
            height /= inSampleSize;
        }
        int candidateByteCount = width * height * getBytesPerPixel(candidate.getConfig());
        return candidateByteCount <= candidate.getAllocationByteCount();
    }

    private int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        }
        // Every config other than ARGB_8888 is counted as 2 bytes per pixel.
        return 2;
    }

    private void switchFrame(int index) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, hashCode() + " --> switch current index: " + index + " mCanLoadPic:" + canLoadPic);
        }
        // While a load is pending, requests are dropped, so with a fast animator the intermediate
        // frames are skipped.
        if (!canLoadPic || frames == null || frames.isEmpty()) {
            return;
        }
        int size = frames.size();
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }
        // A request for the frame already loaded is ignored. It proceeds when there is no drawable
        // to show yet.
        if (index == currentFrame && currentDrawable != null) {
            return;
        }
        // Loading closes before the index changes, so no second load can start until canLoadPic is
        // set true again.
        canLoadPic = false;
        this.currentFrame = index;
        AsyncExecutor.execute(new FrameLoadTask(this));
    }

    @Override
    public void scale(final float scale) {
        // The value is only stored. It applies to frames created later, not to the one currently
        // shown.
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a frame has loaded.
        if (currentDrawable == null || canvas == null) {
            return;
        }
        // Bounds, alpha and color filter are reapplied on every draw because currentDrawable is
        // replaced as frames change.
        currentDrawable.setBounds(getBounds());
        currentDrawable.setAlpha(alpha);
        currentDrawable.setColorFilter(colorFilter);
        currentDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return currentDrawable != null ? currentDrawable.getIntrinsicHeight() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
    }

    @Override
    public int getOpacity() {
        // With no frame, the opacity reported is 0, the value of PixelFormat.UNKNOWN.
        return currentDrawable != null ? currentDrawable.getOpacity() : 0;
    }

    @Override
    public void merge(MultiColorTextDrawable multiColorDrawable, boolean isMerge) {
        // The values are only stored here; other classes read them through the static getters.
        this.multiColorDrawable = multiColorDrawable;
        this.multiColorMerge = isMerge;
    }

    @Override
    public void setColorFilter(SparseIntArray keyColor) {
        // 0x3FC263 serves as the missing-entry default. A key-0 color equal to it is therefore
        // also ignored and leaves the current filter unchanged.
        int color = keyColor.get(0, 0x3FC263);

        if (color != 0x3FC263) {
            ColorFilter colorFilter = getColorFilter(color);
            setColorFilter(colorFilter);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Loading reopens first; otherwise a pending load would make the following switchFrame
        // return without effect.
        canLoadPic = true;
        if (restartOnEnd) {
            switchFrame(0);
        } else {
            // 在动画结束时将动画停留在最后一帧
            if (frames != null) {
                // Example: with 10 frames and currentFrame 7, the drawable switches to frame 9. If
                // it already sits on 9, nothing happens.
                if (currentFrame != frames.size() - 1) {
                    int last = frames.size() - 1;
                    // last is -1 only for an empty list, which this check skips.
                    if (last >= 0) {
                        switchFrame(last);
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @SuppressWarnings("unused")
    public void clearPool() {
        // Only the pool's references are dropped; the bitmaps are not recycled here.
        bitmapPool.clear();
    }

    public void setRatio(float curentRatioX, float currentRatioY) {
        // Applies to frames created after this call; the current frame keeps its ratio.
        ratioX = curentRatioX;
        ratioY = currentRatioY;
    }


    /**
     * ConstantState ，保存一些或者一个drawable 中不会变化的属性.
     */
    private final ConstantState constantState = new FrameConstantState(this);

    /**
     * 返回常量状态.
     *
     * @return ConstantState
     */
    @Nullable
    @Override
    public ConstantState getConstantState() {
        // The same FrameConstantState, created with this drawable, is returned on every call.
        return constantState;
    }

    private static final String TAG = "ThemeSkinFrameDrawable";
}
