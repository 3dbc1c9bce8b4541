package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.barrage.BarrageContent;
import com.iflytek.inputmethod.depend.input.barrage.BarrageTabItem;
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opening a barrage tab loads its phrases from the barrage service; with "ha" typed, the phrases
 * holding it come first, and picking one replaces the typed text with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarrageAssistTabTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void typedTextPutsMatchingPhrasesFirstAndAPickedOneIsCommitted() throws Exception {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IBarrageService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IBarrageService.class},
                (p, m, args) -> new BarrageContent(Arrays.asList("ok then", "haha", "see you"))));
        BarrageTabItem tabItem = new BarrageTabItem();
        tabItem.setId("1");
        tabItem.setName("Hot");
        tabItem.setNameId("hot");
        tabItem.setAssistantId("7");
        BarrageAssistTab tab = new BarrageAssistTab(tabItem, "video", host());
        List<TypedLabelItem> shown = new ArrayList<>();
        tab.setContainer(new ItemSelection2() {
            @Override
            public TypedLabelItem getSelectedItem2() {
                return null;
            }

            @Override
            public void addItem(TypedLabelItem item) {
                shown.add(item);
            }

            @Override
            public void removeItem(TypedLabelItem item) {
            }
        });
        tab.setSelected(true);

        tab.onClick();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(shown.isEmpty());
        assertEquals("haha", shown.get(0).getLabel());
        tab.onSelected(shown.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(calls.contains("commitText:haha"));
    }

    private AssistContext host() {
        Context context = RuntimeEnvironment.getApplication();
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistState state = new AssistState();
        AssistStyle style = new SkinStyleProvider(context, null);
        Object logger = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OpLogger.class, StatLogger.class}, (p, m, args) -> null);
        ImeInput[] input = new ImeInput[1];
        AssistContext host = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getStyle": return style;
                        case "getOpLogger":
                        case "getStatLogger": return logger;
                        case "getImeInput": return input[0];
                        default: return null;
                    }
                });
        input[0] = new ImeInputController(host);
        input[0].setImeCore(imeCore());
        return host;
    }

    private IImeCore imeCore() {
        InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputConnectionService.class}, (p, m, args) -> {
                    if (m.getName().equals("commitText")) {
                        calls.add("commitText:" + args[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return (IImeCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IImeCore.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getInputConnectionService": return connection;
                        case "getTextBeforCursorPinyinDisplayEditor": return "ha";
                        case "getTextAfterCursor": return "";
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
