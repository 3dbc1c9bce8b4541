/*
 * Installs a font file, then enables and disables it through the data service's font module, and
 * checks that a text drawable registered with the font drawable manager follows each change. The
 * drawable and a typeface listener are registered before the font is enabled, so the switch
 * reaches both of them.
 */
package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Enabling or disabling a font changes the typeface the theme's text drawables draw with. */
@RunWith(RobolectricTestRunner.class)
public class FontDataImplTest {

    @Test
    public void theThemesTextDrawablesTakeTheEnabledFontAndLoseItWhenDisabled() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        IFont font = new ImeDataServiceImpl(context).getFont();
        MultiColorTextDrawable label = new MultiColorTextDrawable("a");
        font.getFontDrawableManager().putDrawable(label);
        // A one-element array lets the lambda hand the typeface it is told back to the test.
        Typeface[] told = new Typeface[1];
        font.getFontDrawableManager().addOnFontTypeFaceChangeListener(typeface -> told[0] = typeface);
        File ttf = new File(context.getCacheDir(), "round.ttf");
        try (FileOutputStream out = new FileOutputStream(ttf)) {
            out.write(new byte[16]);
        }
        // The installed file is enabled below by its base name, round.
        font.installFont(ttf.getPath(), null, null, null);

        font.enableFont("round", true);
        assertNotNull(told[0]);
        // The drawable's paint must hold the very instance the listener received, not merely an
        // equal one.
        assertSame(told[0], label.getPaint().getTypeface());
        font.disableCurrentFont();
        // Disabling falls back to Typeface.DEFAULT rather than leaving the enabled font on the
        // drawable.
        assertSame(Typeface.DEFAULT, label.getPaint().getTypeface());
    }
}
