package com.iflytek.inputmethod.smart.api.interfaces;

/** The handwriting decoder's settings side: writing area, recognition manner and learning. */
public interface HcrSettings {

    void setWritingArea(int left, int top, int right, int bottom);

    void setGestureEnable(boolean enable);

    void setHcrEnMixedEnable(boolean enable);

    void setRecogManner(int manner);

    void resetHcr(boolean resetGesturemark);

    void hcrEngineModeChange();

    void updateAndsaveLearDict();

    void pauseRelearn();

    void resumeRelearn();
}
