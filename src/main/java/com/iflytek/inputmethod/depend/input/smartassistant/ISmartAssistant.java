package com.iflytek.inputmethod.depend.input.smartassistant;

import android.os.Bundle;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * The smart assistant service: the keyboard hands it input events (handle) and the display to
 * show its strip on, and tells it when the keyboard shows, hides and goes away.
 */
public interface ISmartAssistant {

    boolean isSmartAssistantShown();

    void onDisplayChanged(ISmartAssistantDisplay display);

    /** The priority of the assistant now shown, or 0. */
    int visibleSmartAssistantType();

    boolean handle(int eventType, int keyCode, Bundle extra);

    void onShow();

    void onDismiss();

    void onDestroy();

    /** The assistant panel layout loaded from the skin. */
    void setGridGroup(GridGroup gridGroup);
}
