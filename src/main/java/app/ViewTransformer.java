/*
 * Declares view operations, marked for API 14 and up, that read and set a view's alpha, bounds and
 * transform matrix, fetch its overlay state and properties, and reset or clear it.
 */
package app;

import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

@RequiresApi(14)
interface ViewTransformer {
    ViewOverlay getViewState(@NonNull View view);

    void setViewAlpha(@NonNull View view, float alpha);

    void setViewBounds(View view, int left, int top, int right, int bottom);

    void setViewMatrix(@NonNull View view, @NonNull Matrix matrix);

    ViewProperties getViewProperties(@NonNull View view);

    void getViewMatrix(@NonNull View view, @NonNull Matrix matrix);

    float getViewAlpha(@NonNull View view);

    void setInverseViewMatrix(@NonNull View view, Matrix matrix);

    void resetView(@NonNull View view);

    void clearView(@NonNull View view);
}
