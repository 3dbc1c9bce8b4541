package com.iflytek.inputmethod.input.animation;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 *  The Class DisplayImageView.
 */
public class DisplayImageView extends AppCompatImageView {

    /**
     * When null, the view measures itself the normal ImageView way.
     */
    private InputViewParams viewParams;

    /**
     * Construct DisplayImageView.
     *
     * @param context Context.
     */
    public DisplayImageView(Context context) {
        // The cast picks the AttributeSet constructor, since a bare null would also match the
        // InputViewParams one.
        this(context, (AttributeSet) null);
    }

    /**
     * set view param.
     * @param context Context.
     * @param inputViewParams InputViewParams
     */
    public DisplayImageView(Context context, InputViewParams inputViewParams) {
        this(context);
        // Set after construction, so it only affects measuring that happens afterwards.
        this.viewParams = inputViewParams;
    }

    /**
     * Construct DisplayImageView.
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public DisplayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construct DisplayImageView.
     * @param context Context.
     * @param attrs AttributeSet.
     * @param defStyleAttr Attribute.
     */
    public DisplayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With params set, the parent's measure specs are ignored and the size comes only from the
        // params.
        if(viewParams!=null){
            if(viewParams.isSupportBigBgStretch()){
                //支持大背景拉伸时，高度加上智能联想栏高度
                setMeasuredDimension(viewParams.getInputWidth(), viewParams.getInputHeight() +
                        viewParams.getSmartLineContainerHeight());
                return;
            }
            setMeasuredDimension(viewParams.getInputWidth(),viewParams.getInputHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
