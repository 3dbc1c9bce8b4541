package app;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * Layout measures of the split and separate keyboards: gaps and margins, the screen's size level,
 * and which part of the keyboard a popup stands on.
 */
public final class LayoutUtils {

    /** Size levels of the screen by its smallest width: phone, large phone, tablet. */
    private static final int LEVEL_LARGE_DP = 480;
    private static final int LEVEL_TABLET_DP = 600;

    private static volatile String themeDir;

    private LayoutUtils() {
    }

    /** The folder of the theme whose layouts are in use. */
    public static void setThemeDir(String dir) {
        themeDir = dir;
    }

    /** The split keys' measures are the separate keyboard's (SeparateUtils). */
    public static int getRowGap(Context context) {
        return SeparateUtils.getRowGap(context);
    }

    public static int getMarginTiny(Context context) {
        return SeparateUtils.getMarginTiny(context);
    }

    public static int getMarginSmall(Context context) {
        return SeparateUtils.getMarginSmall(context);
    }

    public static int getMarginLarge(Context context) {
        return SeparateUtils.getMarginLarge(context);
    }

    /**
     * 0 on a phone, 1 on a large phone, 2 on a tablet, an unfolded screen or a phone in landscape:
     * the screen's width as it stands.
     */
    public static int getSizeLevel() {
        int dp = Resources.getSystem().getConfiguration().screenWidthDp;
        if (dp >= LEVEL_TABLET_DP) {
            return 2;
        }
        return dp >= LEVEL_LARGE_DP ? 1 : 0;
    }

    /** The layout type fits the screen's width: a compact panel needs the widest level. */
    public static boolean isSupportedWidth(int layoutType) {
        return getSizeLevel() == 2 || layoutType == 0;
    }

    public static boolean isSeparateKeyboardShown() {
        return Settings.isCurrentSeparateKeyboard();
    }

    /**
     * The split keys may show on a separate keyboard, or in landscape; never on the float
     * keyboard.
     */
    public static boolean isSplitLayoutAllowed(Context context, boolean separateKeyboard) {
        if (DeviceCapability.isInFloatMode()) {
            return false;
        }
        return separateKeyboard || PhoneInfoUtils.isLandscape(context);
    }

    /**
     * The view a popup is placed against: the left half of a separate keyboard, or the whole
     * input view when the popup keeps the old coordinates or the keyboard is one piece.
     */
    public static View getInputGridRoot(View inputView, boolean separateKeyboard, boolean oldCoordinate) {
        if (!separateKeyboard || oldCoordinate) {
            return inputView;
        }
        View start = inputView.findViewById(R.id.input_container_start);
        return start != null ? start : inputView;
    }

    /** Records how the separate keyboard was first moved: 0 split off, 1 joined, 2 shown. */
    public static void collectFirstMoveLog(int type) {
        LogAgent.collectStatLog("separate_keyboard_first_move_" + type, 1);
    }
}
