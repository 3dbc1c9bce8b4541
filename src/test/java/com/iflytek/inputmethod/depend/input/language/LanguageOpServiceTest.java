/*
 * Builds InputLanguageHelper.Wrapper over a LanguageOpBinderSubType that wraps a fake
 * ILanguageOpApi, calls the helper as a client would, and records what reaches the remote
 * callback. Each fake overrides one operation and reports a result straight back through the local
 * callback. That lets the test check that the same LanguageInfo object and the result code pass
 * through both layers. A wrapper built with a null binder must answer the caller itself with code
 * 11. Every check runs right after the call, so each path here must report synchronously.
 */
package com.iflytek.inputmethod.depend.input.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The language service the main bundle publishes (InputLanguageHelper over its language op
 * binder): an add reaches the main process's language operations and their result reaches the
 * caller's callback; with no binder the caller hears code 11 at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageOpServiceTest {

    @Test
    public void addGoesToTheOperationsAndTheResultComesBack() {
        final LanguageInfo info = new LanguageInfo();
        final List<LanguageInfo> added = new ArrayList<LanguageInfo>();
        ILanguageOpApi api = new FakeApi() {
            @Override
            public void addLanguage(LanguageInfo languageInfo, ILanguageOpLocalCallback callback) {
                added.add(languageInfo);
                // Recorder keeps no progress, and the size check of 1 below shows that this
                // progress report did not also arrive as an add result.
                callback.onProgress("half", 50);
                callback.onAddCallBack(languageInfo, "ok", 0, null);
            }
        };
        InputLanguageHelper helper = new InputLanguageHelper.Wrapper(new LanguageOpBinderSubType(api),
                InputLanguageHelper.class.getName());
        Recorder recorder = new Recorder();

        helper.addLanguage(info, recorder);

        // assertSame rather than equals: the info must reach the fake as the same object, not a
        // copy.
        assertSame(info, added.get(0));
        assertEquals(1, recorder.codes.size());
        assertSame(info, recorder.infos.get(0));
        assertEquals(Integer.valueOf(0), recorder.codes.get(0));
    }

    @Test
    public void batchUpdateResultComesBack() {
        final LanguageInfo info = new LanguageInfo();
        ILanguageOpApi api = new FakeApi() {
            @Override
            public void updateLanguageBatch(List<LanguageInfo> infos, ILanguageOpLocalCallback callback) {
                // The fake answers a batch update through onRemoveCallBack with the first info.
                callback.onRemoveCallBack(infos.get(0), "ok", 0, null);
            }
        };
        InputLanguageHelper helper = new InputLanguageHelper.Wrapper(new LanguageOpBinderSubType(api),
                InputLanguageHelper.class.getName());
        Recorder recorder = new Recorder();

        helper.updateLanguageBatch(Collections.singletonList(info), recorder);

        // Recorder files add and remove results into the same lists, so this check holds on
        // whichever of the two the result arrives.
        assertSame(info, recorder.infos.get(0));
        assertEquals(Integer.valueOf(0), recorder.codes.get(0));
    }

    @Test
    public void withoutBinderTheCallerHearsCode11() {
        InputLanguageHelper helper = new InputLanguageHelper.Wrapper(null, InputLanguageHelper.class.getName());
        Recorder recorder = new Recorder();

        helper.addLanguage(new LanguageInfo(), recorder);

        // With no binder the helper reports a null info instead of the one passed in.
        assertNull(recorder.infos.get(0));
        assertEquals(Integer.valueOf(11), recorder.codes.get(0));
    }

    /**
     * Extends Stub so it can be passed where the remote callback type is expected; it keeps the
     * info and code of each add or remove result in call order.
     */
    private static class Recorder extends ILanguageOpRemoteCallBack.Stub {
        final List<LanguageInfo> infos = new ArrayList<LanguageInfo>();
        final List<Integer> codes = new ArrayList<Integer>();

        @Override
        public void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
            infos.add(languageInfo);
            codes.add(code);
        }

        @Override
        public void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
            infos.add(languageInfo);
            codes.add(code);
        }

        @Override
        public void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) {
        }

        @Override
        public void onSwitchCallBack(String message, int code, Map map) {
        }
    }

    /**
     * No-op and null-returning defaults let each test override only the operation it drives.
     */
    private abstract static class FakeApi implements ILanguageOpApi {
        @Override
        public void addLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void switchLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void removeLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void updateLanguage(LanguageInfo info, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void removeLanguageBatch(List<LanguageInfo> infos, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void updateLanguageBatch(List<LanguageInfo> infos, ILanguageOpLocalCallback callback) {
        }

        @Override
        public void installLanguage(String resPath, String locale, String version, int installType,
                                    ILanguageOpLocalCallback callback) {
        }

        @Override
        public Map<Integer, LanguageInfo> getInstalledLanguages(boolean allStatus) {
            return null;
        }

        @Override
        public int[] getMethodLayout(boolean hcrOn, boolean simpleMode) {
            return null;
        }
    }
}
