package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Typing a listed full-width mark in a chat editor asks the decoder for a sentence association
 * on the words since the last break, when those words are a trigger word from the downloaded
 * list; other words ask for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceAssociateTriggerTest {

    private final List<String> requested = new ArrayList<>();
    private String editorText;

    @After
    public void tearDown() {
        SentenceAssociateManager.getInstance().release();
    }

    @Test
    public void punctuationAfterATriggerWordRequestsAnAssociation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        BundleContext bundle = FIGI.getBundleContext();
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.tencent.mm";
        editor.imeOptions = EditorInfo.IME_ACTION_SEND;
        InputConnectionDataService text = proxy(InputConnectionDataService.class, (name, args) ->
                name.equals("getText") ? editorText : null);
        InputConnectionService connection = proxy(InputConnectionService.class, (name, args) ->
                name.equals("getDataService") ? text : null);
        bundle.publishService(IImeCore.class.getName(), proxy(IImeCore.class, (name, args) ->
                name.equals("getEditorInfo") ? editor
                        : name.equals("getInputConnectionService") ? connection
                        : name.equals("getCommitTextByCheck") ? "，" : null));
        bundle.publishService(SmartDecode.class.getName(), proxy(SmartDecode.class, (name, args) -> {
            if (name.equals("updateSentenceAssociate")) {
                requested.add(((SentenceAssociate.RequestParam) args[0]).getInput());
            }
            return null;
        }));
        for (Class<?> service : new Class<?>[]{InputViewParams.class, InputDataManager.class, InputData.class,
                InputModeManager.class, IComposingViewManager.class, HcrService.class,
                IComposingPinyinCloudManager.class}) {
            bundle.publishService(service.getName(), proxy(service, (name, args) -> null));
        }

        File triggers = new File(context.getFilesDir(), "sentence_triggers.txt");
        try (FileWriter writer = new FileWriter(triggers)) {
            writer.write("你好吗\n在干嘛\n");
        }
        RunConfig.setSentenceAssociateTriggerWordFilePath(triggers.getAbsolutePath());
        Settings.setSentenceAssociateEnable(true);

        SentenceAssociateManager manager = SentenceAssociateManager.getInstance();
        manager.start();
        manager.activate();

        editorText = "早上好。你好吗";
        typeComma(manager);
        long end = System.currentTimeMillis() + 5000;
        while (requested.isEmpty() && System.currentTimeMillis() < end) {
            // the trigger list loads off the main thread
            Thread.sleep(20);
            typeComma(manager);
        }
        assertEquals("你好吗", requested.get(0));

        requested.clear();
        editorText = "你好吗。吃饭了";
        typeComma(manager);
        assertEquals(0, requested.size());
    }

    private static void typeComma(SentenceAssociateManager manager) {
        KeyAction comma = KeyAction.create(0, 0);
        comma.setText("，");
        manager.onKeyAction(comma, 0);
    }

    private static <T> T proxy(Class<T> type, TestProxies.Answer answer) {
        return TestProxies.proxy(type, 0f, answer);
    }
}
