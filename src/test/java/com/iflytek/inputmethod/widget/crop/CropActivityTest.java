/*
 * Opens CropActivity from an intent built by CropConfig.Builder, with a picture path that never
 * loads, a title and a left option. It checks which crop view each mode shows, that saving with
 * nothing loaded dismisses the wait dialog, and that an intent without a config finishes during
 * onCreate.
 */
package com.iflytek.inputmethod.widget.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * buildWithIntent packs the config into an intent for CropActivity, and setup() drives the
     * activity through create, start and resume.
     */
    private CropActivity open(int mode) {
        Intent intent = new CropConfig.Builder().imgPath("/sdcard/picture.jpg").cropMode(mode)
                .titleStr("Avatar").leftOptStr("Skip").buildWithIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    @Test
    public void aFixedShapeConfigShowsTheShapeCropWithTheConfiguredTitleAndOption() {
        // Circle mode is a fixed-shape mode: crop_view shows and diy_size_crop_view stays gone.
        CropActivity activity = open(CropConfig.CIRCLE_MODE);

        assertEquals("Avatar", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_opt_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crop_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.diy_size_crop_view).getVisibility());
    }

    @Test
    public void theFreeSizeModeShowsTheMovableCropWindow() {
        CropActivity activity = open(CropConfig.DIY_SIZE_MODE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.diy_size_crop_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.crop_view).getVisibility());
    }

    @Test
    public void savingWhenNothingCanBeCutEndsTheWait() throws InterruptedException {
        // the picture never loads, so there is nothing to cut
        CropActivity activity = open(CropConfig.DIY_SIZE_MODE);
        // The tap on finish_view starts the save, and the latest dialog is its wait dialog.
        activity.findViewById(R.id.finish_view).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());

        // The loop polls rather than idling once, so work running elsewhere has time to post its
        // result. It sleeps 10 ms and drains the main looper up to 200 times, about 2 s at most,
        // and stops early once the dialog is dismissed.
        for (int i = 0; i < 200 && saving.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(saving.isShowing());
    }

    @Test
    public void withoutAnImageTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // Only create() runs, with no CropConfig extras, so finishing is checked right after
        // onCreate.
        Activity activity = Robolectric.buildActivity(CropActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
    }
}
