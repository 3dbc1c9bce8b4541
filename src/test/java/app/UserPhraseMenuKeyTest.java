package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user-phrase popup menu: with the keyboard shown in an editor, the fast-reply key
 * (-20) opens the menu popup (popup 10, MenuPopupManager) over the keyboard with the user's saved
 * phrases; a tap on a phrase commits it to the editor and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPhraseMenuKeyTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void fastReplyKeyOpensThePhrasesAndATapCommitsOne() {
        UserPhraseGroupStore saved = new UserPhraseGroupStore();
        UserGroupItem work = new UserGroupItem();
        work.mName = "Work";
        work.getUserPhraseDatas().add(new NewUserPhraseData("On my way"));
        saved.addItem(work);
        new UserPhraseData(RuntimeEnvironment.getApplication()).save(saved, null);
        PopupWindow popup = pressFastReplyKey();
        assertTrue(popup.isShowing());
        View phrase = text(popup.getContentView(), "On my way");
        assertTrue(phrase.isShown());

        phrase.performClick();
        StartedIme.idle();

        assertEquals("On my way", started.editor.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void fastReplyTabShowsFastReply() {
        View menu = pressFastReplyKey().getContentView();

        menu.findViewById(R.id.inner_phrase).performClick();
        StartedIme.idle();

        assertTrue(menu.findViewById(R.id.inner_phrase).isSelected());
        assertTrue(menu.findViewById(R.id.fast_reply_indicator).isShown());
    }

    /** The keyboard started and its fast-reply key (-20) pressed: the phrase menu's popup. */
    private PopupWindow pressFastReplyKey() {
        started = StartedIme.start();
        // The function keys wait for the user's consent to the privacy policy.
        AssistSettings.setPrivacyAuthorized(true);
        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(3, -20, 0, null, null));
        for (int i = 0; i < 20; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
