/*
 * Inflates the chat container into an activity and runs layout through the main looper. It checks
 * that the mask first measures at the default panel height, and that after setFixHeight with 600
 * px more and another layout pass, its height matches the new value.
 */
package com.iflytek.inputmethod.support.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;

/**
 * The chat helper's mask: a height fixed after the panel is on screen (the panel's height plus
 * the keyboard's) takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class FixHeightImageViewTest {

    @Test
    public void heightFixedAfterLayoutTakesEffect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.sa_layout_chat_container);
        // Idling the main looper runs the pending layout pass, without which getHeight would still
        // read 0.
        shadowOf(Looper.getMainLooper()).idle();
        FixHeightImageView mask = activity.findViewById(R.id.v_smart_assistant_mask);
        int panelHeight = activity.getResources().getDimensionPixelSize(R.dimen.smart_assistant_default_height);
        assertEquals(panelHeight, mask.getHeight());

        // For example, a panel height of 300 px gives a fixed height of 900, and the mask must
        // then measure 900 after the next idle.
        mask.setFixHeight(panelHeight + 600);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(panelHeight + 600, mask.getHeight());
    }
}
