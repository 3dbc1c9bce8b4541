package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationManager;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.BooleanResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.ItemListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback;
import com.iflytek.inputmethod.quotation.server.QuotationServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ConfigStorage;
import app.MenuPanelKeyTest;
import app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The quotation features from the started program: the phrase-collection panel, the
 * remote phrase-collection service the main bundle publishes, user phrases,
 * clipboard history and whole-sentence prediction.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationFeaturesTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    /** Waits (running the main looper) until the store's thread has handed a result back. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        assertNotNull(result.get());
        return result.get();
    }

    static String create(IRemoteQuotationManager remote, String kind, String parent, String name)
            throws Exception {
        final AtomicReference<String> id = new AtomicReference<>();
        StringResultCallback callback = new StringResultCallback.Stub() {
            @Override
            public void resultBack(String result) {
                id.set(result);
            }
        };
        if (kind.equals("collection")) {
            remote.createNewCollection(name, callback);
        } else if (kind.equals("group")) {
            remote.createNewGroup(parent, name, callback);
        } else {
            remote.createNewItem(parent, name, callback);
        }
        return await(id);
    }

    /** Empties the store (the database outlives a test), through the service. */
    static void clear(IRemoteQuotationManager remote) throws Exception {
        final AtomicReference<List<QuotationCollection>> all = new AtomicReference<>();
        remote.getCollectionList(new CollectionListResultCallback.Stub() {
            @Override
            public void resultBack(List<QuotationCollection> result) {
                all.set(result);
            }
        });
        List<QuotationCollection> collections = await(all);
        String[] ids = new String[collections.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = collections.get(i).getId();
        }
        final AtomicReference<Boolean> done = new AtomicReference<>();
        remote.deleteCollections(ids, new BooleanResultCallback.Stub() {
            @Override
            public void resultBack(boolean result) {
                done.set(result);
            }
        });
        await(done);
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap: the view, or the nearest of its parents that takes clicks. */
    static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartedIme.idle();
    }

    /** The shown popup's view of that id, once it has items to show. */
    static ListView shownList(int id) throws InterruptedException {
        AtomicReference<ListView> view = new AtomicReference<>();
        for (int i = 0; i < 250 && view.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                view.set(list);
            }
        }
        return await(view);
    }

    /** The popup's view showing the text, once its load has come back. */
    static TextView shownText(String text) throws InterruptedException {
        AtomicReference<TextView> view = new AtomicReference<>();
        for (int i = 0; i < 250 && view.get() == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                view.set(findText(popup.getContentView(), text));
            }
        }
        return await(view);
    }

    interface BooleanCall {
        void run(BooleanResultCallback callback) throws Exception;
    }

    static boolean awaitResult(BooleanCall call) throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        call.run(new BooleanResultCallback.Stub() {
            @Override
            public void resultBack(boolean result) {
                done.set(result);
            }
        });
        return await(done);
    }

    static List<String> contents(IRemoteQuotationManager remote, String groupId) throws Exception {
        final AtomicReference<List<QuotationItem>> items = new AtomicReference<>();
        remote.getItemList(groupId, new ItemListResultCallback.Stub() {
            @Override
            public void resultBack(List<QuotationItem> result) {
                items.set(result);
            }
        });
        List<String> contents = new ArrayList<>();
        for (QuotationItem item : await(items)) {
            contents.add(item.getContent());
        }
        return contents;
    }

    /** Runs a call of the service off the main thread, as Room asks of its synchronous calls. */
    static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    /**
     * The phrase-collection panel: a phrase stored through the remote phrase-collection
     * service shows in the panel that the phrase key (-70) opens (popup 46); a tap on its group
     * commits the phrase into the editor and then the editor's send action.
     */
    @Test
    public void aTappedPhraseFromThePanelIsCommitted() throws Exception {
        started = StartedIme.start();
        IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
        clear(remote);
        String collection = create(remote, "collection", null, "Greetings");
        String group = create(remote, "group", collection, "Morning");
        create(remote, "item", group, "Good morning");

        final List<Integer> actions = new ArrayList<>();
        started.editor.setOnEditorActionListener((view, action, event) -> actions.add(action));

        // The phrase key on the keyboard's menu; the panel sends a group's phrases in turn.
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -70, 0, null, null);
        shownText("Morning").performClick();
        StartedIme.idle();
        assertEquals("Good morning", started.editor.getText().toString());
        assertEquals(Collections.singletonList(EditorInfo.IME_ACTION_SEND), actions);
    }

    /**
     * In 常用语 on 720x1280 the groups Saws, Glue and Someday stand side by side,
     * and each, tapped where drawn in the window, sends its own phrase (the empty group its toast).
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void eachGroupTappedWhereDrawnSendsItsOwnPhrase() throws Exception {
        started = StartedIme.start();
        IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
        clear(remote);
        String collection = create(remote, "collection", null, "Mine");
        create(remote, "item", create(remote, "group", collection, "Saws"), "Look before you leap");
        create(remote, "item", create(remote, "group", collection, "Glue"), "Stick together");
        create(remote, "group", collection, "Someday");

        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "常用语");
        StartedIme.tapInWindow(shownText("Saws"));
        assertEquals("Look before you leap", started.editor.getText().toString());
        StartedIme.tapInWindow(shownText("Glue"));
        assertEquals("Look before you leapStick together", started.editor.getText().toString());
        StartedIme.tapInWindow(shownText("Someday"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quotations_group_no_content),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * On 720x1280 the phrase panel (菜单 → 常用语), drawn (native graphics), is
     * opaque wherever it lies over the keys, its collection tabs stand apart (a blank gap wider than
     * a letter's between Garden and Kitchen), and Kitchen tapped where drawn shows its group, whose
     * phrase a tap where drawn sends.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePhrasePanelIsOpaqueAndItsTabsReadApart() throws Exception {
        started = StartedIme.start();
        IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
        clear(remote);
        create(remote, "item", create(remote, "group", create(remote, "collection", null, "Kitchen"), "Pots"), "Boil it");
        create(remote, "item", create(remote, "group", create(remote, "collection", null, "Garden"), "Roses"), "Water it");

        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "常用语");
        View garden = shownText("Garden");
        View panel = garden.getRootView();
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                assertEquals(x + "," + y, 255, Color.alpha(drawn.getPixel(x, y)));
            }
        }
        // The title's tab, the strip's row of tabs, the strip.
        View tabs = (View) garden.getParent().getParent().getParent();
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        int gap = 0;
        int widest = 0;
        boolean inked = false;
        for (int x = at[0]; x < at[0] + tabs.getWidth(); x++) {
            boolean ink = false;
            for (int y = at[1]; y < at[1] + tabs.getHeight(); y++) {
                ink |= Color.red(drawn.getPixel(x, y)) < 160;
            }
            widest = ink && inked ? Math.max(widest, gap) : widest;
            gap = ink ? 0 : gap + 1;
            inked |= ink;
        }
        assertTrue(String.valueOf(widest), widest > 8);

        StartedIme.tapInWindow(shownText("Kitchen"));
        StartedIme.tapInWindow(shownText("Pots"));
        assertEquals("Boil it", started.editor.getText().toString());
    }

    /**
     * A market collection's JSON without its local id, imported again with a new group,
     * updates the stored collection that has its cloud id: its new version and group are kept.
     */
    @Test
    public void aCollectionImportedAgainByItsCloudIdKeepsItsNewGroup() throws Exception {
        final IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
        clear(remote);
        File json = new File(RuntimeEnvironment.getApplication().getCacheDir(), "again.json");
        for (String[] version : new String[][] {{"1", "Morning", "Good morning"}, {"2", "Evening", "Good evening"}}) {
            Files.writeString(json.toPath(), marketCollection(version[0], version[1], version[2]).replace("\"id\":\"m1\",", ""));
            assertTrue(offMain(() -> remote.importQuotationFromJsonFile(json.getPath(), true, true)));
        }
        List<QuotationCollection> all = offMain(remote::getAllCollectionInfoSync);
        assertEquals(1, all.size());
        assertEquals("2", all.get(0).getVersion());
        assertTrue(all.get(0).getGroupList().stream().anyMatch(group -> "Evening".equals(group.getName())));
    }

    /** A market collection (type 2) of that version whose one group holds one phrase, as JSON. */
    private static String marketCollection(String version, String group, String phrase) {
        return "[{\"id\":\"m1\",\"cId\":\"m1\",\"name\":\"Market\",\"author\":\"\",\"authorId\":\"\","
                + "\"avatarPath\":\"\",\"type\":2,\"version\":\"" + version + "\",\"groupList\":[{\"name\":\""
                + group + "\",\"itemList\":[{\"content\":\"" + phrase + "\"}]}]}]";
    }

    /**
     * The online update: the phrase-collection server (its replacement) holds version 2 of
     * an installed market collection; the opened panel asks for the summaries, offers the update,
     * and once agreed downloads the new version and shows its groups, whose phrases a tap commits.
     */
    @Test
    public void aNewerOnlineCollectionIsDownloadedAndShown() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "market");
        folder.mkdirs();
        Files.writeString(new File(folder, "market.json").toPath(), marketCollection("2", "Evening", "Good evening"));
        QuotationServer server = new QuotationServer(folder, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        try {
            started = StartedIme.start();
            IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
            clear(remote);
            File installed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "installed.json");
            Files.writeString(installed.toPath(), marketCollection("1", "Morning", "Good morning"));
            assertTrue(offMain(() -> remote.importQuotationFromJsonFile(installed.getPath(), true, true)));

            StartedIme.service(IKeyActionService.class).onKeyAction(3, -70, 0, null, null);
            shownText("Morning");
            AtomicReference<View> update = new AtomicReference<>();
            for (int i = 0; i < 250 && update.get() == null; i++) {
                Thread.sleep(20);
                StartedIme.idle();
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    update.set(ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn));
                }
            }
            tap(await(update));
            shownText("Evening").performClick();
            StartedIme.idle();
            assertEquals("Good evening", started.editor.getText().toString());
        } finally {
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
            server.stop();
        }
    }

    /**
     * The remote phrase-collection service: items are created, edited, listed, sorted, and a
     * collection goes out to JSON and comes back after the store was emptied, then is deleted.
     */
    @Test
    public void theRemoteServiceKeepsEditsOrderAndJsonCopies() throws Exception {
        final IRemoteQuotationManager remote = StartedIme.service(IRemoteQuotationManager.class);
        clear(remote);
        String collection = create(remote, "collection", null, "Greetings");
        String group = create(remote, "group", collection, "Morning");
        String first = create(remote, "item", group, "Good morning");
        create(remote, "item", group, "Hi there");
        assertTrue(awaitResult(cb -> remote.updateItemContent(first, "Good morning!", cb)));
        // Newest first, until the user sorts them.
        assertEquals(Arrays.asList("Hi there", "Good morning!"), contents(remote, group));
        final AtomicReference<List<QuotationItem>> items = new AtomicReference<>();
        remote.getItemList(group, new ItemListResultCallback.Stub() {
            @Override
            public void resultBack(List<QuotationItem> result) {
                items.set(result);
            }
        });
        List<QuotationItem> sorted = new ArrayList<>(await(items));
        Collections.reverse(sorted);
        remote.sortItem(sorted);
        assertEquals(Arrays.asList("Good morning!", "Hi there"), contents(remote, group));

        final String json = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quotations.json").getPath();
        List<QuotationCollection> back = offMain(() -> {
            assertTrue(remote.exportQuotationToJsonFile(remote.getAllCollectionInfoSync(), json));
            remote.deleteDBData();
            assertTrue(remote.getAllCollectionInfoSync().isEmpty());
            assertTrue(remote.importQuotationFromJsonFile(json, true, true));
            return remote.getAllCollectionInfoSync();
        });
        assertEquals(1, back.size());
        assertEquals("Greetings", back.get(0).getName());
        assertEquals(2, back.get(0).getGroupList().get(0).getItemList().size());

        assertTrue(awaitResult(cb -> remote.deleteCollections(new String[] {back.get(0).getId()}, cb)));
        assertTrue(offMain(remote::getAllCollectionInfoSync).isEmpty());
    }

    /**
     * User phrases: a phrase added through the user-phrase service the main bundle
     * publishes is listed in the menu that the fast-reply key (-20) opens (popup 10), and a tap
     * commits it.
     */
    @Test
    public void aSavedUserPhraseIsCommittedFromTheMenu() throws Exception {
        started = StartedIme.start();
        final AtomicReference<Boolean> added = new AtomicReference<>();
        StartedIme.service(IUserPhraseService.class).addUserPhrase("On my way", "Work",
                (result, hint) -> added.set(result));
        assertTrue(await(added));

        StartedIme.service(IKeyActionService.class).onKeyAction(3, -20, 0, null, null);
        tap(shownText("On my way"));
        assertEquals("On my way", started.editor.getText().toString());
    }

    /**
     * Clipboard history: a text copied while the keyboard is up is listed in the panel
     * that the menu's clipboard item (剪贴板, the clipboard key -22) opens (popup 18), and a tap on
     * it commits it.
     */
    @Test
    public void aCopiedTextIsCommittedFromTheClipboardPanel() throws Exception {
        started = StartedIme.start();
        ClipboardManager system = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("", "copied text"));
        StartedIme.idle();
        // A user who has seen the long-press guide (its first showing takes the first tap).
        RunConfig.setClipboardLongPressGuideShown(true);

        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "剪贴板");
        ListView list = shownList(R.id.clipboard_expand_list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        StartedIme.idle();
        assertEquals("copied text", started.editor.getText().toString());
    }
}
