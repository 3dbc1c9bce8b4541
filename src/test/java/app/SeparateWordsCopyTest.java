package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.process.separatewords.view.FixedDragSelectLayoutWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The clipboard menu's "split words" popup (window type 43 with a text) sends the text to the
 * split-words server, shows the words it answers, and copies the words the user drags across.
 */
@RunWith(RobolectricTestRunner.class)
public class SeparateWordsCopyTest {

    @Test
    public void wordsDraggedAcrossAreCopied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/separatewordapi", exchange -> {
            asked.set(URLDecoder.decode(read(exchange.getRequestBody()).substring("text=".length()), "UTF-8"));
            byte[] body = ("{\"text\":\"今天天气很好\",\"sid\":\"1\",\"code\":0,\"msg\":\"ok\","
                    + "\"result\":{\"seg\":[\"今天\",\"天气\",\"很好\"]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout inputView = new FrameLayout(activity);
            activity.setContentView(inputView, new FrameLayout.LayoutParams(1080, 800));
            shadowOf(Looper.getMainLooper()).idle();

            AtomicReference<PopupWindow> shown = new AtomicReference<>();
            IPopupManager popupManager = (IPopupManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IPopupManager.class}, (p, m, a) -> {
                        if (m.getName().equals("showAtLocation") && a.length == 7) {
                            PopupWindow window = (PopupWindow) a[1];
                            window.setOnDismissListener((PopupWindow.OnDismissListener) a[6]);
                            window.showAtLocation((View) a[0], (Integer) a[3], (Integer) a[4], (Integer) a[5]);
                            shown.set(window);
                            return true;
                        }
                        return m.getReturnType() == boolean.class ? false : null;
                    });
            ImeCoreService core = (ImeCoreService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ImeCoreService.class}, (p, m, a) -> null);
            Bundle bundle = new Bundle();
            bundle.putString("needSeparateWords", "今天天气很好");
            bundle.putInt("fromType", 3);

            ChatBgPopup popup = new ChatBgPopup(activity, popupManager);
            popup.init(core, null, bundle, null);
            popup.notifyInputViewChanged(inputView);
            popup.show(43, false);

            assertNotNull(shown.get());
            View content = shown.get().getContentView();
            FixedDragSelectLayoutWrapper words = content.findViewById(ResourceIds.Id.fixed_drag_wrap);
            long end = System.currentTimeMillis() + 10000;
            while (words.getChildCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("今天天气很好", asked.get());
            assertEquals(3, words.getChildCount());
            assertEquals(View.VISIBLE, words.getVisibility());

            words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            words.layout(0, 0, 1080, words.getMeasuredHeight());
            drag(words, MotionEvent.ACTION_DOWN, words.getChildAt(0));
            drag(words, MotionEvent.ACTION_MOVE, words.getChildAt(1));
            drag(words, MotionEvent.ACTION_UP, words.getChildAt(1));
            assertEquals("今天天气", words.getSelectedText());

            View copy = content.findViewById(ResourceIds.Id.tv_separate_copy);
            assertTrue(copy.isClickable());
            copy.performClick();

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("今天天气", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(shown.get().isShowing());
        } finally {
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
            server.stop(0);
        }
    }

    private static void drag(View view, int action, View over) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (over.getLeft() + over.getRight()) / 2f, (over.getTop() + over.getBottom()) / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
