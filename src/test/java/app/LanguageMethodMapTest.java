package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.input.mode.LanguageOpCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the input method answers the input mode for a language's flag: the flag of a language in
 * the table, and no flag for a language that has none there.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageMethodMapTest {

    @Test
    public void languageWithoutAFlagAnswersNone() {
        LanguageOpCallBack ime = (LanguageOpCallBack) StartedIme.service(ImeProxy.class);
        assertEquals(1048576, ime.getMethodByLanMap(6));
        assertEquals(0, ime.getMethodByLanMap(2));
    }
}
