/*
 * Checks when the search-suggestion checker reports suggestions for the current editor. Services
 * are published into the bundle context first. The checker gets an ImeCoreService proxy that
 * always returns one shared EditorInfo, and that object is changed between calls. A cloud config
 * string set midway adds an allowed (action, class) pair, so an editor that was rejected is then
 * accepted.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Search suggestions while typing: an editor qualifies by its search or go action, or by an
 * (imeOptions, inputType) pair the cloud config lists; any other editor gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSugCheckerTest {

    /** A stand-in of the given interface: the named answers, else false / 0 / null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    return answers[i + 1];
                }
            }
            // Unmatched methods get zero defaults for primitive return types, because a proxy that
            // returns null for a primitive return throws NullPointerException on unboxing; object
            // returns get null.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }

    @Test
    public void searchActionOrConfiguredPairQualifies() {
        BundleContext context = FIGI.getBundleContext();
        context.publishService(ISearchSugManager.class.getName(), fake(ISearchSugManager.class, "isSmartSearchSugOn", true));
        context.publishService(IPopupContainerService.class.getName(), fake(IPopupContainerService.class));
        context.publishService(InputViewParams.class.getName(), fake(InputViewParams.class));
        Settings.setSearchSmartSugSettingsOpen(true);

        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.example.browser";
        editor.inputType = InputType.TYPE_CLASS_TEXT;
        // Because getEditorInfo always hands back this same object, changing its fields below
        // changes what each later check sees, with no need to rebuild the checker.
        SearchSugChecker checker = new SearchSugChecker();
        checker.setInputModeManager(fake(InputModeManager.class));
        checker.setImeCoreService(fake(ImeCoreService.class,
                "getEditorInfo", editor, "getContext", RuntimeEnvironment.getApplication()));

        editor.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        assertTrue(checker.checkSearchSugAvailable());

        // IME_ACTION_DONE is neither search nor go, and no config pair has been set yet, so this
        // editor gets no suggestions.
        editor.imeOptions = EditorInfo.IME_ACTION_DONE;
        assertFalse(checker.checkSearchSugAvailable());

        // "6_1@3_2", URL-encoded: done (6) on plain text (1) qualifies.
        BlcConfig.setBlcConfigString(Collections.singletonMap("300032", "6_1%403_2"));
        assertTrue(checker.checkSearchSugAvailable());

        // The number class is 2, so the editor's pair becomes 6_2. That matches neither listed
        // entry, 6_1 or 3_2, so the config no longer admits this editor.
        editor.inputType = InputType.TYPE_CLASS_NUMBER;
        assertFalse(checker.checkSearchSugAvailable());
    }
}
