/*
 * Static helpers for the split and separate keyboard: size and gap values, a check on whether a
 * split layout may open, a grid-root lookup, and operation logs. The style-based logs share the
 * private mappers getStyleCode, getDeviceType and getFloatState, and are sent only when the codes
 * they need resolve to something other than -1. sizeLevel and themeDir are plain static values
 * that callers set and read without locking.
 */
package app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.PhoneUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.mode.InputMode;

import java.util.HashMap;
import java.util.Map;

public class SeparateUtils {
    /**
     * Stays 0 until setSizeLevel runs; themeDir likewise stays null until setThemeDir.
     */
    private static int sizeLevel;
    private static String themeDir;

    /**
     * 设置输入界面尺寸
     */
    public static void setSizeLevel(int sizeLevel) {
        SeparateUtils.sizeLevel = sizeLevel;
    }

    /**
     * 获取当前键盘的尺寸
     */
    public static int getSizeLevel() {
        return sizeLevel;
    }

    public static int getSmallGap(@NonNull  Context context) {
        // Passes 120/13 ≈ 9.23 to DisplayUtils.convertDipOrPx, the same call getRowGap makes with
        // 111/6 = 18.5.
        return DisplayUtils.convertDipOrPx(context, 120.0f / 13.0f);
    }
    /**
     * 根据最小的屏幕边计算分离键盘的尺寸，结果写入 keyboardSize[0] 和 keyboardSize[1]
     */
    public static void computeKeyboardSize(@NonNull Context context, @NonNull int[] keyboardSize) {
        DisplayMetrics displayMetrics = DisplayUtils.getRealDisplayMetrics(context);
        // The shorter side of the real display scales a 950 by 825 base measured against 2200. A
        // 1100-pixel short side gives ratio 0.5 and a 475 by 412 keyboard, the cast truncating
        // 412.5.
        int minScreenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float ratio = minScreenSize * 1f / 2200.0f;
        int portWidth  = (int)(950.0f  * ratio);
        int portHeight = (int)(825.0f * ratio);
        keyboardSize[0]  = portWidth;
        keyboardSize[1] = portHeight;
    }
    /**
     * 判断是否可以开启分离键盘
     *
     * @param isLandscape 是否是横屏状态
     * @return false默认不可以开启分离键盘
     * isElderlyModeType 长辈关爱模式下一定返回false
     */
    public static boolean isSplitLayoutAllowed(@NonNull Context context, boolean isLandscape) {
        if (Settings.isElderlyModeType()) {
            return false;
        }
        int uiMode = DisplayUtils.getUiMode(context);
        // Allowed when the UI mode is 5, or when it is 1 with the pad adapter setting on.
        boolean modeEnable = (uiMode == 5) || (uiMode == 1 && Settings.isPadAdapterEnable());
        // Example: UI mode 5, display style not 0, device in portrait. styleEnable is then false,
        // so the result follows the isLandscape argument.
        boolean styleEnable = PhoneInfoUtils.isLandscape(context) || Settings.getInputDisplayStyle() == 0;
        // A special device always gets false, as does elderly mode above.
        return modeEnable && !DeviceCapability.isSpecialDevice() && (styleEnable || isLandscape);
    }

    public static int getMarginSmall(@NonNull Context context) {
        return ConvertUtils.convertDipOrPx(context, 28);
    }

    public static int getMarginLarge(@NonNull Context context) {
        return ConvertUtils.convertDipOrPx(context, 45);
    }

    public static int getMarginTiny(@NonNull Context context) {
        return ConvertUtils.convertDipOrPx(context, 5);
    }

    public static int getRowGap(@NonNull Context context) {
        return DisplayUtils.convertDipOrPx(context, 111.0f / 6.0f);
    }

    public static View getInputGridRoot(@NonNull final View root, boolean isConfigSeparate, boolean forDeleteKey) {
        // Only the delete key in a configured separate layout gets the end-side grid root from
        // InputViewParams; every other call gets root back unchanged.
        if (isConfigSeparate && forDeleteKey) {
            InputViewParams inputViewParams = (InputViewParams)FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
            return inputViewParams.getInputGridRootViewEnd();
        }
        return root;
    }

    /**
     * @return true 显示分离键盘
     */
    public static boolean isSeparateKeyboardShown() {
        InputViewParams inputViewParams = (InputViewParams)FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        // A missing InputViewParams service counts as not shown.
        return inputViewParams != null && inputViewParams.isSeparateKeyboard();
    }

