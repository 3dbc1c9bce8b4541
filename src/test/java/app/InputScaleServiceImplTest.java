package app;

import android.app.Application;
import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Keyboard scale: once the user changes the keyboard height, the scale service resizes the panels
 * the skin has built and then tells its observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputScaleServiceImplTest {

    private final List<OnLayoutLoadFinishListener<? super LayoutAreaFactory>> skinLoads = new ArrayList<>();
    private final List<LayoutArea> panels = new ArrayList<>();
    private int scaleChanges;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(InputScaleServiceImplTest.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }

    /** The data service's skin: its environment builds panels from layout data it is handed. */
    @SuppressWarnings("unchecked")
    private ISkin skin() {
        final SkinResolution resolution = new SkinResolution(1080, 1920, 0, null);
        final ISkin[] skin = new ISkin[1];
        final LayoutEnvironment environment = fake(LayoutEnvironment.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getResolution":
                    return resolution;
                case "getSkin":
                    return skin[0];
                case "loadLayout":
                    skinLoads.add((OnLayoutLoadFinishListener<? super LayoutAreaFactory>) args[1]);
                    return null;
                default:
                    return defaultValue(method.getReturnType());
            }
        });
        skin[0] = fake(ISkin.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getResources":
                    return environment;
                case "getMatchRes":
                    return new ResData();
                default:
                    return defaultValue(method.getReturnType());
            }
        });
        return skin[0];
    }

    @Test
    public void higherKeyboardResizesBuiltPanelsBeforeObserversHear() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        Settings.setPortKeyboardHeight(0f, false, false);

        SkinServiceImpl skinService = new SkinServiceImpl(skin());
        InputSkinServiceImpl inputSkinService = new InputSkinServiceImpl();
        inputSkinService.setSkinService(skinService);
        inputSkinService.setInputLanguage(fake(ILanguage.class, (p, m, a) -> defaultValue(m.getReturnType())));
        inputSkinService.setInputModeManager(fake(InputModeManager.class, (p, m, a) -> defaultValue(m.getReturnType())));
        inputSkinService.init(context);

        LayoutDescriptor main = new LayoutDescriptor(0, 0, 0, 0, false);
        inputSkinService.getResources().loadLayout(main, (code, descriptor, data, resData) -> panels.add(data));
        skinLoads.get(0).onFinish(0, main, new LayoutAreaFactory() {
            @Override
            public LayoutArea create(Context c, float ratioX, float ratioY, float ratioDrawable, int screenWidth,
                    float scaleX, float scaleY, boolean landscape, ISkin s, boolean extra) {
                LayoutArea area = new LayoutArea(c, 360);
                area.setBounds(0, 0, 360, 200);
                return area;
            }

            @Override
            public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                    boolean lowerCase, float textRatio) {
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public void releaseDrawables() {
            }
        }, new ResData());
        LayoutArea panel = panels.get(0);
        assertEquals(200, panel.getBottom());

        InputScaleServiceImpl scaleService = new InputScaleServiceImpl(inputSkinService);
        scaleService.addObserver(() -> {
            assertEquals(260, panel.getBottom());
            scaleChanges++;
        });
        Settings.setPortKeyboardHeight(6f, false, false);
        scaleService.updateLoc();

        assertEquals(1, scaleChanges);
        assertEquals(260, panel.getBottom());
    }
}
