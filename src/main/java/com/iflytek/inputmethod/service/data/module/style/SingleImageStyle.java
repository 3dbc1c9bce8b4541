package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A style drawn from one picture for all key states.
 */
public class SingleImageStyle extends BaseStyleData {
    private ImageData normalImageData;

    public ImageData getNormalImageData() {
        return normalImageData;
    }

    public void setNormalImageData(ImageData normalImageData) {
        this.normalImageData = normalImageData;
    }

    /** The picture, read from the folder of the style's source (theme or layout). */
    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                    boolean isLetterLower, float textRatio) {
        return normalImageData != null
                ? normalImageData.loadDrawable(context, loader, mStyleFrom, mStyleFromArg, false) : null;
    }

    @Override
    public BaseStyleData clone() {
        SingleImageStyle style = copyBaseTo(new SingleImageStyle());
        style.normalImageData = normalImageData;
        return style;
    }

    @Override
    public BaseStyleData merge(BaseStyleData styleData) {
        SingleImageStyle style = (SingleImageStyle) clone();
        // A style without its own picture takes the other image style's.
        if (style.normalImageData == null && styleData instanceof SingleImageStyle) {
            style.normalImageData = ((SingleImageStyle) styleData).normalImageData;
        }
        return style;
    }
}
