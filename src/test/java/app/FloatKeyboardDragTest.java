/*
 * Checks the float keyboard's drag arithmetic without a started keyboard. Each listed service type
 * is published in FIGI as a proxy that answers with zero, false or null; then the two float view
 * models are attached to the app context, and the float layout is inflated in an activity. The
 * float view model is attached to the layout's container, and the container is put in the
 * process-wide holder. The container's adjust callback is then driven directly, and the placement
 * is read back from the model's location LiveData.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.params.InputViewInject;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView;
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView.KbdLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * Dragging the float keyboard's bar moves the keyboard: the container hands the drag to the float
 * view model, whose layout places the keyboard's top-left corner by the finger's travel and keeps
 * it inside the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatKeyboardDragTest {

    @Test
    public void draggingTheBarMovesTheKeyboardInsideTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // ConfigStorage is set up before FIGI attaches to the app.
        ConfigStorage.init(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        for (Class<?> service : new Class<?>[]{InputModeManager.class, InputViewParams.class, IImeCore.class,
                InputData.class, InputViewInject.class, InputDataManager.class, OnKeyActionListener.class,
                IPopupManager.class, IImeShow.class, IMainColorManager.class, IKeyboardEvaluateEmitter.class,
                IPopupContainerService.class}) {
            FIGI.getBundleContext().publishService(service.getName(), Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{service},
                    (p, m, args) -> defaultValue(m.getReturnType())));
        }
        // The keyboard model is attached to the context before it is handed to the float model
        // with the container.
        FloatKeyboardViewModel2 keyboard = new FloatKeyboardViewModel2();
        keyboard.attachContext(app);
        FloatKeyboardViewModel floating = new FloatKeyboardViewModel();
        floating.attachContext(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_float_keyboard, null);
        FloatContainerView container = root.findViewById(R.id.input_floatable_layout);
        floating.attachFloatContainer(container, keyboard);
        FloatContainerHolder.INSTANCE.setFloatContainer(container);
        FloatContainerView.AdjustCallback bar = container.getAdjustCallback();

        // Drag from (100, 500) to (160, 800): the finger travels 60 right and 300 down, which
        // become the expected margins.
        bar.onDragStart(100, 500);
        bar.onDragMove(160, 800);
        KbdLayoutParams moved = floating.getLocationLiveData().getValue();
        // Start horizontal and top vertical modes mean the margins are measured from the screen's
        // left and top edges.
        assertEquals(KbdLayoutParams.Companion.getLAYOUT_START_HORIZONTAL(), moved.getLayoutModeX());
        assertEquals(KbdLayoutParams.Companion.getLAYOUT_TOP_VERTICAL(), moved.getLayoutModeY());
        assertEquals(60, moved.getMarginX());
        assertEquals(300, moved.getMarginY());

        // A travel of -5100 on x would put the keyboard far off the left edge, so the margin is
        // clamped to 0, while y, still at 800, keeps its 300.
        bar.onDragMove(-5000, 800);
        bar.onDragEnd();
        // The clamped margins stay in the LiveData after onDragEnd.
        assertEquals(0, floating.getLocationLiveData().getValue().getMarginX());
        assertEquals(300, floating.getLocationLiveData().getValue().getMarginY());
        // The holder is static, so it is cleared before the next test in the same process.
        FloatContainerHolder.INSTANCE.setFloatContainer(null);
    }

    /**
     * Zero of the primitive return types boolean, int, long and float, and null for everything
     * else, including void.
     */
    private static Object defaultValue(Class<?> r) {
        if (r == boolean.class) {
            return false;
        } else if (r == int.class) {
            return 0;
        } else if (r == long.class) {
            return 0L;
        } else if (r == float.class) {
            return 0f;
        }
        return null;
    }
}
