package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking a BiuBiu effect in a chat app clears the typed text from the editor and sends it as a
 * special message of that effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiuBiuPanelTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void chosenEffectSendsTheTypedTextInAChatApp() {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        BiuBiuPanel panel = new BiuBiuPanel(host("com.tencent.mm"));

        panel.onStateChanged(new StateInfo("Roar", "", 3, DrawableRes2.biubiu_nofriend_roar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("[clearText, sendText:3:hello:1]", calls.toString());
    }

    private AssistContext host(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        MainThreadExecutor executor = new ThreadDispatcher();
        OpLogger opLogger = (OpLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OpLogger.class}, (p, m, args) -> null);
        ImeInput[] input = new ImeInput[1];
        AssistServiceManager[] services = new AssistServiceManager[1];
        AssistContext host = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getOpLogger": return opLogger;
                        case "getImeInput": return input[0];
                        case "getPreferences": return services[0];
                        case "getResources": return new AssistState();
                        default: return null;
                    }
                });
        services[0] = new AssistServiceManager(host);
        services[0].setBiuBiuAbility((IBiuBiuAbility) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IBiuBiuAbility.class}, (p, m, args) -> {
                    if (m.getName().equals("sendText")) {
                        calls.add("sendText:" + args[0] + ":" + args[1] + ":" + args[2]);
                    }
                    return null;
                }));
        input[0] = new ImeInputController(host);
        input[0].setImeCore(imeCore(packageName));
        return host;
    }

    private IImeCore imeCore(String packageName) {
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = packageName;
        InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputConnectionService.class}, (p, m, args) -> {
                    if (m.getName().equals("clearText")) {
                        calls.add("clearText");
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return (IImeCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IImeCore.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getInputConnectionService": return connection;
                        case "getEditorInfo": return editorInfo;
                        case "getTextBeforCursorPinyinDisplayEditor": return "hello";
                        case "getTextAfterCursor": return "";
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
