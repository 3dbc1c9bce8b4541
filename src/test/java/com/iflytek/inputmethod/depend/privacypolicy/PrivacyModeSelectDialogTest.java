package com.iflytek.inputmethod.depend.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.R;

/**
 * Privacy mode in the keyboard: before privacy is authorized, a key that needs it
 * (-9993) pressed on the shown keyboard is not handled; the mode choice opens over the keyboard,
 * offering only the total mode with its policies linked, and choosing it authorizes privacy.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyModeSelectDialogTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void aKeyNeedingPrivacyOpensTheModeChoiceAndTotalModeAuthorizes() {
        Dialog dialog = modeChoiceFromAKeyNeedingPrivacy();
        assertEquals(View.GONE, dialog.findViewById(R.id.mode_view_base).getVisibility());
        String content = ((TextView) dialog.findViewById(R.id.privacy_show_detail)).getText().toString();
        assertTrue(content, content.contains("Privacy Policy") && !content.contains("]("));

        dialog.findViewById(R.id.tv_sure).performClick();
        StartedIme.idle();
        assertTrue(AssistSettings.isPrivacyAuthorized());
    }

    /** On a device that has finished its setup, the key opens the mode choice too. */
    @Test
    public void onASetUpDeviceAKeyNeedingPrivacyOpensTheModeChoice() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        modeChoiceFromAKeyNeedingPrivacy();
    }

    /** Starts the keyboard without privacy consent, presses a key that needs it, and returns the shown mode choice. */
    private Dialog modeChoiceFromAKeyNeedingPrivacy() {
        // The OEM consent is given, so the key passes that earlier gate.
        AssistSettings.setOemUserAgreePrivacy(true);
        AssistSettings.setPrivacyAuthorized(false);
        started = StartedIme.start();

        assertFalse(StartedIme.service(IKeyActionService.class).onKeyAction(0, -9993, 0, null, null));
        StartedIme.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals(dialog.getContext().getString(R.string.please_open_total_mode), title.getText().toString());
        return dialog;
    }
}
