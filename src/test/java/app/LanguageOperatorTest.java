/*
 * Registers an ImeDataServiceImpl under "data_service" in the ServiceLocator, reads it back and
 * builds a LanguageOperator on its language data. Both tests switch to the language with id 1 and
 * then try to remove it, one singly and one in a batch. Result codes from the operator's callbacks
 * are collected in two per-test lists. Each test registers its own data service, and tearDown
 * drops that registration afterwards.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The language operator the main bundle builds on the data service's languages (looked up as
 * "data_service"): switching to English makes it the language in use, which then cannot be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageOperatorTest {

    /**
     * Codes are appended in call order, and the tests read index 0, which is the result of the
     * first switch or removal.
     */
    private final List<Integer> switchCodes = new ArrayList<>();
    private final List<Integer> removeCodes = new ArrayList<>();

    /**
     * Only the switch and single-remove callbacks record anything; the batch test reads its result
     * from the LanguageInfo instead.
     */
    private final ILanguageOpLocalCallback callback = new ILanguageOpLocalCallback() {
        @Override
        public void onAddCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
        }

        @Override
        public void onProgress(String message, int progress) {
        }

        @Override
        public void onRemoveCallBack(LanguageInfo languageInfo, String message, int code, Map map) {
            removeCodes.add(code);
        }

        @Override
        public void onRemoveCallBackBatch(List<LanguageInfo> list, Map map) {
        }

        @Override
        public void onSwitchCallBack(String message, int code, Map map) {
            switchCodes.add(code);
        }
    };

    @After
    public void tearDown() {
        // Each test registers its own service under this key, and this removes the entry once the
        // test ends.
        ServiceLocator.unregister(RuntimeEnvironment.getApplication(), "data_service");
    }

    @Test
    public void switchesToEnglishAndKeepsTheLanguageInUse() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.register(context, "data_service", new ImeDataServiceImpl(context));
        ImeDataService dataService = (ImeDataService) ServiceLocator.getService(context, "data_service");
        // The third constructor argument is passed as null.
        LanguageOperator operator = new LanguageOperator(context, dataService.getLanguage(), null);
        // Before any switch, the operator reports id 0 as the current language.
        assertEquals(0, operator.getCurrentLanguageInfo().getId());

        operator.switchLanguage(operator.getLanguageInfo(1), callback);

        assertEquals(1, operator.getCurrentLanguageInfo().getId());
        // The switch callback reports code 0 for this switch.
        assertEquals(0, (int) switchCodes.get(0));

        operator.removeLanguage(operator.getLanguageInfo(1), callback);

        // Removing the language in use reports code 14, and the next line checks that the language
        // is still listed.
        assertEquals(14, (int) removeCodes.get(0));
        assertNotNull(operator.getLanguageInfo(1));
    }

    @Test
    public void batchRemovalKeepsTheLanguageInUse() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.register(context, "data_service", new ImeDataServiceImpl(context));
        ImeDataService dataService = (ImeDataService) ServiceLocator.getService(context, "data_service");
        LanguageOperator operator = new LanguageOperator(context, dataService.getLanguage(), null);
        operator.switchLanguage(operator.getLanguageInfo(1), callback);
        // English is fetched after the switch, so it is now the language in use.
        LanguageInfo english = operator.getLanguageInfo(1);

        operator.removeLanguageBatch(Collections.singletonList(english), callback);

        // The batch path is checked through the LanguageInfo's own manager code, which is set to
        // the same 14 as the single removal reports.
        assertEquals(14, english.getLanguageManagerCode());
        assertNotNull(operator.getLanguageInfo(1));
    }
}
