/*
 * Extends IResConfig, so besides getDir it answers the theme lookups keyed by style id, key code,
 * key state and input method state, covering style, animation and key info, as well as offsets,
 * text ratio, music and carousel data. Most lookups take imeState, so one key can resolve
 * differently per input state.
 */
package com.iflytek.inputmethod.service.data.interfaces;

import android.util.Pair;
import android.util.SparseArray;

import app.AnimPlan;
import app.CarouselData;
import app.KeyInfo;
import app.MusicSkin;

import com.iflytek.inputmethod.service.data.module.animation.AnimationStyleData;
import com.iflytek.inputmethod.service.data.module.style.BaseStyleData;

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

    Pair<BaseStyleData, Integer> getThemeStyle(int styleId, int keyCode, int keyState, int imeState, boolean needSkin);

    AnimationStyleData getAnimationStyle(int animType, int keyState, int imeState);

    /**
     * Unlike getAnimationStyle, this returns a whole group of animation styles in a SparseArray
     * keyed by int.
     */
    SparseArray<AnimationStyleData> getGroupAnimationStyle(int animGroupType, int keyState);

    KeyInfo getKeyInfoData(int keyCode, int imeState);

    BaseStyleData getCustomCandStyle(int styleId);

    AnimPlan getAssistantAnimData();
}
