/*
 * Turns gestures into edits of one matrix, mMatrix, which maps bitmap pixels to view pixels.
 * setCropConfig gives the config to the preview and loads the image, and showBitmap then fits a
 * private copy of it under the shape; the fit waits with post until the shape's rectangle is
 * known. Pinches and pans change mMatrix, and keepCovered clamps it after each one; save inverts
 * it to map the shape's bounds back into bitmap pixels. Touches are ignored until the image is
 * fitted, and destroy recycles the owned bitmap and turns late loads and waiting fits into no-ops.
 */
package com.iflytek.inputmethod.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

/**
 * The fixed-shape crop: the image lies under a CropPreviewView that masks all but the crop shape
 * (a rectangle of the config's ratio, or a circle); the user pans and pinches the image under it,
 * and save() cuts what the shape's bounds cover.
 */
public class CropView extends FrameLayout {

    /**
     * Uses scale type MATRIX, so mMatrix alone decides where the bitmap is drawn.
     */
    private final ImageView mImageView;
    private final CropPreviewView mPreviewView;
    /**
     * Shared by fitting, gestures and save; a change reaches the screen only through
     * setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;

    /**
     * The bitmap this view owns and recycles: either a copy of the loaded one or a rotated result.
     */
    private Bitmap mBitmap;
    /**
     * Set by destroy so that a late image load or a posted fit does nothing.
     */
    private boolean mDestroyed;
    /**
     * False from showBitmap until fitToPreview has placed the image; onTouchEvent ignores touches
     * while it is false.
     */
    private boolean mFitted;
    private float mLastX;
    private float mLastY;
    /**
     * Id of the finger that drives panning, or -1 when no finger is down; it is tracked by id
     * because pointer indexes shift as fingers come and go.
     */
    private int mPointerId = -1;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPreviewView = new CropPreviewView(context);
        // Added after the image view so that it draws on top and masks the image.
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus: a factor of 1.1 with focus (100, 200) moves a
                // point at (200, 200) to (210, 200). keepCovered then undoes any shrink or shift
                // that would uncover the shape.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    public void setCropConfig(CropConfig cropConfig) {
        // The preview gets the config before the load starts, so its shape can be ready when the
        // image needs fitting.
        mPreviewView.setCropConfig(cropConfig);
        ImageLoader.getWrapper().load(getContext(), cropConfig.getImgPath(), new OnImageLoadResultListener() {
            @Override
            public void onFinish(String url, Bitmap bmp) {
                if (mDestroyed || bmp == null || bmp.isRecycled()) {
                    return;
                }
                // A private copy, so destroy() recycles only what this view made.
                showBitmap(bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, false));
            }

            @Override
            public void onError(String url, int errorCode, Exception e) {
            }
        });
    }

    /** Turns the image by the given degrees, as a new bitmap fitted again under the shape. */
    public void rotateSourceImage(float degrees) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Matrix rotate = new Matrix();
        // Rotates about the bitmap's centre; createBitmap sizes the result to the turned image, so
        // a 90 degree turn of a 400x300 bitmap gives 300x400.
        rotate.setRotate(degrees, mBitmap.getWidth() * 0.5f, mBitmap.getHeight() * 0.5f);
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), rotate, true);
        // createBitmap may return the source itself when the matrix changes nothing, for example
        // at 0 degrees; recycling it then would destroy the shown image.
        if (rotated == mBitmap) {
            return;
        }
        Bitmap old = mBitmap;
        // The new bitmap is shown before the old one is recycled, so the image view never holds a
        // recycled bitmap.
        showBitmap(rotated);
        old.recycle();
    }

    /** What the crop shape's bounds cover, at the bitmap's resolution; null before the image shows. */
    public Bitmap save() {
        Rect preview = mPreviewView.getPreviewRect();
        if (mBitmap == null || mBitmap.isRecycled() || preview == null || preview.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and then no area can be mapped back.
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(preview);
        // Maps view pixels to bitmap pixels. With scale 2 and translation (-100, -50), a preview
        // rect of (100, 100, 500, 300) becomes (100, 75, 300, 175), which gives a 200x100 result.
        inverse.mapRect(area);
        // At least one pixel each way, because createBitmap rejects zero sizes.
        int width = Math.max(1, Math.round(area.width()));
        int height = Math.max(1, Math.round(area.height()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix draw = new Matrix();
        // Shifts the bitmap so that the area's top-left corner lands at the result's origin.
        draw.setTranslate(-area.left, -area.top);
        // Filtering smooths the draw, because the area's offsets can be fractional.
        canvas.drawBitmap(mBitmap, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public void destroy() {
        mDestroyed = true;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // The image view lets go of the bitmap before it is recycled, so it can no longer draw
            // it.
            mImageView.setImageBitmap(null);
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    private void showBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        // Cleared before fitting, so that touches wait and a posted fit knows it is still needed.
        mFitted = false;
        fitToPreview();
    }

    /** Scales the image to cover the crop shape and centres it on it. */
    private void fitToPreview() {
        Rect preview = mPreviewView.getPreviewRect();
        if (mBitmap == null || preview == null || preview.isEmpty()) {
            // The shape is known after the preview's first draw.
            post(new Runnable() {
                @Override
                public void run() {
                    // A fit that still finds no shape posts itself again, so this repeats until
                    // the shape appears or the view is destroyed.
                    if (!mDestroyed && !mFitted) {
                        fitToPreview();
                    }
                }
            });
            return;
        }
        // The larger ratio makes the image cover the shape in both directions. A 1000x500 bitmap
        // under a 300x300 shape gets max(0.3, 0.6) = 0.6, which gives 600x300.
        float scale = Math.max(preview.width() / (float) mBitmap.getWidth(),
                preview.height() / (float) mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Centres the scaled image on the shape. In the example above, with the shape centred at
        // (400, 400), the translation is (100, 250).
        mMatrix.postTranslate(preview.exactCenterX() - mBitmap.getWidth() * scale / 2f,
                preview.exactCenterY() - mBitmap.getHeight() * scale / 2f);
        mImageView.setImageMatrix(mMatrix);
        mFitted = true;
    }

    /** Keeps the crop shape inside the image after a pan or a pinch. */
    private void keepCovered() {
        Rect preview = mPreviewView.getPreviewRect();
        if (mBitmap == null || preview == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The bitmap's current rectangle on screen.
        mMatrix.mapRect(bounds);
        // When a pinch has shrunk the image below the shape, it is grown back about the shape's
        // centre by the factor that fits the short side. The bounds are then mapped again for the
        // shift below.
        if (bounds.width() < preview.width() || bounds.height() < preview.height()) {
            float grow = Math.max(preview.width() / bounds.width(), preview.height() / bounds.height());
            mMatrix.postScale(grow, grow, preview.exactCenterX(), preview.exactCenterY());
            bounds.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(bounds);
        }
        float dx = 0;
        float dy = 0;
        // Each axis moves only as far as needed to close a gap: bounds.left 120 with preview.left
        // 100 gives dx = -20. Because the image is now at least as large as the shape, at most one
        // side per axis can show a gap.
        if (bounds.left > preview.left) {
            dx = preview.left - bounds.left;
        } else if (bounds.right < preview.right) {
            dx = preview.right - bounds.right;
        }
        if (bounds.top > preview.top) {
            dy = preview.top - bounds.top;
        } else if (bounds.bottom < preview.bottom) {
            dy = preview.bottom - bounds.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    /**
     * Takes every touch away from the children, so the preview on top never consumes the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even while the touch is ignored, so the gesture stays with this view and
        // later events still arrive.
        if (mBitmap == null || !mFitted) {
            return true;
        }
        // The detector sees every event first, so isInProgress knows whether a pinch is running.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mPointerId);
                // Pans only when no pinch is running, since the pinch already moves the image. The
                // last position is still updated below, so panning resumes without a jump.
                if (index >= 0 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX(index) - mLastX, event.getY(index) - mLastY);
                    keepCovered();
                }
                if (index >= 0) {
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the panning finger lifts, panning passes to another finger and restarts
                // from that finger's position.
                if (event.getPointerId(event.getActionIndex()) == mPointerId) {
                    int other = event.getActionIndex() == 0 ? 1 : 0;
                    mPointerId = event.getPointerId(other);
                    mLastX = event.getX(other);
                    mLastY = event.getY(other);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }
}
