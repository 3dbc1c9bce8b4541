package app;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

/**
 * The scene switching of double-colour themes: a theme with attached "day" and "night" scenes
 * shows the one that fits the system's night mode, unless the user fixed a scene for it. Scene
 * settings are kept per theme; when the night mode changes, the skin reloads the scene.
 */
class DoubleColorUtils implements FlickScene {

    static final String SCENE_DAY = "day";
    static final String SCENE_NIGHT = "night";
    /** Scene modes of a ThemeSceneSetting: follow the system, always day, always night. */
    static final int MODE_SMART = 0;
    static final int MODE_DAY = 1;
    static final int MODE_NIGHT = 2;

    private static final String PREFS = "theme_scene_setting";

    private final Context context;
    private final SkinDataImpl skin;
    private int nightMode;

    DoubleColorUtils(Context context, SkinDataImpl skin) {
        this.context = context;
        this.skin = skin;
        this.nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** A multi theme whose attached scenes hold both the day and the night scene. */
    static boolean isDoubleColorTheme(boolean isMultiTheme, String[] attachedScenes) {
        return isMultiTheme && contains(attachedScenes, SCENE_DAY) && contains(attachedScenes, SCENE_NIGHT);
    }

    static boolean isSmartSceneSupported(boolean isMultiTheme, String[] attachedScenes) {
        return isDoubleColorTheme(isMultiTheme, attachedScenes);
    }

    private static boolean contains(String[] scenes, String scene) {
        if (scenes == null) {
            return false;
        }
        for (String s : scenes) {
            if (TextUtils.equals(s, scene)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void attach(InputMethodService service) {
        nightMode = service.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Override
    public void onStartInput() {
    }

    @Override
    public void onStartInputView() {
    }

    @Override
    public void onFinishInputView() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode != nightMode) {
            nightMode = mode;
            if (skin.isSupportSmartScene()) {
                skin.updateThemeScene();
            }
        }
    }

    @Override
    public ThemeSceneSetting getSceneSetting(String themeId) {
        String value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(themeId, null);
        if (value != null) {
            String[] parts = value.split(",");
            try {
                return new ThemeSceneSetting(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (RuntimeException e) {
                // a damaged entry falls back to the default
            }
        }
        return new ThemeSceneSetting(MODE_SMART, 0);
    }

    @Override
    public void setSceneSetting(String themeId, ThemeSceneSetting setting) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(themeId, setting.getSceneMode() + "," + setting.getSmartStrategy()).apply();
    }

    @Override
    public String resolveScene(ThemeInfo themeInfo) {
        if (themeInfo == null || !isDoubleColorTheme(themeInfo.isMultiTheme(), themeInfo.getAttachedScenes())) {
            return null;
        }
        int mode = getSceneSetting(themeInfo.getThemeID()).getSceneMode();
        if (mode == MODE_DAY) {
            return SCENE_DAY;
        }
        if (mode == MODE_NIGHT) {
            return SCENE_NIGHT;
        }
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? SCENE_NIGHT : SCENE_DAY;
    }
}
