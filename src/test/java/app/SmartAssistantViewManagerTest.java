/*
 * Builds SmartAssistantViewManager from recording proxies, gives it a TopExtentViewManager over a
 * plain FrameLayout, then shows one view and dismisses it. Every proxy appends its method name to
 * the shared calls list, and so does the display callback, so the assertions check by name that
 * the search candidate window was closed, that setVisibility ran with true on dismissal and that
 * both callback methods fired. The RunConfig flag is process state read once after showing and
 * once after dismissing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The smart assistant's view is shown in the area above the keyboard: it is added to the top
 * area's container (the search candidates close for it) and its display callback hears of it;
 * when it is dismissed the callback hears that too and the popup container shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartAssistantViewManagerTest {

    /**
     * Shared by every recorder and by the display callback; calls with a single Boolean argument
     * are stored as the name, a space and the value.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void assistantViewShowsAboveTheKeyboardAndGoesAgain() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        // FIGI is attached with bundle installs delayed, and the popup container service is
        // published as a recorder so calls made on it land in calls.
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IPopupContainerService.class.getName(), recorder(IPopupContainerService.class, null));
        // The InputViewParams recorder returns this view from any method whose return type accepts
        // a View.
        View inputView = new View(context);
        SmartAssistantViewManager display = new SmartAssistantViewManager(context,
                recorder(InputViewParams.class, inputView), recorder(InputData.class, null),
                recorder(IComposingPinyinCloudManager.class, null), recorder(IComposingViewManager.class, null),
                recorder(InputModeManager.class, null), recorder(IImeShow.class, null));
        FrameLayout topArea = new FrameLayout(context);
        // The card is expected to end up as a child of topArea once shown and to be gone from it
        // after dismissal.
        display.setManager(new TopExtentViewManager(topArea));
        View card = new View(context);

        // The extras Bundle is null; the 120 passed here is checked below as the card's layout
        // height.
        boolean shown = display.showAssistant(card, 1, 300, 120, null, new ISmartAssistantDisplay.OnDisplayCallback() {
            @Override
            public void onShow(View view, Bundle extras) {
                calls.add("shown");
            }

            @Override
            public void onDismiss(View view, Bundle extras) {
                calls.add("dismissed");
            }
        });

        assertTrue(shown);
        assertSame(topArea, card.getParent());
        assertEquals(120, card.getLayoutParams().height);
        assertTrue(RunConfig.isBxContainerShowReplaceEnable());
        assertTrue(calls.contains("closeSearchCandidateWindow"));
        assertTrue(calls.contains("shown"));

        // Dismissal is checked through the emptied top area, the dismiss callback, the cleared
        // flag and the recorded setVisibility call.
        display.dismissAssistant(card);

        assertEquals(0, topArea.getChildCount());
        assertTrue(calls.contains("dismissed"));
        assertFalse(RunConfig.isBxContainerShowReplaceEnable());
        assertTrue(calls.contains("setVisibility true"));
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, Object answer) {
        // Answers false, 0 or 0L for boolean, int and long returns, the answer object when the
        // return type accepts it, and null otherwise.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            // Only calls with exactly one Boolean argument get the value appended, which tells a
            // setVisibility true call from a false one.
            calls.add(m.getName() + (args != null && args.length == 1 && args[0] instanceof Boolean ? " " + args[0] : ""));
            return m.getReturnType() == boolean.class ? Boolean.FALSE
                    : m.getReturnType() == int.class ? 0
                    : m.getReturnType() == long.class ? 0L
                    : m.getReturnType().isInstance(answer) ? answer : null;
        });
    }
}
