package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.inputmode.InputModeManagerStandIn;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * App-store search advice: in a listed app's search box, typed pinyin shows the advised words of
 * the search advice database in a row, and tapping a word commits it.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSearchAdviceTest {

    /** A stand-in of the given interface: the named answers, else false / 0 / null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    Object answer = answers[i + 1];
                    return answer instanceof Handler ? ((Handler) answer).handle(args) : answer;
                }
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }

    private interface Handler {
        Object handle(Object[] args);
    }

    @Test
    public void typedPinyinShowsAdviceAndTapCommitsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("search_advice_1.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS `alpha_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_alpha_search_input` ON `alpha_search` (`input`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `number_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_number_search_input` ON `number_search` (`input`)");
        db.execSQL("INSERT INTO alpha_search (input, result) VALUES (?, ?)", new Object[]{"wangzhe", "王者荣耀|王者营地"});
        db.close();
        AssistSettings.setPrivacyAuthorized(true);
        // The user switched the advice on, as the settings dialog records it: the resource check
        // that follows the database load syncs the switch again from the server config and this
        // choice, so setting the switch alone would be undone while the test types.
        RunConfig.setSearchAdviceUserOperateChange(true);
        RunConfig.setSearchAdviceUserOperateOpen(true);
        Settings.setSceneSearchAdviceEnable(true);

        // The app store's search box on the full (26-key) pinyin keyboard.
        InputModeManagerStandIn mode = new InputModeManagerStandIn(app);
        mode.setInputMode(16L, 1);
        EditorInfo info = new EditorInfo();
        info.packageName = "com.android.vending";
        info.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        mode.setEditorInfo(true, info, false);

        BundleContext context = FIGI.getBundleContext();
        context.publishService(InputMode.class.getName(), mode);
        context.publishService(InputSkinService.class.getName(), fake(InputSkinService.class));
        List<String> committed = new ArrayList<>();
        List<PopupWindow> shown = new ArrayList<>();
        List<InputDataChangeListener> listeners = new ArrayList<>();
        ImeCoreService core = fake(ImeCoreService.class, "getContext", app,
                "commitText", (Handler) args -> args.length == 1 && committed.add((String) args[0]) ? null : null);
        InputViewParams params = fake(InputViewParams.class, "getDisplayWidth", 1080, "getCandidateHeight", 120);
        IComposingPinyinCloudManager cloud = fake(IComposingPinyinCloudManager.class,
                "showInputViewPopupWindow", (Handler) args -> shown.add((PopupWindow) args[0]));
        DecodeResult decode = fake(DecodeResult.class, "getComposingDisplayText", "wangzhe");
        InputData data = fake(InputData.class, "getCurrentEditPackageName", info.packageName,
                "getDecodeResult", decode,
                "addOnInputDataChangeListener", (Handler) args -> listeners.add((InputDataChangeListener) args[1]) ? null : null);

        // The database is looked for once per process: a new process has not looked yet (an earlier
        // test's started keyboard looked in its own application's folder).
        ReflectionHelpers.setField(SceneSearchAdviceManager.INSTANCE, "databaseChecked", false);
        SceneSearchAdviceManager.INSTANCE.attachInput(core, params, fake(IComposingViewManager.class), cloud,
                fake(DisplayCallback.class), data);
        assertEquals(1, listeners.size());

        // The scene list and the database load in the background; typing is repeated until the row shows.
        for (int i = 0; i < 250 && shown.isEmpty(); i++) {
            listeners.get(0).onInputDataChanged(2L, null);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!shown.isEmpty());
        SceneSearchAdviceView row = (SceneSearchAdviceView) shown.get(shown.size() - 1).getContentView();
        assertNotNull(row);
        TextView first = (TextView) row.getChildAt(0);
        assertEquals("王者荣耀", first.getText().toString());
        assertTrue(SceneSearchAdviceManager.INSTANCE.isCandidateShown());

        first.performClick();
        assertEquals(1, committed.size());
        assertEquals("王者荣耀", committed.get(0));
        SceneSearchAdviceManager.INSTANCE.release();
    }
}
