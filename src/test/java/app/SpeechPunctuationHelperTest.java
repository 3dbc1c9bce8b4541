package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * A spoken command's text loses its punctuation before it is matched, but a decimal point between
 * digits stays part of the number.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechPunctuationHelperTest {

    @Test
    public void punctuationIsDroppedButDecimalPointsStay() {
        SpeechPunctuationHelper helper = new SpeechPunctuationHelper(coreWithConnection());

        assertEquals("ok 3.5", helper.replacePunctuation("ok, 3.5!", ""));
        assertEquals("v3", helper.replacePunctuation("v3.", ""));
        assertEquals("打开 设置 ", helper.replacePunctuation("打开，设置。", " "));
    }

    /** An input method core whose editor connection takes interceptors and nothing else. */
    private static ImeCoreService coreWithConnection() {
        final InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                InputConnectionService.class.getClassLoader(), new Class<?>[]{InputConnectionService.class},
                (proxy, method, args) -> null);
        return (ImeCoreService) Proxy.newProxyInstance(ImeCoreService.class.getClassLoader(),
                new Class<?>[]{ImeCoreService.class},
                (proxy, method, args) -> "getInputConnectionService".equals(method.getName()) ? connection : null);
    }
}
