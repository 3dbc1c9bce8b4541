package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.search.SearchHistory;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The meme search box from the started keyboard: the expression panel's search item
 * opens the search bar (popup 1 of the popup container) above its keyboard, which keeps its taps
 * (window 35 shows only with the panel's layout area), typed letters go into the bar, and its
 * search key shows the memes the meme server finds for the word and keeps the word in the search
 * history. The screen is as big as the window is laid out (1080 by 1200).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1200dp")
public class MemeSearchBoxTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        ExpressionKeyboard.stopMemes(server);
    }

    @Test
    public void aWordTypedInTheSearchBoxShowsTheMemesFoundAndIsKept() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "cat_smile.png");
        File memes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes");
        Files.copy(new File(memes, "cat_smile.png").toPath(), new File(memes, "dog.png").toPath());
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        SearchBarView bar = openSearchBar();
        // Window 35 lies over the whole keyboard: shown with nothing in it, it took every tap.
        assertEquals(new ArrayList<View>(), windowsTakingTouchesBesides(started.inputView.getRootView()));

        // Typed on the keyboard under the bar: the spelling composes, a tap on Enter commits it.
        for (char letter : "smile".toCharArray()) {
            press(2, letter);
        }
        started.tapInWindow(-1001);
        assertEquals("smile", bar.editText.getText().toString());
        assertEquals("", started.editor.getText().toString());

        bar.actionButton.performClick();
        assertNotNull("the search shows what it found", foundMeme());
        assertEquals(1, ExpressionKeyboard.shown(started, ExpressionImageView.class).size());

        // The history answers on the main thread, after its own queue.
        List<SearchHistory> kept = new ArrayList<>();
        StartedIme.service(InputData.class).getSearchHistory().findSearchHistory(3, "smile", kept::add);
        for (int i = 0; i < 200 && kept.isEmpty(); i++) {
            Thread.sleep(10);
            StartedIme.idle();
        }
        assertEquals("smile", kept.get(0).getMContent());
    }

    /**
     * The bar stands in a line of its own above the found memes: the first row
     * is wholly below it, and a found meme touched where drawn is sent.
     */
    @Test
    public void aFoundMemeIsSeenBelowTheBarAndTouchedWhereDrawnIsSent() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "smile.png");
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        SearchBarView bar = openSearchBar();
        for (char letter : "smile".toCharArray()) {
            press(2, letter);
        }
        started.tapInWindow(-1001);
        StartedIme.touchInWindow(bar.actionButton);
        View found = (View) foundMeme().getParent();
        int[] barAt = new int[2];
        int[] foundAt = new int[2];
        bar.getLocationInWindow(barAt);
        found.getLocationInWindow(foundAt);
        assertTrue("bar " + barAt[1] + "+" + bar.getHeight() + ", meme " + foundAt[1], barAt[1] + bar.getHeight() <= foundAt[1]);
        StartedIme.touchInWindow(found);
        Intent sent = ExpressionKeyboard.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
    }

    /**
     * 回车 tapped where drawn while the search bar shows goes to the bar, never to
     * the chat field: with the bar empty it does nothing; with a word typed in it (its spelling
     * committed by the first 回车), the next shows the memes found for the word.
     */
    @Test
    public void enterInTheSearchBarSearchesItsWordAndNeverActsOnTheEditor() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "puma.png");
        // On the pinyin qwerty keyboard, as the user chose it before.
        started = StartedIme.start(android.text.InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        StartedIme.service(InputModeManager.class).switchLayout(1);
        ExpressionKeyboard.pressEmojiKey(started);
        List<Integer> actions = new ArrayList<>();
        started.editor.setOnEditorActionListener((view, action, event) -> actions.add(action));
        SearchBarView bar = openSearchBar();
        started.tapInWindow(-1001);
        assertEquals(new ArrayList<Integer>(), actions);
        assertTrue(bar.isShown());

        for (char letter : "puma".toCharArray()) {
            started.tapInWindow(letter);
        }
        started.tapInWindow(-1001);
        started.tapInWindow(-1001);
        assertNotNull("the search shows what it found", foundMeme());
        assertEquals(new ArrayList<Integer>(), actions);
        assertEquals("", started.editor.getText().toString());
    }

    /** Touches the expression panel's search item where drawn: the search bar shows. */
    private SearchBarView openSearchBar() {
        StartedIme.tapInWindow(searchItem());
        ExpressionKeyboard.settle(started);
        return ExpressionKeyboard.shown(started, SearchBarView.class).get(0);
    }

    /** The expression panel's search item (its header's menu item at position 2), the privacy agreed to. */
    private View searchItem() {
        AssistSettings.setPrivacyAuthorized(true);
        for (View view : ExpressionKeyboard.shown(started, View.class)) {
            if (view.getTag() instanceof MenuItem && ((MenuItem) view.getTag()).getPosition() == 2) {
                return view;
            }
        }
        throw new AssertionError("the search item is not shown");
    }

    /**
     * The first found meme that shows its picture, or null: the search page's loading animation
     * never leaves the main thread idle, so its tasks run one by one.
     */
    private ExpressionImageView foundMeme() {
        ExpressionImageView found = null;
        for (int i = 0; i < 600 && found == null; i++) {
            ExpressionKeyboard.settleByTask(started, 1);
            for (ExpressionImageView image : ExpressionKeyboard.shown(started, ExpressionImageView.class)) {
                if (image.getDrawable() != null) {
                    found = image;
                }
            }
        }
        ExpressionKeyboard.settleByTask(started, 30);
        return found;
    }

    /** The search item shows its icon on the header, and touched there it opens the search bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchItemIsSeenWhereItIsTouched() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "smile.png");
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        View view = searchItem();
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(view.getContext().getColor(R.color.expression_common_background));
        view.draw(new Canvas(drawn));
        assertNotEquals("the search icon is seen on the header", drawn.getPixel(0, 0), drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        StartedIme.touchInWindow(view);
        assertNotNull(ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, SearchBarView.class).stream().findFirst().orElse(null)));
    }

    /** The shown windows that take touches, but the given one. */
    private static List<View> windowsTakingTouchesBesides(View window) {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        List<View> found = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != window && views.get(i).isShown()
                    && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                found.add(views.get(i));
            }
        }
        return found;
    }

    private static void press(int type, int code) {
        StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(type, code));
        StartedIme.idle();
    }
}
