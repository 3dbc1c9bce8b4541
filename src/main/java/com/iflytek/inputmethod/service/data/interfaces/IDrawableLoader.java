package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Fetches and keeps the drawables of a grid's styles. styleFrom tells the source of the style
 * (1: the theme, else the layout), styleFromArg names the sub theme or path within it.
 */
public interface IDrawableLoader {

    AbsDrawable get(int gridId, int styleId, boolean land, int styleFrom, String styleFromArg);

    void put(AbsDrawable drawable, int gridId, int styleId, boolean land, int styleFrom, String styleFromArg);

    String getDir(IResConfig.ResDataType type, boolean land, int styleFrom, String styleFromArg);

    int getStyleFrom();

    boolean isAsserts(int styleFrom, String styleFromArg);

    AbsDrawable convert(AbsDrawable absDrawable);
}
