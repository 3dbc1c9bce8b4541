package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * When the image's matrix animation ends, gives the view back the scale type (and, for MATRIX,
 * the matrix) that {@link MatrixImageHelper#resetImage} kept in its tags.
 */
class ImageMatrixAnimatorListener extends AnimatorListenerAdapter {

    private final MatrixImageHelper helper;
    private final ImageView imageView;

    ImageMatrixAnimatorListener(MatrixImageHelper helper, ImageView imageView) {
        this.helper = helper;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ImageView.ScaleType scaleType = (ImageView.ScaleType) imageView.getTag(R.id.save_scale_type);
        if (scaleType == null) {
            return;
        }
        imageView.setScaleType(scaleType);
        imageView.setTag(R.id.save_scale_type, null);
        if (scaleType == ImageView.ScaleType.MATRIX) {
            helper.applyMatrix(imageView, (Matrix) imageView.getTag(R.id.save_image_matrix));
            imageView.setTag(R.id.save_image_matrix, null);
        }
    }
}
