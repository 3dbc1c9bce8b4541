/*
 * Publishes two proxy services into the FIGI bundle context, then sends key codes through a real
 * InputKeyDispatcher and checks which service took each one. One proxy is a popup container whose
 * onSendKey answer the test switches. The other is a commit service that counts festival edit
 * deletes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The delete key sent while a popup edits text goes to the popup first, then to the festival
 * edit popup; a key the popup takes never reaches the festival popup.
 */
@RunWith(RobolectricTestRunner.class)
public class InputKeyDispatcherDeleteTest {

    /**
     * The popup proxy reads this at each call, so flipping it between sends changes whether the
     * popup claims the key.
     */
    private boolean popupTakesKey;
    private int festivalDeletes;

    @Test
    public void deleteGoesToPopupThenFestivalEdit() {
        // Storage and the bundle context must exist before services are published and before the
        // dispatcher looks them up.
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IPopupContainerService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IPopupContainerService.class}, (p, m, args) ->
                        m.getReturnType() == boolean.class ? ("onSendKey".equals(m.getName()) && popupTakesKey) : null));
        FIGI.getBundleContext().publishService(INoFriendCommitService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{INoFriendCommitService.class}, (p, m, args) -> {
                    if ("deleteFestivalMagicWordsEditText".equals(m.getName())) {
                        festivalDeletes++;
                    }
                    // Every boolean method of the commit service answers true, which is what lets
                    // the first delete report handled.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        InputKeyDispatcher dispatcher = new InputKeyDispatcher(RuntimeEnvironment.getApplication(),
                FIGI.getBundleContext(), null, null);

        // 67 is Android's KEYCODE_DEL. The popup declines it here, so it falls through to the
        // festival delete, counted once.
        assertTrue(dispatcher.sendKeyCode(67));
        assertEquals(1, festivalDeletes);

        popupTakesKey = true;
        assertTrue(dispatcher.sendKeyCode(67));
        assertEquals(1, festivalDeletes);

        // A code other than delete is expected to go unhandled.
        assertFalse(dispatcher.sendKeyCode(30));
    }
}
