/*
 * Starts the mode page with a pipeline that lists only the layout page, and checks that it offers
 * four modes with confirm disabled before any pick. It then sends Back twice: the first leaves the
 * page open and starts nothing, and the second finishes it and starts the pipeline's next page.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class InputKeyBoardModeSelectActivityTest {

    @Test
    public void theModePageOffersFourModesAndTheSecondBackMovesToTheNextWizardPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputKeyBoardModeSelectActivity.class);
        // The pipeline extra holds the class names of the pages that follow; here there is one
        // entry.
        intent.putStringArrayListExtra("pipeline",
                new ArrayList<>(Collections.singletonList(InputKeyBoardLayoutSelectActivity.class.getName())));
        InputKeyBoardModeSelectActivity activity =
                Robolectric.buildActivity(InputKeyBoardModeSelectActivity.class, intent).setup().get();

        RecyclerView modes = activity.findViewById(R.id.mode_recyclerview);
        assertEquals(4, modes.getAdapter().getItemCount());
        // Confirm is disabled because no mode has been tapped yet.
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());

        // Calls onKeyDown directly, without the key going through window dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // Null here shows that the first Back started no page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The intent popped here is the one started by the second Back, and it names the
        // pipeline's only entry.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputKeyBoardLayoutSelectActivity.class.getName(), next.getComponent().getClassName());
    }
}
