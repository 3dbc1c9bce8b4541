/*
 * Receives the input session's lifecycle callbacks and turns three of them into guide events,
 * leaving the others empty. init is meant to run first: it stores every collaborator, and the
 * guide manager it stores is the one that the view start, view finish and mode change callbacks
 * forward to. setAssistService and setSmartDecode can later swap in one of those collaborators
 * without a full init. Each forwarding callback checks the guide manager for null, so a callback
 * before init or after release sends nothing.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The input session's alert manager: it is told of the session (editor, mode, layout, case, keys,
 * speech) for the alerts and online content. The online content (emoticons, fast replies, candidate ad
 * words) comes from the maker's servers and is not fetched here; no alert board is opened, so the
 * window is never kept for one.
 */
public class AlertManagerImpl implements ComposingListener {

    /**
     * Context and bundle context come from the constructor and are the only fields that are final,
     * so release never clears them.
     */
    private final Context context;
    private final BundleContext bundleContext;
    private ImeCoreService imeCore;
    private ImeDataService dataService;
    private InputModeManager inputModeManager;
    private IImeShow imeShow;
    private AssistProcessService assistService;
    private SmartDecode smartDecode;
    private IBezelLessManager bezelLessManager;
    private BoardViewDataProvider viewDataProvider;
    private IGuideManager guideManager;
    private InputDataManager inputDataManager;

    public AlertManagerImpl(Context context, BundleContext bundleContext) {
        this.context = context;
        this.bundleContext = bundleContext;
    }

    /**
     * Replaces all ten collaborators at once; passing a null guide manager here silences the guide
     * events until the next init.
     */
    @Override
    public void init(ImeCoreService imeCore, ImeDataService dataService, InputModeManager inputModeManager,
            IImeShow imeShow, AssistProcessService assistService, SmartDecode smartDecode,
            IBezelLessManager bezelLessManager, BoardViewDataProvider viewDataProvider,
            IGuideManager guideManager, InputDataManager inputDataManager) {
        this.imeCore = imeCore;
        this.dataService = dataService;
        this.inputModeManager = inputModeManager;
        this.imeShow = imeShow;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
        this.bezelLessManager = bezelLessManager;
        this.viewDataProvider = viewDataProvider;
        this.guideManager = guideManager;
        this.inputDataManager = inputDataManager;
    }

    /**
     * Overwrites only the assist service, so a reconnected service can be swapped in, even after
     * release has cleared it.
     */
    @Override
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    @Override
    public void onAssistServiceConnected() {
    }

    /**
     * Like setAssistService, this replaces only the smart decoder and leaves every other
     * collaborator as it was.
     */
    @Override
    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    @Override
    public void onStartInput(EditorInfo info) {
    }

    /**
     * The restarting flag is not checked, so restarting input in the same editor sends event 2
     * again.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // The guides hear that an input view has started (event 2).
        if (guideManager != null) {
            guideManager.sendGuideEvent(GuideEvent.obtain(2));
        }
    }

    @Override
    public void onFinishInputView() {
        // ... and that it has finished (event 3).
        if (guideManager != null) {
            guideManager.sendGuideEvent(GuideEvent.obtain(3));
        }
    }

    @Override
    public void onWindowHidden() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * The mode id reaches the guides unchanged, as the second argument of GuideEvent.obtain.
     */
    @Override
    public void onInputModeChange(long modeId) {
        // Event 10 carries the mask of the modes that changed.
        if (guideManager != null) {
            guideManager.sendGuideEvent(GuideEvent.obtain(10, modeId));
        }
    }

    @Override
    public void onLayoutChange(int layout) {
    }

    @Override
    public void onCaseModeChange(long mode) {
    }

    @Override
    public void onKeyProcessed(KeyAction keyAction) {
    }

    @Override
    public void onSpeechStateChanged(boolean started) {
    }

    @Override
    public void onProgressiveComposingEnd(String composing) {
    }

    /**
     * Returns false on every call, whatever the session state, because no alert board is ever
     * opened here.
     */
    @Override
    public boolean shouldKeepWindow() {
        return false;
    }

    @Override
    public void checkOnlineEmoticon() {
    }

    @Override
    public void checkOnlineFastReply() {
    }

    @Override
    public void downloadCandidateAdWord() {
    }

    /**
     * Clears the services init stored, so later callbacks send no guide events; the input mode
     * manager and the bezel-less manager stay set, and only another init refills the cleared
     * fields.
     */
    @Override
    public void release() {
        imeCore = null;
        dataService = null;
        imeShow = null;
        assistService = null;
        smartDecode = null;
        viewDataProvider = null;
        guideManager = null;
        inputDataManager = null;
    }
}
