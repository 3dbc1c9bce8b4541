/*
 * Animation views fill the whole layer. Showing and hiding change only the layer's visibility and
 * keep its views, while either removal method drops every child.
 */
package com.iflytek.inputmethod.keyboard.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer above the keyboard that holds the theme's top animation views.
 */
public class TopAnimContainer extends FrameLayout {

    public TopAnimContainer(Context context) {
        super(context);
    }

    public TopAnimContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopAnimContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAnimView(View animView) {
        // A view that already has a parent is skipped rather than moved, because adding it would
        // throw IllegalStateException.
        if (animView != null && animView.getParent() == null) {
            addView(animView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Takes away every animation view. */
    public void removeAnimViews() {
        removeAllViews();
    }

    public void clearAnimView() {
        // Does the same as removeAnimViews.
        removeAllViews();
    }

    public void showAnim() {
        setVisibility(VISIBLE);
    }

    public void hideAnim() {
        // GONE also frees the layer's space in layout; the views stay attached for the next
        // showAnim.
        setVisibility(GONE);
    }
}
