/*
 * Decides when the keyboard theme should follow the system dark mode and applies the change.
 * shouldAdapt and resolveAdaptMode compare DarkModeHelper's dark state with whether the current
 * theme is in the mode-on or mode-off theme set. applyAdaptMode switches to the twinned theme and
 * records the mode. revertAdaptMode then passes that result to DarkModeTipManager and clears it.
 * The tip manager is created here around this instance and drives these calls through its handler.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

/**
 * 暗黑模式主题适配 manager
 */
public class ThemeAdaptManager {
    private DarkModeHelper adaptHelper;
    private DarkModeTipManager tipManager;
    /**
     * True from applyAdaptMode until revertAdaptMode; while it is true shouldAdapt returns false,
     * so a second mode is not applied on top of the first.
     */
    private boolean modeApplied = false;
    private AdaptMode currentAdaptMode;
    private InputStateProvider settingsProvider;
    private ThemeManager themeManager;
    private SkinManager skinManager;
    /**
     * The last theme id applied here; revertAdaptMode compares it with the current theme to tell
     * whether the user kept it.
     */
    private String appliedThemeId = null;

    public ThemeAdaptManager(Context context, ConfigProvider configProvider, InputStateProvider settings,
            ThemeManager themeManager, SkinManager skin) {
        adaptHelper = new DarkModeHelper(context);
        tipManager = new DarkModeTipManager(context, configProvider, this);
        settingsProvider = settings;
        this.themeManager = themeManager;
        skinManager = skin;
    }

    /**
     * Returns null on devices without dark-mode support, so callers must check for null before
     * using the result.
     */
    public DarkModeTipManager getTipManager() {
        if (DarkModeHelper.isSupported()) {
            return tipManager;
        } else {
            return null;
        }
    }

    boolean shouldAdapt() {
        // Adapting is wanted when the helper says so, when a mode-on theme is active under system
        // dark mode, or when a mode-off theme is active with the adapt setting open. For example,
        // a mode-on theme in dark mode, with no mode applied, no magic or game voice keyboard
        // showing and input state not 1, gives true.
        boolean should = adaptHelper.needsAdapt() || (isModeOnTheme() && adaptHelper.isDarkMode()) || (
                isModeOffTheme() && Settings.isDarkModeAdaptOpen());
        if (should && !modeApplied && canAdaptNow()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canAdaptNow() {
        // Adapting is blocked while the magic or game voice keyboard is showing, while the input
        // state is 1, or on unsupported devices.
        if (!RunConfig.isMagicKeyboardShowing() && !RunConfig.isGameVoiceKeyboardShowing()
                && settingsProvider.getInputState() != 1 && DarkModeHelper.isSupported()) {
            return true;
        } else {
            return false;
        }
    }

    AdaptMode resolveAdaptMode() {
        // In dark mode only a mode-on theme gives ADAPT_MODE_ON. In light mode only an open adapt
        // setting together with a mode-off theme gives ADAPT_MODE_OFF. Every other case resets the
        // helper state and returns ADAPT_NONE, so resolving can itself change state.
        if (adaptHelper.isDarkMode()) {
            if (isModeOnTheme()) {
                return AdaptMode.ADAPT_MODE_ON;
            } else {
                adaptHelper.resetState();
                return AdaptMode.ADAPT_NONE;
            }
        } else {
            if (Settings.isDarkModeAdaptOpen() && isModeOffTheme()) {
                return AdaptMode.ADAPT_MODE_OFF;
            } else {
                adaptHelper.resetState();
                return AdaptMode.ADAPT_NONE;
            }
        }
    }

    private boolean isModeOnTheme() {
        String themeid = skinManager.getCurrentThemeId();
        if ("980106c0-d2d2-11e9-aaef-0800200c9a66".equals(themeid) || "fb8f9b60-b83c-11e6-9598-0800200c9a66".equals(
                themeid) || "363bef81-46b5-11e4-916c-0800200c9a66".equals(themeid)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isModeOffTheme() {
        String themeid = skinManager.getCurrentThemeId();
        if ("a4fba0b0-d2d2-11e9-aaef-0800200c9a66".equals(
                themeid) || "dd0bed70-bd18-11e6-9598-0800200c9a66".equals(
                themeid) || "363bef80-46b5-11e4-916c-0800200c9a66".equals(themeid)) {
            return true;
        } else {
            return false;
        }
    }

    void applyAdaptMode(AdaptMode mode) {
        switch (mode) {
            case ADAPT_MODE_ON:
                currentAdaptMode = mode;
                modeApplied = true;
                // Both modes switch to the twinned theme of the current one; the mode only decides
                // what is recorded in currentAdaptMode.
                applyThemeId(SkinConstants.getTwinnedThemeIdOf(skinManager.getCurrentThemeId()));
                break;
            case ADAPT_MODE_OFF:
                currentAdaptMode = mode;
                modeApplied = true;
                applyThemeId(SkinConstants.getTwinnedThemeIdOf(skinManager.getCurrentThemeId()));
                break;
            case ADAPT_NONE:
            default:
                break;
        }
    }

    private void applyThemeId(String id) {
        // An empty or null twin id throws before applyTheme is called, and appliedThemeId changes
        // only after applyTheme has been called.
        if (TextUtils.isEmpty(id)) {
            throw new RuntimeException("theme id is null");
        }
        themeManager.applyTheme(id, null);
        appliedThemeId = id;
    }

    void onConfigChanged(Configuration newConfig) {
        if (DarkModeHelper.isSupported()) {
            // The helper takes in the new configuration before tryShowTip, so the tip decision
            // sees the updated dark state.
            adaptHelper.onConfigurationChanged(newConfig);
            if (tipManager != null && tipManager.tryShowTip()) {
                return;
            }
        }
    }

    void revertAdaptMode() {
        if (modeApplied) {
            // sameTheme is true when the current theme is still the one this class applied; only
            // then is the helper state reset, and the flag is passed on to the tip manager.
            boolean sameTheme = TextUtils.equals(appliedThemeId, skinManager.getCurrentThemeId());
            if (sameTheme) {
                adaptHelper.resetState();
            }
            // currentAdaptMode is passed on before the fields below clear it; a null mode makes
            // the tip manager finish at once.
            tipManager.onModeApplied(currentAdaptMode, sameTheme);
            modeApplied = false;
            currentAdaptMode = null;
        } else if ((!isModeOnTheme() || adaptHelper.isDarkMode())
                && (!isModeOffTheme() || !adaptHelper.isDarkMode())) {
            // With no mode applied, the adapt setting is turned off unless a mode-on theme is
            // shown in light mode or a mode-off theme in dark mode. For example, a mode-off theme
            // in light mode gives (true) and (true), so the setting is cleared.
            Settings.setDarkModeAdaptOpen(false);
        }
    }
}
