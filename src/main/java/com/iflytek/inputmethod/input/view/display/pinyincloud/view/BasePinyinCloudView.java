/*
 * Abstract grid view that delegates its size and touch handling to a ComposingHelper held in a
 * protected field for subclasses to assign. It also keeps the last non-null ComposingGrid it was
 * given. reset clears both references; getViewSize and handleTouchEvent need a helper, so one has
 * to be assigned before either is called again.
 */
package com.iflytek.inputmethod.input.view.display.pinyincloud.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ComposingGrid;
import app.ComposingHelper;

import com.iflytek.inputmethod.common.view.widget.GridRootView;

public abstract class BasePinyinCloudView extends GridRootView {

    /**
     * Only the single-argument constructor stores the context.
     */
    protected Context context;
    protected ComposingHelper composingHelper;
    private ComposingGrid composingGrid;

    public BasePinyinCloudView(Context context) {
        super(context);
        this.context = context;
    }

    public BasePinyinCloudView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePinyinCloudView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 返回view的 size
     *
     * @return view的size
     */
    public int[] getViewSize() {
        // Returns whatever array the helper produces; no copy is made here.
        return composingHelper.getSize();
    }

    /**
     * 设置当前的拼写网格，为空或未变化时忽略
     *
     * @param composingGrid 拼写网格对象
     */
    public void setComposingGrid(ComposingGrid composingGrid) {
        if (this.composingGrid == composingGrid) {
            return;
        }
        // A null grid is ignored, so only reset can clear the stored grid.
        if (composingGrid == null) {
            return;
        }
        this.composingGrid = composingGrid;
    }

    public void reset() {
        this.composingGrid = null;
        this.composingHelper = null;
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件
     */
    public void handleTouchEvent(MotionEvent event) {
        // Every touch event is passed to the helper without filtering.
        composingHelper.handleTouchEvent(event);
    }

}
