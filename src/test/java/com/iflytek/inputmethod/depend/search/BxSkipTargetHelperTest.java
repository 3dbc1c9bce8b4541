/*
 * Calls BxSkipTargetHelper.skip with JSON jump parameters and reads the intents it starts from the
 * application shadow. The first openpage entry becomes the started activity, with its param as the
 * ThemeId extra. The remaining entries go on in OPEN_LIST, and backtag goes in BACK_TAG.
 */
package com.iflytek.inputmethod.depend.search;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BxSkipTargetHelperTest {

    @Test
    public void opensFirstPageAndPassesTheRestOn() {
        Application app = RuntimeEnvironment.application;
        // Two openpage entries; the second has no param and should travel on in OPEN_LIST and not
        // be launched now.
        String params = "{\"openpage\":[{\"id\":\"001\",\"action\":\"137\",\"param\":\"theme1\"},"
                + "{\"id\":\"01\",\"action\":\"137\"}],\"backpage\":[],\"backtag\":\"1\"}";

        BxSkipTargetHelper.INSTANCE.skip(app, "137", params, null);

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("theme1", intent.getStringExtra("ThemeId"));
        assertEquals("1", intent.getStringExtra(BxSkipTargetHelper.BACK_TAG));
        // One of the two entries remains after the first is launched.
        assertEquals(1, intent.getParcelableArrayListExtra(BxSkipTargetHelper.OPEN_LIST).size());
        // Only one activity is started; later entries wait in the list.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paramsWithoutBackOrOpenPagesAreTakenAsEmpty() {
        Application app = RuntimeEnvironment.application;

        // backpage and backtag are both missing, and the first page still opens.
        BxSkipTargetHelper.INSTANCE.skip(app, "137", "{\"openpage\":[{\"id\":\"001\",\"action\":\"137\",\"param\":\"theme1\"}]}", null);
        assertEquals("theme1", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("ThemeId"));

        // Without openpage nothing is started, and the call does not throw.
        BxSkipTargetHelper.INSTANCE.skip(app, "137", "{\"backtag\":\"1\"}", null);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
