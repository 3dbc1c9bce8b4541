package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.hcr.HcrService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupManagerTest {

    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type, Object view) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            Class<?> r = m.getReturnType();
            if (r.isInstance(view)) {
                return view;
            }
            return r == int.class ? 0 : r == boolean.class ? false : r == float.class ? 0f : null;
        });
    }

    private static PopupWindow popup(Activity activity) {
        FrameLayout content = new FrameLayout(activity);
        content.addView(new FrameLayout(activity));
        content.addView(new FrameLayout(activity));
        return new PopupWindow(content, 100, 100);
    }

    @Test
    public void theGeneralDismissClosesAPopupButLeavesTheExcludedTypesOpen() {
        Application context = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(HcrService.class.getName(), quiet(HcrService.class, null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout keyboard = new FrameLayout(activity);
        activity.setContentView(keyboard);

        PopupManager manager = new PopupManager(context, FIGI.getBundleContext(), null);
        manager.bindInputView(null, quiet(InputViewParams.class, keyboard), quiet(InputData.class, null), null,
                null, null, null, quiet(IBezelLessManager.class, null));

        // 20 is one of the types the general dismiss (16) leaves open.
        assertTrue(manager.showAtLocation(keyboard, popup(activity), 20, Gravity.TOP, 0, 0, null));
        assertFalse(manager.dismissPopupWindow(16));
        assertEquals(20, manager.getShowingWindowType());

        // Showing another popup closes the first; the general dismiss closes this one.
        assertTrue(manager.showAtLocation(keyboard, popup(activity), 7, Gravity.TOP, 0, 0, null));
        assertEquals(7, manager.getShowingWindowType());
        assertTrue(manager.dismissPopupWindow(16));
        assertFalse(manager.isWindowShowing());
        assertEquals(-1, manager.getShowingWindowType());
    }

    @Test
    public void aDialogOverTheKeyboardStillTellsItsOwnDismissListenerOnce() {
        Application context = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(HcrService.class.getName(), quiet(HcrService.class, null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout keyboard = new FrameLayout(activity);
        activity.setContentView(keyboard);
        PopupManager manager = new PopupManager(context, FIGI.getBundleContext(), null);
        manager.bindInputView(null, quiet(InputViewParams.class, keyboard), quiet(InputData.class, null), null,
                null, null, null, quiet(IBezelLessManager.class, null));

        AtomicInteger dismissed = new AtomicInteger();
        Dialog dialog = new Dialog(activity);
        dialog.setOnDismissListener(d -> dismissed.incrementAndGet());
        assertTrue(manager.showDialog(dialog));
        assertTrue(manager.isDialogShowing());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
        assertFalse(manager.isDialogShowing());
    }
}
