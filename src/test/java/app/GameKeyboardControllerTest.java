/*
 * Loads the game keyboard's magic symbol groups through GameKeyboardController and checks that
 * they come from the emoticon tabs of the input data. The test wires an InputDataImpl to an
 * ImeDataHelper holding an ImeDataServiceImpl and publishes it as InputData in the FIGI bundle
 * context. It then publishes an evaluator emitter and a GameKeyboardManager before building the
 * controller. The groups arrive through a listener, so the test pumps the main looper until they
 * land. tearDown removes all three published services afterwards.
 */
package app;

import android.os.Bundle;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicSymbolData;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game keyboard's magic symbols, loaded from the input data.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardControllerTest {

    @After
    public void tearDown() {
        // The bundle context is process-wide, so services left published here would still be seen
        // by later tests.
        FIGI.getBundleContext().removeService(IKeyboardEvaluateEmitter.class.getName());
        FIGI.getBundleContext().removeService(IGameKeyboard.class.getName());
        FIGI.getBundleContext().removeService(InputData.class.getName());
    }

    private GameKeyboardController newController() {
        // Every emit overload does nothing; the test only needs some emitter to be present.
        FIGI.getBundleContext().publishService(IKeyboardEvaluateEmitter.class.getName(),
                new IKeyboardEvaluateEmitter() {
                    @Override public void emit() { }
                    @Override public void emit(int action) { }
                    @Override public void emit(Bundle params) { }
                });
        FIGI.getBundleContext().publishService(IGameKeyboard.class.getName(),
                new GameKeyboardManager(RuntimeEnvironment.application));
        // Both services are already in the bundle context when the controller is constructed.
        return new GameKeyboardController();
    }

    @Test
    public void magicSymbolsComeFromTheInputDataEmoticonGroups() throws Exception {
        InputDataImpl inputData = new InputDataImpl();
        ImeDataHelper data = new ImeDataHelper(RuntimeEnvironment.application, null, null);
        // As the main bundle hands it the data service, whose emoticon module holds the tabs.
        data.setImeDataService(new ImeDataServiceImpl(RuntimeEnvironment.application));
        inputData.setInputDataManager(data);
        FIGI.getBundleContext().publishService(InputData.class.getName(), inputData);
        GameKeyboardController controller = newController();

        final List<MagicSymbolData> loaded = new ArrayList<>();
        controller.loadMagicSymbols(new OnFinishListener<ArrayList<MagicSymbolData>>() {
            @Override
            public void onFinish(boolean success, ArrayList<MagicSymbolData> data, Object extra) {
                // The success flag and extra are ignored; the groups are copied into the final
                // list that the polling loop below watches.
                loaded.addAll(data);
            }
        });
        // The emoticon module reads its tabs on its own thread and answers on the main thread.
        for (int i = 0; i < 300 && loaded.isEmpty(); i++) {
            // Each round runs the pending main-thread tasks, then sleeps 10 ms, so 300 rounds give
            // the background read about three seconds before the assertions check whatever
            // arrived.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(loaded.isEmpty());
        // The first group must be the one named Hot, and its contents must include this emoticon.
        assertEquals("Hot", loaded.get(0).mName);
        assertTrue(loaded.get(0).mContents.contains("(^_^)"));
        for (MagicSymbolData group : loaded) {
            // Every loaded group must carry a name, not just the first.
            assertNotNull(group.mName);
        }
    }
}
