package com.iflytek.inputmethod.input.animation.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A key effect drawn on the key's canvas, whose animated properties ObjectAnimator drives.
 */
public interface ICSAnimTwo {

    void initData();

    void resetData();

    void setBgColorAlpha(float alpha);

    void setBgAperureRatio(float value);

    void beforeCanvasChangeDraw(Canvas canvas, Rect rect);

    void canvasChangedDraw(Canvas canvas, Rect rect);

    void onFrameEnd();
}
