/*
 * Shows guides through GuideManagerImpl, with the input view parameters and the popup manager
 * replaced by proxy fakes published in the FIGI bundle context. The popup fake records each
 * PopupWindow handed to showAtLocation, so a test can inspect what was shown and click inside it.
 * One test checks guide 61 against the mode-selected setting and its shown count. The other shows
 * guide 2, taps its next button, and checks the started activity and the flag that the tap sets.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.view.display.guide.deatchkeyboard.MIDetachKeyboardGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A guide type that no listener registered for is built by GuideViewCreatorFactory when the host
 * asks the guide manager for it: the elderly-mode guide (61) shows only once a mode was selected,
 * and its show is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideViewCreatorFactoryTest {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        // Builds a java.lang.reflect.Proxy for one interface from a flat list of method-name and
        // answer pairs, for example "getInputView", view, "getInputScaleY", 1f.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Pairs are scanned in order, so the first entry whose name matches wins regardless of
            // argument types, and overloads share one answer.
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    Object answer = answers[i + 1];
                    // A Handler answer is run with the call's arguments, which lets the fake
                    // record them; any other answer is returned as it is.
                    return answer instanceof Handler ? ((Handler) answer).handle(args) : answer;
                }
            }
            Class<?> r = method.getReturnType();
            // Unlisted methods get false, 0 or 0f for these primitive return types, since a null
            // could not be unboxed to them; every other return type gets null.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return null;
        });
    }

    private interface Handler {
        /**
         * Receives the proxied call's argument array, which is null for a method without
         * parameters.
         */
        Object handle(Object[] args);
    }

    @Test
    public void elderlyModeGuideShowsOnlyAfterAModeWasSelected() {
        List<PopupWindow> shown = new ArrayList<>();
        View inputView = new View(RuntimeEnvironment.getApplication());
        BundleContext context = FIGI.getBundleContext();
        context.publishService(InputViewParams.class.getName(), fake(InputViewParams.class,
                "getInputView", inputView));
        context.publishService(IPopupManager.class.getName(), fake(IPopupManager.class,
                "showAtLocation", (Handler) args -> shown.add((PopupWindow) args[0])));
        // Resetting the counter makes the later count of 1 come from this test's single successful
        // show.
        RunConfig.setElderlyModeDialogShowedCount(0);
        GuideManagerImpl guideManager = new GuideManagerImpl();

        AssistSettings.setModeSelected(false);
        // With no mode selected the show is refused, and no popup reaches the fake.
        assertFalse(guideManager.show(61));
        assertTrue(shown.isEmpty());

        AssistSettings.setModeSelected(true);
        assertTrue(guideManager.show(61));
        assertEquals(1, shown.size());
        // The popup's content must be the elderly-mode layout with its switch-now button.
        assertTrue(shown.get(0).getContentView().findViewById(R.id.switch_elderly_mode_now_btn) != null);
        assertEquals(1, RunConfig.getElderlyModeDialogShowedCount());

        // An id the factory does not know shows nothing.
        assertFalse(guideManager.show(999));
    }

    @Test
    public void splitKeyboardStartPageOpensTheGuideScreen() {
        List<PopupWindow> shown = new ArrayList<>();
        View inputView = new View(RuntimeEnvironment.getApplication());
        BundleContext context = FIGI.getBundleContext();
        // Without the getInputScaleY entry, the fake would answer 0f for the scale.
        context.publishService(InputViewParams.class.getName(), fake(InputViewParams.class,
                "getInputView", inputView, "getInputScaleY", 1f));
        context.publishService(IPopupManager.class.getName(), fake(IPopupManager.class,
                "showAtLocation", (Handler) args -> shown.add((PopupWindow) args[0])));
        // The flag starts false, so reading true at the end shows that the tap set it.
        RunConfig.setBoolean("show_fenli_guide", false);

        assertTrue(new GuideManagerImpl().show(2));
        assertEquals(1, shown.size());
        // Tapping next on the recorded popup is what starts the guide activity.
        shown.get(0).getContentView().findViewById(R.id.detach_next_tv).performClick();

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity yields the intent that the tap sent through the application.
        assertEquals(MIDetachKeyboardGuideActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(RunConfig.getBoolean("show_fenli_guide", false));
    }
}
