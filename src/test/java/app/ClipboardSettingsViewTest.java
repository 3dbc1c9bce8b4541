/*
 * Starts with candidate display stored as on, builds the settings view, clicks its candidate row
 * once, then checks the stored flag and the translate row's checkbox.
 */
package app;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/**
 * Clipboard settings: tapping the candidate row turns candidate display off, stores it and greys
 * out the copy-translate row that depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardSettingsViewTest {

    @Test
    public void tappingCandidateRowTurnsItOffAndDisablesTranslateRow() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStorage.init(app);
        // Storage is set up first, then the flag is forced on, so the single click below has a
        // known state to turn off.
        Settings.setClipBoardCandidateShow(true);
        View root = new ClipboardSettingsView(app, null, null, null).getView();

        root.findViewById(R.id.clip_showcandi).performClick();

        assertFalse(Settings.isClipBoardCandidateShow());
        View translateRow = root.findViewById(R.id.clip_copytranslate);
        // The lookup is done inside the translate row's view, so the checkbox found is the one
        // under clip_copytranslate.
        CheckBox translateBox = (CheckBox) translateRow.findViewById(R.id.speech_setting_checkbox);
        assertFalse(translateBox.isEnabled());
    }
}
