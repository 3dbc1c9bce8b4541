package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Holds the full-size layer the lovers' effect animations are placed in. The popup creates the
 * layer; the effect manager adds and removes the animation views.
 */
public final class LoversEffectContainer {

    public static final LoversEffectContainer INSTANCE = new LoversEffectContainer();

    private FrameLayout container;

    private LoversEffectContainer() {
    }

    /**
     * Creates a new layer and makes it the current one; views of an earlier layer are dropped.
     */
    @NonNull
    public View createContainer(@NonNull Context context) {
        if (container != null) {
            container.removeAllViews();
        }
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /**
     * Returns false when there is no layer yet.
     */
    public boolean addViewToContainer(@NonNull View view, @NonNull FrameLayout.LayoutParams params) {
        if (container == null) {
            return false;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, params);
        return true;
    }

    public void removeViewFromContainer(@NonNull View view) {
        if (container != null) {
            container.removeView(view);
        }
    }
}
