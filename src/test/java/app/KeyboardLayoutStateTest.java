/*
 * Builds a KeyboardLayoutViewModel against proxy services published in the FIGI bundle context.
 * The skin's resources proxy records every loadLayout descriptor and its finish listener without
 * loading anything, so the test completes each load itself by calling onFinish with a hand-made
 * LayoutArea. The InputMode proxy answers getLayout from the layout field, which the test changes
 * before reporting a mode change. The model's LiveData values then show which panel and descriptor
 * it published.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager;
import com.iflytek.inputmethod.input.view.params.InputViewInject;
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's view model asks the skin for the panel of the current input mode, and the loaded
 * panel becomes the layout state the keyboard view shows; after a mode change the next panel is
 * asked for and published in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutStateTest {

    /**
     * Descriptors in request order. listeners holds the matching finish callbacks at the same
     * index, so listeners.get(i) completes requested.get(i).
     */
    private final List<LayoutDescriptor> requested = new ArrayList<>();
    private final List<OnLayoutLoadFinishListener<LayoutArea>> listeners = new ArrayList<>();
    /**
     * The InputMode proxy reads this at each getLayout call, so assigning 1024 later changes the
     * next request. It starts at 0, which is why the first request has type 0.
     */
    private int layout;

    @Test
    @SuppressWarnings("unchecked")
    public void theLoadedPanelOfTheCurrentModeBecomesTheLayoutState() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        BundleContext bundle = FIGI.getBundleContext();

        // Returns null for every call, so no panel exists until the test invokes a captured
        // listener.
        InputResources resources = proxy(InputResources.class, (name, args) -> {
            if (name.equals("loadLayout")) {
                requested.add((LayoutDescriptor) args[0]);
                listeners.add((OnLayoutLoadFinishListener<LayoutArea>) args[1]);
            }
            return null;
        });
        AnimEventDispatcher animations = new AnimEventDispatcher();
        InputSkinService skin = proxy(InputSkinService.class, (name, args) ->
                name.equals("getResources") ? resources
                        : name.equals("getAnimationEventListener") ? animations : null);
        bundle.publishService(InputSkinService.class.getName(), skin);
        bundle.publishService(InputData.class.getName(), proxy(InputData.class, (name, args) ->
                name.equals("getInputSkinService") ? skin : null));
        bundle.publishService(InputMode.class.getName(), proxy(InputMode.class, (name, args) ->
                name.equals("getLayout") ? layout : null));
        // The core proxy hands out a focus service proxy whose every method answers null.
        bundle.publishService(IImeCore.class.getName(), proxy(IImeCore.class, (name, args) ->
                name.equals("getInputFocusService")
                        ? proxy(com.iflytek.inputmethod.imecore.api.focus.InputFocusService.class, (n, a) -> null)
                        : null));
        // Services the model looks up but whose answers this test does not use; each is published
        // as a proxy answering null, so every lookup finds an object.
        for (Class<?> service : new Class<?>[]{OnKeyActionListener.class, InputViewParams.class,
                IMainColorManager.class, InputViewInject.class, IPopupManager.class, HcrService.class,
                IBallonManager.class, IBezelLessManager.class, InputScaleService.class, OnTrackActionListener.class,
                IGuideManager.class, INavigationColorManager.class, OnKeyHoverActionListener.class,
                IComposingViewManager.class}) {
            bundle.publishService(service.getName(), proxy(service, (name, args) -> null));
        }
        // The data service goes through ServiceLocator under "data_service", not through the
        // bundle context.
        ServiceLocator.register(context, "data_service", proxy(ImeDataService.class, (name, args) -> null));

        // attachContext, initForMode and registerInputListeners run in this order. After them
        // exactly one layout must have been requested.
        KeyboardLayoutViewModel model = new KeyboardLayoutViewModel();
        model.attachContext(context);
        model.initForMode(false, false);
        model.registerInputListeners();

        assertEquals(1, requested.size());
        assertEquals(0, requested.get(0).getLayoutType());
        LayoutArea keyboard = panel(context, 0);
        // Completing the first request by hand with code 0. The model must then publish that very
        // LayoutArea and the descriptor it asked for, with the panel still reported hidden.
        listeners.get(0).onFinish(0, requested.get(0), keyboard, keyboard.getResData());
        LayoutHolder state = model.getLayoutStateLiveData_().getValue();
        assertSame(keyboard, state.getLayoutArea());
        assertEquals(requested.get(0), state.getLayoutDescriptor());
        assertFalse(model.getPanelVisibleLiveData_().getValue());

        // The symbol panel: the mode changes, the model asks for it and shows it once loaded.
        layout = 1024;
        // The mode change makes the model ask again, now with type 1024. The second captured
        // listener completes that request.
        model.onInputModeChange(16L, -1);
        assertEquals(2, requested.size());
        assertEquals(1024, requested.get(1).getLayoutType());
        LayoutArea symbols = panel(context, 1024);
        listeners.get(1).onFinish(0, requested.get(1), symbols, symbols.getResData());
        assertSame(symbols, model.getLayoutStateLiveData_().getValue().getLayoutArea());
    }

    /**
     * A 1080-wide area with bounds 0,0,1080,600, whose ID matches the requested layout type. Its
     * empty ResData is passed to onFinish as the resources.
     */
    private static LayoutArea panel(Context context, int id) {
        LayoutArea area = new LayoutArea(context, 1080);
        area.setID(id);
        area.initBounds(0, 0, 1080, 600);
        area.setResData(new ResData());
        return area;
    }

    /**
     * Every proxy here goes through TestProxies with the same 1f argument. The answer receives the
     * method name and arguments.
     */
    private static <T> T proxy(Class<T> type, TestProxies.Answer answer) {
        return TestProxies.proxy(type, 1f, answer);
    }
}
