package com.iflytek.inputmethod.common.view.widget.constants;

/**
 * The view state sets that keys, tabs and skin drawables are looked up with.
 */
public final class KeyState {

    public static final int[] NORMAL_SET = {};
    public static final int[] PRESSED_SET = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_SET = {android.R.attr.state_focused};
    public static final int[] SELECTED_SET = {android.R.attr.state_selected};
    public static final int[] DISABLE_SET = {-android.R.attr.state_enabled};

    private KeyState() {
    }
}
