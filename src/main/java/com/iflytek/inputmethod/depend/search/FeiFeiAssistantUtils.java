/*
 * Works out the keyboard's screen and float state for the assistant control. It reads two
 * StateConfig flags, bool_screen_landscape and bool_switch_float_mode, and checks the orientation
 * of the input view's context. Both methods read the flags fresh on each call and write nothing.
 */
package com.iflytek.inputmethod.depend.search;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;

/**
 * Description: 智能助手控件的一些公共方法类
 */
public class FeiFeiAssistantUtils {
    //非悬浮竖屏模式
    public static int PORTRAIT_NOT_FLOAT_MODE = 0;
    //非悬浮横屏模式
    public static int HORIZONTAL_NOT_FLOAT_MODE = 1;
    //悬浮横竖屏模式
    public static int FLOAT_MODE = 2;

    /**
     * 判断当前keyboard context是否处于非法状态
     * @param inputviewCtx inputview的context
     * @return true 标识context非法
     */
    public static boolean isIllegalState(Context inputviewCtx) {
        // A null context is reported as illegal without reading any flag.
        if(inputviewCtx == null)
            return true;
        boolean isInputViewLandscapeMode = StateConfig.getBoolean("bool_screen_landscape", false);
        boolean isFloatKeyboard = StateConfig.getBoolean("bool_switch_float_mode", false);
        if (!isInputViewLandscapeMode && !isFloatKeyboard) {
            return false;
        }
        //判断当前context是否为大状态的横竖屏状态。
        if (isInputViewLandscapeMode) {
            Resources resources = inputviewCtx.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    // The landscape flag is narrowed by the context's own configuration. If the
                    // flag is set but the configuration is portrait, it becomes false. A null
                    // Resources or Configuration leaves the flag as it was read.
                    isInputViewLandscapeMode = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }
        // Float mode alone makes the state illegal. Otherwise both the narrowed landscape flag and
        // PhoneInfoUtils.isLandscapeImmediate must hold. For example, flag true, configuration
        // landscape and immediate check false gives false.
        return (isInputViewLandscapeMode && PhoneInfoUtils.isLandscapeImmediate(inputviewCtx)) || isFloatKeyboard;
    }

    /**
     * 返回悬浮横竖屏模式
     * @param inputviewCtx inputview的Context对象
     * @return 0: 非悬浮竖屏模式 1：非悬浮横屏模式 2: 悬浮横竖屏模式
     */
    public static int getScapeMode(Context inputviewCtx) {
        if(inputviewCtx == null)
            return PORTRAIT_NOT_FLOAT_MODE;
        boolean landscapeModePerformance = StateConfig.getBoolean("bool_screen_landscape", false);
        // Float mode takes priority over landscape: with both flags true the result is FLOAT_MODE,
        // 2. The immediate orientation check runs only when neither flag is set.
        if(StateConfig.getBoolean("bool_switch_float_mode", false))
            return FLOAT_MODE;
        else if(landscapeModePerformance)
            return HORIZONTAL_NOT_FLOAT_MODE;
        else if(PhoneInfoUtils.isLandscapeImmediate(inputviewCtx))
            return HORIZONTAL_NOT_FLOAT_MODE;
        else
            return PORTRAIT_NOT_FLOAT_MODE;
    }
}
