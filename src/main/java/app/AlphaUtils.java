package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The keyboard's look and input values that the settings controller reads and writes by key:
 * alpha, sizes and scales, the float keyboard's size per orientation and user, handwriting, speech
 * and theme values. They are held for the running process; the settings controller writes them
 * back from storage when it refreshes.
 */
public final class AlphaUtils {

    public static final int OPAQUE = 255;
    private static final int MIN_ALPHA = 26;

    private static final Map<String, Pair<Float, Float>> FLOAT_SIZES = new HashMap<>();

    private static volatile String layoutAlphaInfo = String.valueOf(OPAQUE);
    private static volatile int writeSensitive = 5;
    private static volatile int brushSize = 8;
    private static volatile int candidateTextSizeRatio = 100;
    private static volatile int fontRatioAbs = 100;
    private static volatile float fontRatio = 1.0f;
    private static volatile int voiceSingleReturn;
    private static volatile boolean mixEnglishInputEnable = true;
    private static final String KEY_SPLIT_MODE_ENABLE = "split_mode_enable";
    private static volatile boolean hasInitAitalk;
    private static volatile boolean hasInitRgwtpy;
    private static volatile String currentPackageName;

    private static final SpeechConfig SPEECH_CONFIG = new SpeechConfig();

    private AlphaUtils() {
    }

    /** The speech language in use; 0 is Mandarin. */
    public static final class SpeechConfig {
        private volatile int speechLanguage;

        public int getSpeechLanguage() {
            return speechLanguage;
        }
    }

    public static SpeechConfig getSpeechConfig() {
        return SPEECH_CONFIG;
    }

    public static SpeechConfig getLanguageConfig() {
        return SPEECH_CONFIG;
    }

    public static void setSpeechLanguage(int language) {
        SPEECH_CONFIG.speechLanguage = language;
    }

    /** Speak style 3 splits a sentence at a double space too. */
    public static int getSpeakStyle() {
        return SPEECH_CONFIG.speechLanguage == 0 ? 0 : 3;
    }

    /** Speech punctuation: 0 adds punctuation, other modes leave it out. */
    public static int getPunctuationMode() {
        return voiceSingleReturn == 0 ? 0 : 2;
    }

    /** Speech commit mode: 0 commits as the user speaks. */
    public static int getMode() {
        return SpeechUtils.isProgressiveSpeechEnabled() ? 0 : 1;
    }

    public static int getVoiceSingleReturn() {
        return voiceSingleReturn;
    }

    public static void setVoiceSingleReturn(int value) {
        voiceSingleReturn = value;
    }

    /** The stored progressive speech setting that the speech handlers read; -1 leaves it to the config. */
    public static int getSpeechProgressiveEnable() {
        return Settings.getSpeechProgressiveEnable();
    }

    public static void setSpeechProgressiveEnable(int value) {
        Settings.setSpeechProgressiveEnable(value);
    }

    public static boolean isMixEnglishInputEnable() {
        return mixEnglishInputEnable;
    }

    public static void setMixEnglishInputEnable(boolean value) {
        mixEnglishInputEnable = value;
    }

    /** Whether the keyboard is split into two halves; kept in the settings. */
    public static boolean isSplitModeEnable() {
        return Settings.getBoolean(KEY_SPLIT_MODE_ENABLE, false);
    }

    public static void setSplitModeEnable(boolean value) {
        Settings.setBoolean(KEY_SPLIT_MODE_ENABLE, value);
    }

    public static boolean hasInitAitalk() {
        return hasInitAitalk;
    }

    public static void setHasInitAitalk(boolean value) {
        hasInitAitalk = value;
    }

    public static boolean hasInitRgwtpy() {
        return hasInitRgwtpy;
    }

    public static void setHasInitRgwtpy(boolean value) {
        hasInitRgwtpy = value;
    }

    /** English starts a sentence with a capital when mixed English input is on. */
    public static boolean isCapitalizeFirst() {
        return mixEnglishInputEnable;
    }

    // ---- handwriting ----

    public static int getWriteSensitive() {
        return writeSensitive;
    }

    public static void setWriteSensitive(int value) {
        writeSensitive = value;
    }

    public static int getBrushSize() {
        return brushSize;
    }

    public static void setBrushSize(int value) {
        brushSize = value;
    }

    // ---- text sizes and scales ----

    public static int getCandidateTextSizeRatio() {
        return candidateTextSizeRatio;
    }

    public static void setCandidateTextSizeRatio(int value) {
        candidateTextSizeRatio = value;
    }

    public static int getFontRatioAbs() {
        return fontRatioAbs;
    }

    public static void setFontRatioAbs(int value) {
        fontRatioAbs = value;
    }

    public static float getFontRatio() {
        return fontRatio;
    }

    public static void setFontRatio(float value) {
        fontRatio = value;
    }

    /** Text scale in percent of the key's own size. */
    public static int getTextScale() {
        return Math.round(fontRatio * 100);
    }

    /** Scale in percent for the smart line's text and pictures. */
    public static int getScalePercent() {
        return candidateTextSizeRatio;
    }

    /** Scale in percent of the composing line's width limit. */
    public static int getWidthScalePercent() {
        return fontRatioAbs;
    }

