package app;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * For the expression tests: the keyboard started in an editor, with the expression panel opened
 * by its key as the user opens it (a tap on the candidate bar's emoji key, -1049).
 */
final class ExpressionKeyboard {

    private ExpressionKeyboard() {
    }

    /** Starts the keyboard, presses the emoji key and lays the window out. */
    static StartedIme openPanel() {
        return openPanel("com.example.editor");
    }

    /** As {@link #openPanel()}, with the editor in the app {@code packageName}. */
    static StartedIme openPanel(String packageName) {
        StartedIme started = StartedIme.start(android.text.InputType.TYPE_CLASS_TEXT, packageName);
        pressEmojiKey(started);
        return started;
    }

    /** Taps the emoji key on the shown keyboard's candidate bar and lays the window out. */
    static void pressEmojiKey(StartedIme started) {
        // The user agreed to the app's terms on first use; until then the key waits for consent.
        AssistSettings.setOemUserAgreePrivacy(true);
        started.tap(-1049);
        settle(started);
    }

    /** Runs queued work and lays the window out at a phone's size, a few times over. */
    static void settle(StartedIme started) {
        for (int i = 0; i < 30; i++) {
            StartedIme.idle();
            layOut(started);
        }
        StartedIme.idle();
    }

    /**
     * As {@link #settle}, for the given rounds, where a page's loading animation never leaves the
     * main thread idle: its tasks run one by one, at most 50 a round (a view that asks for layout
     * while laid out would keep idling from ending).
     */
    static void settleByTask(StartedIme started, int rounds) {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int task = 0; task < 50 && !looper.getNextScheduledTaskTime().isZero(); task++) {
                looper.runOneTask();
            }
            layOut(started);
        }
    }

    /** Lays the window out at a phone's size and gives background work a moment. */
    private static void layOut(StartedIme started) {
        View root = started.inputView.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1200);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The shown views of the given type in the keyboard window, in tree order. */
    static <T extends View> List<T> shown(StartedIme started, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(started.ime.getWindow().getWindow().getDecorView(), type, found);
        return found;
    }

    /** The emoji pager's page at its scroll position (the first group of emoji), or null. */
    static android.widget.GridView shownPage(StartedIme started) {
        android.widget.GridView page = null;
        for (android.widget.GridView grid : shown(started, android.widget.GridView.class)) {
            if (grid.getParent() instanceof android.support.v4.view.ViewPager && grid.getCount() > 0
                    && grid.getLeft() == ((View) grid.getParent()).getScrollX()) {
                page = grid;
            }
        }
        return page;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The shown pack page (the first list of pictures), once Glide shows its first picture. */
    static android.support.v7.widget.RecyclerView packPage(StartedIme started) {
        return packPage(started, null);
    }

    /** As {@link #packPage(StartedIme)}, the page of the pack (or the recent page) {@code id} when given. */
    static android.support.v7.widget.RecyclerView packPage(StartedIme started, String id) {
        android.support.v7.widget.RecyclerView page = null;
        for (android.support.v7.widget.RecyclerView list : shown(started, android.support.v7.widget.RecyclerView.class)) {
            if (page == null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.expression_doutu_image) != null
                    && (id == null || id.equals(((View) list.getParent()).getTag()))) {
                page = list;
            }
        }
        if (page == null) {
            throw new AssertionError("the pack's pictures show");
        }
        android.widget.ImageView image = page.getChildAt(0).findViewById(R.id.expression_doutu_image);
        for (int i = 0; i < 60 && image.getDrawable() == null; i++) {
            settleByTask(started, 30);
        }
        if (image.getDrawable() == null) {
            throw new AssertionError("Glide shows the picture");
        }
        return page;
    }

    /**
     * The user's tap on a picture of a pack page, down and up on its middle: the item has only a
     * touch listener (performClick does nothing), which takes touches once Glide has shown it.
     */
    static void tapPicture(StartedIme started, View item) {
        float x = item.getWidth() / 2f;
        float y = item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settleByTask(started, 30);
    }

    /** Taps the header's tab with the given position (0 emoji, 1 emoticon, 2 picture, 3 meme). */
    static void tapTab(StartedIme started, int position) {
        shown(started, ExpressionTabView.class).get(position).performClick();
        settle(started);
    }

    /** Runs the main thread's tasks one by one (its animations never leave it idle) until found. */
    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        T result = found.get();
        for (int i = 0; i < 6000 && result == null; i++) {
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            result = found.get();
        }
        return result;
    }

    /**
     * FileProvider keeps each authority's folders process-wide, and the next test's app has folders
     * of its own: a picture shared to a chat app must be found under them.
     */
    static void resetFileProvider() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Starts the meme server's replacement over a folder holding one small picture and points the
     * server setting at it; the user has seen the guide to automatic sending before.
     */
    static MemeServer serveMemes(String folderName, String pictureName) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), folderName);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, pictureName))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MemeServer server = new MemeServer(folder, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        RunConfig.setBoolean("show_auto_send_picture_guidance", false);
        return server;
    }

    /** Stops what {@link #serveMemes} started and set, and what a shared picture left. */
    static void stopMemes(MemeServer server) {
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        // Process-wide setting: the next test sees the first-use guide again.
        RunConfig.remove("show_auto_send_picture_guidance");
        resetFileProvider();
    }
}
