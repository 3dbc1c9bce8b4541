/*
 * Builds SpeechDialogManager over proxies whose Recorder callbacks capture the dialogs shown, the
 * intents launched and the speech-session calls, then takes one error from updateErrorState
 * through showErrorDialog to the positive button. The recorded lists let the test check that
 * exactly one dialog was shown and one intent launched, and that the session received
 * restoreSpeechStatus with true.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A speech error without network shows the network tip; its settings button opens the system's
 * network settings and speech goes on afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechDialogManagerTest {

    /**
     * Filled by the IImeShow proxy with the first argument of any method whose name starts with
     * showDialog.
     */
    private final List<Dialog> shownDialogs = new ArrayList<>();
    /**
     * Filled with the first argument of each launchActivity call.
     */
    private final List<Intent> launched = new ArrayList<>();
    /**
     * Each entry is the bare method name, or name, a colon and the first argument when there are
     * arguments.
     */
    private final List<String> speechCalls = new ArrayList<>();

    @Test
    public void noNetworkErrorOpensNetworkSettingsAndRestoresSpeech() {
        Context context = RuntimeEnvironment.getApplication();
        SpeechDialogManager manager = new SpeechDialogManager(context, imeShow(), proxy(ImeCoreService.class, null),
                speechSession(), proxy(InputModeManager.class, null));

        // The error code and message read back are the manager's own mapping of this input; the
        // test pins the code -16 and the no_internet string.
        manager.updateErrorState(801009, 0, null);
        assertEquals(-16, manager.getErrorCode());
        assertEquals(context.getString(R.string.no_internet), manager.getErrorMessage());

        manager.showErrorDialog();
        assertEquals(1, shownDialogs.size());

        // The dialog passed is the one captured from showDialog, clicked as the positive button.
        manager.onClick(shownDialogs.get(0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, launched.size());
        assertNotNull(launched.get(0));
        assertEquals("android.settings.WIRELESS_SETTINGS", launched.get(0).getAction());
        assertTrue(speechCalls.contains("restoreSpeechStatus:true"));
    }

    private IImeShow imeShow() {
        return proxy(IImeShow.class, (name, args) -> {
            if (name.startsWith("showDialog")) {
                shownDialogs.add((Dialog) args[0]);
            } else if (name.equals("launchActivity")) {
                launched.add((Intent) args[0]);
            }
        });
    }

    private AiTalkManager speechSession() {
        return proxy(AiTalkManager.class, (name, args) ->
                speechCalls.add(args == null || args.length == 0 ? name : name + ":" + args[0]));
    }

    /**
     * Receives each proxied call's method name and arguments; Proxy passes null args for a method
     * without parameters.
     */
    private interface Recorder {
        void record(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Recorder recorder) {
        // Uses the interface's own class loader; with a null recorder the proxy only answers
        // defaults: false, 0, 0L, or null for other return types.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (recorder != null) {
                recorder.record(method.getName(), args);
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            } else if (r == int.class) {
                return 0;
            } else if (r == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
