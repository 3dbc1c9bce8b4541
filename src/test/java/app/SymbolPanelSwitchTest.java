package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.inputmode.InputModeManagerStandIn;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * On the pinyin keyboard the symbol key opens the symbol panel, whose layout the skin loads from
 * the shipped layout files, and the panel's back key (-1010) returns to the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolPanelSwitchTest {

    @Test
    public void symbolKeyOpensTheSymbolPanelAndBackReturns() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        ImeDataServiceImpl data = new ImeDataServiceImpl(context);
        InputModeManagerStandIn modeManager = new InputModeManagerStandIn(context);
        IInputSymbol symbol = proxy(IInputSymbol.class);
        FunctionKeyHandler handler = new FunctionKeyHandler(proxy(ISearchSugControl.class),
                FIGI.getBundleContext(), null, () -> false);
        handler.setModeManager(modeManager);
        handler.setImeService((ImeCoreService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ImeCoreService.class}, (p, m, a) -> m.getName().equals("getContext") ? context
                        : m.getReturnType().isInterface() ? proxy(m.getReturnType()) : defaultOf(m.getReturnType())));
        handler.setSmartDecode(proxy(SmartDecode.class));
        handler.setViewParams(proxy(InputViewParams.class));
        handler.setDataManager((InputDataManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InputDataManager.class}, (p, m, a) -> m.getName().equals("getSymbol") ? symbol
                        : defaultOf(m.getReturnType())));
        handler.setLanguage(data.getLanguage());
        assertEquals(0, modeManager.getLayout());

        handler.dispatchFunctionKey(-1200, 0, null, null);
        assertEquals(1024, modeManager.getLayout());
        Set<Integer> codes = panelKeys(context, data, modeManager.getLayout());
        assertTrue(codes.contains(-1010));

        handler.dispatchFunctionKey(-1010, 0, null, null);
        assertEquals(0, modeManager.getLayout());
        assertTrue(panelKeys(context, data, modeManager.getLayout()).contains(-1200));
    }

    private static Set<Integer> panelKeys(Context context, ImeDataServiceImpl data, int layout)
            throws InterruptedException {
        SkinDataImpl skin = (SkinDataImpl) data.getSkin();
        List<LayoutAreaFactory> layouts = new ArrayList<>();
        List<ResData> resolutions = new ArrayList<>();
        skin.getSkinData(new LayoutDescriptor(0, 0, layout, 0, false), (code, descriptor, area, resData) -> {
            layouts.add(area);
            resolutions.add(resData);
        });
        long end = System.currentTimeMillis() + 10000;
        while (layouts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, layouts.size());
        ResData res = resolutions.get(0);
        LayoutArea area = layouts.get(0).create(context, res.mMatched_ratio_x, res.mMatched_ratio_y,
                res.mMacthed_ratio_drawable, res.mScreen_width, 1f, 1f, false, skin, false);
        Set<Integer> codes = new HashSet<>();
        CandidateGridView keyboard = area.getCandidateView();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            codes.add(((AnchorView) keyboard.getChildAt(i)).getKeyAction(0).getCode());
        }
        return codes;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(SymbolPanelSwitchTest.class.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> defaultOf(m.getReturnType()));
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class || type == long.class || type == short.class || type == byte.class) {
            return type == long.class ? (Object) 0L : type == int.class ? (Object) 0
                    : type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
        } else if (type == float.class || type == double.class) {
            return type == float.class ? (Object) 0f : (Object) 0d;
        } else if (type == char.class) {
            return (char) 0;
        }
        return null;
    }
}
