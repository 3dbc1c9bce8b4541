package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.kms.Keyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start: with privacy agreed and the microphone allowed, a tap on the main
 * panel's magic keyboard key (-9985, 魔法键盘) goes through the published key listener to the
 * function keys, which switch the magic keyboard on and ask the keyboard evaluator again: it shows
 * the magic keyboard with its fragment, whose board (hosted by the magic keyboard) opens and closes
 * its panel on a tap of the ball; the board's exit button leaves it through the key listener's
 * switchToNormalKeyboard, which has the function keys turn the magic keyboard off and the
 * evaluator show the normal keyboard again. The screen is as wide as the layouts are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class MagicKeyboardSwitchTest {

    private StartedIme started;

    @After
    public void tearDown() {
        Settings.setMagicKeyboardOn(false);
        started.stop();
    }

    @Test
    public void magicKeyShowsTheMagicKeyboard() {
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(Settings.isMagicKeyboardOn());

        started.tap(-9985);

        assertTrue(Settings.isMagicKeyboardOn());
        Keyboard shown = started.shownKeyboard();
        assertTrue(shown instanceof MagicKeyboard);
        android.view.View board = shown.getSupportFragmentManager().findFragmentByTag(MagicKeyboard.TAG_FRAGMENT).getView();
        android.view.View panel = board.findViewById(R.id.magic_board_panel);
        android.view.View ball = board.findViewById(R.id.magic_board_ball);
        android.view.View exit = board.findViewById(R.id.magic_board_exit);
        // The first run's guide is seen whole, under neither the ball nor the exit button.
        Rect hint = new Rect();
        assertTrue(panel.getGlobalVisibleRect(hint));
        assertEquals(panel.getHeight(), hint.height());
        assertFalse(Rect.intersects(hint, drawn(ball)));
        assertFalse(Rect.intersects(hint, drawn(exit)));
        int before = panel.getVisibility();
        StartedIme.tapInWindow(ball);
        assertNotEquals(before, panel.getVisibility());

        StartedIme.tapInWindow(exit);
        StartedIme.idle();
        assertFalse(Settings.isMagicKeyboardOn());
        assertFalse(started.shownKeyboard() instanceof MagicKeyboard);
    }

    private static Rect drawn(android.view.View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
