package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opening the fancy-text module lists the styles offered for the typed text, and picking one
 * replaces the typed text with its styled form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigureTextAssistTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void pickedStyleReplacesTheTypedText() {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FigureTextItem flower = new FigureTextItem();
        flower.mFlowerId = "7";
        flower.mTitle = "flower";
        FIGI.getBundleContext().publishService(IFigureTextAbility.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IFigureTextAbility.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getItemList": return Collections.singletonList(flower);
                        case "convert": return "*" + args[0] + "*";
                        default: return null;
                    }
                }));
        FigureTextAssist module = new FigureTextAssist(host());
        SmartAssistView page = getPage(module);

        module.onClick();
        PlainItemAdapter cards = (PlainItemAdapter) ((android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) page.asView()).getChildAt(0)).getAdapter();
        assertTrue(cards.getData().get(0) instanceof FigureTextItem2);
        assertEquals(flower, ((FigureTextItem2) cards.getData().get(0)).getItem());

        module.onItemSelected(flower);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("[clearText, commitText:*hi*]", calls.toString());
    }

    private static SmartAssistView getPage(FigureTextAssist module) {
        module.getView();
        try {
            java.lang.reflect.Method getter = FigureTextAssist.class.getDeclaredMethod("getFigureTextModule");
            getter.setAccessible(true);
            return (SmartAssistView) getter.invoke(module);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private AssistContext host() {
        Context context = RuntimeEnvironment.getApplication();
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistState state = new AssistState();
        AssistStyle style = new SkinStyleProvider(context, null);
        OpLogger opLogger = (OpLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OpLogger.class}, (p, m, args) -> null);
        ImeInput[] input = new ImeInput[1];
        AssistContext host = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getStyle": return style;
                        case "getOpLogger": return opLogger;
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
                    if (m.getName().equals("clearText")) {
                        calls.add("clearText");
                    } else if (m.getName().equals("commitText")) {
                        calls.add("commitText:" + args[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return (IImeCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IImeCore.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getInputConnectionService": return connection;
                        case "getTextBeforCursorPinyinDisplayEditor": return "hi";
                        case "getTextAfterCursor": return "";
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
