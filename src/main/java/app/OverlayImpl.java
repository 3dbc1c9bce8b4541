/*
 * DragOverlay backed by the root view group's platform overlay, which needs API 18. Drawables and
 * views added here are drawn above the root's children without joining its layout, and they stay
 * until removed.
 */
package app;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

@RequiresApi(18)
class OverlayImpl implements DragOverlay {
    private final ViewGroupOverlay overlay;

    OverlayImpl(@NonNull ViewGroup root) {
        overlay = root.getOverlay();
    }

    @Override
    public void addDrawable(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void removeDrawable(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void addView(@NonNull View view) {
        overlay.add(view);
    }

    @Override
    public void removeView(@NonNull View view) {
        overlay.remove(view);
    }
}
