/*
 * Builds a one-key candidate grid over an opaque white background. The key's foreground has the
 * focused colour 0xFF0000FF and the normal colour 0xFF000000. The grid is wrapped in a
 * ScrollableGridGroup and passed with a LayoutArea to MainColorManager.onGetLayoutFinished. The
 * test then reads the colours the manager derived and checks that its registered listener was
 * told.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.depend.input.color.MainColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainColorManagerTest {

    @Test
    public void aLayoutWithoutColourDataTakesItsColoursFromTheKeyboardArt() {
        Context context = RuntimeEnvironment.application;
        MultiColorTextDrawable foreground = new MultiColorTextDrawable();
        foreground.addColor(KeyState.FOCUSED_SET, 0xFF0000FF);
        foreground.addColor(KeyState.NORMAL_SET, 0xFF000000);
        ImeKeyElement key = new ImeKeyElement();
        key.setKeyForeground(foreground);
        CandidateGridView keyboard = new CandidateGridView(context);
        keyboard.setGridInfo(key);
        keyboard.setBackground(new SingleColorDrawable(0xFFFFFFFF));
        ScrollableGridGroup container = new ScrollableGridGroup(context);
        container.setCurrentGrid(keyboard);
        LayoutArea area = new LayoutArea(context, 1080);
        area.setID(7);

        MainColorManager manager = new MainColorManager();
        final MainColors[] told = new MainColors[1];
        // The lambda writes into a one-element array because captured locals must be effectively
        // final; false is passed as the second argument as it stands.
        manager.addMainColorChangeListener(colors -> told[0] = colors, false);
        manager.onGetLayoutFinished(container, area);

        // An opaque keyboard background is the main background; sub-text and pressed colours
        // lean from it toward the text colour.
        assertEquals(0xFFFFFFFF, manager.getBgColor());
        // Text takes the normal colour, and the candidate colour takes the focused one.
        assertEquals(0xFF000000, manager.getTextColor());
        assertEquals(0xFF0000FF, manager.getCandidateColor());
        // 0x99 is 153, 60% of 255, so sub-text lies 40% of the way from white toward black. 0xDF
        // is 223, 32 below 255, so the pressed colour lies about 12.5% of the way.
        assertEquals(0xFF999999, manager.getSubTextColor());
        assertEquals(0xFFDFDFDF, manager.getPressedBgColor());
        assertNotNull(told[0]);
    }
}
