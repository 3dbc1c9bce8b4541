/*
 * Attaches the bundle framework's context, publishes proxied popup-manager and input-view
 * services, and saves one Work group of two phrases through UserPhraseData. It builds a
 * UserPhraseMenuView inside an activity. The test clicks the second phrase and expects it
 * committed and dismissAll called once. It then long-presses the first phrase, confirms in the
 * dialog, and reads the store back through a new UserPhraseData, where only the second phrase is
 * left. Every collaborator is a proxy from proxy, sharing this instance's committed list and
 * dismissed counter.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPhraseMenuViewTest {

    /**
     * Texts of committed phrases, in call order.
     */
    private final List<String> committed = new ArrayList<>();
    /**
     * Counts dismissAll calls on any of the proxies.
     */
    private int dismissed;

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type, final Object userPhrase) {
        // The proxy records commitText and dismissAll, answers getUserPhrase with userPhrase,
        // getInputWidth with 1080 and getDisplayHeight with 600, and returns the zero of the
        // return type for anything else.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            switch (m.getName()) {
                case "commitText":
                    // Only the three-argument commitText is recorded; its text is the second
                    // argument.
                    if (args.length == 3) committed.add((String) args[1]);
                    break;
                case "dismissAll": dismissed++; break;
                case "getUserPhrase": return userPhrase;
                case "getInputWidth": return 1080;
                case "getDisplayHeight": return 600;
                default: break;
            }
            return zero(m.getReturnType());
        });
    }

    /** The zero value of a primitive return type, null for objects. */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /**
     * Texts of the phrases in one group of a store, in stored order.
     */
    private static List<String> phrasesOf(UserPhraseGroupStore store, int group) {
        List<String> phrases = new ArrayList<>();
        for (NewUserPhraseData data : store.getItem(group).getUserPhraseDatas()) {
            phrases.add(data.mContent);
        }
        return phrases;
    }

    @Test
    public void theMenuCommitsATappedPhraseAndAConfirmedDeletionIsStored() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        // Attached before any service is published, since the services below go into the bundle
        // context it sets up.
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IPopupManager.class.getName(), proxy(IPopupManager.class, null));
        InputViewParams params = proxy(InputViewParams.class, null);
        // The same params object is also passed to the menu below.
        FIGI.getBundleContext().publishService(InputViewParams.class.getName(), params);

        UserPhraseData userPhrase = new UserPhraseData(context);
        UserPhraseGroupStore saved = new UserPhraseGroupStore();
        UserGroupItem work = new UserGroupItem();
        work.mName = "Work";
        work.getUserPhraseDatas().add(new NewUserPhraseData("On my way"));
        work.getUserPhraseDatas().add(new NewUserPhraseData("Call you later"));
        saved.addItem(work);
        // Saved before the menu is built, so the menu finds both phrases.
        userPhrase.save(saved, null);

        UserPhraseMenuView menu = new UserPhraseMenuView(context, 1080, null,
                proxy(ImeCoreService.class, null), params, proxy(InputMode.class, null),
                proxy(InputData.class, userPhrase), null, null, proxy(ShowService.class, null));
        // Setting the menu as an activity's content and idling the main looper lets it inflate and
        // fill its list.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(menu);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = menu.findViewById(R.id.user_phrase_expand_list_view);

        // Group row 1 is "Call you later"; one click commits it once and calls dismissAll once.
        list.getExpandableListAdapter().getGroupView(1, false, null, list).performClick();
        assertEquals(Arrays.asList("Call you later"), committed);
        assertEquals(1, dismissed);

        // A long press asks first; only the confirmation deletes, and the phrase stays deleted.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).performLongClick();
        // confirmDialog is a field of the menu, and its OK button carries out the deletion.
        menu.confirmDialog.getContentView().findViewById(R.id.confirm_dialog_ok).performClick();
        final UserPhraseGroupStore[] stored = new UserPhraseGroupStore[1];
        // A new UserPhraseData reads what was stored; stored[0] is read right after get, so the
        // callback has run by then.
        new UserPhraseData(context).get(result -> stored[0] = (UserPhraseGroupStore) result);
        assertEquals(Arrays.asList("Call you later"), phrasesOf(stored[0], 0));
    }
}
