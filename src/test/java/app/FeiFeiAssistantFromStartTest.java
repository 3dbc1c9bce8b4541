package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant animation: the started keyboard's smart line holds the assistant bird
 * (FeiFeiAssistantView), driven by the line's presenter; when the input view starts afresh the
 * bird says hello, its hello animation (the default art, no theme or plan frames) running on the
 * bird's cover image.
 */
@RunWith(RobolectricTestRunner.class)
public class FeiFeiAssistantFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        Settings.setBoolean("key_composing_new_line_enable", false);
    }

    @Test
    public void birdSaysHelloWhenTheInputViewStarts() {
        // The user has the composing line above the keyboard (the smart line) on.
        Settings.setBoolean("key_composing_new_line_enable", true);
        started = StartedIme.start();
        // The line's presenter comes with the first input view; the bird greets the next fresh
        // start, as when the user closes the keyboard and taps the field again.
        started.ime.hideWindow();
        started.ime.showWindow(true);
        StartedIme.idle();

        FeiFeiAssistantView bird = (FeiFeiAssistantView) ChatAssistant.find(started.inputView,
                v -> v instanceof FeiFeiAssistantView);
        assertNotNull("the smart line has no assistant bird", bird);
        // Children: background, halo, cover bird.
        Drawable shown = ((ImageView) bird.getChildAt(2)).getDrawable();
        assertTrue("the bird shows no animation: " + shown, shown instanceof AnimationDrawable);
        AnimationDrawable hello = (AnimationDrawable) shown;
        assertTrue(hello.isRunning());
        assertEquals(0xFF1F8FA8, ((GradientDrawable) hello.getFrame(0)).getColor().getDefaultColor());
    }
}
