/*
 * Supplies menu paddings in pixels, rounded from dimension resources. The value depends on the new
 * style, the UI mode, elderly mode and screen size. The class also supplies a fixed row span of
 * three and the red dot prompt switch.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

public class MenuDimens {

    /**
     * New style is checked first and alone decides between UI mode 1 and any other mode. Otherwise
     * elderly mode is checked, then small portrait screens (smallest width 320 dp or less), then
     * everything else, including every landscape screen.
     */
    public static int getLeftPadding(Context context, Resources resources, boolean isNewStyle) {
        if (isNewStyle) {
            if (DisplayUtils.getUiMode(context) == 1) {
                return 0;
            } else {
                return Math.round(resources.getDimension(R.dimen.DIP_4));
            }
        }
        if (Settings.isElderlyModeType()) {
            return Math.round(resources.getDimension(R.dimen.DIP_8));
        } else {
            final DisplayMetrics outerMetrics = resources.getDisplayMetrics();
            if (!DisplayUtils.isLandScape(outerMetrics) && DisplayUtils.getSmallestDP(outerMetrics) <= 320) {
                return Math.round(resources.getDimension(R.dimen.DIP_4));
            } else {
                return Math.round(resources.getDimension(R.dimen.DIP_12));
            }
        }
    }

    /**
     * Uses the same order of checks as getLeftPadding, with different resources at each step; in
     * the last case both sides use DIP_12.
     */
    public static int getRightPadding(Context context, Resources resources, boolean isNewStyle) {
        if (isNewStyle) {
            if (DisplayUtils.getUiMode(context) == 1) {
                return Math.round(resources.getDimension(R.dimen.DIP_1));
            } else {
                return Math.round(resources.getDimension(R.dimen.DIP_6));
            }
        }
        if (Settings.isElderlyModeType()) {
            return Math.round(resources.getDimension(R.dimen.DIP_16));
        } else {
            final DisplayMetrics outerMetrics = resources.getDisplayMetrics();
            if (!DisplayUtils.isLandScape(outerMetrics) && DisplayUtils.getSmallestDP(outerMetrics) <= 320) {
                return Math.round(resources.getDimension(R.dimen.DIP_6));
            } else {
                return Math.round(resources.getDimension(R.dimen.DIP_12));
            }
        }
    }

    public static int getDefaultPadding(Resources resources) {
        if (Settings.isElderlyModeType()) {
            return Math.round(resources.getDimension(R.dimen.DIP_4));
        } else {
            return Math.round(resources.getDimension(R.dimen.DIP_1));
        }
    }

    public static void setRowSpanThree(MenuGridView menuGrid) {
        menuGrid.setRowSpan(3);
    }

    /**
     * Both must hold: the stored switch, which counts as on when never set, and a value of exactly
     * 1 for config key "110087".
     */
    public static boolean isRedDotPromptEnabled() {
        return AssistSettings.getBoolean("red_bot_prompt_enable_key", true)
            && BlcConfig.getConfigValue("110087") == 1;
    }

    /**
     * Matches the span that setRowSpanThree applies.
     */
    public static int getRowSpanCount() {
        return 3;
    }
}
