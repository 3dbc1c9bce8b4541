package app;

import android.view.View;

/**
 * Told by TopExtentViewManager when a view has been added to or removed from the area above the
 * keyboard.
 */
public interface ExtentViewListener {

    void onViewAdded(View view);

    void onViewRemoved(View view);
}
