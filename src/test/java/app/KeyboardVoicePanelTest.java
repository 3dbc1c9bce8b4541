package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The keyboard voice popup lists the installed voice packs, and a chosen one becomes the key sound. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardVoicePanelTest {

    @Test
    public void popupListsInstalledPackAndChoosingItMakesItTheKeySound() throws Exception {
        Context context = RuntimeEnvironment.application;
        File pack = new File(VoicePathUtils.getVoiceDataDir(context), "piano");
        pack.mkdirs();
        try (FileWriter writer = new FileWriter(new File(pack, "info.ini"))) {
            writer.write("[THEME_INFO]\nNAME=Piano\nID=p1\nVERSION=2\n");
        }

        VoiceKeyboardPopup popup = new VoiceKeyboardPopup(context, defaults(IBezelLessManager.class),
                defaults(InputViewParams.class), 600, new KeyboardVoiceImpl(context, FIGI.getBundleContext()));

        Button piano = null;
        for (int i = 0; i < 100 && piano == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            piano = findButton(popup.getContentView(), "Piano");
        }
        assertNotNull(piano);
        piano.performClick();

        assertEquals("Piano", Settings.getString("key_keyboard_voice_select_name"));
        assertEquals(1, RunConfig.getCurrentMusicType());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An implementation answering false, 0 or null to everything. */
    @SuppressWarnings("unchecked")
    private static <T> T defaults(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) {
                return false;
            }
            if (returns == int.class) {
                return 0;
            }
            if (returns == float.class) {
                return 0f;
            }
            if (returns == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
