/*
 * Helpers for view transitions. createSnapshot renders a view into a bitmap and shows it in an
 * ImageView laid out where the view appears in sceneRoot's coordinates. mergeAnimators joins two
 * animators, and MatrixEvaluator blends two matrices entry by entry for an animator.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionHelper2 {
    public static View createSnapshot(ViewGroup sceneRoot, View view, View parent) {
        Matrix matrix = new Matrix();
        // Starts by undoing the parent's scroll, so a parent scrolled down 100 pixels moves the
        // view's position up by 100.
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        ViewMatrixHelper.transformMatrixToGlobal(view, matrix);
        ViewMatrixHelper.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight());
        // mapRect replaces the rectangle with the axis-aligned box around its transformed corners,
        // so a rotated view gives a larger box.
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // captureBitmap appends a translate and a scale to this matrix, so it must run only after
        // the bounds have been mapped.
        Bitmap bitmap = captureBitmap(view, matrix, bounds);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The ImageView is sized to the full rounded bounds, and CENTER_CROP scales a downsized
        // bitmap back up to fill that size.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        imageView.layout(left, top, right, bottom);
        return imageView;
    }

    private static Bitmap captureBitmap(View view, Matrix m, RectF bounds) {
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        Bitmap bitmap = null;
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Each axis is shrunk so the pixel count nears 1048576. For a 2048x1024 view, the
            // scale is about 0.707 and the bitmap is 1448x724. A zero-width or zero-height view
            // yields a null bitmap.
            float matrixScale = Math.min(1.0f, (float) Math.sqrt(1048576.0f / (bitmapWidth * bitmapHeight)));
            // Moves the top-left corner of the bounds to the bitmap origin before scaling.
            m.postTranslate(-bounds.left, -bounds.top);
            m.postScale(matrixScale, matrixScale);
            // The size is truncated, so 2048 times 0.7071 gives a width of 1448.
            bitmap = Bitmap.createBitmap((int) (bitmapWidth * matrixScale), (int) (bitmapHeight * matrixScale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(m);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * If either animator is null the other is returned, so two nulls give null; only two real
     * animators are wrapped in a set that plays them together.
     */
    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        }
        if (animator2 == null) {
            return animator1;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        return animatorSet;
    }

    public static class MatrixEvaluator implements TypeEvaluator {
        /**
         * These buffers and the result matrix are reused, so each call overwrites the matrix
         * returned by the previous call.
         */
        final float[] startValues = new float[9];
        final float[] endValues = new float[9];
        final Matrix tempMatrix = new Matrix();

        @Override
        public Object evaluate(float fraction, Object start, Object end) {
            return interpolate(fraction, (Matrix) start, (Matrix) end);
        }

        public Matrix interpolate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(this.startValues);
            endValue.getValues(this.endValues);
            for (int i = 0; i < 9; i++) {
                float diff = this.endValues[i] - this.startValues[i];
                // Each entry moves linearly: with start 1, end 3 and fraction 0.25 it becomes 1.5.
                // The result overwrites endValues in place.
                this.endValues[i] = this.startValues[i] + (diff * fraction);
            }
            this.tempMatrix.setValues(this.endValues);
            return this.tempMatrix;
        }
    }
}
