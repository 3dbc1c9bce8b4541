/*
 * Checks that clicking a phrase on a quotation set page commits its text through the core service
 * and, when the editor asks for send, also performs that editor action. core() builds an
 * ImeCoreService proxy that records one-argument commitText calls into committed. That proxy also
 * hands out an InputConnectionService proxy that records performEditorAction codes into actions.
 * Both lists are instance fields shared by every proxy the test makes, so the second click's
 * results add to the first's. ConfigStorage and FIGI are set up, and an InputViewParams service is
 * published, before any page or view is built.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuotationPanelViewTest {

    /**
     * Holds the texts passed to the one-argument commitText, in call order, across both clicks.
     */
    private final List<String> committed = new ArrayList<>();
    /**
     * Holds the editor action codes the connection proxy was asked to perform.
     */
    private final List<Integer> actions = new ArrayList<>();

    /** The zero value of a primitive return type, null for objects. */
    private static Object zero(Class<?> type) {
        // A proxy must not return null for a primitive type, or unboxing throws
        // NullPointerException. Double, char, short and byte are not covered here.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /**
     * Every getEditorInfo call returns the given editor, which is how each case sets the
     * imeOptions the view sees.
     */
    private ImeCoreService core(final EditorInfo editor) {
        final InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputConnectionService.class}, (p, m, args) -> {
                    if (m.getName().equals("performEditorAction")) {
                        actions.add((Integer) args[0]);
                        // Returning true reports the action as performed.
                        return true;
                    }
                    return zero(m.getReturnType());
                });
        return (ImeCoreService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ImeCoreService.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "commitText":
                            // commitText calls with another argument count return null without
                            // being recorded.
                            if (args.length == 1) committed.add((String) args[0]);
                            return null;
                        case "getEditorInfo": return editor;
                        case "getInputConnectionService": return connection;
                        default: return zero(m.getReturnType());
                    }
                });
    }

    @Test
    public void aClickedPhraseIsCommittedAndSentUnlessTheEditorSearches() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        // Publishes an InputViewParams whose display width is 1080 and whose other values are
        // zero.
        FIGI.getBundleContext().publishService(InputViewParams.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputViewParams.class},
                (p, m, args) -> m.getName().equals("getDisplayWidth") ? 1080 : zero(m.getReturnType())));

        // Ids as the store gives them.
        QuotationGroup group = new QuotationGroup("Morning");
        group.setId("g1");
        group.setItemList(new ArrayList<>(Collections.singletonList(new QuotationItem("Good morning"))));
        QuotationCollection collection = new QuotationCollection("Greetings", "", "", "", 1);
        collection.setId("c1");
        collection.setGroupList(new ArrayList<>(Collections.singletonList(group)));

        EditorInfo chat = new EditorInfo();
        chat.imeOptions = EditorInfo.IME_ACTION_SEND;
        QuotationSetPage page = new QuotationSetPage(context, collection);
        // The page reports clicks to its item listener. This QuotationPanelView writes through the
        // send-editor core.
        page.setItemListener(new QuotationPanelView(context, core(chat)));
        page.onItemClick(group.getItemList().get(0), 0);
        assertEquals(Collections.singletonList("Good morning"), committed);
        // IME_ACTION_SEND in imeOptions makes the click also perform that action, recording its
        // code once.
        assertEquals(Collections.singletonList(EditorInfo.IME_ACTION_SEND), actions);

        // A search box gets the phrase but no send action.
        EditorInfo search = new EditorInfo();
        search.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        // Swapping the listener gives the same page a core whose editor searches. The lists keep
        // the first case's entries.
        page.setItemListener(new QuotationPanelView(context, core(search)));
        page.onItemClick(group.getItemList().get(0), 0);
        // committed grows from 1 to 2 while actions stays at 1, so the search editor got the text
        // but no action.
        assertEquals(2, committed.size());
        assertEquals(1, actions.size());
    }
}
