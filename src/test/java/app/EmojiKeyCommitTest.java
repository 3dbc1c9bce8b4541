package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The emoji panel: in an editor, the toolbar's emoji key opens the expression panel on the
 * emoji tab, and a tapped emoji is committed into the editor; the key shows the panel's tabs from the
 * full pinyin and English keyboards too.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyCommitTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        if (server != null) {
            ExpressionKeyboard.stopMemes(server);
        }
    }

    @Test
    public void tappedEmojiIsCommittedToTheEditor() {
        started = ExpressionKeyboard.openPanel();

        GridView page = ExpressionKeyboard.shownPage(started);
        assertNotNull("the emoji tab shows its first group", page);
        page.performItemClick(page.getChildAt(0), 0, 0);
        ExpressionKeyboard.settle(started);

        assertEquals("\uD83D\uDE00", started.editor.getText().toString());
    }

    /**
     * On 720x1280, tapped where drawn in the window, the emoji page takes its
     * emoji and the bottom row below the panel its keys: 空格 types on the editor, 返回 shows the
     * keys again; the panel opened again (the cached one) leaves the row free as well.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void thePanelsBottomRowAnswersWhereItIsDrawn() throws InterruptedException {
        started = StartedIme.start();
        AssistSettings.setOemUserAgreePrivacy(true);
        for (String typed : new String[] {"\uD83D\uDE00 ", "\uD83D\uDE00 \uD83D\uDE00 "}) {
            started.tapInWindow(-1049);
            StartedIme.tapInWindow(ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shownPage(started) == null ? null : ExpressionKeyboard.shownPage(started).getChildAt(0)));
            // The page takes a tap as an item click once the pressed state has shown.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            started.tapInWindow(-1071);
            assertEquals(typed, started.editor.getText().toString());
            started.tapInWindow(-1010);
            assertTrue(started.shownKeysWith(-1049).contains(-1049));
        }
    }

    /**
     * On 320x470 the header's tabs (表情, 颜文字, 图片, 斗图) draw their titles readable on the bar
     * (dark strokes on the light bar, native graphics), each whole on one line, and 颜文字 tapped
     * where drawn is picked.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHeaderTabsShowTheirTitlesAndTakeATapWhereDrawn() throws InterruptedException {
        started = StartedIme.start();
        AssistSettings.setOemUserAgreePrivacy(true);
        started.tapInWindow(-1049);
        ExpressionTabView emoticon = ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, ExpressionTabView.class).size() < 2
                ? null : ExpressionKeyboard.shown(started, ExpressionTabView.class).get(1));
        for (ExpressionTabView tab : ExpressionKeyboard.shown(started, ExpressionTabView.class)) {
            Bitmap drawn = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
            drawn.eraseColor(tab.getContext().getColor(R.color.expression_common_background));
            tab.draw(new Canvas(drawn));
            int dark = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    dark += Color.red(drawn.getPixel(x, y)) < 160 ? 1 : 0;
                }
            }
            assertTrue(String.valueOf(tab.getContentDescription()), dark > 0);
            TextView title = tab.findViewById(R.id.expression_header_tab_title);
            assertTrue(title.getText() + " whole", title.getLineCount() == 1 && title.getLayout().getLineWidth(0) <= title.getWidth());
        }
        StartedIme.tapInWindow(emoticon);
        assertTrue(emoticon.<TextView>findViewById(R.id.expression_header_tab_title).isSelected());
    }

    /**
     * On 320x470 the 斗图 page shows its first row of memes above the bottom row,
     * and a meme tapped where drawn in the window is sent to the chat app.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aMemeOfTheFirstRowTappedWhereDrawnIsSent() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");
        StartedIme.touchInWindow((View) shownMeme().getParent());
        Intent sent = ExpressionKeyboard.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the meme is sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
    }

    /**
     * On 1080x2340 a meme shown in 斗图 is seen in its cell: drawn (native
     * graphics), the cell shows the served red picture over nearly all of it, under a thin frame.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMemeIsSeenInItsCell() throws Exception {
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes/wave.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExpressionImageView meme = shownMeme();
        Bitmap drawn = Bitmap.createBitmap(meme.getWidth(), meme.getHeight(), Bitmap.Config.ARGB_8888);
        meme.draw(new Canvas(drawn));
        int seen = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                seen += drawn.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(seen + " red of " + drawn.getWidth() + "x" + drawn.getHeight(), seen > drawn.getWidth() * drawn.getHeight() * 4 / 5);
    }

    /**
     * On 1080x2340 (a bezel-less screen, its strip below the keys) the panel
     * ends above the bottom row: a finger on the top of 空格 types a space.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theTopOfTheBottomRowTypesOnABezelLessScreen() throws InterruptedException {
        started = StartedIme.start();
        AssistSettings.setOemUserAgreePrivacy(true);
        started.tapInWindow(-1049);
        ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shownPage(started));
        AnchorView space = StartedIme.shownKey(started.gridRoot().getContentGrid(), -1071);
        int[] at = new int[2];
        started.gridRoot().getLocationInWindow(at);
        StartedIme.touchInWindow(started.gridRoot(), at[0] + space.getLeft() + space.getWidth() / 2f, at[1] + space.getTop() + 4);
        StartedIme.idle();
        assertEquals(" ", started.editor.getText().toString());
    }

    /**
     * On 1080x2340 the emoji page's bottom bar shows a group's name whole
     * on one line within its cell, and the cell tapped where drawn shows that group's emoji.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aGroupsTabShowsItsNameWholeAndTappedWhereDrawnShowsItsEmoji() throws InterruptedException {
        started = StartedIme.start();
        AssistSettings.setOemUserAgreePrivacy(true);
        started.tapInWindow(-1049);
        View people = ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shownPage(started) == null ? null
                : ExpressionKeyboard.shown(started, ScrollableTabView.class).get(0).getChildAt(1));
        TextView title = people.findViewById(R.id.expression_bottom_tab_text);
        assertEquals("People", title.getText().toString());
        assertTrue("whole in its cell", title.getLineCount() == 1 && title.getLayout().getLineWidth(0) <= title.getWidth()
                && title.getLeft() >= 0 && title.getRight() <= people.getWidth());
        StartedIme.tapInWindow(people);
        View window = started.ime.getWindow().getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // The pager slides to the group's page as frames are drawn.
        for (int i = 0; i < 20; i++) {
            window.draw(frame);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("\uD83D\uDC4D", ((EmojiNormalItem) ExpressionKeyboard.shownPage(started).getAdapter().getItem(0)).getUnicode());
    }

    @Test
    public void emojiKeyShowsTheTabsOnTheFullKeyboards() {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        ExpressionKeyboard.pressEmojiKey(started);
        assertFalse("full pinyin", ExpressionKeyboard.shown(started, ExpressionTabView.class).isEmpty());

        started.tap(-1010);
        started.tap(-1327);
        ExpressionKeyboard.pressEmojiKey(started);
        assertFalse("full English", ExpressionKeyboard.shown(started, ExpressionTabView.class).isEmpty());
    }

    /** Starts the keyboard in a chat app, opens 斗图 where its tab is drawn, and gives its first shown meme. */
    private ExpressionImageView shownMeme() throws InterruptedException {
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        AssistSettings.setOemUserAgreePrivacy(true);
        AssistSettings.setPrivacyAuthorized(true);
        started.tapInWindow(-1049);
        // The page's loading animation keeps the main thread busy: the taps leave what they queue to waitFor.
        StartedIme.touchInWindow(ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, ExpressionTabView.class).size() < 4
                ? null : ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3)));
        return ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, ExpressionImageView.class).stream()
                .filter(image -> image.getDrawable() != null).findFirst().orElse(null));
    }
}
