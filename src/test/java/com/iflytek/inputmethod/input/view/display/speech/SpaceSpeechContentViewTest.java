/*
 * Lays the speech view out at 1080 by 600 and computes the centre of the send item in the view's
 * own coordinates. It passes that point to updateMenuSelection as if the finger had slid there.
 * The view takes its texts from the SpeechViewConfig and reports mode changes back through
 * setMode. RecordingConfig returns fixed strings and records each mode it is given.
 */
package com.iflytek.inputmethod.input.view.display.speech;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.color.MainColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.SpeechViewConfig;

/**
 * Space-bar speech: sliding the finger up from the space key onto the right-hand menu item
 * selects it, shows that item's hint and tells the controller the new mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSpeechContentViewTest {

    @Test
    public void slidingOntoTheRightMenuItemSelectsIt() {
        SpaceSpeechContentView view = new SpaceSpeechContentView(RuntimeEnvironment.getApplication());
        RecordingConfig config = new RecordingConfig();
        view.setViewConfig(config);
        // Measuring and laying out gives the children real positions. Without this step every
        // left, top and width would be 0, and the point would miss the item.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);

        View send = view.findViewById(R.id.tv_send);
        // The send item's left is relative to its parent menu. Adding the menu's left turns x into
        // the content view's coordinates; y uses only the item's own top.
        View menu = (View) send.getParent();
        float x = menu.getLeft() + send.getLeft() + send.getWidth() / 2f;
        float y = send.getTop() + send.getHeight() / 2f;
        // The point is fed in directly, without dispatching touch events.
        view.updateMenuSelection(x, y);

        assertEquals(true, send.isSelected());
        // The hint shows the config's slide text, so it comes from getSlideText and not from
        // getHintText.
        assertEquals("slide", ((TextView) view.findViewById(R.id.tv_asr_hint)).getText().toString());
        List<Integer> expected = new ArrayList<>();
        // A single setMode call, with 12.
        expected.add(12);
        assertEquals(expected, config.modes);
    }

    /** The controller's side of the view: fixed texts, and the modes the view asks for. */
    private static final class RecordingConfig implements SpeechViewConfig {
        /**
         * Modes are kept in the order the view reports them.
         */
        final List<Integer> modes = new ArrayList<>();

        @Override public MainColors getMainColors() { return null; }
        @Override public int getStyle() { return 0; }
        @Override public void setMode(int mode) { modes.add(mode); }
        @Override public int getState() { return 0; }
        @Override public CharSequence getHintText() { return "hint"; }
        @Override public CharSequence getCancelText() { return "cancel"; }
        @Override public CharSequence getMenuText() { return "menu"; }
        @Override public CharSequence getSendText() { return "send"; }
        @Override public CharSequence getSlideText() { return "slide"; }
        @Override public CharSequence getTipText() { return "tip"; }
        @Override public boolean isEnabled() { return true; }
        @Override public boolean isVisible() { return true; }
        @Override public int getLevel() { return 0; }
        @Override public boolean isAnimating() { return false; }
    }
}
