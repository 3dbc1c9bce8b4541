package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.speechengine.SpeechDecodeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The speech key opens the speech panel and starts recognition on the engine that the framework's
 * speechengine bundle publishes; when the engine fails, the panel hears of the error with its
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechKeyHandlerTest {

    private final List<Object[]> inserts = new ArrayList<>();

    @Test
    public void speechKeyStartsRecognitionAndEngineErrorReachesThePanel() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.App.onCreate();

        SpeechPunctuationHelper[] punctuation = new SpeechPunctuationHelper[1];
        ImeCoreService ime = proxy(ImeCoreService.class, (name, args) -> name.equals("getContext") ? context
                : name.equals("getPunctutaionProcessor") ? punctuation[0] : null);
        punctuation[0] = new SpeechPunctuationHelper(ime);
        InputModeManager modes = proxy(InputModeManager.class, (name, args) -> name.equals("isSpeechMode") ? true : null);
        FunctionKeyHandler sceneHolder = new FunctionKeyHandler(proxy(ISearchSugControl.class, null),
                FIGI.getBundleContext(), null, null);
        SpeechKeyHandler handler = new SpeechKeyHandler(ime, proxy(IImeShow.class, null),
                proxy(InputViewParams.class, null), proxy(InputDataManager.class, null), modes,
                proxy(SPAware.class, null), sceneHolder);
        handler.setOutputListener(proxy(SpeechEventListener.class, (name, args) -> {
            if (name.equals("onInsert")) {
                inserts.add(args);
            }
            return null;
        }));

        assertTrue(handler.handleKey(-1064, false, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, inserts.size());
        assertEquals(SpeechDecodeStandIn.ERROR_NO_ENGINE, inserts.get(0)[0]);
        assertEquals(context.getString(R.string.not_heard), inserts.get(0)[1]);
        assertFalse(handler.isRecording());
    }

    private interface Answer {
        Object answer(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object value = answer != null ? answer.answer(method.getName(), args) : null;
            if (value != null) {
                return value;
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            } else if (r == int.class) {
                return 0;
            } else if (r == long.class) {
                return 0L;
            } else if (r == float.class) {
                return 0f;
            } else if (r == byte.class) {
                return (byte) 0;
            } else if (r == String.class || r == CharSequence.class) {
                return "";
            } else if (r.isInterface()) {
                return proxy(r, null);
            }
            return null;
        });
    }
}
