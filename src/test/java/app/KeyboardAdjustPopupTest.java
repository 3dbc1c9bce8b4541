package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The keyboard's size-and-position popup: its restore button puts the portrait keyboard's stored
 * width, offset and height scale back to the defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardAdjustPopupTest {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.Function<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object answer = answers.apply(method.getName());
            if (answer != null) {
                return answer;
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == float.class) {
                return 1f;
            }
            if (r == long.class) {
                return 0L;
            }
            return null;
        });
    }

    @Test
    public void restoreResetsThePortraitWidthOffsetAndScale() {
        Context context = RuntimeEnvironment.getApplication();
        final PopupWindow[] shown = new PopupWindow[1];
        IPopupManager popupManager = (IPopupManager) Proxy.newProxyInstance(IPopupManager.class.getClassLoader(),
                new Class<?>[]{IPopupManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAtLocation") && args[0] instanceof PopupWindow) {
                        shown[0] = (PopupWindow) args[0];
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        IBezelLessManager bezelLess = fake(IBezelLessManager.class, name -> null);
        View inputView = new View(context);
        InputViewParams viewParams = fake(InputViewParams.class, name -> {
            switch (name) {
                case "getDisplayHeight":
                    return 800;
                case "getInputView":
                    return inputView;
                default:
                    return null;
            }
        });
        ListenerRegistry dispatcher = new DataChangeDispatcher();
        InputData inputData = fake(InputData.class, name -> name.equals("getDispatcher") ? dispatcher : null);
        DisplayCallback display = fake(DisplayCallback.class, name -> null);

        Settings.setPortKeyboardWidth(0.8f);
        Settings.setPortKeyboardWidthXOffset(40);
        Settings.setPortKeyboardHeightScale(1.2f);

        KeyboardAdjustPopup popup = new KeyboardAdjustPopup(context, popupManager, bezelLess);
        popup.bindData(viewParams, inputData, display);
        popup.showPopup();
        assertNotNull(shown[0]);
        shown[0].getContentView().findViewById(R.id.height_adjust_recovery_bn).performClick();

        assertEquals(1f, Settings.getPortKeyboardWidth(), 0.0001f);
        assertEquals(0, Settings.getPortKeyboardWidthXOffset());
        assertEquals(1f, Settings.getPortKeyboardHeightScale(), 0.0001f);
    }
}
