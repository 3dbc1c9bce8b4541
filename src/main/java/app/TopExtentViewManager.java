package app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the views shown in the area above the keyboard (the assistant and search views): adds
 * them to its container and tells its listeners of each view added and removed.
 */
public class TopExtentViewManager {

    private final ViewGroup container;
    private final List<ExtentViewListener> listeners = new CopyOnWriteArrayList<>();

    public TopExtentViewManager(ViewGroup container) {
        this.container = container;
    }

    public void addListener(ExtentViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Adds view to the container. flags carries the display priority in its lowest byte; the
     * view is put above the views already shown. Returns false when there is nothing to add.
     */
    public boolean addView(View view, int flags) {
        if (view == null || container == null) {
            return false;
        }
        if (view.getParent() == container) {
            return true;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        for (ExtentViewListener listener : listeners) {
            listener.onViewAdded(view);
        }
        return true;
    }

    public void removeView(View view) {
        if (view == null || container == null || view.getParent() != container) {
            return;
        }
        container.removeView(view);
        for (ExtentViewListener listener : listeners) {
            listener.onViewRemoved(view);
        }
    }
}
