/*
 * Points an ImageView at an image matrix for animation and applies each matrix as it comes.
 * resetImage saves the scale type in a view tag, then starts from the identity matrix;
 * startAnimation attaches a listener built from this helper and the view.
 */
package app;

import android.animation.Animator;
import android.graphics.Matrix;
import android.os.Build.VERSION_CODES;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 使用Matrix的图像找回，兼容低版本的方案
 */
@RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
class MatrixImageHelper implements ImageAnimationHelper {

    @Override
    public void resetImage(ImageView imageView) {
        final ScaleType scaleType = imageView.getScaleType();
        imageView.setTag(R.id.save_scale_type,scaleType);
        // Only a view already in MATRIX mode has its current matrix saved; any other mode is
        // switched to MATRIX so that setImageMatrix takes effect.
        if (scaleType== ScaleType.MATRIX) {
            imageView.setTag(R.id.save_image_matrix,imageView.getImageMatrix());
        }else {
            imageView.setScaleType(ScaleType.MATRIX);
        }
        imageView.setImageMatrix(MatrixConstants.IDENTITY);
    }

    @Override
    public void applyMatrix(ImageView imageView, Matrix matrix) {
        imageView.setImageMatrix(matrix);
    }

    @Override
    public void startAnimation(ImageView imageView, Animator animator) {
        animator.addListener(new ImageMatrixAnimatorListener(this,imageView));
    }
}
