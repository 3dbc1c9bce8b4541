/*
 * Checks the clipboard view that ClipBoardImpl builds: two texts put on the system clipboard are
 * listed newest first, a tapped row reaches the callback's commit method, and the long-press
 * listeners add a clip to user phrases or delete it. The shared setup in clipViewAfterTwoCopies
 * runs in a fixed order: config storage and the FIGI context first, then the clipboard, then the
 * two copies, then createClipView, and last a main-looper idle. Each test reads the history from
 * menu.clipboardItems and the commits from the committed list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardHistoryTest {

    /**
     * Every text the view commits through the callback, in order. JUnit makes a new instance for
     * each test, so this list starts empty in each one.
     */
    private final List<String> committed = new ArrayList<>();

    /**
     * A stub callback in which only commitClipBoardContent has an effect, appending to committed.
     * The queries answer with fixed values, and the other actions do nothing.
     */
    private IClipBoardViewCallBack callback() {
        return new IClipBoardViewCallBack() {
            @Override public void showDialogNotDismissPopWindow(Dialog dialog) { }
            @Override public void commitClipBoardContent(String text) { committed.add(text); }
            @Override public void dismissAll() { }
            @Override public boolean isClipboardFirstShow() { return true; }
            @Override public void jumpToManagerPage() { }
            @Override public void setClipBoardViewFirstShow() { }
            @Override public int getInputWidth() { return 1080; }
            @Override public int getDisplayHeight() { return 600; }
            @Override public boolean isNightModeEnable() { return false; }
        };
    }

    /** The clipboard's view as the keyboard opens it after "first copy" and "second copy" were copied. */
    private ClipBoardMenuView clipViewAfterTwoCopies(Application context) {
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        RunConfig.setClipboardLongPressGuideShown(true);
        ClipBoardImpl clipBoard = new ClipBoardImpl(null, context, null, null, null, null, null, null,
                null, null, null, null, null);
        clipBoard.setClipBoardStatus(1);
        ClipboardManager system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Two copies in order, so "second copy" is the newest entry. The first test expects it at
        // index 0.
        system.setPrimaryClip(ClipData.newPlainText("", "first copy"));
        system.setPrimaryClip(ClipData.newPlainText("", "second copy"));
        ClipBoardMenuView menu = clipBoard.createClipView(callback(), 600, 0, 0);
        // Runs the work the view posted on the main looper, so clipboardItems is filled before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void copiedTextsAreListedNewestFirstATappedClipIsCommittedAndALongPressedOneAddedOrDeleted() {
        Application context = RuntimeEnvironment.getApplication();
        ClipBoardMenuView menu = clipViewAfterTwoCopies(context);
        ListView list = menu.findViewById(R.id.clipboard_expand_list_view);
        // Newest first: the clip copied last comes first, and the adapter shows one row per clip.
        assertEquals(Arrays.asList("second copy", "first copy"), menu.clipboardItems);
        assertEquals(2, list.getAdapter().getCount());

        // The row at position 1 is the older clip, so exactly "first copy" is committed.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("first copy"), committed);

        // Adding to phrases stores the clip once, in the clipboard's group.
        UserPhraseData phrases = new UserPhraseData(context);
        // The published phrase service is backed by the same UserPhraseData read below, so the
        // listener's write can be checked from here.
        FIGI.getBundleContext().publishService(IUserPhraseService.class.getName(),
                new UserPhraseServiceImpl(context, phrases));
        new AddPhraseClickListener(menu, 1).onClick(null);
        final UserPhraseGroupStore[] stored = new UserPhraseGroupStore[1];
        // The one-slot array lets the lambda hand out its result. The reads that follow need the
        // callback to have run by the time get returns, or stored[0] is still null.
        phrases.get(result -> stored[0] = (UserPhraseGroupStore) result);
        // Expect one group named by the clip_board_come_from string, holding exactly one entry,
        // "first copy".
        assertEquals(context.getString(R.string.clip_board_come_from), stored[0].getItem(0).mName);
        assertEquals(1, stored[0].getItem(0).size());
        assertEquals("first copy", stored[0].getItem(0).getContent(0));

        // The committed clip now heads the history; a delete from the long-press bar drops it.
        new DeleteClickListener(menu, 0).onClick(null);
        // Runs the posted work, so the list reflects the delete before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("second copy"), menu.clipboardItems);
    }

    @Test
    public void aSplitWordsTapFromALongPressOnAClipDeletedSinceDoesNothing() {
        ClipBoardMenuView menu = clipViewAfterTwoCopies(RuntimeEnvironment.getApplication());

        // The second clip was long-pressed; the history shrank before its split-words tap.
        new DeleteClickListener(menu, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        new SeparateWordsClickListener(menu, 1).onClick(null);
        assertEquals(Arrays.asList("first copy"), menu.clipboardItems);
    }
}
