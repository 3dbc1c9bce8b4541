/*
 * Builds a "cats" subfolder in the cache's memes folder and serves a picture only inside it. It
 * opens the expression panel, switches to the fourth tab and waits for a bottom tab whose text is
 * the folder's name. It taps that tab's list item, then waits for a loaded picture. The server and
 * the keyboard are fields so that tearDown stops both.
 */
package app;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The meme server's tags from the started keyboard: its folders show as tag tabs of the meme tab,
 * and a tag's page shows its pictures (a search from the meme search box: MemeSearchBoxTest).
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
        // The folder sits in the app's cache directory; mkdirs also creates the memes folder, and
        // the subfolder's name is the tag expected on the tab.
        File memes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes");
        new File(memes, "cats").mkdirs();
        // No hot memes: a picture shown comes from the tag.
        server = ExpressionKeyboard.serveMemes("memes", "cats/cat_smile.png");

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3).performClick();
        // A tab matches only by the bottom-tab text id and its text; contentEquals compares any
        // CharSequence, styled text included, without building a String.
        TextView tab = ExpressionKeyboard.waitFor(() -> {
            for (TextView text : ExpressionKeyboard.shown(started, TextView.class)) {
                if (text.getId() == R.id.expression_bottom_tab_text && "cats".contentEquals(text.getText())) {
                    return text;
                }
            }
            return null;
        });
        assertNotNull("the folder shows as a tag tab", tab);
        // The climb ends at the RecyclerView's direct child, so the click goes to the tab's list
        // item rather than to its text view.
        View tabItem = tab;
        while (!(tabItem.getParent() instanceof RecyclerView)) {
            tabItem = (View) tabItem.getParent();
        }
        tabItem.performClick();
        // Any image with a drawable counts, since the served picture is the only one that can
        // load.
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
}
