package app;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

/**
 * Adds views on top of drawables. OverlayImpl backs it with ViewGroupOverlay, which needs API 18.
 */
@RequiresApi(14)
public interface DragOverlay extends DrawableOverlay {
    /**
     * Adds a View to the overlay.
     *
     * @param view The View object to be drawn.
     */
    void addView(@NonNull View view);

    /**
     * Removes a View from the overlay.
     *
     * @param view The View object to be removed.
     */
    void removeView(@NonNull View view);
}
