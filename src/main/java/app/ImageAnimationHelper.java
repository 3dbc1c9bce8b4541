/*
 * Interface for applying a Matrix to an ImageView, starting an Animator on it and resetting its
 * image, marked as requiring API 14.
 */
package app;

import android.animation.Animator;
import android.graphics.Matrix;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
interface ImageAnimationHelper {
    void applyMatrix(ImageView view, Matrix matrix);

    void startAnimation(ImageView view, Animator animator);

    void resetImage(ImageView view);
}
