package com.iflytek.inputmethod.input.view.params;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout;
import com.iflytek.inputmethod.keyboard.normal.AnimBgView;
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer;

import app.LayoutArea;
import app.SeparateKeyboardLayout;

/**
 * The writing side of the input view's parameters: the keyboard windows and fragments hand in
 * the views they build (null when they are torn down), and the readers find them through
 * InputViewParams.
 */
public interface InputViewInject {

    void injectSystemInputView(View systemInputView);

    void injectInputView(View inputView);

    void injectInputGridRootView(View inputGridRootView);

    void injectInputGridRootViewEnd(View inputGridRootViewEnd);

    void injectDisplayContainer(SeparateKeyboardLayout displayContainer);

    void injectDisplayContainerEnd(SeparateKeyboardLayout displayContainerEnd);

    void injectSmartLineLayout(SmartLineLayout smartLineLayout);

    void injectExpressionView(View expressionView);

    void injectBxKbViewShowManagerAnimationView(ViewGroup bxAnimationView);

    void injectAnimBgView(AnimBgView animBgView);

    void injectAnimTopContainer(TopAnimContainer animTopView);

    void injectExpLayoutArea(LayoutArea expLayoutArea);

    /** The height of the popup window above the input view, which shifts where it sits. */
    void injectTopPopupWindowHeight(int height);
}
