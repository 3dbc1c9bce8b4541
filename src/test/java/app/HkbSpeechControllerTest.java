/*
 * Publishes a real speech manager, an InputData fake that answers with defaults, and a key-action
 * fake that records each key code it is sent, then starts the speech controller. Three times a
 * state is set on the manager and the main key is pressed, and each press is expected to send
 * exactly one key. The expected list of codes checks which key each of the three states leads to,
 * in order. Config storage and the application base context are set up before anything is
 * published.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * On the hardware keyboard the speech main key follows the speech state that reaches the
 * controller through the speech manager: it stops a running recording and retries after an
 * error that allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HkbSpeechControllerTest {

    /**
     * Key codes from the second argument of each onKeyAction call, in the order they were sent.
     */
    private final List<Integer> sentKeys = new ArrayList<>();

    @Test
    public void mainKeyFollowsTheSpeechStateFromTheManager() {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        HkbSpeechManagerImpl manager = new HkbSpeechManagerImpl();
        FIGI.getBundleContext().publishService(IHkbSpeechManager.class.getName(), manager);
        FIGI.getBundleContext().publishService(InputData.class.getName(), proxy(InputData.class));
        FIGI.getBundleContext().publishService(IKeyActionService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IKeyActionService.class}, (p, m, args) -> {
                    // onKeyAction answers true; every other method of this fake answers null.
                    if ("onKeyAction".equals(m.getName())) {
                        sentKeys.add((Integer) args[1]);
                        return true;
                    }
                    return null;
                }));
        HkbSpeechController controller = new HkbSpeechController();
        // The controller starts before the first state is set, so each state reaches it.
        controller.start();

        // setState takes four arguments: the first changes 1, 4, 5 across the rounds, the third is
        // 4 only in the second round.
        manager.setState(1, 0, 0, null);
        controller.onMainKey();
        manager.setState(4, 0, 4, null);
        controller.onMainKey();
        manager.setState(5, 0, 0, null);
        controller.onMainKey();

        // List equality compares element by element, so both the codes and their order must match.
        assertEquals(java.util.Arrays.asList(-1065, -1113, -1064), sentKeys);
    }

    /**
     * Methods returning DecodeResult get another such proxy rather than null, so a caller that
     * reads the decode result gets an object back; boolean, int and long returns get false or
     * zero, and anything else gets null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getReturnType() == DecodeResult.class) {
                return proxy(DecodeResult.class);
            }
            Class<?> r = m.getReturnType();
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
