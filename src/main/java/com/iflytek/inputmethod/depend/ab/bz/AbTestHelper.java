package com.iflytek.inputmethod.depend.ab.bz;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.ab.AbTestManager;

/**
 * Input experiments of the A/B test plan: whether this device is in the test group of the
 * delete-key experiment (logged as ab04202), and whether the keyboard selection guide is shown.
 * A plan that lacks the key leaves the device outside the experiment.
 */
public final class AbTestHelper {

    private static final String KEY_DELETE_TEST = "ab04202";
    private static final String KEY_KEYBOARD_SELECT_GUIDE = "keyboard_select_guide";
    private static final AbTestHelper INSTANCE = new AbTestHelper();

    private AbTestHelper() {
    }

    public static AbTestHelper getInstance() {
        return INSTANCE;
    }

    public boolean isTestGroup() {
        return TextUtils.equals(AbTestManager.getInstance().getAbTestPlanInfo(KEY_DELETE_TEST), "1");
    }

    public static boolean checkKeyboardSelectGuideShow() {
        return TextUtils.equals(AbTestManager.getInstance().getAbTestPlanInfo(KEY_KEYBOARD_SELECT_GUIDE), "1");
    }
}
