/*
 * Inflates the layout that holds the label button and sets its stroke color, stroke width and
 * icon. It then selects and unselects the button and reads its fields directly, to check that the
 * three values survive the round trip.
 */
package com.iflytek.inputmethod.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonSelectableButtonTest {

    @Test
    public void strokeAndIconSetOnTheLabelStayAfterItIsSelectedAndUnselected() {
        Context context = RuntimeEnvironment.getApplication();
        CommonSelectableButton button = LayoutInflater.from(context)
                .inflate(R.layout.add_label_recommend_layout, null).findViewById(R.id.label_csb);
        Drawable icon = new ColorDrawable(Color.RED);
        button.setStrokeColor(Color.RED);
        button.setStrokeWidthPx(3f);
        button.setIconDrawable(icon);

        // Selecting and then unselecting means any selection styling has been applied and undone
        // before the fields are read.
        button.setSelected(true);
        button.setSelected(false);

        assertEquals(Color.RED, button.mStrokeColor);
        // A delta of 0 requires an exact float match.
        assertEquals(3f, button.mStrokeWidth, 0f);
        assertSame(icon, button.mIconDrawable);
    }
}
