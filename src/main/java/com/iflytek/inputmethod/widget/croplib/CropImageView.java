/*
 * Draws a bitmap fitted into the view and darkens everything outside a rectangular crop window;
 * moving and resizing the window are clamped to the image's rectangle on screen. onDraw recomputes
 * that rectangle from the image matrix on every draw. On the first draw after a bitmap is set, it
 * places the window, and until then touches go to ImageView's own handling. The window and the
 * image bounds are kept in view coordinates that include padding, so getCroppedImage removes the
 * padding and inverts the image matrix to reach bitmap pixels.
 */
package com.iflytek.inputmethod.widget.croplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image with a crop window over it: the user drags the window to move it and drags a corner
 * to resize it; getCroppedImage cuts the part of the bitmap under the window.
 */
public class CropImageView extends ImageView {

    /**
     * The smallest side a corner drag can produce, in dp; the constructor scales it by density.
     */
    private static final float MIN_SIZE_DP = 48f;
    /**
     * Half the side of the square around each corner that catches a touch, in dp.
     */
    private static final float TOUCH_DP = 24f;

    private final RectF mWindow = new RectF();
    /**
     * The image's rectangle in view coordinates, recomputed on each draw; moves and resizes are
     * clamped to it.
     */
    private final RectF mImageBounds = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinSize;
    private final float mTouchSize;

    private boolean mFixedAspectRatio;
    /**
     * False until the first draw after a bitmap is set has placed the window; until then there is
     * no window to touch or cut.
     */
    private boolean mWindowSet;
    /** -1 none, 0 move, 1..4 corners: left-top, right-top, right-bottom, left-bottom. */
    private int mDragMode = -1;
    private float mLastX;
    private float mLastY;
    /**
     * Width-to-height ratio taken at touch down; fixed-ratio resizes keep it for the whole drag.
     */
    private float mDragRatio = 1f;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        mMinSize = MIN_SIZE_DP * density;
        mTouchSize = TOUCH_DP * density;
        mMaskPaint.setColor(0xA0000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
    }

    /** With a fixed ratio, resizing keeps the window's width/height ratio. */
    public void setFixedAspectRatio(boolean fixed) {
        mFixedAspectRatio = fixed;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap gets a fresh window on the next draw.
        mWindowSet = false;
        invalidate();
    }

