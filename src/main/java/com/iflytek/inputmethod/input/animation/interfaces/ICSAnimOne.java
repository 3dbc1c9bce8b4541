package com.iflytek.inputmethod.input.animation.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A key effect drawn on the key's canvas, whose animated properties ObjectAnimator drives.
 */
public interface ICSAnimOne {

    void initData();

    void resetData();

    void setKeyNebulaRatio(float ratio);

    void setBgNebulaRatio1(float ratio);

    void setBgNebulaRatio2(float ratio);

    void setBgNebulaRatio3(float ratio);

    void setBgColorAlpha(float alpha);

    void beforeCanvasChangeDraw(Canvas canvas, Rect rect);

    void canvasChangedDraw(Canvas canvas, Rect rect);

    void onFrameEnd();
}
