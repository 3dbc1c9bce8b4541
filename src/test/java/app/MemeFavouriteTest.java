package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Memes: a meme held down on the started keyboard's meme tab opens its preview, whose
 * buttons collect it into the favourites page and take it out again, and save it to the gallery; the
 * preview lists the meme server's recommendations under it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemeFavouriteTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        ExpressionKeyboard.stopMemes(server);
        // Process-wide settings: the meme tab and its recent page remember the page last chosen,
        // and the next test's meme tab opens on the hot memes again.
        RunConfig.remove("doutu_tab_select");
        RunConfig.remove("doutu_recent_tab");
    }

    /** The shown views under root that match, in tree order (a page pushed on top comes last). */
    private static List<View> shown(View root, Predicate<View> matches) {
        List<View> found = new ArrayList<>();
        if (root.isShown()) {
            if (matches.test(root)) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(shown(((ViewGroup) root).getChildAt(i), matches));
                }
            }
        }
        return found;
    }

    /** The last shown view under root that matches, or null. */
    private static View find(View root, Predicate<View> matches) {
        List<View> found = shown(root, matches);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The list item (a child of its RecyclerView) under root whose picture has been drawn. */
    private static View drawnMeme(View root) {
        View image = find(root, v -> v instanceof ExpressionImageView
                && ((ExpressionImageView) v).getDrawable() != null && v.getId() == R.id.expression_doutu_image);
        while (image != null && !(image.getParent() instanceof RecyclerView)) {
            image = (View) image.getParent();
        }
        return image;
    }

    /** Holds the meme down until its preview shows, lifts the finger and gives the preview's button. */
    private View holdForPreview(View meme, int buttonId) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        meme.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        View button = ExpressionKeyboard.waitFor(() -> find(started.inputView.getRootView(),
                v -> v.getId() == buttonId));
        meme.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        return button;
    }

    /** Opens the meme tab with the meme server's hot memes and gives the first drawn one. */
    private View openHotMemes() throws InterruptedException {
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3).performClick();
        // The panel's loading animations never leave the looper idle: tasks are run one by one.
        return ExpressionKeyboard.waitFor(() -> drawnMeme(started.inputView.getRootView()));
    }

    @Test
    public void collectedMemeIsListedInTheFavouritesUntilRemoved() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");
        holdForPreview(openHotMemes(), R.id.doutu_preview_function_favorite).performClick();

        // Back from the preview, to the meme tab's recent button and its favourites page.
        find(started.inputView.getRootView(), v -> v.getParent() instanceof ViewGroup
                && ((View) v.getParent()).getId() == R.id.expression_header_left_container).performClick();
        ExpressionKeyboard.waitFor(() -> find(started.inputView.getRootView(),
                v -> v.getId() == R.id.expression_recent_menu)).performClick();
        ExpressionKeyboard.waitFor(() -> find(started.inputView.getRootView(),
                v -> v.getId() == R.id.expression_favorite_title_container)).performClick();
        View favourites = ExpressionKeyboard.waitFor(() -> started.inputView.getRootView()
                .findViewWithTag("expression_doutu_favorite"));
        View collected = ExpressionKeyboard.waitFor(() -> drawnMeme(favourites));
        assertNotNull(collected);

        // Its preview's favourite button now takes it out of the favourites.
        holdForPreview(collected, R.id.doutu_preview_function_favorite).performClick();
        String none = RuntimeEnvironment.getApplication().getString(R.string.expression_no_favorite_doutu);
        assertNotNull(ExpressionKeyboard.waitFor(() -> find(favourites,
                v -> v instanceof TextView && none.contentEquals(((TextView) v).getText()))));
    }

    @Test
    public void savedMemeIsWrittenToTheGallery() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device's shared picture folder.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();

        holdForPreview(openHotMemes(), R.id.doutu_preview_function_save).performClick();
        File[] saved = ExpressionKeyboard.waitFor(() -> {
            File[] files = pictures.listFiles((dir, name) -> name.startsWith("iflytek_") && name.endsWith(".png"));
            return files != null && files.length > 0 ? files : null;
        });

        assertNotNull(saved);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void previewRecommendsTheServersOtherMemes() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes");
        java.nio.file.Files.copy(new File(folder, "wave.png").toPath(), new File(folder, "wink.png").toPath());

        holdForPreview(openHotMemes(), R.id.doutu_preview_function_favorite);
        String title = RuntimeEnvironment.getApplication().getString(R.string.expression_preview_recommend_title);
        View shownTitle = ExpressionKeyboard.waitFor(() -> find(started.inputView.getRootView(),
                v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())));
        assertNotNull(shownTitle);
        View preview = shownTitle;
        while (!(preview instanceof RecyclerView)) {
            preview = (View) preview.getParent();
        }
        View list = preview;
        View recommended = ExpressionKeyboard.waitFor(() -> drawnMeme(list));
        assertNotNull(recommended);
    }
}
