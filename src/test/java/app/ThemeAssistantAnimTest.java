/*
 * Builds a theme package on disk with three 4x4 PNG frames and an anim.ini, then parses it through
 * AnimPackageLoader into an AnimPlan. It plays that plan on a background-type theme player bound
 * to an ImageView. The test checks that the player takes the background set's frames in order,
 * with the durations from the ini line, and puts that AnimationDrawable into the view.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeAssistantAnimTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void themeAnimPlaysTheFramesOfItsSetFromTheThemePackage() throws Exception {
        File theme = folder.newFolder("theme");
        // The frames go under assistant/1080/res, beside the anim.ini written below; newFolder
        // creates only the theme root, so mkdirs is needed.
        File res = new File(theme, "assistant/1080/res");
        res.mkdirs();
        for (String name : new String[]{"bg1", "bg2", "hi"}) {
            try (FileOutputStream out = new FileOutputStream(new File(res, name + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (FileWriter ini = new FileWriter(new File(theme, "assistant/1080/anim.ini"))) {
            // Each line names a set and its frames as name:duration, separated by commas. The BG
            // line gives two frames of 80 and 120, which the assertions expect; the hello set's
            // single frame must not be picked.
            ini.write("ASSISTANT_SET_HELLO=hi:50\nASSISTANT_SET_BG=bg1:80,bg2:120\n");
        }
        Context context = RuntimeEnvironment.application;
        AnimPackageLoader loader = new AnimPackageLoader(context);
        loader.setThemePath(theme.getAbsolutePath(), false);
        AnimPlan plan = loader.parse();
        plan.setThemeDir(theme.getAbsolutePath());

        ImageView view = new ImageView(context);
        ThemeAssistantAnimPlayer player =
                AssistantAnimFactory.createThemeAnim(context, view, AssistantAnimFactory.SET_BACKGROUND);
        player.play(plan, true);
        player.show();

        AnimationDrawable anim = player.getCurrentAnim();
        assertNotNull(anim);
        // Two frames, not one, shows that SET_BACKGROUND chose the BG set over the hello set.
        assertEquals(2, anim.getNumberOfFrames());
        assertEquals(80, anim.getDuration(0));
        assertEquals(120, anim.getDuration(1));
        assertSame(anim, view.getDrawable());
    }
}