    public static void collectSeparateLog(@NonNull Context context, @NonNull InputMode mode) {
        int style = getStyleCode(mode);
        int device = getDeviceType(context, mode.isLandScape());
        int floatState = getFloatState(mode);
        // floatState is always valid, so only an unknown style, or a device that is neither fold
        // nor pad, suppresses this log.
        if (style != -1 && device != -1) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("opcode", "FT55101");
            logMap.put("d_style", String.valueOf(style));
            logMap.put("d_device", String.valueOf(device));
            logMap.put("d_float", String.valueOf(floatState));
            LogAgent.collectOpLog(logMap);
            if (Logging.isDebugLogging()) {
                Logging.i("SeparateUtils", "collectOpLog: " + logMap);
            }
        }
    }

    public static void collectStyleLog(@NonNull InputMode mode) {
        int style = getStyleCode(mode);
        if (style != -1) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("opcode", "FT55102");
            logMap.put("d_style", String.valueOf(style));
            LogAgent.collectOpLog(logMap);
            if (Logging.isDebugLogging()) {
                Logging.i("SeparateUtils", "collectOpLog: " + logMap);
            }
        }
    }

    public static void collectStyleMoveLog(@NonNull InputMode mode) {
        int style = getStyleCode(mode);
        // Same shape as collectStyleLog with its own opcode; both skip the log when the style is
        // -1.
        if (style != -1) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("opcode", "FT55103");
            logMap.put("d_style", String.valueOf(style));
            LogAgent.collectOpLog(logMap);
            if (Logging.isDebugLogging()) {
                Logging.i("SeparateUtils", "collectOpLog: " + logMap);
            }
        }
    }

    public static void collectFirstMoveLog(int value) {
        // This move log and the next send their value unconditionally.
        Map<String, String> logMap = new HashMap<>();
        logMap.put("opcode", "FT55104");
        logMap.put("d_move", String.valueOf(value));
        LogAgent.collectOpLog(logMap);
        if (Logging.isDebugLogging()) {
            Logging.i("SeparateUtils", "collectOpLog: " + logMap);
        }
    }

    public static void collectSecondMoveLog(int value) {
        Map<String, String> logMap = new HashMap<>();
        logMap.put("opcode", "FT55105");
        logMap.put("d_move", String.valueOf(value));
        LogAgent.collectOpLog(logMap);
        if (Logging.isDebugLogging()) {
            Logging.i("SeparateUtils", "collectOpLog: " + logMap);
        }
    }
    /** float[1], fix[2], none[0]*/
    private static int getFloatState(@NonNull InputMode mode) {
        // Checked first, so a special device reports 1 even with the separate keyboard on.
        if (DeviceCapability.isSpecialDevice()) {
            return 1;
        }
        if (mode.isSeparateKeyboard()) {
            return 2;
        }
        return 0;
    }
    /** fold portrait[0], fold landscape[1], pad portrait[2], pad landscape[3], other[-1] */
    private static int getDeviceType(@NonNull Context context, boolean isLandScape) {
        // A device reported as both fold and pad is treated as fold.
        if (PhoneUtils.isFold(context)) {
            return isLandScape ? 1 : 0;
        }
        if (PhoneUtils.isPad(context)) {
            return isLandScape ? 3 : 2;
        }
        return -1;
    }

    private static int getStyleCode(@NonNull InputMode mode) {
        boolean isFuncKeyboard = RunConfig.isMagicKeyboardShowing();
        boolean isGameKeyboard = RunConfig.isGameVoiceKeyboardShowing();
        boolean isLandpage = mode.isLandScape();
        int mainLayoutCode = mode.getMode(4L);
        int subLayoutCode = mode.getMode(16L);
        int panelCode = mode.getMode(8L);
        return computeStyle(isFuncKeyboard, isGameKeyboard, mode.isSplitMode(), mode.isSeparateKeyboard(),
                isLandpage, mainLayoutCode, subLayoutCode, panelCode);
    }

    /** 根据功能键盘、横竖屏和布局计算上报用的样式码，无匹配时返回 -1 */
    private static int computeStyle(boolean isFuncKeyboard, boolean isGameKeyboard,
                                    boolean isSplit, boolean isSeparate,
                                    boolean isLandpage,
                                    int mainLayout, int subLayout, int panelLayout) {
        // The function keyboard wins over the game keyboard, and both win over the layout checks.
        if (isFuncKeyboard) {
            return 8;
        }
        if (isGameKeyboard) {
            return 9;
        }
        // Combines the main and sub layout with panel 0, so the same whole value can map to
        // different codes depending on orientation.
        int whole = LayoutType.getLayout(mainLayout, subLayout, 0);
        // The first match wins: whole 0 gives 0 in portrait but 1 in landscape, and whole 35 gives
        // 6 in portrait but 7 in landscape.
        if (!isLandpage && whole == 0 ||
            isLandpage && whole == 6) {
            return 0;
        }
        if (!isLandpage && whole == 11 ||
            isLandpage && whole == 0) {
            return 1;
        }
        // Orientation does not matter here; split or separate turns 2 into 3.
        if (whole == 17 || whole == 1) {
            return isSplit || isSeparate ? 3 : 2;
        }
        if (whole == 53) {
            return 4;
        }
        if (whole == 52) {
            return 5;
        }
        if (!isLandpage && whole == 35 ||
            isLandpage && whole == 39) {
            return 6;
        }
        if (!isLandpage && whole == 44 ||
            isLandpage && whole == 35) {
            return 7;
        }
        return -1;
    }

    public static void setThemeDir(String key) {
        themeDir = key;
    }

    /** get theme dir */
    public static String getThemeDir() {
        return themeDir;
    }
    public static boolean isSupportedWidth(int pixWidth) {
        // Exact matches only, so 1920 returns false.
        return pixWidth == 2560 || pixWidth == 1280 || pixWidth == 768;
    }
    public static boolean isNotBlockedCode(int layoutCode) {
        // Only the three listed codes return false; every other code, negatives included, returns
        // true.
        switch (layoutCode) {
            case 4009:
            case 4011:
            case 4012:
                return false;
        }
        return true;
    }
    public static boolean isNotSpecialCode(int subEngineId) {
        // The five listed ids return false; all others return true.
        switch (subEngineId) {
            case 1030:
            case 1037:
            case 1063:
            case 1065:
            case 1092:
                return false;
        }
        return true;
    }
}
