package com.iflytek.inputmethod.depend.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class PrivacyModeSelectDialogTest {

    @Test
    public void openedOutsideADialogOffersOnlyTheTotalModeWithLinkedPolicies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog dialog = PrivacyModeSelectDialogHelper.performCreateModeSelectDialog(activity, null,
                false, true, true, 0, null);

        TextView title = dialog.findViewById(ResourceIds.Ids.tv_title);
        assertEquals(activity.getString(ResourceIds.Strings.please_open_total_mode), title.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ResourceIds.Ids.mode_view_base).getVisibility());
        assertTrue(dialog.findViewById(ResourceIds.Ids.mode_view_Total).isSelected());
        String content = ((TextView) dialog.findViewById(ResourceIds.Ids.privacy_show_detail)).getText().toString();
        assertTrue(content, content.contains("Privacy Policy") && !content.contains("]("));
    }
}
