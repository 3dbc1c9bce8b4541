/*
 * Uses a dynamic proxy as the language service: it answers that Chinese is current and records
 * each switchLanguage argument. The proxy is wrapped in a DefaultLanguageSwitcher that drives a
 * LanguageListAdapter, whose dismiss action increments a counter. A down, move and up sequence on
 * row 2 must give exactly one switch, to English. The popup must also be dismissed, and the
 * selected-language setting must be set.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The language popup's list: sliding onto a language row and lifting the finger switches the
 * input to that language through the key handler's language switcher, and the language key opens
 * the popup from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePopupSwitchTest {

    /**
     * The id is used for both the language id and the last constructor argument; every other field
     * is the same for each language.
     */
    private static LanguageInfo language(String name, int id) {
        return new LanguageInfo(name, id, "zh_CN", "1", null, 0, 0, null, null, 1, null, id);
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Only y varies between events; x stays at 10 and the meta state is 0.
        return MotionEvent.obtain(now, now, action, 10f, y, 0);
    }

    @Test
    public void liftingOnALanguageRowSwitchesToIt() {
        Context context = RuntimeEnvironment.getApplication();
        final LanguageInfo chinese = language("中文", 0);
        final LanguageInfo english = language("English", 1);
        final List<LanguageInfo> switchedTo = new ArrayList<>();
        ILanguage language = (ILanguage) Proxy.newProxyInstance(ILanguage.class.getClassLoader(),
                new Class<?>[]{ILanguage.class}, (proxy, method, args) -> {
                    // Every other method gets null back, so calling a method that returns a
                    // primitive type would throw a NullPointerException on unboxing.
                    switch (method.getName()) {
                        case "getCurrentLanguage":
                            return chinese;
                        case "switchLanguage":
                            switchedTo.add((LanguageInfo) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
        // The switcher's three other collaborators are passed as null.
        DefaultLanguageSwitcher switcher = new DefaultLanguageSwitcher(language, null, null, null);
        // A one-element array lets the lambda increment a count that the assertions can read.
        final int[] dismissed = {0};
        LanguageListAdapter adapter = new LanguageListAdapter(context, switcher, () -> dismissed[0]++);
        adapter.setData(Arrays.asList(chinese, english), chinese, 1f);

        // Row 0 is "more languages"; the languages follow, so English is row 2.
        adapter.handleTouch(2, touch(MotionEvent.ACTION_DOWN, 100f));
        // The finger moves 40 px down but stays on the same row index.
        adapter.handleTouch(2, touch(MotionEvent.ACTION_MOVE, 140f));
        adapter.handleTouch(2, touch(MotionEvent.ACTION_UP, 140f));

        // Exactly one switch is required for the whole down, move and up sequence, not one per
        // event.
        assertEquals(1, switchedTo.size());
        assertEquals(1, switchedTo.get(0).getId());
        assertTrue(dismissed[0] > 0);
        // The default of false means this passes only if the adapter wrote the setting.
        assertTrue(Settings.getBoolean("key_has_selected_language", false));
    }
}
