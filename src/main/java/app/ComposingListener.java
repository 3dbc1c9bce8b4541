/*
 * Declares every call one listener receives through an input session: init hands over all
 * collaborators in one call, two setters replace the assist service and smart decoder afterwards,
 * and the rest carry session events, online-content triggers, one boolean query and release.
 */
package app;

import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Follows the input session (start, input view, window, mode, layout and case changes, processed
 * keys, speech state and the end of progressive composing) to show the alerts and online content
 * that fit what the user types.
 */
public interface ComposingListener {

    /**
     * Ten collaborators arrive together; the assist service and smart decoder are the only ones
     * that also have their own setters below.
     */
    void init(ImeCoreService imeCore, ImeDataService dataService, InputModeManager inputModeManager,
            IImeShow imeShow, AssistProcessService assistService, SmartDecode smartDecode,
            IBezelLessManager bezelLessManager, BoardViewDataProvider viewDataProvider,
            IGuideManager guideManager, InputDataManager inputDataManager);

    void setAssistService(AssistProcessService assistService);

    void onAssistServiceConnected();

    void setSmartDecode(SmartDecode smartDecode);

    void onStartInput(EditorInfo info);

    void onStartInputView(EditorInfo info, boolean restarting);

    void onFinishInputView();

    void onWindowHidden();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Input and case modes arrive as long ids, while the layout arrives as an int.
     */
    void onInputModeChange(long modeId);

    void onLayoutChange(int layout);

    void onCaseModeChange(long mode);

    /**
     * The key arrives as a KeyAction, the same type the key action listener is handed elsewhere in
     * this package.
     */
    void onKeyProcessed(KeyAction keyAction);

    void onSpeechStateChanged(boolean started);

    void onProgressiveComposingEnd(String composing);

    boolean shouldKeepWindow();

    void checkOnlineEmoticon();

    void checkOnlineFastReply();

    void downloadCandidateAdWord();

    void release();
}
