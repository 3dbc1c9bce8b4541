/*
 * Drives SkinLayoutLoader against dynamic-proxy fakes of the skin environment, the language table
 * and the input mode. The fake environment records each request the loader hands to the skin
 * instead of running it. The test then completes the captured request itself by calling the
 * captured listener with a fixed layout factory, and checks what reached the keyboard listener.
 * The lists are instance fields that the fakes append to, so each test method starts with them
 * empty. Reuse is shown by the skin-load count staying at one while the same LayoutArea object
 * arrives a second time.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A keyboard panel is built from the skin's layout data for the requested language, panel and
 * orientation, once: a language that lacks the panel shares the one built for language type 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinLayoutLoaderTest {

    /**
     * Returned by the fake environment as its keyboard type and passed back as the finish code;
     * the test expects the built area to carry this code.
     */
    private static final int SKIN_ID = 3;

    /**
     * Filled together in the fake's loadLayout branch, so index i of this list and of
     * skinListeners belong to the same skin request.
     */
    private final List<LayoutDescriptor> skinLoads = new ArrayList<>();
    private final List<OnLayoutLoadFinishListener<? super LayoutAreaFactory>> skinListeners = new ArrayList<>();
    /**
     * Everything delivered to the keyboard listener, in arrival order.
     */
    private final List<LayoutArea> received = new ArrayList<>();
    private Context context;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(SkinLayoutLoaderTest.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Fallback answer for calls a handler does not handle: boolean, int and float get their zero,
     * and any other return type gets null.
     */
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

    @SuppressWarnings("unchecked")
    private LayoutEnvironment skin() {
        // getMatchRes answers a new ResData on each call; every other skin method falls back to
        // defaultValue.
        final ISkin iSkin = fake(ISkin.class, (proxy, method, args) ->
                method.getName().equals("getMatchRes") ? new ResData() : defaultValue(method.getReturnType()));
        // The same SkinResolution instance is returned on every getResolution call.
        final SkinResolution resolution = new SkinResolution(1080, 1920, 0, null);
        return fake(LayoutEnvironment.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getKeyboardType":
                    return SKIN_ID;
                case "getResolution":
                    return resolution;
                case "getSkin":
                    return iSkin;
                // Nothing is loaded here: the descriptor and listener are stored and null is
                // returned, so the listener only runs when the test calls it.
                case "loadLayout":
                    skinLoads.add((LayoutDescriptor) args[0]);
                    skinListeners.add((OnLayoutLoadFinishListener<? super LayoutAreaFactory>) args[1]);
                    return null;
                default:
                    return defaultValue(method.getReturnType());
            }
        });
    }

    /** Languages: type 0 and a language of type 3 whose layouts name no panel. */
    private ILanguage languages() {
        // Answered only when getLanguageInfo is asked for type 3; the && short-circuits, so the
        // Integer cast is never applied to other methods' arguments, and other types get null.
        final LanguageInfo withoutPanels = new LanguageInfo();
        return fake(ILanguage.class, (proxy, method, args) ->
                method.getName().equals("getLanguageInfo") && ((Integer) args[0]) == 3 ? withoutPanels
                        : defaultValue(method.getReturnType()));
    }

    private InputMode portrait() {
        return fake(InputMode.class, (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    /** The skin's layout data for a panel 360 units wide. */
    private final LayoutAreaFactory layoutData = new LayoutAreaFactory() {
        // Returns a new LayoutArea of width 360 on each call, whatever ratios or skin are passed,
        // so two create calls could never yield the same object.
        @Override
        public LayoutArea create(Context context, float ratioX, float ratioY, float ratioDrawable, int screenWidth,
                float scaleX, float scaleY, boolean landscape, ISkin skin, boolean extra) {
            return new LayoutArea(context, 360);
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
    };

    /**
     * Keeps only the data argument, the built LayoutArea, and ignores the code, descriptor and
     * ResData.
     */
    private final OnLayoutLoadFinishListener<LayoutArea> keyboard =
            (code, descriptor, data, resData) -> received.add(data);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void panelIsBuiltOnceAndSharedWithLanguageWithoutIt() {
        SkinLayoutLoader loader = new SkinLayoutLoader(context, skin(), languages(), portrait());
        // Bit 8 set, value 256; both descriptors use this panel value, so only their second
        // argument differs, 3 here and 0 below.
        int panel = 1 << 8;
        LayoutDescriptor lacking = new LayoutDescriptor(0, 3, panel, 0, false);

        loader.loadLayout(lacking, keyboard);
        assertEquals(1, skinLoads.size());
        // Completes the captured request as the skin would, handing the loader the shared factory
        // to build the area from.
        skinListeners.get(0).onFinish(SKIN_ID, lacking, layoutData, new ResData());

        assertEquals(1, received.size());
        LayoutArea built = received.get(0);
        assertNotNull(built.getResData());
        assertEquals(SKIN_ID, built.getCode());

        // No new skin request is expected for this descriptor, and the area already built is
        // delivered a second time.
        loader.loadLayout(new LayoutDescriptor(0, 0, panel, 0, false), keyboard);
        assertEquals(1, skinLoads.size());
        assertEquals(2, received.size());
        assertSame(built, received.get(1));
    }
}
