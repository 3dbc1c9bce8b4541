package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main bundle's language operations: a language in use is not removed (code 14 with the
 * "in use" text); another one is removed from the languages and reported with code 0.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageOperatorTest {

    @Test
    public void languageInUseIsNotRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        Languages languages = new Languages();
        LanguageOperator operator = new LanguageOperator(context, languages, null);
        final List<String> heard = new ArrayList<String>();
        ILanguageOpLocalCallback callback = new Callback() {
            @Override
            public void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
                heard.add(code + ":" + message);
            }
        };
        LanguageInfo inUse = new LanguageInfo();
        inUse.setStatus(3);
        LanguageInfo other = new LanguageInfo();
        other.setStatus(1);

        operator.removeLanguage(inUse, callback);
        operator.removeLanguage(other, callback);

        assertEquals("14:" + context.getString(R.string.remove_lan_using), heard.get(0));
        assertEquals("0:", heard.get(1));
        assertEquals(1, languages.removed.size());
        assertTrue(languages.removed.get(0) == other);
    }

    private static class Languages implements ILanguage {
        final List<LanguageInfo> removed = new ArrayList<LanguageInfo>();

        @Override public LanguageInfo getCurrentLanguage() { return null; }
        @Override public LanguageInfo getLanguageInfo(int languageId) { return null; }
        @Override public Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus) { return new HashMap<Integer, LanguageInfo>(); }
        @Override public LanguageInfo getLanguageFromPath(String path, BaseLanguageItemData itemData, String version) { return null; }
        @Override public void addLanguage(LanguageInfo info, LanguageInfo currentInfo, ILanguageOpLocalCallback callback) { }
        @Override public void removeLanguage(LanguageInfo info) { removed.add(info); }
        @Override public void updateLanguage(LanguageInfo info) { }
        @Override public void updateToSelectLanguage(int languageId, ILanguageOpLocalCallback callback) { }
        @Override public void updateByInstallLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) { }
        @Override public void switchLanguage(LanguageInfo targetInfo, LanguageInfo currentInfo, ILanguageOpLocalCallback callback) { }
        @Override public void switchLayoutInfo(LanguageInfo targetInfo, ILanguageOpLocalCallback callback) { }
        @Override public void installLanguage(String resPath, String installPath, String version, int installType,
                                              LanguageInstallManager.LocalInstallResultListener listener) { }
    }

    private static class Callback implements ILanguageOpLocalCallback {
        @Override public void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map) { }
        @Override public void onProgress(String message, int progress) { }
        @Override public void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) { }
        @Override public void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) { }
        @Override public void onSwitchCallBack(String message, int code, Map map) { }
    }
}
