/*
 * Declares what a skin supplies to panels drawn over the keyboard: background drawables for the
 * header, candidate area, body and bottom bar, and colours looked up by key code or by a view
 * state set. It also declares flags for the default and inner black skins, helpers that tint a
 * drawable resource, and a call that puts a background on a given view.
 */
package com.iflytek.inputmethod.depend.themehelper;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Colours and drawables of the skin in use, for panels drawn over the keyboard.
 */
public interface IThemeHelper {

    Drawable getHeaderBackground();

    Drawable getCandidateBackground();

    Drawable getBackground();

    Drawable getBottomBarBackground();

    int getNormalColor(int keyCode);

    int getHighlightColor(int keyCode);

    int getContentTextColor(int[] states);

    int getContentBackgroundPressedColor();

    int getSeparatorColor();

    int getHintColor();

    int getLoadingColor();

    int getBottomBarBackgroundColor();

    Drawable getBottomTabBackground();

    Drawable getBottomTabForeground(int cornerRadius);

    ColorStateList getBottomTabTextColor();

    int getFunctionKeyColor(int[] states);

    boolean getIsDefaultSkin();

    boolean getIsInnerBlackSkin();

    Drawable applyDrawableWithColor(int drawableId);

    /**
     * Like the one-argument form, but the normal, pressed and selected colours come from the
     * caller.
     */
    Drawable applyDrawableWithColor(int drawableId, int normalColor, int pressedColor, int selectedColor);

    int getSwitchItemColor(int[] states);

    int getBorderColor(int[] states);

    int getMainColor();

    int getExpressionHeaderItemColor(int[] states);

    int getExpressionHeaderTitleColor(int[] states);

    int getIndicatorColor(int[] states);

    void applyThemeBackground(View view, Drawable drawable);
}
