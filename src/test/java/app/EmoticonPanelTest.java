package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The emoticon panel commits a tapped text face as a symbol key action. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPanelTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    @Test
    public void tappedFaceIsSentAsSymbolAction() {
        List<Object[]> sent = new ArrayList<>();
        OnKeyActionListener keys = new OnKeyActionListener() {
            @Override
            public boolean onKeyAction(KeyAction action) {
                // The action is recycled after dispatch, so its values are copied here.
                sent.add(new Object[]{action.getType(), action.getText(), action.getData()});
                return true;
            }
        };
        ExpressionCallback environment = proxy(ExpressionCallback.class, (p, m, a) ->
                m.getName().equals("getKeyActionListener") ? keys : defaultValue(m.getReturnType()));
        ThemeCallback theme = proxy(ThemeCallback.class, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler handler = proxy(PanelHandler.class, (p, m, a) -> defaultValue(m.getReturnType()));
        Context context = RuntimeEnvironment.application;
        EmoticonPanel panel = new EmoticonPanel(context, environment, theme, handler);

        EmoticonItem page = new EmoticonItem();
        page.setId("emoticon_id_100");
        page.setName("Hot");
        ParsedSymbol face = new ParsedSymbol("(^_^)", 0);
        panel.onSymbolClick(page, face);

        assertEquals(1, sent.size());
        assertEquals(11, sent.get(0)[0]);
        assertEquals("emoticon_id_100", sent.get(0)[1]);
        assertSame(face, sent.get(0)[2]);
    }
}
