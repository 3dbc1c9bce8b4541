/*
 * RecyclerView for the custom menu panel that can freeze its height: while heightCanChange is
 * false, measuring reuses the current laid-out size instead of the usual max-height measurement.
 */
package com.iflytek.inputmethod.menupanel.custom.widget;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.iflytek.inputmethod.widget.recyclerview.MaxHeightRecyclerView;

/**
 * 自定义菜单面板recycler
 */
public class CustomMenuPanelRecyclerView extends MaxHeightRecyclerView {

    private boolean heightCanChange = true;

    public CustomMenuPanelRecyclerView(Context context) {
        super(context);
    }

    public CustomMenuPanelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMenuPanelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 高度不可变时保持当前已布局的尺寸
        if (!heightCanChange) {
            int h = getHeight();
            int w = getWidth();
            // A view that has not been laid out yet has zero size, so it falls through to normal
            // measuring instead of being fixed at 0×0.
            if (h > 0 && w > 0) {
                setMeasuredDimension(w, h);
                return;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    @MainThread
    public void setHeightCanChange(boolean heightCanChange) {
        this.heightCanChange = heightCanChange;
        // Requests a new measure pass so the changed flag takes effect at once.
        requestLayout();
    }
}
