package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The kept state of the theme in use (its id, the scene loaded for it and each theme's alpha), of
 * the professional English dictionary and of the speech language.
 */
public final class SpeechConfig {

    /** The settings key the main bundle reads at start to enable the theme again. */
    private static final String KEY_THEME_ID = "theme_id";
    private static final String DEFAULT_THEME_ID = "491ba222-ff93-4946-9305-4d6b3db94a3a";
    private static final String KEY_SCENE_TAG = "theme_scene_tag";
    private static final String KEY_THEME_ALPHA_PREFIX = "theme_alpha_";
    private static final String KEY_PRO_EN_LOADED = "pro_en_loaded";

    private static final SpeechConfig INSTANCE = new SpeechConfig();

    private SpeechConfig() {
    }

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    /** Every value is read from the stored settings when asked, so a settings sync has nothing to reload. */
    public static void syncSettings() {
    }

    // ---- theme ----

    public static String getThemeId() {
        return Settings.getString(KEY_THEME_ID, DEFAULT_THEME_ID);
    }

    public static void setThemeId(String themeId) {
        Settings.setString(KEY_THEME_ID, themeId);
    }

    public static String getCurrentThemeId() {
        return getThemeId();
    }

    public static void saveThemeId(String themeId) {
        setThemeId(themeId);
    }

    /** The scene (sub-theme) loaded for the theme in use; null before any. */
    public static String getSceneTag() {
        return RunConfig.getString(KEY_SCENE_TAG, null);
    }

    public static void setSceneTag(String sceneTag) {
        RunConfig.setString(KEY_SCENE_TAG, sceneTag);
    }

    public static void saveScenePath(String scenePath) {
        setSceneTag(scenePath);
    }

    /** The alpha kept for the theme, or -1 when none is kept yet. */
    public static int getThemeAlpha(String themeId) {
        return Settings.getInt(KEY_THEME_ALPHA_PREFIX + themeId, -1);
    }

    public static void setThemeAlpha(String themeId, int alpha) {
        Settings.setInt(KEY_THEME_ALPHA_PREFIX + themeId, alpha);
    }

    public static String getCurrentSkinId() {
        return RunConfig.getCurrentSkinId();
    }

    // ---- dictionaries and speech ----

    /** Whether the engine has the professional English dictionary loaded. */
    public static boolean isProEnLoaded() {
        return RunConfig.getBoolean(KEY_PRO_EN_LOADED, false);
    }

    public static void setProEnLoaded(boolean loaded) {
        RunConfig.setBoolean(KEY_PRO_EN_LOADED, loaded);
    }

    public static boolean isMixEnglishInputEnabled() {
        return AlphaUtils.isMixEnglishInputEnable();
    }

    /** The speech language in use; 0 is Mandarin. */
    public int getSpeechLanguage() {
        return AlphaUtils.getSpeechConfig().getSpeechLanguage();
    }

    public static void setLanguage(int language) {
        AlphaUtils.setSpeechLanguage(language);
    }
}
