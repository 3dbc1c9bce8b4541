/*
 * Shows a bitmap in an ImageView through a matrix that it rebuilds on each change. setImage takes
 * the source's bitmap, or decodes one from the source's URI through the content resolver, crops it
 * to the source's region, resets the zoom to 1, centres the image and then reports onImageInfo
 * followed by onReady. Each touch event goes to two detectors: pinch steps multiply the shared
 * scale field and pass it through setScaleAndCenter, and a confirmed single tap reports onClick.
 * Every scale change ends in applyMatrix, so the scale field and the matrix always agree.
 */
package com.iflytek.inputmethod.widget.scaleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * A zoomable image: setImage decodes the source, reports its size through onImageInfo, then
 * onReady; pinching scales it between minScale and maxScale and a tap reports onClick.
 */
public class SubsamplingScaleImageView extends ImageView {

    /**
     * Callbacks of setImage and of taps. setImage calls onImageInfo before onReady, and neither is
     * called when no bitmap could be had.
     */
    public interface OnImageEventListener {
        void onReady();

        void onImageInfo(int sWidth, int sHeight, int orientation);

        void onClick();
    }

    public static class DefaultOnImageEventListener implements OnImageEventListener {
        @Override
        public void onReady() {
        }

        @Override
        public void onImageInfo(int sWidth, int sHeight, int orientation) {
        }

        @Override
        public void onClick() {
        }
    }

    /**
     * Reused for every change. applyMatrix resets it first, so only the current scale and the
     * translation chosen for that call take effect.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private OnImageEventListener listener;
    /**
     * The current zoom factor. A pinch multiplies it step by step: 1.5 with a step factor of 1.2
     * becomes 1.8, and a further 1.2 gives 2.16, which is clamped to 2.
     */
    private float scale = 1f;
    private float minScale = 0.1f;
    private float maxScale = 2f;
    private int minimumScaleType = 1;
    private int orientation = 0;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ImageView applies the image matrix only with the MATRIX scale type, so without this
        // the matrix set by applyMatrix would be ignored.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so it multiplies the current
                // scale. The null centre puts the image back in the middle on every step.
                setScaleAndCenter(scale * detector.getScaleFactor(), null);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onClick();
                }
                // This runs only once a double tap has been ruled out. The image listener is told
                // first, then performClick lets ordinary click listeners and accessibility see the
                // tap.
                return performClick();
            }
        });
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    public void setImage(ImageSource source) {
        Bitmap bitmap = source.getBitmap();
        if (bitmap == null) {
            // Used only when the source carries no bitmap. If the stream cannot be opened or
            // decoded, any exception leaves the bitmap null and the method returns without
            // touching the shown image or the listener.
            try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            return;
        }
        Rect region = source.getRegion();
        if (region != null) {
            // The region must lie inside the bitmap, or createBitmap throws. For example, a region
            // of (10, 20, 110, 70) yields a 100x50 image.
            bitmap = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        }
        setImageBitmap(bitmap);
        // Resetting the zoom to 1 means a new image is laid out centred at its own size, whatever
        // the previous image was zoomed to.
        scale = 1f;
        applyMatrix(null);
        if (listener != null) {
            // The orientation reported here is the value given to setOrientation.
            listener.onImageInfo(bitmap.getWidth(), bitmap.getHeight(), orientation);
            listener.onReady();
        }
    }

    /** Scales the image (kept between minScale and maxScale) around the given point, or the centre. */
    public void setScaleAndCenter(float scale, PointF center) {
        // Example: with the defaults, 0.05 becomes 0.1 and 3 becomes 2.
        this.scale = Math.max(minScale, Math.min(maxScale, scale));
        applyMatrix(center);
    }

    private void applyMatrix(PointF center) {
        imageMatrix.reset();
        imageMatrix.setScale(scale, scale);
        // The image is centred in the view. With a view 1080 wide and an image 500 wide at scale
        // 2, dx is (1080 - 1000) / 2 = 40. dx may go negative, cropping both sides equally, but dy
        // is kept at 0 or above, so an image taller than the view stays at the top.
        if (getDrawable() != null && center == null) {
            float dx = (getWidth() - getDrawable().getIntrinsicWidth() * scale) / 2f;
            float dy = (getHeight() - getDrawable().getIntrinsicHeight() * scale) / 2f;
            imageMatrix.postTranslate(dx, Math.max(dy, 0f));
        } else if (center != null) {
            // Moves the scaled point to the view's top-left corner. A centre of (100, 50) at scale
            // 2 gives a translation of (-200, -100).
            imageMatrix.postTranslate(-center.x * scale, -center.y * scale);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the view receiving the rest of each
        // gesture.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The current scale is not clamped again here; the new limit takes effect on the next
     * setScaleAndCenter.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * As with setMinScale, the new limit applies from the next scale change onward.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public int getMinimumScaleType() {
        return minimumScaleType;
    }

    public void setMinimumScaleType(int minimumScaleType) {
        this.minimumScaleType = minimumScaleType;
    }

    /** -1 reads the orientation from the image; other values are degrees. */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Set this before setImage so that onImageInfo reports it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
