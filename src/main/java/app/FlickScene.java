package app;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;

import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

/**
 * Picks the scene (such as day or night) of a theme that has several, from the scene setting kept
 * for the theme, and follows the input method's life to switch it.
 */
public interface FlickScene {

    void attach(InputMethodService service);

    void onStartInput();

    void onStartInputView();

    void onFinishInputView();

    void onConfigurationChanged(Configuration newConfig);

    ThemeSceneSetting getSceneSetting(String themeId);

    void setSceneSetting(String themeId, ThemeSceneSetting setting);

    /** The scene tag to load for the theme, or null for its only scene. */
    String resolveScene(ThemeInfo themeInfo);
}
