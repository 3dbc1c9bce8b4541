package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.search.SearchHistory;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.KeyAction;
import app.R;
import app.SceneSearchAdviceManager;
import app.SceneSearchAdviceView;
import app.SearchAdviceMorePopup;

/**
 * Search from the started keyboard: the suggestions the search bundle's suggestion service
 * gives while typing in a search box, and the app store's search advice.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFromStartTest {

    private StartedIme started;
    /** The key events the input method sent the search box. */
    private final List<KeyEvent> sentKeys = new ArrayList<>();

    @After
    public void tearDown() {
        started.stop();
    }

    /**
     * Search suggestions: in a browser's search box (its search action qualifies it), a typed word
     * sent to the box asks the search service, whose answers (the searches made before that start
     * with it) show in a row over the keyboard; the tapped one takes the place of the box's text.
     */
    @Test
    public void aSuggestionShownWhileTypingIsCommitted() throws Exception {
        Settings.setSearchSmartSugSettingsOpen(true);
        startInSearchBox("com.example.browser");
        // A search made before, recorded as the meme search panel records it, through the input's
        // data (scene 3, the search pages' one).
        StartedIme.service(InputData.class).getSearchHistory()
                .addSearchHistory(new SearchHistory(3, 0, "weather"), done -> { });
        settle();

        type("weat");
        press(3, -1001);
        settle();
        assertEquals("weat", started.editor.getText().toString());
        TextView word = shownText(latestPopup().getContentView(), "weather");
        word.performClick();
        StartedIme.idle();
        assertEquals("weather", started.editor.getText().toString());
    }

    /**
     * App-store search advice: in an app store listed in the scene asset, typed pinyin shows the
     * advised words of the downloaded database in a row; its more key lists them all, and a tapped
     * word is committed and Enter sent to search for it.
     */
    @Test
    public void anAdvisedWordTappedInTheMoreListIsCommittedAndSearched() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("search_advice_1.db"), null);
        db.execSQL("CREATE TABLE `alpha_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
        db.execSQL("CREATE INDEX `index_alpha_search_input` ON `alpha_search` (`input`)");
        db.execSQL("CREATE TABLE `number_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
        db.execSQL("CREATE INDEX `index_number_search_input` ON `number_search` (`input`)");
        db.execSQL("INSERT INTO alpha_search (input, result) VALUES (?, ?)", new Object[]{"wang", "王者荣耀|王者营地"});
        db.close();
        AssistSettings.setPrivacyAuthorized(true);
        // The user switched the advice on in the settings dialog.
        RunConfig.setSearchAdviceUserOperateChange(true);
        RunConfig.setSearchAdviceUserOperateOpen(true);
        Settings.setSceneSearchAdviceEnable(true);
        // The advice is a process-wide singleton: as in a new process, it has not looked for its
        // database yet, holds none, caches no search and has no row (an earlier test's keyboard
        // left them).
        ReflectionHelpers.setField(SceneSearchAdviceManager.INSTANCE, "databaseChecked", false);
        ReflectionHelpers.setField(SceneSearchAdviceManager.INSTANCE, "searchAdviceDao", null);
        ReflectionHelpers.setField(SceneSearchAdviceManager.INSTANCE, "candidateViewRef", null);
        ((LruCache<?, ?>) ReflectionHelpers.getField(SceneSearchAdviceManager.INSTANCE, "searchCache")).evictAll();
        startInSearchBox("com.android.vending");

        // The database loads in the background: the last letter is typed again until the row shows.
        type("wan");
        for (int i = 0; i < 100 && !SceneSearchAdviceManager.INSTANCE.isCandidateShown(); i++) {
            press(2, 'g');
            Thread.sleep(30);
            StartedIme.idle();
            if (!SceneSearchAdviceManager.INSTANCE.isCandidateShown()) {
                press(3, -1007);
            }
        }
        SceneSearchAdviceView row = (SceneSearchAdviceView) latestPopup().getContentView();
        assertEquals("王者荣耀", ((TextView) row.getChildAt(0)).getText().toString());

        layOutKeyboard();
        row.getChildAt(row.getChildCount() - 1).performClick();
        StartedIme.settleSkin();
        // The more list shows once its layout has loaded in the background.
        PopupWindow more = latestPopup();
        for (int i = 0; i < 750 && !(more instanceof SearchAdviceMorePopup); i++) {
            Thread.sleep(20);
            StartedIme.idle();
            more = latestPopup();
        }
        assertTrue(more instanceof SearchAdviceMorePopup);
        View content = more.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 600);
        RecyclerView list = content.findViewById(R.id.scene_search_more_list);
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        StartedIme.idle();

        assertEquals("王者营地", started.editor.getText().toString());
        assertEquals(2, sentKeys.size());
        assertEquals(KeyEvent.KEYCODE_ENTER, sentKeys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, sentKeys.get(1).getAction());
    }

    /**
     * 回车 tapped where drawn with nothing composing gives a notes field (multi-line)
     * a new line, and a search box its search.
     */
    @Test
    public void enterWithNothingComposingBreaksTheLineOrSearches() {
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        started.tapInWindow(-1001);
        assertEquals("\n", started.editor.getText().toString());
        started.stop();

        startInSearchBox("com.example.browser");
        List<Integer> actions = new ArrayList<>();
        started.editor.setOnEditorActionListener((view, action, event) -> actions.add(action));
        started.tapInWindow(-1001);
        assertEquals(Collections.singletonList(EditorInfo.IME_ACTION_SEARCH), actions);
    }

    /**
     * As the system does when focus moves to the app's search box (its action is search): input
     * starts again in it, on the pinyin qwerty keyboard.
     */
    private void startInSearchBox(String packageName) {
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT, packageName);
        started.editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        EditorInfo info = new EditorInfo();
        InputConnection connection = new InputConnectionWrapper(started.editor.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                sentKeys.add(event);
                return super.sendKeyEvent(event);
            }
        };
        info.packageName = packageName;
        info.fieldId = 2;
        ReflectionHelpers.callInstanceMethod(started.ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        StartedIme.service(InputModeManager.class).switchLayout(1);
        StartedIme.idle();
    }

    /** Lays the keyboard window out at a phone's size. */
    private void layOutKeyboard() {
        View root = started.inputView.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1200);
    }

    private static void type(String letters) {
        for (char letter : letters.toCharArray()) {
            press(2, letter);
        }
    }

    private static void press(int type, int code) {
        StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(type, code));
        StartedIme.idle();
    }

    /** Lets the background work (the search history's queue) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
