/*
 * Checks the English keyboards at two levels. The first test wires config storage, the FIGI bundle
 * context, the data service, the mode manager and the function-key handler by hand, switches
 * layout with key -1327, then asks the skin for that layout and builds its key area to read the
 * key codes. The other two tests start the whole keyboard, tap keys where they are drawn in the
 * window and read the editor text, with type tapping one key per character.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.EngineCandidatesFromStartTest;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.depend.settingprocess.constants.SwitchLanguageConstants;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.inputmode.InputModeManagerImpl;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.wizard.keyboard.KeyboardPickWizardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The English qwerty key switches the keyboard to the English layout, and the skin loads that
 * layout's panel from the shipped layout files: letter keys that send lower-case letters and a key
 * back to the Chinese keyboard. From the start, what is chosen on the English keyboards is
 * committed, once.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishLayoutSwitchTest {

    @Test
    public void englishKeySwitchesToTheEnglishQwertyPanel() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Config storage is set up and FIGI attached with bundle install delayed before the
        // handler is built, since the handler takes FIGI.getBundleContext().
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        ImeDataServiceImpl data = new ImeDataServiceImpl(context);
        InputModeManagerImpl modeManager = new InputModeManagerImpl(context);
        // The search-suggestion control is a proxy whose every method returns null; the last two
        // handler arguments are null.
        FunctionKeyHandler handler = new FunctionKeyHandler((ISearchSugControl) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ISearchSugControl.class}, (p, m, a) -> null),
                FIGI.getBundleContext(), null, null);
        handler.setModeManager(modeManager);
        handler.setLanguage(data.getLanguage());

        // The layout type for -1327 comes from SwitchLanguageConstants; after the switch the mode
        // manager reports layout 17.
        handler.switchLayout(-1327, SwitchLanguageConstants.getLayoutType(-1327));
        assertEquals(17, modeManager.getLayout());

        SkinDataImpl skin = (SkinDataImpl) data.getSkin();
        List<LayoutAreaFactory> layouts = new ArrayList<>();
        List<ResData> resolutions = new ArrayList<>();
        // The skin answers through the callback, which records the layout factory and its
        // resolution data.
        skin.getSkinData(new LayoutDescriptor(0, 0, modeManager.getLayout(), 0, false),
                (code, descriptor, layout, resData) -> {
                    layouts.add(layout);
                    resolutions.add(resData);
                });
        // Polls for up to ten seconds, idling the main looper every 20 ms, until the callback has
        // delivered a layout.
        long end = System.currentTimeMillis() + 10000;
        while (layouts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one answer is expected for the one request.
        assertEquals(1, layouts.size());
        assertFalse(layouts.get(0).isEmpty());
        ResData res = resolutions.get(0);
        // The matched ratios, drawable ratio and screen width come from the skin's resolution
        // data; the remaining arguments are fixed.
        LayoutArea area = layouts.get(0).create(context, res.mMatched_ratio_x, res.mMatched_ratio_y,
                res.mMacthed_ratio_drawable, res.mScreen_width, 1f, 1f, false, skin, false);
        Set<Integer> codes = new HashSet<>();
        CandidateGridView keyboard = area.getCandidateView();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            // The keys, beside the candidate row.
            if (keyboard.getChildAt(i) instanceof AnchorView) {
                codes.add(((AnchorView) keyboard.getChildAt(i)).getKeyAction(0).getCode());
            }
        }
        // Every lower-case letter must be a key code, so a letter key sends its char value; for
        // example, 'a' is 97.
        for (char letter = 'a'; letter <= 'z'; letter++) {
            assertTrue("key " + letter, codes.contains((int) letter));
        }
        // -1323 is also the key the full-keys test waits for after switching to English.
        assertTrue(codes.contains(-1323));
    }

    /** On the English full keys (英 after the 26-key pick) 空格, a tapped candidate and 回车 commit the spelling. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theEnglishFullKeysCommitWhatIsChosen() throws InterruptedException {
        // The 26-key pick is made before the keyboard starts, so 英 opens the English full keys.
        KeyboardPickWizardTest.pickMode(0);
        StartedIme started = StartedIme.start();
        try {
            started.tapInWindow(-1327);
            started.shownKeysWith(-1323);
            type(started, "sky");
            // -1071 is 空格; it commits the typed spelling, so the editor reads sky.
            started.tapInWindow(-1071);
            assertEquals("sky", started.editor.getText().toString());
            type(started, "help");
            // help goes in through its candidate and ok through -1001 (回车), with nothing between
            // the words.
            EngineCandidatesFromStartTest.tapOnlyCandidate(started, "help");
            type(started, "ok");
            started.tapInWindow(-1001);
            assertEquals("skyhelpok", started.editor.getText().toString());
        } finally {
            started.stop();
        }
    }

    /**
     * On the English nine keys (英 on the pinyin pad) the candidates are the letter spellings of
     * the typed keys (7 pqrs, 5 jkl, 9 wxyz), and 空格 commits the first.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theEnglishNineKeysCommitWhatIsChosen() throws InterruptedException {
        StartedIme started = StartedIme.start();
        try {
            started.tapInWindow(-1328);
            started.shownKeysWith(-1322);
            // Keys 7, 5 and 9 offer 4, 3 and 4 letters, so 4 × 3 × 4 gives 48 spellings; in key
            // order, s is index 3, k is 1 and y is 2, so sky is 3 × 12 + 1 × 4 + 2 = 42, and the
            // first spelling is pjw.
            type(started, "759");
            // Reads the decode result straight from the InputData service rather than from the
            // shown candidate bar.
            DecodeResult result = StartedIme.service(InputData.class).getDecodeResult();
            assertEquals(48, result.getCandidateWordCount());
            assertEquals("sky", result.getCandidateWord(42).getWord());
            started.tapInWindow(-1071);
            assertEquals("pjw", started.editor.getText().toString());
        } finally {
            started.stop();
        }
    }

    private static void type(StartedIme started, String keys) {
        for (char key : keys.toCharArray()) {
            // The char widens to its code, so '7' taps key 55 and 's' taps key 115.
            started.tapInWindow(key);
        }
    }
}
