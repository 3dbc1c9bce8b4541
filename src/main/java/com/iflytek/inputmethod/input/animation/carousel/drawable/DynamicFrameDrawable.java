package com.iflytek.inputmethod.input.animation.carousel.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A background made of several frames (carousel and tilt backgrounds): one frame shows at a time
 * and switchFrame picks another. Frame bitmaps are decoded on demand and a few are kept.
 */
public class DynamicFrameDrawable extends AbsDrawable {

    private final List<DynamicFrameImageLoader.Entry> mEntries;
    private final DynamicFrameImageLoader mLoader;
    private final LruCache<Integer, Bitmap> mCache;
    private final int mFrameWidth;
    private final int mFrameHeight;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Rect mSrc = new Rect();
    private int mCurrentIndex = -1;
    private int mAlpha = 255;

    /**
     * frameWidth and frameHeight give the frame size (0 takes the bitmap's own); cacheSize frames
     * stay decoded; at most maxFrames of the entries are used.
     */
    public DynamicFrameDrawable(Context context, List<DynamicFrameImageLoader.Entry> entries,
                                float scaleFactor, int frameWidth, int frameHeight, int cacheSize,
                                int maxFrames) {
        List<DynamicFrameImageLoader.Entry> list = new ArrayList<>();
        if (entries != null) {
            list.addAll(entries.subList(0, Math.min(entries.size(), Math.max(0, maxFrames))));
        }
        mEntries = list;
        mLoader = new DynamicFrameImageLoader(context, scaleFactor);
        mCache = new LruCache<>(Math.max(1, cacheSize));
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
    }

    public int getFrameCount() {
        return mEntries.size();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /** Shows frame index; an index outside the frames is ignored. */
    public void switchFrame(int index) {
        if (index < 0 || index >= mEntries.size() || index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        invalidateSelf();
    }

    private synchronized Bitmap frameBitmap(int index) {
        if (index < 0 || index >= mEntries.size()) {
            return null;
        }
        Bitmap bitmap = mCache.get(index);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = mLoader.load(mEntries.get(index));
            if (bitmap != null) {
                mCache.put(index, bitmap);
            }
        }
        return bitmap;
    }

    /** The current frame's bitmap, or null when it isn't decoded yet. */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = mCache.get(mCurrentIndex);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /** Decodes the current frame off the main thread and hands it to the listener on the main thread. */
    public void getBitmap(final OnBitmapLoadedListener listener) {
        final int index = mCurrentIndex;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = frameBitmap(index);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBitmapLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = frameBitmap(mCurrentIndex);
        Rect bounds = getBounds();
        if (bitmap == null || bounds.isEmpty()) {
            return;
        }
        // Crops the frame to the bounds' aspect, keeping the entry's crop centre in view.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float aspect = (float) bounds.width() / bounds.height();
        int sw = bw;
        int sh = Math.round(bw / aspect);
        if (sh > bh) {
            sh = bh;
            sw = Math.round(bh * aspect);
        }
        Point c = mEntries.get(mCurrentIndex).getCropOffset();
        float scale = mLoader.getScaleFactor() > 0 ? mLoader.getScaleFactor() : 1f;
        int cx = c != null ? Math.round(c.x * scale) : bw / 2;
        int cy = c != null ? Math.round(c.y * scale) : bh / 2;
        int left = Math.max(0, Math.min(bw - sw, cx - sw / 2));
        int top = Math.max(0, Math.min(bh - sh, cy - sh / 2));
        mSrc.set(left, top, left + sw, top + sh);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(bitmap, mSrc, bounds, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrameWidth > 0 ? mFrameWidth : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrameHeight > 0 ? mFrameHeight : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mAlpha != alpha) {
            mAlpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
