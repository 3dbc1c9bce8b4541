package app;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 19 (picture packs): a downloaded pack installed in the picture folder shows on the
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
                .filter(v -> v.getId() == ResourceIds.Id.expression_recent_menu).findFirst().get().performClick();
        ExpressionKeyboard.settleByTask(started, 30);
        ExpressionKeyboard.tapPicture(started, ExpressionKeyboard.packPage(started, "E4BCD583-4520-45D7-94B0-89CB620A37BF").getChildAt(0));
        assertEquals("file://" + picture.getAbsolutePath(), started.editor.getText().toString());
    }

}
