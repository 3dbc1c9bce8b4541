package com.iflytek.inputmethod.input.hcr;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.util.List;

import app.KeyElement;
import app.KeyItem;

/**
 * What handwriting asks of the input method: the editor and its actions, the keyboard's areas that
 * strokes must leave alone, the touches that pass through the handwriting layer, and the engine.
 */
public interface HcrActionCallback {

    void directSend();

    EditorInfo getEditorInfo();

    boolean isEditKeyShown();

    void resetEngine();

    boolean isKeyboardRecording();

    void handleLeftSlipEvent();

    void dispatchTouchEvent(MotionEvent e);

    boolean performEditorAction(int info);

    KeyElement getICandidateArea();

    List<KeyItem> getICombinationArea();

    Rect getHcrSwitchRecBtn();

    void startHcrEvent();

    void cancelAndClearTouchTargets(MotionEvent ev);

    void showEditMenu(boolean clean);

    int getBezelLessOffsetFinally();
}
