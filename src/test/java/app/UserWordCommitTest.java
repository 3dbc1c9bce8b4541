/*
 * Builds a UserWordOptController whose collaborators are all dynamic proxies, publishes a
 * recording IMainDictCandidate proxy through the FIGI bundle context, and then calls onFinishInput
 * twice under different RunConfig settings. Each proxy's lambda answers only the method names it
 * checks and returns null for every other name. The controller therefore sees text only from
 * getTextBeforeCursor on the data service and getTextAfterCursor on the core service. The
 * committed list gathers each userCommitResult argument, and both asserts read it.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.userwordopt.IMainDictCandidate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user dictionary upkeep: when an input ends, the text around the cursor (after it first,
 * filled up to 64 characters from before it) goes to the main dictionary's candidate service,
 * while the dictionary filter is switched on; with the filter off nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWordCommitTest {

    /**
     * Shared between the published proxy's answer and the asserts; each userCommitResult call
     * appends its first argument, so the list's size counts the sends.
     */
    private final List<String> committed = new ArrayList<>();

    @Test
    public void finishingAnInputHandsTheTextAroundTheCursorToTheDictionary() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        // FIGI is attached before the publish below, which reaches the bundle context through
        // FIGI.
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IMainDictCandidate.class.getName(), proxy(IMainDictCandidate.class,
                (name, args) -> {
                    if (name.equals("userCommitResult")) {
                        committed.add((String) args[0]);
                    }
                    return null;
                }));
        InputConnectionDataService text = proxy(InputConnectionDataService.class, (name, args) ->
                name.equals("getTextBeforeCursor") ? "今天天气很好" : null);
        InputConnectionService connection = proxy(InputConnectionService.class, (name, args) ->
                name.equals("getDataService") ? text : null);
        ImeCoreService ime = proxy(ImeCoreService.class, (name, args) ->
                name.equals("getTextAfterCursor") ? "我们去散步" : name.equals("getInputConnectionService") ? connection : null);
        UserWordOptController controller = new UserWordOptController(context, proxy(SmartDecode.class, (n, a) -> null), ime);

        // All three settings are in place before the first onFinishInput; afterwards only
        // key_dict_fiter_ver changes, so the two calls differ in that value alone.
        BlcConfig.setConfigValue("010289", 1);
        RunConfig.setBoolean("speech_used", true);
        RunConfig.setInt("key_dict_fiter_ver", 2);
        controller.onFinishInput();
        assertEquals(1, committed.size());
        assertEquals("今天天气很好我们去散步", committed.get(0));

        // With -1 the filter is off, and the size staying at 1 shows that the second onFinishInput
        // sent nothing.
        RunConfig.setInt("key_dict_fiter_ver", -1);
        controller.onFinishInput();
        assertEquals(1, committed.size());
    }

    /**
     * Every proxy in this test goes through TestProxies.proxy with 0f, so only the answer lambda
     * varies.
     */
    private static <T> T proxy(Class<T> type, TestProxies.Answer answer) {
        return TestProxies.proxy(type, 0f, answer);
    }
}
