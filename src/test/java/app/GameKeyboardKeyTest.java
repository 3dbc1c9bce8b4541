package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData;
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The game keyboard from the start, in a game's editor on a landscape screen: the first tap on the
 * game keyboard item (-1367) of the menu panel, which the candidate bar's menu key opens, shows
 * its guide and, while the guide is on screen, asks the keyboard evaluator for the game keyboard
 * (emit action 2): the float keyboard, which runs as the game keyboard because the editor's app is
 * a game. The same item docks the keyboard again. With the game voice keyboard setting on, the
 * item shows the game voice keyboard instead, whose phrases, magic emoji and symbols go into the
 * game's editor, whose delete button deletes there and whose exit button docks the keyboard. The
 * menu keys wait for the user's consent to the privacy policy, which both tests give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameKeyboardKeyTest {

    private static final String GAME = "com.tencent.tmgp.sgame";
    private StartedIme started;

    @After
    public void tearDown() {
        // The float and game keyboard state is process-wide; the next test starts docked.
        DeviceCapability.reset();
        AssistSettings.setPrivacyAuthorized(false);
        Settings.setBoolean("key_game_voice_keyboard_on", false);
        Settings.setSpeechDoutuModeOpen(false);
        started.stop();
    }

    private void pressGameKey() {
        MenuPanelKeyTest.tapMenuItem(started, "游戏键盘");
    }

    private void startInAGamesEditor() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT, GAME);
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
    }

    @Test
    public void gameKeyInAGamesEditorShowsTheGuideAndTheGameKeyboard() {
        AssistSettings.setPrivacyAuthorized(true);
        startInAGamesEditor();

        pressGameKey();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(started.shownKeyboard() instanceof FloatKeyboardService);
        assertTrue(DeviceCapability.isGameKeyboard());

        ShadowDialog.getLatestDialog().dismiss();
        pressGameKey();
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
        assertFalse(DeviceCapability.isInFloatMode());
    }

    @Test
    public void gameKeyWithTheGameVoiceKeyboardOnSendsItsPhraseEmojiAndSymbolDeletesAndExits() throws Exception {
        AssistSettings.setPrivacyAuthorized(true);
        Settings.setBoolean("key_game_voice_keyboard_on", true);
        Settings.setSpeechDoutuModeOpen(true);
        GamePhraseData phrase = new GamePhraseData();
        phrase.setContent("gg");
        StartedIme.service(IGameKeyboard.class).setPhraseData(Collections.singletonList(phrase));
        startInAGamesEditor();

        pressGameKey();
        assertEquals(7, started.shownKeyboard().getKeyboardId());
        assertEquals(1, RunConfig.getInt(GAME + "_voice_keyboard", 0));
        assertFalse(Settings.isSpeechDoutuModeOpen());
        View root = started.ime.getWindow().getWindow().getDecorView();
        ViewGroup phrases = root.findViewById(R.id.game_phrase_list);
        ViewGroup emoji = root.findViewById(R.id.game_emoji_list);
        ViewGroup symbols = root.findViewById(R.id.game_symbol_list);
        for (int i = 0; i < 300 && (phrases.getChildCount() == 0 || emoji.getChildCount() == 0
                || symbols.getChildCount() == 0); i++) {
            Thread.sleep(10);
            StartedIme.idle();
        }
        phrases.getChildAt(0).performClick();
        assertEquals("gg", started.editor.getText().toString());
        // The delete goes to the editor as a key event, which an editor takes in its window.
        ActivityController<Activity> window = Robolectric.buildActivity(Activity.class).setup();
        window.get().setContentView(started.editor);
        window.windowFocusChanged(true);
        started.editor.requestFocus();
        root.findViewById(R.id.game_keyboard_delete).performClick();
        StartedIme.idle();
        assertEquals("g", started.editor.getText().toString());
        // The first of the emoji set the game keyboard names (R.string.emoji_gamekeyboard).
        emoji.getChildAt(0).performClick();
        symbols.getChildAt(0).performClick();
        assertEquals("g\uD83D\uDE00(^_^)", started.editor.getText().toString());

        root.findViewById(R.id.game_keyboard_exit).performClick();
        StartedIme.idle();
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
        assertTrue(Settings.isSpeechDoutuModeOpen());
        assertEquals(-1, RunConfig.getInt(GAME + "_voice_keyboard", 0));
    }
}
