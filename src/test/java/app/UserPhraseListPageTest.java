/*
 * Builds a UserPhraseListPage over a group of two phrases, with a proxied UserPhraseController
 * that records inserted phrases and phrases handed to addPhrase. A click on a phrase's row inserts
 * it. A long click deletes it at once, because the proxy confirms as soon as loadPhraseData is
 * called. Deleting the last phrase hides the list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ExpandableListView;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPhraseListPageTest {

    @Test
    public void aTappedPhraseIsInsertedAndALongPressedOneGoesAway() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        final List<String> inserted = new ArrayList<>();
        final List<String> handedBack = new ArrayList<>();
        UserPhraseController controller = (UserPhraseController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {UserPhraseController.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        // The first argument is the text of the clicked phrase.
                        case "insertPhrase": inserted.add((String) args[0]); return null;
                        // The menu confirms the deletion; here it is confirmed at once.
                        case "loadPhraseData":
                            ((UserPhraseListPage.OnPhraseDeleteListener) args[1]).onPhraseDelete((Integer) args[0]);
                            return null;
                        // The long-pressed phrase arrives as a NewUserPhraseData, and its text is
                        // recorded.
                        case "addPhrase": handedBack.add(((NewUserPhraseData) args[0]).mContent); return null;
                        // Every other method returns false if it returns boolean and null
                        // otherwise.
                        default: return m.getReturnType() == boolean.class ? false : null;
                    }
                });
        UserGroupItem group = new UserGroupItem();
        group.getUserPhraseDatas().add(new NewUserPhraseData("On my way"));
        group.getUserPhraseDatas().add(new NewUserPhraseData("Call you later"));

        UserPhraseListPage page = new UserPhraseListPage(context, controller, 0, null, null);
        View pageView = page.createView();
        page.setGroupItem(group);
        ExpandableListView list = pageView.findViewById(R.id.user_phrase_expand_list_view);

        // Each phrase is a group row, and index 1 is "Call you later"; the row is built through
        // the adapter and clicked without being laid out.
        list.getExpandableListAdapter().getGroupView(1, false, null, list).performClick();
        assertEquals("Call you later", inserted.get(0));

        // The long press on row 0 removes "On my way", so "Call you later" moves up to index 0.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).performLongClick();
        assertEquals("On my way", handedBack.get(0));
        assertEquals(1, group.size());
        assertEquals("Call you later", group.getContent(0));

        // Row 0 now holds the last phrase; removing it empties the group and sets the list to
        // GONE.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).performLongClick();
        assertTrue(group.isEmpty());
        assertEquals(View.GONE, list.getVisibility());
    }
}
