package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.kms.ViewModelGetter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The OEM consent gate: with the keyboard shown and no consent given, a tap of a listed key
 * (the candidate bar's 表情, -1049) is held back and the consent dialog is shown over the
 * keyboard; 同意 stores the consent, closes the dialog and the held key goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class OemConsentKeyGateTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void listedKeyWaitsForConsentAndGoesOnAfterIt() {
        AssistSettings.setOemUserAgreePrivacy(false);
        started = StartedIme.start();
        List<Integer> reached = new ArrayList<>();
        ViewModelGetter.getImeScopeViewModel(KeyboardViewModel.class).getInputController()
                .addOnKeyActionListener(new OnKeyActionListener() {
                    @Override
                    public boolean onKeyAction(KeyAction keyAction, int inputType) {
                        reached.add(keyAction.getKeyCode());
                        return true;
                    }
                });

        started.tap(-1049);
        StartedIme.idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        assertTrue(reached.isEmpty());

        consent.findViewById(R.id.positive_btn).performClick();
        StartedIme.idle();
        assertTrue(AssistSettings.isOemUserAgreePrivacy());
        assertFalse(consent.isShowing());
        assertEquals("[-1049]", reached.toString());
    }
}