    /** Drawable scale of the keys. */
    public static float getScale() {
        return fontRatio;
    }

    /** Height scale of the keyboard against its padding scale. */
    public static float getScaleFactor() {
        return fontRatioAbs / 100f;
    }

    // ---- keyboard heights ----

    /** The layout type of the keyboard in use: 0 is the full keyboard. */
    public static int getLayoutType() {
        return 0;
    }

    public static int getDefaultHeight() {
        return Math.round(android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels * 0.35f);
    }

    public static int getHeight(int layoutType) {
        return Math.round(getDefaultHeight() * fontRatioAbs / 100f);
    }

    /** The height with the candidate area expanded over the keys. */
    public static int getExpandedHeight(int layoutType) {
        return getHeight(layoutType) * 2;
    }

    // ---- alpha ----

    public static String getLayoutAlphaInfo() {
        return layoutAlphaInfo;
    }

    public static void setLayoutAlphaInfo(String value) {
        layoutAlphaInfo = value;
    }

    /** The alpha stored in the layout string, or -1 when it holds none. */
    public static int parseAlpha(String info) {
        if (TextUtils.isEmpty(info)) {
            return -1;
        }
        try {
            int alpha = Integer.parseInt(info.trim());
            return alpha < 0 || alpha > OPAQUE ? -1 : alpha;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The alpha kept for the theme in use (键盘透明度), else the layout string's, else opaque. */
    public static int getAlphaValue() {
        int alpha = getThemeAlpha(getCurrentThemeId());
        if (alpha == -1) {
            alpha = parseAlpha(layoutAlphaInfo);
        }
        return alpha == -1 ? OPAQUE : alpha;
    }

    public static int getAlphaSetting() {
        return getAlphaValue();
    }

    /** The alpha kept within what a keyboard may show, 26 to 255. */
    public static int toAlpha(int value) {
        return Math.max(MIN_ALPHA, Math.min(OPAQUE, value));
    }

    /** On a float keyboard the alpha applies as set. */
    public static int toDeviceAlpha(int value) {
        return toAlpha(value);
    }

    /** On a docked keyboard the alpha applies to the keys, the panel itself staying opaque (SkinLayoutLoader.setSkinId). */
    public static int toPlainAlpha(int value) {
        return toAlpha(value);
    }

    /** Landscape fullscreen editing is allowed while the keyboard is opaque. */
    public static boolean isAlphaEnabled() {
        return getAlphaValue() == OPAQUE;
    }

    /** The alpha kept for a theme (app.SpeechConfig), or -1 when none is kept and the keyboard's alpha applies. */
    public static int getThemeAlpha(String themeId) {
        return TextUtils.isEmpty(themeId) ? -1 : app.SpeechConfig.getThemeAlpha(themeId);
    }

    public static int getBackgroundAlpha(String skinName) {
        return toAlpha(getAlphaValue());
    }

    public static int getAlpha(String skinName) {
        return toAlpha(getAlphaValue());
    }

    // ---- skin and theme ----

    public static String getCurrentSkinId() {
        return SkinIds.DEFAULT;
    }

    public static String getCurrentThemeId() {
        return SkinIds.DEFAULT;
    }

    public static String getSkinId() {
        return SkinIds.DEFAULT;
    }

    public static String getSkinName() {
        return SkinIds.DEFAULT;
    }

    private static final class SkinIds {
        static final String DEFAULT = "default";
    }

    // ---- packages ----

    public static void recordPackage(String packageName) {
        currentPackageName = packageName;
    }

    public static String getCurrentPackageName() {
        return currentPackageName;
    }

    /** Whether the installed app of this package says it is a game. */
    public static boolean isGamePackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Context context = currentApplication();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.category == ApplicationInfo.CATEGORY_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    // ---- float keyboard size, as fractions of the screen ----

    private static String floatKey(boolean landscape, boolean mainUser) {
        return (landscape ? "land" : "port") + (mainUser ? "_main" : "_other");
    }

    public static Pair<Float, Float> getLandFloatKeyboardSize(boolean mainUser) {
        synchronized (FLOAT_SIZES) {
            return FLOAT_SIZES.get(floatKey(true, mainUser));
        }
    }

    public static Pair<Float, Float> getPortFloatKeyboardSize(boolean mainUser) {
        synchronized (FLOAT_SIZES) {
            return FLOAT_SIZES.get(floatKey(false, mainUser));
        }
    }

    public static void setLandFloatKeyboardSize(float width, float height, boolean mainUser) {
        synchronized (FLOAT_SIZES) {
            FLOAT_SIZES.put(floatKey(true, mainUser), new Pair<>(width, height));
        }
    }

    public static void setPortFloatKeyboardSize(float width, float height, boolean mainUser) {
        synchronized (FLOAT_SIZES) {
            FLOAT_SIZES.put(floatKey(false, mainUser), new Pair<>(width, height));
        }
    }

    /** Sizes in pixels kept by older versions; none are kept by this one. */
    public static Pair<Integer, Integer> getLandFloatKeyboardPixels() {
        return null;
    }

    public static Pair<Integer, Integer> getPortFloatKeyboardPixels() {
        return null;
    }
}
