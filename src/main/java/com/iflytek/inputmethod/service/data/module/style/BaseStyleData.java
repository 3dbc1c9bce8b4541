package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A style read from a theme: its id, its type, and where it came from (skin or built-in, and
 * which sub theme). Subclasses turn it into a drawable.
 */
public abstract class BaseStyleData implements Cloneable {
    protected int mStyleID;
    protected int mStyleType;
    protected int mStyleFrom;
    protected String mStyleFromArg;

    public int getStyleID() {
        return mStyleID;
    }

    public void setStyleID(int styleID) {
        mStyleID = styleID;
    }

    public int getStyleType() {
        return mStyleType;
    }

    public void setStyleType(int styleType) {
        mStyleType = styleType;
    }

    public int getStyleFrom() {
        return mStyleFrom;
    }

    public void setStyleFrom(int styleFrom) {
        mStyleFrom = styleFrom;
    }

    public String getStyleFromArg() {
        return mStyleFromArg;
    }

    public void setStyleFromArg(String styleFromArg) {
        mStyleFromArg = styleFromArg;
    }

    public abstract AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                             boolean isLetterLower, float textRatio);

    @Nullable
    @Override
    public abstract BaseStyleData clone();

    /**
     * The fields of this style with the ones the given style leaves unset filled from it; null
     * when the two cannot be merged.
     */
    @Nullable
    public abstract BaseStyleData merge(BaseStyleData styleData);

    /** Releases drawables this style holds; the base holds none. */
    public void clearDrawable() {
    }

    /** Copies the common fields into the given style. */
    protected <T extends BaseStyleData> T copyBaseTo(T target) {
        target.mStyleID = mStyleID;
        target.mStyleType = mStyleType;
        target.mStyleFrom = mStyleFrom;
        target.mStyleFromArg = mStyleFromArg;
        return target;
    }
}
