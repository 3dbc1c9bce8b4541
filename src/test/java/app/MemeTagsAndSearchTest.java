package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The meme server's tags and search from the started keyboard: its folders show as tag tabs of
 * the meme tab, a tag's page shows its pictures, and a search finds the pictures whose names hold
 * the word.
 */
@RunWith(RobolectricTestRunner.class)
public class MemeTagsAndSearchTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        ExpressionKeyboard.stopMemes(server);
    }

    @Test
    public void tagTabShowsTheFoldersPictures() throws Exception {
        File memes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes");
        new File(memes, "cats").mkdirs();
        // No hot memes: a picture shown comes from the tag.
        server = ExpressionKeyboard.serveMemes("memes", "cats/cat_smile.png");

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3).performClick();
        TextView tab = ExpressionKeyboard.waitFor(() -> {
            for (TextView text : ExpressionKeyboard.shown(started, TextView.class)) {
                if (text.getId() == R.id.expression_bottom_tab_text && "cats".contentEquals(text.getText())) {
                    return text;
                }
            }
            return null;
        });
        assertNotNull("the folder shows as a tag tab", tab);
        View tabItem = tab;
        while (!(tabItem.getParent() instanceof RecyclerView)) {
            tabItem = (View) tabItem.getParent();
        }
        tabItem.performClick();
        ExpressionImageView meme = ExpressionKeyboard.waitFor(() -> {
            for (ExpressionImageView image : ExpressionKeyboard.shown(started, ExpressionImageView.class)) {
                if (image.getDrawable() != null) {
                    return image;
                }
            }
            return null;
        });
        assertNotNull("the tag's picture shows", meme);
    }

    @Test
    public void searchFindsThePicturesNamedByTheWord() throws Exception {
        File cats = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes"), "cats");
        cats.mkdirs();
        server = ExpressionKeyboard.serveMemes("memes", "cats/cat_smile.png");
        Files.copy(new File(cats, "cat_smile.png").toPath(), new File(cats, "cat_sleep.png").toPath());
        // As the meme search box hands its word to the expression panel.
        StartedIme.service(IExpressModel.class).setDoutuSearch("smile", null, "2");

        // The search page's loading animation never leaves the main thread idle: its tasks run
        // one by one.
        started = StartedIme.start(android.text.InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        AssistSettings.setOemUserAgreePrivacy(true);
        AssistSettings.setPrivacyAuthorized(true);
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -1049);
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

        assertNotNull("the search shows what it found", found);
        assertEquals(1, ExpressionKeyboard.shown(started, ExpressionImageView.class).size());
    }
}
