package app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A meme sent while QQ is the editor goes to QQ's share screen as a picture. */
@RunWith(RobolectricTestRunner.class)
public class DoutuCommitterSendTest {

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    @Test
    public void memeGoesToTheChatApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.tencent.mobileqq";
        FIGI.getBundleContext().publishService(IImeCore.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IImeCore.class},
                (p, m, a) -> m.getName().equals("getEditorInfo") ? editor : defaultValue(m.getReturnType())));

        File meme = new File(app.getExternalFilesDir(null), "smile.gif");
        try (FileOutputStream out = new FileOutputStream(meme)) {
            out.write("GIF89a-meme".getBytes(StandardCharsets.US_ASCII));
        }
        List<String> results = new ArrayList<>();
        DoutuCommitResultCallback callback = new DoutuCommitResultCallback() {
            @Override
            public void onCommitSuccess() {
                results.add("ok");
            }

            @Override
            public void onCommitFail(String message) {
                results.add("fail " + message);
            }
        };

        new DoutuCommitter(app).commitPicture(meme.getAbsolutePath(), false, callback, null, false, true);
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[ok]", results.toString());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("image/gif", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
