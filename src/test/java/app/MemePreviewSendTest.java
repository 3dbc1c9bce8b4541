/*
 * Drives a tap on a meme in the preview through PreviewItemListener into
 * ExpressionDetailController, with an ExpressionManager built over proxies. A proxy published in
 * FIGI's bundle context records what reaches IImeCore.commitText. The editor app is whatever the
 * panel proxy's getTitle returns, so one helper called with two package names covers both cases.
 * Only three-argument commitText calls are recorded, one argument list per call, in a field both
 * runs share.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A meme tapped in its preview is sent to the editor as a picture, where the editor's app takes
 * pictures; elsewhere nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemePreviewSendTest {

    /**
     * Holds one entry per three-argument commitText call, in call order. Element 1 of an entry is
     * compared with the picture's file URI.
     */
    private final List<List<Object>> commits = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Zero or null by return type, so proxied methods returning boolean, int, long or float get a
     * value that can be unboxed.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /**
     * Builds a fresh manager and controller on each call, so the two runs share only commits and
     * the published IImeCore. The main looper is idled after the click so that work the click
     * posts there runs before the caller checks commits.
     */
    private void tapInPreview(String editorApp, String pictureUrl) {
        Context context = RuntimeEnvironment.getApplication();
        ThemeCallback theme = proxy(ThemeCallback.class, (p, m, a) -> defaultValue(m.getReturnType()));
        // getTitle answers with editorApp and getWidth with 1080; everything else gets
        // defaultValue.
        PanelHandler panel = proxy(PanelHandler.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getTitle": return editorApp;
                case "getWidth": return 1080;
                default: return defaultValue(m.getReturnType());
            }
        });
        ExpressionCallback environment = proxy(ExpressionCallback.class, (p, m, a) -> null);
        ExpressionManager business = new ExpressionManager(context, environment, theme, panel);
        ExpressionDetailController preview = new ExpressionDetailController(context, business, theme, panel);
        ExpressionPictureItem meme = new ExpressionPictureItem("m1", "r1", null, pictureUrl, pictureUrl, null, null);

        new PreviewItemListener(preview).onItemClick(meme, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedMemeIsCommittedAsAPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // FIGI is attached before getBundleContext is used to publish the recording IImeCore.
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IImeCore.class.getName(), proxy(IImeCore.class, (p, m, a) -> {
            if (m.getName().equals("commitText") && a != null && a.length == 3) {
                commits.add(Arrays.asList(a));
            }
            return defaultValue(m.getReturnType());
        }));
        // The file holds only the three bytes 'G', 'I', 'F'. It must exist for the send, and the
        // last assertion checks it is still a file after both taps.
        File picture = new File(context.getCacheDir(), "meme.gif");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{'G', 'I', 'F'});
        }

        tapInPreview("com.tencent.mm", picture.getPath());
        assertEquals(1, commits.size());
        assertEquals("file://" + picture.getPath(), commits.get(0).get(1));

        // An app that takes no pictures gets nothing.
        tapInPreview("com.example.notes", picture.getPath());
        // Still 1: the tap for the second app added no commit.
        assertEquals(1, commits.size());
        assertTrue(picture.isFile());
    }
}
