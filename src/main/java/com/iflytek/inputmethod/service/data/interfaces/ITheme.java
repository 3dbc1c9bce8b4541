package com.iflytek.inputmethod.service.data.interfaces;

import app.CarouselData;
import app.MusicSkin;

/**
 * The theme in use: where its resources lie, its offsets, text ratio and effects.
 */
public interface ITheme extends IResConfig {

    boolean isInAssets(String subTheme);

    int[] getThemeOffset(int offsetId, int keyCode, int imeState, boolean needSkin, boolean scale);

    MusicSkin getMusicSoundSkin();

    CarouselData getCarouselData();

    boolean isLetterLowerCase();

    float getThemeTextRatio();

    boolean isMusicSkin();
}
