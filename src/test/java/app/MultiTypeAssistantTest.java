package app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.themeskin.IAssistantSkinLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The post and comment writer opens with the modules its extras ask for: one per known tab, in
 * tab order, named by the extras or, when a name is empty, by the module's own name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTypeAssistantTest {

    @Test
    public void commentPanelHoldsTheModulesOfItsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IAssistantSkinLoadService.class.getName(), proxy(IAssistantSkinLoadService.class, null));
        AssistState state = new AssistState();
        MultiTypeAssistant assistant = new MultiTypeAssistant(host(context, state), proxy(ISmartAssistant.class, null));
        Bundle extras = new Bundle();
        extras.putString("type", "comment");
        extras.putStringArray("tabs", new String[] {"2", "8", "4", "6"});
        extras.putStringArray("names", new String[] {"", "Unknown", "My templates", ""});

        assistant.createPanel(0, extras);

        List<String> modules = new ArrayList<>();
        for (AssistItem item : assistant.getItems()) {
            modules.add(item.getCurrentPosition() + " " + item.getKey());
        }
        assertEquals("[100 " + context.getString(R.string.module_essay_name) + ", 102 My templates, 104 "
                + context.getString(R.string.module_tag_name) + "]", modules.toString());
        assertEquals(3, state.getType());
        assertEquals("comment", state.getTypeName());
    }

    private AssistContext host(Context context, AssistState state) {
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistStyle style = new SkinStyleProvider(context, null);
        Object logger = proxy(OpLogger.class, null);
        ImeInput[] input = new ImeInput[1];
        AssistContext host = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getStyle": return style;
                        case "getOpLogger": return logger;
                        case "getImeInput": return input[0];
                        default: return null;
                    }
                });
        input[0] = new ImeInputController(host);
        return host;
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type},
                (p, m, args) -> m.getReturnType() == boolean.class ? Boolean.FALSE
                        : m.getReturnType() == int.class ? 0 : answer);
    }
}
