package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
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

/**
 * The account entrance: with the keyboard shown in an editor, the menu key opens the
 * in-keyboard menu, which shows the account entrance over the menu panel's input view group
 * (4025); a user who is not logged in sees the login prompt, and tapping it opens the account
 * page of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntranceTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void menuShowsTheLoginPromptThatOpensTheAccountPage() {
        Context context = RuntimeEnvironment.getApplication();
        started = StartedIme.start();
        // The menu keys wait for the user's consent to the privacy policy.
        AssistSettings.setPrivacyAuthorized(true);

        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(28, -69, 0, null, null));
        String prompt = context.getString(R.string.integral_login_now);
        View root = started.inputView.getRootView();
        View login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            MenuPanelKeyTest.waitForSkin();
            login = ChatAssistant.find(root, v -> v.getId() == R.id.tvNickName
                    && prompt.contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the account entrance does not show the login prompt", login);
        assertTrue(login.isShown());

        login.performClick();
        StartedIme.idle();

        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(2017, page.getIntExtra("landing_page", -1));
    }
}