    /** The part of the shown bitmap under the crop window, or null when no bitmap is shown. */
    public Bitmap getCroppedImage() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled() || !mWindowSet) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) {
            return null;
        }
        RectF window = new RectF(mWindow);
        // The window includes padding, but the image matrix maps into the content area, so the
        // padding is removed first.
        window.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(window);
        // Rounds and clamps into the bitmap: a window that maps to (-0.4, 10.6, 200.2, 80) gives
        // left 0, top 11, right 200 and bottom 80 when the bitmap is at least that large.
        int left = Math.max(0, Math.round(window.left));
        int top = Math.max(0, Math.round(window.top));
        int right = Math.min(bitmap.getWidth(), Math.round(window.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(window.bottom));
        // A window lying wholly outside the bitmap leaves nothing to cut.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Only bitmap drawables can be cut; any other drawable gives null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private boolean updateImageBounds() {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size, such as a plain colour, has no rectangle to map.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        mImageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps drawable pixels to content-area pixels; the offset below then moves them into view
        // coordinates.
        getImageMatrix().mapRect(mImageBounds);
        mImageBounds.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageBounds()) {
            return;
        }
        if (!mWindowSet) {
            mWindow.set(mImageBounds);
            // The first window sits 10% in from each side, so a 500x300 image area gives a 400x240
            // window.
            mWindow.inset(mImageBounds.width() * 0.1f, mImageBounds.height() * 0.1f);
            mWindowSet = true;
        }
        // Four strips mask the area outside the window: full-width strips above and below it, then
        // strips to its left and right between its top and bottom, so no two strips overlap.
        canvas.drawRect(mImageBounds.left, mImageBounds.top, mImageBounds.right, mWindow.top, mMaskPaint);
        canvas.drawRect(mImageBounds.left, mWindow.bottom, mImageBounds.right, mImageBounds.bottom, mMaskPaint);
        canvas.drawRect(mImageBounds.left, mWindow.top, mWindow.left, mWindow.bottom, mMaskPaint);
        canvas.drawRect(mWindow.right, mWindow.top, mImageBounds.right, mWindow.bottom, mMaskPaint);
        canvas.drawRect(mWindow, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mWindowSet) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the window's body, so a touch near a corner resizes
                // even when it is also inside the window.
                mDragMode = findDragMode(x, y);
                mDragRatio = mWindow.width() / mWindow.height();
                mLastX = x;
                mLastY = y;
                // Keeps a scrolling parent from taking over the drag. A touch outside the window
                // returns false, which lets the rest of that gesture go elsewhere.
                if (mDragMode >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mDragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0) {
                    moveWindow(x - mLastX, y - mLastY);
                } else if (mDragMode > 0) {
                    resizeWindow(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = -1;
                return true;
            default:
                return true;
        }
    }

    private int findDragMode(float x, float y) {
        // Corners are checked in the order left-top, right-top, right-bottom, left-bottom; when
        // two corner squares overlap on a small window, the first one wins.
        if (near(x, y, mWindow.left, mWindow.top)) {
            return 1;
        }
        if (near(x, y, mWindow.right, mWindow.top)) {
            return 2;
        }
        if (near(x, y, mWindow.right, mWindow.bottom)) {
            return 3;
        }
        if (near(x, y, mWindow.left, mWindow.bottom)) {
            return 4;
        }
        return mWindow.contains(x, y) ? 0 : -1;
    }

    private boolean near(float x, float y, float cx, float cy) {
        // The hit area is a square with sides of twice mTouchSize, centred on the corner.
        return Math.abs(x - cx) <= mTouchSize && Math.abs(y - cy) <= mTouchSize;
    }

    private void moveWindow(float dx, float dy) {
        // Clamps the shift so that the window stays inside the image: with 30 px left to the
        // image's right edge, a drag of dx 50 moves only 30.
        dx = Math.max(mImageBounds.left - mWindow.left, Math.min(mImageBounds.right - mWindow.right, dx));
        dy = Math.max(mImageBounds.top - mWindow.top, Math.min(mImageBounds.bottom - mWindow.bottom, dy));
        mWindow.offset(dx, dy);
    }

    private void resizeWindow(float x, float y) {
        // The finger position is pulled into the image first, so the dragged corner cannot leave
        // it.
        x = Math.max(mImageBounds.left, Math.min(mImageBounds.right, x));
        y = Math.max(mImageBounds.top, Math.min(mImageBounds.bottom, y));
        boolean left = mDragMode == 1 || mDragMode == 4;
        boolean top = mDragMode == 1 || mDragMode == 2;
        // The new size is measured from the opposite edges, which do not move.
        float width = left ? mWindow.right - x : x - mWindow.left;
        float height = top ? mWindow.bottom - y : y - mWindow.top;
        width = Math.max(mMinSize, width);
        height = Math.max(mMinSize, height);
        if (mFixedAspectRatio) {
            // With a fixed ratio the width leads, and if the matching height passes the image
            // edge, the height is capped and the width follows. For example, ratio 2, width 400
            // and 150 px of room: the height of 200 becomes 150 and the width becomes 300.
            height = width / mDragRatio;
            float maxHeight = top ? mWindow.bottom - mImageBounds.top : mImageBounds.bottom - mWindow.top;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * mDragRatio;
            }
        }
        // Each moved edge is clamped again, because the minimum size or the ratio can push it past
        // the image.
        if (left) {
            mWindow.left = Math.max(mImageBounds.left, mWindow.right - width);
        } else {
            mWindow.right = Math.min(mImageBounds.right, mWindow.left + width);
        }
        if (top) {
            mWindow.top = Math.max(mImageBounds.top, mWindow.bottom - height);
        } else {
            mWindow.bottom = Math.min(mImageBounds.bottom, mWindow.top + height);
        }
    }
}
