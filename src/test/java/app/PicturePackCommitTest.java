package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Picture packs: a downloaded pack installed in the picture folder shows on the
 * expression panel's picture tab, and a tapped picture is sent to the chat app's editor; the picture
 * tab's recent page then shows it, and a tap there sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackCommitTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void pictureOfAnInstalledPackIsSent() throws IOException {
        File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "cats");
        assertTrue(pack.isDirectory() || pack.mkdirs());
        File picture = new File(pack, "wave.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A whole 1x1 PNG, which Glide can decode.
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        // The user chose the full mode in the privacy dialog the picture tab asks for first.
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2).performClick();
        ExpressionKeyboard.settleByTask(started, 30);

        ExpressionKeyboard.tapPicture(started, ExpressionKeyboard.packPage(started).getChildAt(0));

        assertEquals("file://" + picture.getAbsolutePath(), started.editor.getText().toString());

        // The keyboard started again, the recent page shows the sent picture; a tap there sends it again.
        started.stop();
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        ExpressionKeyboard.shown(started, android.view.View.class).stream()
                .filter(v -> v.getId() == R.id.expression_recent_menu).findFirst().get().performClick();
        ExpressionKeyboard.settleByTask(started, 30);
        ExpressionKeyboard.tapPicture(started, ExpressionKeyboard.packPage(started, "E4BCD583-4520-45D7-94B0-89CB620A37BF").getChildAt(0));
        assertEquals("file://" + picture.getAbsolutePath(), started.editor.getText().toString());
    }

    /**
     * On 720x1280 the picture tab's recent page, empty, says so in plain words,
     * drawn (native graphics) in a colour that stands out from the page behind it.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEmptyRecentPageSaysSoReadably() throws InterruptedException {
        started = StartedIme.start(android.text.InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        AssistSettings.setOemUserAgreePrivacy(true);
        AssistSettings.setPrivacyAuthorized(true);
        started.tapInWindow(-1049);
        StartedIme.touchInWindow(ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, ExpressionTabView.class).size() < 3
                ? null : ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2)));
        String tip = started.ime.getString(R.string.expression_recent_picture_asset_empty_tip);
        View window = started.ime.getWindow().getWindow().getDecorView();
        int[] at = new int[2];
        // The picture tab's pages are in (its recent page beside the shown one) before its recent button is touched.
        ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shown(started, TextView.class).stream()
                .filter(t -> tip.equals(t.getText().toString())).findFirst().orElse(null));
        StartedIme.touchInWindow(ExpressionKeyboard.shown(started, View.class).stream()
                .filter(v -> v.getId() == R.id.expression_recent_menu).findFirst().get());
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The pager slides to the recent page as frames are drawn.
        TextView hint = ExpressionKeyboard.waitFor(() -> {
            window.draw(new Canvas(drawn));
            return ExpressionKeyboard.shown(started, TextView.class).stream().filter(t -> {
                t.getLocationInWindow(at);
                return tip.equals(t.getText().toString()) && at[0] >= 0 && at[0] + t.getWidth() <= window.getWidth();
            }).findFirst().orElse(null);
        });
        assertEquals("Pictures you send show here", hint.getText().toString());
        window.draw(new Canvas(drawn));
        hint.getLocationInWindow(at);
        int page = drawn.getPixel(at[0], at[1]);
        int strokes = 0;
        for (int x = at[0]; x < at[0] + hint.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + hint.getHeight(); y++) {
                strokes += Math.abs(Color.red(drawn.getPixel(x, y)) - Color.red(page)) > 80 ? 1 : 0;
            }
        }
        assertTrue(strokes + " strokes", strokes > hint.getHeight());
    }
}
