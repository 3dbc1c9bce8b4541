package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.InputType;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game keyboard from the start, in a game's editor on a landscape screen: the first press of
 * the game keyboard key (-1367) shows its guide and, while the guide is on screen, asks the
 * keyboard evaluator for the game keyboard (emit action 2): the float keyboard, which runs as the
 * game keyboard because the editor's app is a game. The same key docks the keyboard again.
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
        started.stop();
    }

    private void pressGameKey() {
        assertTrue(StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(3, -1367)));
        StartedIme.idle();
    }

    @Test
    public void gameKeyInAGamesEditorShowsTheGuideAndTheGameKeyboard() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT, GAME);
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);

        pressGameKey();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(started.shownKeyboard() instanceof FloatKeyboardService);
        assertTrue(DeviceCapability.isGameKeyboard());

        ShadowDialog.getLatestDialog().dismiss();
        pressGameKey();
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
        assertFalse(DeviceCapability.isInFloatMode());
    }
}
