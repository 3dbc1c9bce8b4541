package app;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game keyboard over a game: shown, hidden and left as the game editor's state records it. */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardControllerTest {

    private final List<Integer> emitted = new ArrayList<>();

    @After
    public void tearDown() {
        FIGI.getBundleContext().removeService(IKeyboardEvaluateEmitter.class.getName());
        FIGI.getBundleContext().removeService(IGameKeyboard.class.getName());
    }

    @Test
    public void showHideRestoresDoutuModeAndExitReevaluatesKeyboard() {
        FIGI.getBundleContext().publishService(IKeyboardEvaluateEmitter.class.getName(),
                new IKeyboardEvaluateEmitter() {
                    @Override public void emit() { emitted.add(0); }
                    @Override public void emit(int action) { emitted.add(action); }
                    @Override public void emit(Bundle params) { emitted.add(params.getInt("emit_action")); }
                });
        FIGI.getBundleContext().publishService(IGameKeyboard.class.getName(),
                new GameKeyboardManager(RuntimeEnvironment.application));
        GameKeyboardController controller = new GameKeyboardController();

        EditorInfo info = new EditorInfo();
        info.packageName = "com.netease.moba";
        controller.onStartInput(info, false);
        assertEquals(1, RunConfig.getInt("com.netease.moba_voice_keyboard", 0));

        Settings.setSpeechDoutuModeOpen(true);
        controller.showGameKeyboard();
        assertTrue(RunConfig.isGameVoiceKeyboardShowing());
        assertFalse(Settings.isSpeechDoutuModeOpen());
        controller.hideGameKeyboard(true);
        assertFalse(RunConfig.isGameVoiceKeyboardShowing());
        assertTrue(Settings.isSpeechDoutuModeOpen());

        controller.exitGameKeyboard();
        assertEquals(-1, RunConfig.getInt("com.netease.moba_voice_keyboard", 0));
        assertEquals(3, (int) emitted.get(emitted.size() - 1));
    }
}
