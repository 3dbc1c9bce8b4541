/*
 * Routes each soft-keyboard key action through a fixed chain of interceptors and then picks a
 * handler by engine type. It also drives key-down sound and vibration, delete repeats, hover-based
 * accessibility and the interception of committed text. process() is the hub: it records the
 * action as currentEvent, then lets OEM handling, registered listeners, popups, clipboard helpers,
 * the key filter, the engine handler's interceptor and the two assistant managers claim the key in
 * turn. Only then does it switch on the engine type to call EngineHandler or FunctionKeyHandler.
 * Collaborators arrive through setters after construction, and many are forwarded to both
 * handlers. Hover callbacks share hoverEvent, hoverPending and two delayed runnables on one
 * Handler, and a hover exit ends by feeding the hovered key back into process().
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool;
import com.iflytek.inputmethod.common.tencent.TencentUtils;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ThirdVibratorUtil;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.ab.bz.AbTestHelper;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstantsForPoint;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.PinYinCostLogUtils;
import com.iflytek.inputmethod.depend.datacollect.operatepath.OpPathCollectHelper;
import com.iflytek.inputmethod.depend.input.CustomCandKeyID;
import com.iflytek.inputmethod.depend.input.KeyCode;
import com.iflytek.inputmethod.depend.input.aware.ItAware;
import com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptor;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.search.SearchOpenLogHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.ICursorAssociate;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;
import com.iflytek.inputmethod.kms.KeyboardManagerService;
import com.iflytek.inputmethod.liboem.IHandleProcess;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches key events from the soft-keyboard to the appropriate engine and
 * individual function handlers (pinyin, candidate, emoji, speech, etc.).
 *
 * Acts as the central coordinator between the input view layer and all
 * IME-specific logic.
 */
public class InputKeyDispatcher implements ComposeChecker, OnCandidateFocusChangeListener, KeyActionProcessor, OnKeyActionListener, OnKeyHoverActionListener, OnTrackActionListener {

    /** Posted 1.5s after the delete key is hovered. */
    private Runnable deleteRunnable = new HoverDeleteRunnable(this);

    /** Posted after the space key is hovered in space-speech mode. */
    private Runnable longPressRunnable = new HoverSpaceLongPressRunnable(this);

    /**
     * Set to each non-null action entering process(), before the OEM check or any listener sees
     * it. The onKeyAction wrappers recycle their pooled actions right after process returns, so
     * the object this field points to should be read only while processing is under way.
     */
    KeyAction currentEvent;

    /**
     * Read when the space key's hover is cancelled or exits in space-speech mode: if true it is
     * cleared and a separate function key is sent in place of processing the space key. This class
     * only ever resets it to false.
     */
    boolean hoverPending;

    private Context context;

    private Context applicationContext;

    /**
     * Passed on to the OEM checker, the privacy dialog helper and the search-suggestion resolver,
     * besides both handlers.
     */
    private IImeShow imeShowService;

    /**
     * setImeCoreService must run before the first process() call, because the OEM check and
     * onKeyTimeout use this field without a null check. The other uses test it for null first.
     */
    private ImeCoreService imeCoreService;
    private InputDataManager inputDataManager;
    private InputViewParams inputViewParams;
    private InputModeManager inputModeManager;
    /**
     * Created in the constructor and never reassigned, so it is non-null for the life of the
     * dispatcher even where the code tests it.
     */
    private EngineHandler engineHandler;
    private FunctionKeyHandler functionKeyHandler;
    private AssistProcessService assistProcessService;
    private FusHandler fusHandler;
    /**
     * Gets a chance at every key code after the candidate popup and before the local clipboard
     * helper, and is told of every track action in onTrackAction.
     */
    private ClipBoardFloatHelper trackHandler;
    /**
     * Besides its own chance at key codes, its popup is dismissed for every key that gets past the
     * engine handler's interceptor in process().
     */
    private ClipBoardLocalHelper specialKeyHandler;
    /**
     * Told about each key that leaves the engine-type switch through a break. Early returns inside
     * the switch skip it, and release() clears it.
     */
    private ComposingListener alertManager;
    /**
     * Used without a null check in onCandidateFocusChange, commitCharAt, onAreaChange, onKeyDown,
     * onKeyUp and hasPinyinEditorText, so setSmartDecodeService must precede those calls.
     */
    private SmartDecode smartDecode;
    /**
     * Consumes a key whenever accept returns true. It is tested with the raw key code after both
     * clipboard helpers have declined the key.
     */
    private KeyFilter keyFilter;
    private IHandleProcess oemProcess;
    private ILanguage languageService;
    /**
     * Always passed together with bxManager to its handle calls; both are set only through
     * setBxManager.
     */
    private BxKbViewShowManager bxParam;
    private IBxManager bxManager;
    /**
     * True from the first delete-key repeat until the delete key is released. The popup container
     * gets the value on each repeat and once more in onKeyUp, just before the flag is reset.
     */
    private boolean deleting;
    /**
     * Fetched synchronously from the bundle context in the constructor; handleMenuBack uses it to
     * close a shown popup window.
     */
    private final IPopupManager popupManager;
    /**
     * Also fetched in the constructor. process() and the commit and send methods call it without
     * null checks, so the service has to be available when the dispatcher is built.
     */
    private final IPopupContainerService popupContainer;
    /**
     * Distinct from inputModeManager: this one is looked up from the bundle context in the
     * constructor, while inputModeManager comes through setInputStateManager. shouldHandleCandKey,
     * shouldPassKey and isSpecialInputMode read only this one and fall back to fixed answers when
     * it is null.
     */
    private InputModeManager modeManager;
    /**
     * Registered with the input connection service in setImeCoreService and unregistered in
     * release().
     */
    private final InputConnectionInterceptor inputInterceptor;
    @Nullable
    private ISmartAssistant smartAssistant;
    /**
     * Lets delete repeats vibrate only while it is false; a repeat with btn -1 resets it.
     */
    private boolean deleteRepeatFlag;
    /** Listeners that get each key action before it is handled here. */
    private CopyOnWriteArrayList<OnKeyActionListener> keyActionListeners = new CopyOnWriteArrayList<OnKeyActionListener>();
    @NonNull
    private final CommitInterceptor commitInterceptor;
    /**
     * Created lazily by getPrivacyMgr().
     */
    private PrivacyPolicyDialogHelper privacyMgr;
    /**
     * When cursor-change association is enabled, its mark is cleared after any processed key
     * except -1363.
     */
    private ICursorAssociate cursorAssociate;
    private ExtendPanel extendPanel;
    /**
     * Looked up lazily from the bundle context by commitText or sendKeyCode, whichever needs it
     * first; release() hides it when it was found.
     */
    private INoFriendCommitService noFriendCommitService;

    private ImeDataService htpHandler;
    /**
     * Used only by recordSearchEnter, which records an enter-search event for the current editor.
     */
    private ISearchSugManager searchSugManager;

    /**
     * Looked up lazily on the first onKeyDown and then reused.
     */
    private IComposingPinyinStateChangeDispatcher composingDispatcher;

    /** Announces hovered keys for accessibility. */
    AccessibilityUtils talkbackManager;
    /**
     * Set on hover enter. It is cleared when a hover is cancelled or finishes processing and when
     * the window hides. A hover cancel or exit that sends a pending space function key returns
     * before clearing it.
     */
    KeyAction hoverEvent;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the dispatcher
     * must be built on a thread that has one. Both hover runnables are posted to and removed from
     * this handler.
     */
    Handler handler = new Handler();

    /**
     * Builds the engine handler first, because the function-key handler and the OEM processor are
     * wired to it or to this instance. It then fetches three services synchronously. Every
     * collaborator not created here stays null until its setter runs.
     */
    public InputKeyDispatcher(Context context, BundleContext bundleContext, ICursorAssociate cursorAssociate, KeyboardManagerService keyboardManager) {
        commitInterceptor = new CommitInterceptor();
        inputInterceptor = new InputInterceptorImpl(this);
        this.context = context;
        applicationContext = context.getApplicationContext();
        engineHandler = new EngineHandler(this);
        this.cursorAssociate = cursorAssociate;
        functionKeyHandler = new FunctionKeyHandler(engineHandler, bundleContext, cursorAssociate, this);
        functionKeyHandler.setKeyboardManager(keyboardManager);
        oemProcess = new OemProcessImpl(this);
        // The literal key is the interface's fully qualified name, the same key the other two
        // lookups obtain through getName().
        popupContainer = (IPopupContainerService) FIGI.getBundleContext().getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService");
        popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        modeManager = (InputModeManager) FIGI.getBundleContext().getServiceSync(InputModeManager.class.getName());
    }

    public void setSkinConfig(HkbSpeechPanelProvider skinConfig2) {
        functionKeyHandler.setSkinConfig(skinConfig2);
    }

    // Handed in by the IME manager.
    private ItAwareHub itAwareHub;
    private ExtraManager extraManager;
    private ThumbUpManager thumbUpManager;

    public void setThumbUpManager(ThumbUpManager thumbUpManager) {
        this.thumbUpManager = thumbUpManager;
    }

    /** The IME manager hands in its awareness hub: the engine and function keys tell it as their ItAware. */
    public void setItAwareHub(ItAwareHub itAwareHub) {
        this.itAwareHub = itAwareHub;
        setItAware(itAwareHub);
    }

    public void setExtraManager(ExtraManager extraManager) {
        this.extraManager = extraManager;
    }

    /**
     * Both the engine handler and the function-key handler report to the same ItAware;
     * setItAwareHub calls this with the hub it stores.
     */
    public void setItAware(ItAware itAware) {
        engineHandler.setItAware(itAware);
        functionKeyHandler.setAware(itAware);
    }

    public void setSearchSugManager(ISearchSugManager sugManager) {
        searchSugManager = sugManager;
        functionKeyHandler.setSearchSugManager(sugManager);
    }

    public void requestSearchSug(String query) {
        engineHandler.startSearchSugRequest(2, query, null);
    }

    @Override
    public void onCandidateFocusChange(int index) {
        smartDecode.focusCandidateWord(index);
    }

    /**
     * Sends every committed text and its decode type to the Bx manager and the smart assistant
     * under action 1, each in its own pooled Bundle with the same two keys. The Bx manager is told
     * only once imeCoreService is also set. The two results are ignored, so one listener never
     * hides a commit from the other.
     */
    public void commitDecodedText(String text, int type) {
        if (bxManager != null && imeCoreService != null) {
            Bundle bundle = BundleObjectPool.obtain();
            bundle.putString("COMMIT_STRING_TEXT", text);
            bundle.putInt("COMMIT_INT_DECODE_TYPE", type);
            bxManager.handle(1, 0, bundle, bxParam);
        }
        if (smartAssistant != null) {
            Bundle bundle = BundleObjectPool.obtain();
            bundle.putString("COMMIT_STRING_TEXT", text);
            bundle.putInt("COMMIT_INT_DECODE_TYPE", type);
            smartAssistant.handle(1, 0, bundle);
        }
    }


    public void setClipBoardFloatHelper(ClipBoardFloatHelper trackHandler) {
        this.trackHandler = trackHandler;
    }

    public void setClipBoardLocalHelper(ClipBoardLocalHelper clipBordHandler) {
        specialKeyHandler = clipBordHandler;
    }

    public void setExtendPanel(ExtendPanel extendPanel) {
        this.extendPanel = extendPanel;
    }

    /** Whether the editor composes the text itself, the input being held in the pinyin display editor. */
    public boolean isInputBusy() {
        return isComposingEditor();
    }

    /** The window goes away: talkback repeats stop and the search suggestions close. */
    public void onHidingWindow() {
        // Removing both runnables keeps a delete or space hover that started before hiding from
        // firing on a hidden keyboard.
        handler.removeCallbacks(deleteRunnable);
        handler.removeCallbacks(longPressRunnable);
        hoverPending = false;
        hoverEvent = null;
        engineHandler.dismissSearchSug();
    }

    /** A new configuration lays the keyboard out anew: the search candidates and the language selector close. */
    public void onConfigurationChanged() {
        resetCandidateState();
    }

    public void setCursorAssociate(ICursorAssociate cursorAssociate) {
        this.cursorAssociate = cursorAssociate;
    }

    public void setKeyFilter(KeyFilter keyFilter) {
        this.keyFilter = keyFilter;
    }

    @Override
    public boolean process(KeyAction event) {
        // -1 matches none of the input-type checks in process() (0, 2 and 3), so no
        // input-type-specific logging or digit spelling applies.
        return process(event, -1);
    }

    @Override
    public boolean process(KeyAction keyEvent, int inputType) {
        // A null action is refused before currentEvent is touched.
        if (keyEvent == null) {
            return false;
        }

        currentEvent = keyEvent;

        // The OEM checker gets the first chance, ahead of listeners, the privacy gate and all
        // logging, and a key it claims skips everything else.
        if (ImeOemChecker.getInstance().handleProcessForOem(imeCoreService.getContext(), oemProcess, imeShowService, keyEvent.getKeyCode())) {
            return true;
        }
        // The list is copy-on-write, so a listener may add or remove listeners during this loop
        // without a ConcurrentModificationException; the loop keeps its snapshot.
        for (OnKeyActionListener listener : keyActionListeners) {
            if (listener.onKeyAction(keyEvent, inputType)) {
                return true;
            }
        }
        int keyCode = keyEvent.getKeyCode();
        // Logs only while mode 8 equals 2; see collectModeKeyLog.
        collectModeKeyLog(keyCode);
        keyEvent.getKeyCode();
        // -1072 first tries to back out of a state or close a popup window. If handleMenuBack
        // finds nothing to do, the key goes on down the normal path.
        if (keyEvent.getKeyCode() == -1072 && handleMenuBack()) {
            return true;
        }

        //Keys that need privacy authorization: show the authorization dialog instead of handling them
        if ((keyEvent.getKeyCode() == -9993
                || keyEvent.getKeyCode() == -9985
                || keyEvent.getKeyCode() == -2389
                || keyEvent.getKeyCode() == -2386
                || keyEvent.getKeyCode() == -9988
                || keyEvent.getKeyCode() == -1378
                || keyEvent.getKeyCode() == -85
                || keyEvent.getKeyCode() == -2378)
                && !AssistSettings.isPrivacyAuthorized()
        ) {
            // Returning false reports the key as unhandled, and none of the later logging or
            // handlers run for it until privacy is authorized.
            getPrivacyMgr().showPrivacyDialogForKeyCode(keyEvent.getKeyCode());
            return false;
        }

        if (imeCoreService != null) {
            // Every key reaching this point is reported to the core service before any statistics
            // or handlers, even keys a later popup claims.
            imeCoreService.commitModify(keyEvent.getKeyCode());
        }

        if (OpPathCollectHelper.isNeedCollect()) {
            OpPathCollectHelper.onFuncKeyPress(keyEvent.getKeyCode());
        }

        // Function keys plus -2, -1095 and -1011 get per-key statistics. The logging calls after
        // this run for every key that passed the privacy gate, whether or not anything later
        // handles it.
        if (keyEvent.isFunctionKey() || keyEvent.getKeyCode() == -2 || keyEvent.getKeyCode() == -1095 || keyEvent.getKeyCode() == -1011) {
            collectStatForKey(keyEvent.getKeyCode(), keyEvent.getExtra());
        }
        collectKeyPointLog(keyEvent);
        collectStatForCommand(keyEvent.getKeyCode(), keyEvent.getExtra());
        collectOpLogForEntry(keyEvent.getKeyCode());
        if (LogAgent.isCollectNewUserLog()) {
            StatCollector.collectNewUserLog(keyEvent.getKeyCode(), keyEvent.getExtra(), inputModeManager.getMode(16L));
        }
        collectLayoutLog(inputType);
        logSearchPlanClick(keyEvent.getExtra());

        // Candidate and emoticon keys go to popup slot 1 first; engine type 18 uses the same slot
        // through handleCandKeyEvent.
        if ((KeyCode.isCandKey(keyEvent.getKeyCode()) || KeyCode.isEmoticonKey(keyEvent.getKeyCode())) && popupContainer.onHandleKeyCode(1, keyEvent.getKeyCode(), keyEvent.getExtra())) {
            return true;
        }

        if (trackHandler != null && trackHandler.handleKeyCode(keyEvent.getKeyCode())) {
            return true;
        }

        if (specialKeyHandler != null && specialKeyHandler.handleKeyCode(keyEvent.getKeyCode())) {
            return true;
        }

        // keyCode holds the same value as keyEvent.getKeyCode(); it was read once before the
        // listener loop.
        if (keyFilter != null && keyFilter.accept(keyCode)) {
            return true;
        }

        if (engineHandler != null && engineHandler.interceptKey(keyEvent)) {
            return true;
        }

        // Reached only by keys that nothing above claimed, so the local clipboard popup closes
        // before the remaining popups and engines act.
        if (specialKeyHandler != null) {
            specialKeyHandler.getPopupHelper().dismiss();
        }

        // Slot 13 is asked only while its popup is shown, whereas slot 12 below is always asked.
        if (popupContainer.isPopupShown(13) && popupContainer.onHandleKeyCode(13, keyEvent.getKeyCode(), null)) {
            return true;
        }

        // The FUS handler is told of input event 2 for every key that gets this far, including
        // keys a later step claims.
        if (null != fusHandler) {
            fusHandler.onInputEvent(2);
        }

        boolean hitUlResult = popupContainer.onHandleKeyCode(12, keyEvent.getKeyCode(), null);
        if (hitUlResult) {
            return hitUlResult;
        }

        // The field is read once into a local for both the null check and the call. A non-empty
        // Bundle extra is copied into a pooled Bundle; an empty Bundle or any other extra type
        // passes null.
        IBxManager manager = bxManager;
        if (manager != null) {
            Object extra = keyEvent.getExtra();
            Bundle bundle = null;
            if (extra instanceof Bundle && !((Bundle) extra).isEmpty()) {
                bundle = BundleObjectPool.obtain();
                bundle.putAll((Bundle) extra);
            }
            if (manager.handle(268435457, keyCode, bundle, bxParam)) {
                return true;
            }
        }

        //Handle smart assist
        ISmartAssistant assistant = smartAssistant;
        // Asked only after the Bx manager declined, with the same Bundle copying rule and the same
        // action id.
        if (assistant != null) {
            Object extra = keyEvent.getExtra();
            Bundle bundle = null;
            if (extra instanceof Bundle && !((Bundle) extra).isEmpty()) {
                bundle = BundleObjectPool.obtain();
                bundle.putAll((Bundle) extra);
            }
            if (assistant.handle(268435457, keyCode, bundle)) {
                return true;
            }
        }

        // engineType starts from the action and may be overridden three times, in this order:
        // digit spelling, stroke regions, then two fixed key codes. The last override wins.
        int engineType = keyEvent.getEngineType();
        int engineKeyCode = keyEvent.getKeyCode();
        int[] strokeCode = null;
        boolean isDigitSpell = false;

        // Example: inputType 3, text "7", non-empty composing text, not BH mode and the default
        // language (or no language service). engineType becomes 2 and engineKeyCode becomes 7 + 48
        // = 55, the character code of '7', so the digit goes to the engine as a spelling key.
        if (inputType == 3 && isAllDigits(keyEvent.getText())) {
            if (inputDataManager != null && inputDataManager.getDecodeResult() != null) {
                if (inputModeManager != null && !inputModeManager.isBHMode() &&
                        !TextUtils.isEmpty(inputDataManager.getDecodeResult().getComposingDisplayText())) {
                    if (languageService == null || languageService.getCurrentLanguage().isDefaultLanguage()) {
                        engineType = 2;
                        isDigitSpell = true;
                        engineKeyCode = Integer.parseInt(keyEvent.getText()) + 48;
                    }
                }
            }
        }

        // Stroke regions apply only when the action carries no raw strokes. If extractStrokeCodes
        // returns null, the earlier engine type stays.
        if (keyEvent.getStrokeRegions() != null && !keyEvent.getStrokeRegions().isEmpty() && (keyEvent.getRawStrokes() == null || keyEvent.getRawStrokes().length == 0)) {
            strokeCode = extractStrokeCodes(keyEvent);
            if (strokeCode != null) {
                engineType = 43;
            }
        }

        // -9993 and -9988 are also in the privacy-gated list, so they reach this switch only when
        // privacy is authorized.
        switch(keyEvent.getKeyCode()) {
            case -9993:
                engineType = 18;
                break;
            case -9988:
                engineType = 29;
                break;
            default:
                break;
        }

        boolean result;
        switch (engineType) {
            case 0:
            case 6:
                result = engineHandler.inputCommonText(keyEvent.getText(), keyEvent.getArg(), keyEvent.getSourceData());
                break;
            case 1:
                result = engineHandler.inputLongPressText(keyEvent.getText(), true, keyEvent.getSourceData());
                break;
            case 2:
                // The key-down time is recorded, and the popup container told of an engine event,
                // before the engine sees the key.
                PinYinCostLogUtils.recordKeyDownTime();
                popupContainer.onEngineEvent();
                result = engineHandler.inputKey(engineKeyCode, keyEvent.getKeyFlag(), keyEvent.getKeyAttribute(), keyEvent.getSourceData(), isDigitSpell);
                break;
            case 3:
            case 14:
                // The speech-keyboard forward happens before the candidate-key decision, so a
                // qualifying key can dispatch -1066 and then its substitute.
                forwardSpeechKey(keyEvent);
                // Substitution: with mode 8 equal to 5 a qualifying key becomes -1366. Outside the
                // special input mode, or for -1009, it becomes -1010. Inside that mode any other
                // key becomes -1375 with passKey set.
                if (shouldHandleCandKey(keyEvent.getKeyCode())) {
                    int mKeyCode;
                    boolean passKey;
                    if (inputModeManager.getMode(8L) == 5) {
                        mKeyCode = -1366;
                        passKey = false;
                    } else {
                        if (!isSpecialInputMode() || keyEvent.getKeyCode() == -1009) {
                            mKeyCode = -1010;
                            passKey = false;
                        } else {
                            mKeyCode = -1375;
                            passKey = true;
                        }
                    }

                    // Example: mode 8 is 9 and the key is -2. shouldHandleCandKey is true, the
                    // special mode needs mode 8 of 0 so it is false, and mKeyCode is -1010.
                    // shouldPassKey(-2) is false in mode 9, so only -1010 is dispatched. In mode
                    // 10 with -1009, shouldPassKey is true, so -1009 is dispatched too and its
                    // result replaces that of -1010.
                    boolean actionResult = shouldPassKey(keyEvent.getKeyCode());
                    result = functionKeyHandler.dispatchFunctionKey(mKeyCode, keyEvent.getArg(), keyEvent.getExtra(), keyEvent);

                    if ((passKey && (keyEvent.getKeyCode() == -19)) || actionResult) {
                        if (3 != inputModeManager.getMode(8L)) {
                            result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                        }
                    }
                    break;
                }

                // Under layout 1 every key of this branch ends in a function-key dispatch. -2370
                // is first committed as common text as well. -19 in mode 16 value 9 returns true
                // at once, skipping the listener, cursor and skin-try steps after the switch.
                if (Settings.getLanguageLayout() == 1) {
                    if (keyEvent.getKeyCode() == -2370) {
                        engineHandler.inputCommonText(keyEvent.getText(), keyEvent.getArg(), keyEvent.getSourceData());
                    } else if (keyEvent.getKeyCode() == -19) {
                        if (inputModeManager.getMode(16L) == 9) {
                            return true;
                        }
                    }
                    result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                    break;
                } else if (Settings.getLanguageLayout() == 2) {

                    if (keyEvent.getKeyCode() == -19) {
                        if (inputModeManager.getMode(16L) == 10) {
                            return true;
                        }
                    }
                }
                // In email-matching state the email callback may claim the key before any popup
                // notice or dispatch.
                if (handleMatchEmail(keyEvent)) {
                    result = true;
                    break;
                }

                // These popup notices ignore their results, and the key is still dispatched
                // afterwards; -1308 and -1309 notify only while popup 1 is shown.
                if (keyEvent.getKeyCode() == -1069
                        || keyEvent.getKeyCode() == -1074) {
                    popupContainer.onHandleKeyCode(-1,
                            keyEvent.getKeyCode(), null);
                } else if (keyEvent.getKeyCode() == -1308 ||
                        keyEvent.getKeyCode() == -1309
                ) {
                    if (popupContainer.isPopupShown(1)) {
                        popupContainer.onHandleKeyCode(-1, keyEvent.getKeyCode(), null);
                    }
                }

                // With sentence association on and mode 8589934592 equal to 1, -1096 is reported
                // handled without any dispatch.
                if (Settings.isSentenceAssociateEnable() && keyEvent.getKeyCode() == -1096
                        && inputModeManager.getMode(8589934592L) == 1) {
                    result = true;
                } else {
                    result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                }
                if (-1069 == keyEvent.getKeyCode()) {
                    if (inputType == 2) {
                        LogAgent.collectStatLog("1583", 1);
                    }
                }

                // Only this branch records a search enter, and only for -1001 under the conditions
                // in recordSearchEnter.
                recordSearchEnter(keyEvent, inputType);
                break;
            case 4:
                // Extra statistics are logged when mode 8589934592 is 1; the delete then goes to
                // the engine with the caller's input type.
                if (inputModeManager.getMode(8589934592L) == 1) {
                    LogAgent.collectStatLog("1851", 1);
                    if (AbTestHelper.getInstance().isTestGroup()) {
                        LogAgent.collectAbTestOpLog("ab04202", null);
                    }
                }
                popupContainer.onEngineEvent();
                result = engineHandler.handleDelete(keyEvent.getArg(), inputType);
                break;
            case 5:
                popupContainer.onEngineEvent();
                result = engineHandler.selectCandidate(keyEvent.getArg());
                break;
            case 7:
                // The extra must be an EmojiCommitRequest (case 8 needs an EmojiConfigItem);
                // another non-null type throws ClassCastException.
                result = engineHandler.commitEmoji((EmojiCommitRequest) keyEvent.getExtra(), keyEvent.getArg());
                break;
            case 8:
                result = functionKeyHandler.handleEmojiConfig((EmojiConfigItem) keyEvent.getExtra());
                break;
            case 10:
                result = engineHandler.handleCandidatePath(keyEvent.getArg());
                break;
            case 11:
                result = engineHandler.sendToEngine(keyEvent);
                break;
            case 12:
                result = functionKeyHandler.handleKeyEventAndDispatch(keyEvent);
                break;
            case 13:
                // Engine type 13 is consumed without any action.
                result = true;
                break;
            case 15: {
                if (handleMatchEmail(keyEvent)) {
                    result = true;
                    break;
                }
                result = functionKeyHandler.handleEditKey(keyEvent);
                break;
            }
            case 16:
                result = engineHandler.handlePayload(keyEvent.getSourceData());
                break;
            case 17:
                result = engineHandler.handleLigature();
                break;
            case 18: {
                result = handleCandKeyEvent(keyEvent.getKeyCode(), keyEvent.getExtra());
                break;
            }
            case 19:
                result = commitCharAt(keyEvent);
                break;
            // Arg -1 shows the mask panel unless the popup container handles the edit long press,
            // then returns false, skipping the steps after the switch.
            case 22: {
                int adjust = keyEvent.getArg();
                if (adjust == -1) {
                    LogAgent.collectStatLog("1366", 1);
                    if (!popupContainer.onEditLongPressed()) {
                        functionKeyHandler.showMaskPanel();
                    }
                    return false;
                }
                result = functionKeyHandler.handleHideWindowKey(adjust);
                break;
            }
            case 23:
                functionKeyHandler.hideMaskPanel();
                result = false;
                break;
            // The hide-window key is handled only in mode 8 values 5, 7, 0, 4 and 3, and its
            // result returns at once; other modes report false.
            case 24: {
                int adjust = keyEvent.getArg();
                if (inputModeManager.getMode(8L) == 5
                        || inputModeManager.getMode(8L) == 7
                        || inputModeManager.getMode(8L) == 0
                        || inputModeManager.getMode(8L) == 4
                        || inputModeManager.getMode(8L) == 3) {
                    return functionKeyHandler.handleHideWindowKey(adjust);
                }
                result = false;
                break;
            }
            // Engine types 25 and 26 only log statistics and report false.
            case 25: {
                int subType = keyEvent.getArg();
                if (1 == subType) {
                    LogAgent.collectStatLog("1367", 1);
                } else if (2 == subType) {
                    if (inputModeManager.getMode(8L) == 0
                            || inputModeManager.getMode(8L) == 7) {
                        LogAgent.collectStatLog("1368", 1);
                    }
                }
                result = false;
                break;
            }
            case 26: {
                int adjust = keyEvent.getArg();
                if (!RunConfig.isEditLongpressGuideShown() && adjust == 0) {
                    if (!inputModeManager.isLandScape()
                            && inputModeManager.getMode(8L) == 0) {
                        LogAgent.collectStatLog("1369", 1);
                    }
                }
                result = false;
                break;
            }
            case 27:
                result = engineHandler.handleBatchInput(keyEvent);
                break;
            case 28: {
                if (handleMatchEmail(keyEvent)) {
                    result = true;
                    break;
                }
                result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                break;
            }
            // Popup slot 2 gets the arg and extra first. If it declines, the function key is
            // dispatched, but its result is discarded and false is reported; types 33 and 37 do
            // the same with slots 5 and 6.
            case 29: {
                result = handleKeyCode2(keyEvent);
                if (!result) {
                    functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                }
                break;
            }
            case 30:
                result = engineHandler.handleHandwriteCommit(keyEvent);
                break;
            case 31: {
                int mode = keyEvent.getArg();
                result = engineHandler.updateHandwriteCandidates(mode, 2);
                break;
            }
            case 32: {
                result = handleDoutuSynthetic(keyEvent);
                break;
            }
            case 33: {
                result = handleKeyCode5(keyEvent);
                if (!result) {
                    functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                }
                break;
            }
            case 37: {
                result = handleKeyCode6(keyEvent);
                if (!result) {
                    functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                }
                break;
            }
            case 38: {
                result = handleMenuKey(keyEvent);
                break;
            }
            case 40: {
                result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                break;
            }
            case 41: {
                result = functionKeyHandler.dispatchFunctionKey(keyEvent.getKeyCode(), keyEvent.getArg(), keyEvent.getExtra(), keyEvent);
                break;
            }
            case 42: {
                result = functionKeyHandler.handleSmartKey(keyEvent.getArg());
                break;
            }
            case 43:
                // strokeCode is non-null when this method set engine type 43 itself.
                result = engineHandler.inputStrokes(strokeCode, keyEvent.getKeyFlag(), keyEvent.getKeyAttribute(), keyEvent.getSourceData(), isDigitSpell);
                break;
            default:
                result = false;
                break;
        }
        // The steps from here run for every case that leaves the switch with break, not for the
        // early returns inside it.
        if (alertManager != null) {
            alertManager.onKeyProcessed(keyEvent);
        }

        int lastKeyCode = keyEvent.getKeyCode();
        //当输入了其他键时，清空标记
        if (Settings.isCursorChangeAssociateEnable() && cursorAssociate != null
                && -1363 != lastKeyCode) {
            cursorAssociate.setMarked(false);
        }

        //if inputing ,we think to user input when in magic,so don't  clear modify  state
        if (RunConfig.isSkinTryShow() && lastKeyCode != -1072) {
            RunConfig.setUserInputWhenSkinTryShow(true);
        }
        return result;
    }

    /**
     * 可否处理候选区按键
     * @param keyCode 键码
     */
    public boolean shouldHandleCandKey(int keyCode) {
        // Both parts must hold. State: mode 8 of 9, 10 or 5, the special input mode for any key
        // but -1009, or mode 3 for -1064. Key: a custom candidate key, -2, -1009 or -1010. In mode
        // 3 the answer is true only if -1064 counts as a custom candidate key. A null modeManager
        // gives false.
        if (modeManager != null) {
            int mode = modeManager.getMode(8L);
            if ((mode == 9 || mode == 10
                    || mode == 5 || (isSpecialInputMode() && keyCode != -1009)
                    || (mode == 3 && -1064 == keyCode))
                    && (CustomCandKeyID.isCustomCandKeyCode(keyCode)
                          || keyCode == -2
                          || keyCode == -1009
                          || keyCode == -1010)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处理该按键
     * @param keyCode 按键
     */
    public boolean shouldPassKey(int keyCode) {
        // The default is true. Only these mode and key pairs block a second dispatch: mode 9 with
        // -2 or -19, mode 10 with -19, mode 5 with -1045, or the special input mode with -1064 or
        // -19. A null modeManager gives true.
        if (modeManager != null) {
            int mode = modeManager.getMode(8L);
            if ((mode == 9 && (keyCode == -2
                    || keyCode == -19))
                    || (mode == 10 && keyCode == -19)
                    || (mode == 5 && keyCode == -1045)
                    || (isSpecialInputMode() && (keyCode == -1064 || keyCode == -19))) {
                return false;
            }
        }
        return true;
    }

    public boolean isSpecialInputMode() {
        // The special input mode needs mode 8 equal to 0 and mode 16 equal to 8, read from
        // modeManager; without it the answer is false.
        if (null != modeManager) {
            return modeManager.getMode(8L) == 0
                    && modeManager.getMode(16L) == 8;
        }
        return false;
    }

    @Override
    public void addOnKeyActionListener(OnKeyActionListener listener) {
        // Nulls are ignored but duplicates are not: a listener added twice is asked twice, and one
        // remove call drops only one copy.
        if (listener != null) {
            keyActionListeners.add(listener);
        }
    }

    @Override
    public void removeOnKeyActionListener(OnKeyActionListener listener) {
        keyActionListeners.remove(listener);
    }

    /**
     * Records an enter-search only for -1001 with input type 0 while mode 32 is not 1.
     * inputModeManager is read without a null check.
     */
    private void recordSearchEnter(@NonNull KeyAction keyEvent,int inputType){
        ISearchSugManager sugManager = searchSugManager;
        ImeCoreService imeService = imeCoreService;
        int searchPlaModel = inputModeManager.getMode(32L);
        if (sugManager != null && imeService != null && keyEvent.getKeyCode() == -1001  && searchPlaModel != 1 && inputType == 0 ) {
            sugManager.recordEnterSearch(imeService.getEditorInfo());
        }
    }

    private void collectModeKeyLog(int keyCode) {
        // Nothing is logged unless mode 8 is 2; key codes outside the four listed ones are
        // ignored.
        if (inputModeManager != null && inputModeManager.getMode(8L) == 2) {
            switch (keyCode) {
                case -1065:
                    LogAgent.collectStatLog("1766", 1);
                    break;
                case -1066:
                    LogAgent.collectStatLog("1771", 1);
                    break;
                case -1097:
                    LogAgent.collectStatLog("1779", 1);
                    break;
                case -1095:
                    LogAgent.collectStatLog("1778", 1);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    public PrivacyPolicyDialogHelper getPrivacyMgr() {
        if (null == privacyMgr) {
            privacyMgr = new PrivacyPolicyDialogHelper(applicationContext, imeCoreService, imeShowService, popupManager, assistProcessService);
        }
        return privacyMgr;
    }


    private void collectKeyPointLog(KeyAction event) {
        // Logs only for layout id 0 in portrait. In mode 8 value 4 only -1019 is logged. Mode 16
        // value 0 sends the key text only for focus type 0, value 1 always sends it, and other
        // values log nothing.
        if (RunConfig.getLayoutID() != 0) {
            return;
        }
        if (event != null && inputModeManager != null && !inputModeManager.isLandScape()) {
            int keyCode = event.getKeyCode();
            int model = inputModeManager.getMode(16L);
            if (inputModeManager.getMode(8L) == 4 &&
                    keyCode != -1019) {
                return;
            }

            String otherInfo = event.getText();
            if (model == 0) {
                boolean isChineseKeyBoard = imeCoreService.getInputFocusService() != null &&
                        imeCoreService.getInputFocusService().getFocusType() == 0;
                LogConstantsForPoint.collectStatLog(keyCode, true, isChineseKeyBoard ? otherInfo : "");
            } else if (model == 1) {
                LogConstantsForPoint.collectStatLog(keyCode, false, otherInfo);
            }
        }
    }

    private void forwardSpeechKey(KeyAction event) {
        // Dispatches -1066 for candidate-type keys only in the speech keyboard mode while mode
        // 4096 is 0 or 8; process() continues with the key afterwards.
        if ((CustomCandKeyID.isCustomCandKeyCode(event.getKeyCode())
                   || event.getKeyCode() == -2
                   || event.getKeyCode() == -1009
                   || event.getKeyCode() == -1010)
                && inputModeManager.isSpeechKeyboardMode()
                && (inputModeManager.getMode(4096L) == 0
                || inputModeManager.getMode(4096L) == 8)) {
            functionKeyHandler.dispatchFunctionKey(-1066, event.getArg(), event.getExtra(), event);
        }
    }

    /**
     * Commits one character of one candidate word. The extra Integer selects the word, defaulting
     * to 0, and arg selects the character. A word flag of 44 sends it as a spelling input, any
     * other flag as plain text. Out-of-range word or character indexes, or no word list, give
     * false.
     */
    private boolean commitCharAt(KeyAction event) {
        int caseType = inputModeManager.getMode(128L);
        int englishmode = inputModeManager.getMode(536870912L);
        List<String> candidates = event.getWords();
        if (candidates == null) {
            return false;
        }
        // Arrays.asList over a new array gives a fixed-size list of nulls that Collections.copy
        // fills, so the case change below alters this copy and not the action's own list.
        List<String> candTemp = Arrays.asList(new String[candidates.size()]);
        Collections.copy(candTemp, candidates);
        // In English modes 15, 16 and 17, everything after the first three characters of the first
        // word takes the current case. Example: "abcdef" with caseType 1 becomes "abcDEF"; with
        // another caseType it becomes "abcdef".
        if ((englishmode == 16 || englishmode == 15
                || englishmode == 17 )  && !candTemp.isEmpty() && candTemp.get(0).length() >= 3) {
            String firstCode = candTemp.get(0);
            String code = firstCode.substring(3);
            if(caseType == 2 || caseType == 1) {
                firstCode = firstCode.replace(code,code.toUpperCase());
            } else {
                firstCode = firstCode.replace(code,code.toLowerCase());
            }
            candTemp.set(0,firstCode);
        }
        int index = event.getArg();
        int wordNumber = 0;
        if (event.getExtra() != null && event.getExtra() instanceof Integer) {
            wordNumber = (Integer) event.getExtra();
        }
        if (wordNumber < candTemp.size() && wordNumber >= 0) {
            String word = candTemp.get(wordNumber);
            if (index < word.length() && index >= 0) {
                char commitChar = word.charAt(index);
                if(event.getWordFlag(index) == 44L) {
                    smartDecode.inputSpell(commitChar, event.getArg(), (int) event.getKeyAttribute());
                } else {
                    smartDecode.inputText(String.valueOf(commitChar),0,0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the chosen character to its stroke region list: the lengths of all earlier words plus
     * arg give the flat position. Example: words "ab" and "cde", extra 1 and arg 2 give 2 + 2 = 4,
     * so region 4 is used. Without words, or with an out-of-range word number, the position is 0.
     */
    private int[] extractStrokeCodes(KeyAction event) {
        List<List<Integer>> rawRegions = event.getStrokeRegions();
        int caseType = inputModeManager.getMode(128L);
        int englishmode = inputModeManager.getMode(536870912L);
        List<String> candidates = event.getWords();
        List<String> candTemp = null;
        if (null != candidates) {
            candTemp = Arrays.asList(new String[candidates.size()]);
            Collections.copy(candTemp, candidates);
        }
        String code0 = null;
        if (candTemp != null && (englishmode == 16 || englishmode == 15
                || englishmode == 17 ) && !candTemp.isEmpty()) {
            String firstCode = candTemp.get(0);
            // In those English modes a first word shorter than three characters yields null, so
            // process() keeps the earlier engine type.
            if(firstCode.length() < 3) {
                return null;
            }
            // code0 is the case opposite to the one applied. Example: code "def" with caseType 1
            // gives code0 "def", so region entries 100, 101 and 102 are removed below.
            String code = firstCode.substring(3);
            if(caseType == 2 || caseType == 1) {
                firstCode = firstCode.replace(code,code.toUpperCase());
                code0 = code.toLowerCase();
            } else {
                firstCode = firstCode.replace(code,code.toLowerCase());
                code0 = code.toUpperCase();
            }
            candTemp.set(0,firstCode);
        }
        int index = event.getArg();
        int wordNumber = 0;
        if (event.getExtra() != null && event.getExtra() instanceof Integer) {
            wordNumber = (Integer) event.getExtra();
        }
        int pos = 0;
        if (null != candTemp && wordNumber < candTemp.size() && wordNumber >= 0) {
            for (int i = 0; i < wordNumber; i++) {
                String item = candTemp.get(i);
                pos += item.length();
            }
            pos += index;
        }
        // A position equal to -1, arising from arg -1 on the first word, or one past the last
        // region yields null.
        if (pos == -1 || rawRegions.size() <= pos) {
            return null;
        }
        List<Integer> temRegions = rawRegions.get(pos);
        // Works on a copy so that removing entries leaves the action's own region list unchanged.
        List<Integer> strokeRegions = new ArrayList<>(Arrays.asList(new Integer[temRegions.size()]));
        Collections.copy(strokeRegions, temRegions);
        if ((englishmode == 16 || englishmode == 15
                || englishmode == 17) && null != code0) {
            for(int i = 0; i < code0.length(); i++) {
                Integer strokeCodes = (int) code0.charAt(i);
                Iterator<Integer> iter = strokeRegions.iterator();
                while (iter.hasNext()) {
                    Integer current = iter.next();
                    if (strokeCodes.equals(current)) {
                        iter.remove();
                    }
                }
            }
        }
        int[] regData = new int[strokeRegions.size()];
        for (int i = 0; i < strokeRegions.size(); i++) {
            regData[i] = strokeRegions.get(i);
        }
        return regData;
    }

    private boolean handleCandKeyEvent(int keyCode, Object keyEvent) {
        return popupContainer.onHandleKeyCode(1, keyCode, keyEvent);
    }


    private boolean handleDoutuSynthetic(KeyAction event) {
        if (Settings.getBoolean("key_switch_doutu_synthetic", false)) {
            if (BlcConfig.getConfigValue("010191") == 1) {
                if (inputDataManager != null) {
                    EditorInfo editorInfo = inputDataManager.getCurrentEditInfo();
                    if (null != editorInfo && null != editorInfo.packageName) {
                        if (TencentUtils.isTencentChatApp(editorInfo.packageName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean handleMenuKey(KeyAction event) {
        return popupContainer.onHandleKeyCode(10, event.getKeyCode(), null);
    }

    private boolean handleKeyCode5(KeyAction event) {
        return popupContainer.onHandleKeyCode(5, event.getKeyCode(), null);
    }

    private boolean handleKeyCode6(KeyAction event) {
        return popupContainer.onHandleKeyCode(6, event.getKeyCode(), null);
    }

    private boolean handleKeyCode2(KeyAction event) {
        // Popup slot 2 receives the arg, boxed, and the extra together in one array.
        Object[] params = {event.getArg(), event.getExtra()};
        return popupContainer.onHandleKeyCode(2, event.getKeyCode(), params);
    }

    private boolean handleMatchEmail(KeyAction keyEvent) {
        // The email callback is asked only when mode 1 is 2, mode 8 is 7 and the decoder has a
        // callback; otherwise false.
        int opMode = inputModeManager.getMode(8L);
        if (inputModeManager.getMode(1L) == 2 && opMode == 7 && smartDecode != null && smartDecode.getEmailCommitCallBack() != null) {
            return smartDecode.getEmailCommitCallBack().handleMatchEmailFun(keyEvent.getKeyCode());
        }
        return false;
    }

    @Override
    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
        engineHandler.setImeCoreService(imeCoreService);
        functionKeyHandler.setImeService(imeCoreService);
        this.imeCoreService.getInputConnectionService().registerInterceptor(inputInterceptor);
    }

    public void setDataService(ImeDataService htp) {
        functionKeyHandler.setSkinManager(htp);
    }

    @Override
    public void setSmartDecodeService(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
        engineHandler.setSmartDecode(smartDecode);
        functionKeyHandler.setSmartDecode(smartDecode);
    }

    public void setClipBoard(ClipBoardImpl clipBordHandler) {
        functionKeyHandler.setPanelManager(clipBordHandler);
    }

    /**
     * set language
     * @param languageService language expose
     */
    public void setLanguage(ILanguage languageService) {
        this.languageService = languageService;
        functionKeyHandler.setLanguage(languageService);
    }

    public void setAssistProcessService(AssistProcessService service) {
        this.assistProcessService = service;
        functionKeyHandler.setAssistService(assistProcessService);
        engineHandler.setAssistService(service);
    }

    public void setRemoteContactManager(IRemoteContactManager manager) {
        functionKeyHandler.setContactManager(manager);
        engineHandler.setContactManager(manager);
    }

    @Override
    public void setInputViewManager(InputViewParams inputView) {
        this.inputViewParams = inputView;
        engineHandler.setInputViewParams(inputView);
        functionKeyHandler.setViewParams(inputView);
    }

    @Override
    public void setInputDataManager(InputDataManager dataManager) {
        this.inputDataManager = dataManager;
        engineHandler.setInputDataManager(dataManager);
        functionKeyHandler.setDataManager(dataManager);
        InputSkinService inputSkinService = dataManager.getInputSkinService();
        if (inputSkinService != null) {
            inputSkinService.setMusicSkinListener(SoundManager.getInstance());
        }
    }

    @Override
    public void setInputStateManager(InputModeManager stateManager) {
        this.inputModeManager = stateManager;
        engineHandler.setInputModeManager(stateManager);
        functionKeyHandler.setModeManager(stateManager);
    }

    @Override
    public void setAlertManager(ComposingListener alertManager) {
        this.alertManager = alertManager;
        if (engineHandler != null) {
            engineHandler.setComposingListener(alertManager);
        }
        if (functionKeyHandler != null) {
            functionKeyHandler.setSpeechStateListener(alertManager);
        }
    }

    public void onAreaChange(int x, int y, int width, int height) {
        // Landscape on a small screen forces manner 8193 and sets the mixed flag from settings.
        // Otherwise the settings manner is used, and the mixed flag is only ever turned on, for a
        // manner other than 4096 with the setting on. Example: manner 4096 leaves the flag
        // untouched.
        smartDecode.setWritingArea(x, y, width, height);
        if (inputModeManager.isLandScape() && !DeviceCapability.isLargeScreen()) {
            smartDecode.setRecogManner(8193);
            smartDecode.setHcrEnMixedEnable(Settings.isHcrCnEnMixedEnable());
        } else {
            int hwrManner = Settings.getHcrRecgMannerForEngine();
            smartDecode.setRecogManner(hwrManner);
            if (hwrManner != 4096) {
                if (Settings.isHcrCnEnMixedEnable()) {
                    smartDecode.setHcrEnMixedEnable(Settings.isHcrCnEnMixedEnable());
                }
            }
        }
    }

    @Override
    public boolean onTrackAction(int trackAction, int keyCode, int keyAction) {
        if (trackHandler != null) {
            trackHandler.onTrackKey(keyAction);
        }
        if (specialKeyHandler != null) {
            specialKeyHandler.onTrackKey(keyAction);
        }
        return engineHandler.onTrackAction(trackAction, keyCode, keyAction);
    }

    @Override
    public void onLocationChange(int oldWidth, int oldHeight, int keyCode, int keyDown, int inputPointerId, int keyEvent, int inputType, int assistType) {
        // The English capitalize state is refreshed after every location change once the core
        // service is set.
        engineHandler.onLocationChange(oldWidth, oldHeight, keyCode, keyDown, inputPointerId, keyEvent, inputType, assistType);
        //刷新英文大写模式状态
        if(null != imeCoreService) {
            imeCoreService.updateEnglishCapitalize();
        }
    }

    @Override
    public void onKeyDown(int code, int btn, float x, float y) {
        // Key sounds play only without a hard keyboard: music type 1 uses the keyboard-voice
        // service, any other type the SoundManager. Vibration runs for hard and soft keyboards
        // alike.
        if (!inputModeManager.hasHardKeyboard()) {
            if (Logging.isDebugLogging()) {
                Logging.d("KeyboardVoice", "getCurrentMusicType = " + RunConfig.getCurrentMusicType());
            }
            if (RunConfig.getCurrentMusicType() == 1) {
                IKeyboardVoice keyboardVoiceService = (IKeyboardVoice) FIGI.getBundleContext().getServiceSync(IKeyboardVoice.class.getName());
                if (keyboardVoiceService != null) {
                    keyboardVoiceService.playKeyDown(btn);
                }
            } else {
                SoundManager.getInstance().playKeyDownSound(code, btn);
            }
        }

        if (RunConfig.getCurrentVibrateType() == 2 || RunConfig.getCurrentVibrateType() == 3) {
            IKeyboardVoice keyboardVoiceService = (IKeyboardVoice) FIGI.getBundleContext().getServiceSync(IKeyboardVoice.class.getName());
            if (keyboardVoiceService != null) {
                keyboardVoiceService.playKeyDownForVibrate(btn);
            }
        } else {
            SoundManager.getInstance().vibrateForKey(code, btn, inputViewParams.getInputView());
        }
        // The delete key's press starts a delete in the decoder with 1; onKeyUp ends it with 2.
        if (code == -1007) {
            smartDecode.delete(1);
        }
        inputDataManager.getInputSkinService().getAnimationEventListener().onTouch(btn, x, y);
        if (composingDispatcher == null) {
            composingDispatcher = (IComposingPinyinStateChangeDispatcher) FIGI.getBundleContext().getServiceSync(IComposingPinyinStateChangeDispatcher.class.getName());
        }
        // The composing animation is told to stop on every key press.
        composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.STOP_ANIMATION, null);
    }

    @Override
    public void onKeyUp(int btn) {
        if (btn == -1007) {
            smartDecode.delete(2);
            popupContainer.onDeleting(deleting);
            deleting = false;
        }
    }

    @Override
    public boolean onKeyAction(int keyCode, int btn) {
        // The pooled action is recycled as soon as processing returns, so a handler must not keep
        // it.
        KeyAction keyAction = KeyAction.obtain(keyCode, btn);
        boolean ret = onKeyAction(keyAction);
        keyAction.recycle();
        return ret;
    }

    @Override
    public boolean onKeyAction(int keyCode, int btn, int lowerCase, int from) {
        // The third argument becomes the input type and the fourth the origin used for logging.
        KeyAction keyAction = KeyAction.obtain(keyCode, btn);
        boolean ret = onKeyAction(keyAction, lowerCase, from);
        keyAction.recycle();
        return ret;
    }

    @Override
    public boolean onKeyAction(int keyCode, int btn, int inputType, int keyAction, Object keyEvent) {
        // The fourth argument is used as the origin, and the object is attached as the action's
        // extra.
        KeyAction event = KeyAction.obtain(keyCode, btn);
        event.setExtra(keyEvent);
        boolean ret = onKeyAction(event, inputType, keyAction);
        event.recycle();
        return ret;
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction) {
        return onKeyAction(keyAction, -1);
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction, int inputType, int from) {
        // Origins 4012 and 1065 each log FT98000, with d_from 2 and 1 respectively; any other
        // origin logs nothing.
        if (from == 4012) {
            LogAgent.collectOpLog("FT98000", MapUtils.create().append("d_from", "2").map());
        } else if (from == 1065) {
            LogAgent.collectOpLog("FT98000", MapUtils.create().append("d_from", "1").map());
        }
        return onKeyAction(keyAction, inputType);
    }

    @Override
    public boolean onRepeatKeyAction(int keyCode, int btn) {
        // On third-party vibrator devices, delete repeats vibrate while the flag is clear and text
        // precedes the cursor, or whenever the decoder has candidates. The method returns false
        // for every key.
        if (keyCode == -1007
                && ThirdVibratorUtil.isThirdVibratorType(applicationContext) && inputViewParams != null) {
            if (btn == -1) {
                deleteRepeatFlag = false;
            }
            if ((!deleteRepeatFlag && imeCoreService != null && !TextUtils.isEmpty(
                    imeCoreService.getInputConnectionService().getDataService().getTextBeforeCursor(1)))
                    || (smartDecode != null
                    && smartDecode.getSmartDecodeResult() != null && smartDecode.getSmartDecodeResult().getCandidateWordCount() > 0)) {
                View inputView = inputViewParams != null ? inputViewParams.getInputView() : null;
                SoundManager.getInstance().vibrateForKey(-1, -1, inputView);
            }
        }
        if (keyCode == -1007) {//delete key
            deleting = true;
            popupContainer.onDeleting(deleting);
        }
        return false;
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction, int inputType) {
        // Every onKeyAction overload ends here, and so in process().
        return process(keyAction, inputType);
    }

    @Override
    public void onKeyTimeout() {
        imeCoreService.commit(true);
    }

    @Override
    public int slideKeyboard(int sildeType) {
        // A result of -1 counts as failure for slideSymbolKeyboard.
        return functionKeyHandler.switchToNextLayout(sildeType);
    }

    @Override
    public void setImeShowService(IImeShow imeShow) {
        imeShowService = imeShow;
        engineHandler.setImeShow(imeShow);
        functionKeyHandler.setImeShow(imeShow);
    }

    public void onFinishInputView() {
        // The user's email suffixes are saved before suggestions close and the function-key
        // handler finishes.
        if (smartDecode != null && smartDecode.getEmailCommitCallBack() != null) {
            smartDecode.getEmailCommitCallBack().saveUserEmailSuffix();
        }
        engineHandler.dismissSearchSug();
        functionKeyHandler.onFinishInputView();
    }

    public void clearFunctionKeyState() {
        if (functionKeyHandler != null) {
            functionKeyHandler.releaseEngine();
        }
    }

    private void logMenuState(String typeId, int state) {
        // The debug log line appears only when debug logging is on; the statistic is always
        // collected.
        if (Logging.isDebugLogging()) {
            Logging.d("MenuStateLogCollect", "key :" + typeId + " , value = " + state);
        }
        LogAgent.collectStatLog(typeId, state);
    }

    private void collectStatForKey(int commandKey, Object param) {
        // -9996 casts the extra to a MenuItems entry holding a NoticeItem, so that key must carry
        // one. -2 is logged except in mode 8 value 9; -1015 and -1014 only in mode 8 values 1 and
        // 8. -2044 and -2043 share one statistic.
        switch (commandKey) {
            case -9996:
                NoticeItem item = (NoticeItem) ((MenuItems.Entry) param).data;
                collectNoticeLog(item);
                break;
            case -2044:
                LogAgent.collectStatLog("1114", 1);
                break;
            case -2043:
                LogAgent.collectStatLog("1114", 1);
                break;
            case -1334:
                LogAgent.collectStatLog("1149", 1);
                break;
            case -1333:
                LogAgent.collectStatLog("1148",1);
                break;
            case -1330:
                LogAgent.collectStatLog("1144", 1);
                break;
            case -1328:
                LogAgent.collectStatLog("1143", 1);
                break;
            case -1327:
                LogAgent.collectStatLog("1141", 1);
                break;
            case -1326:
                LogAgent.collectStatLog("1140", 1);
                break;
            case -1325:
                LogAgent.collectStatLog("1139", 1);
                break;
            case -1324:
                LogAgent.collectStatLog("1138", 1);
                break;
            case -1322:
                LogAgent.collectStatLog("1137", 1);
                break;
            case -1302:
                LogAgent.collectStatLog("1147", 1);
                break;
            case -1095:
                LogAgent.collectStatLog("1130", 1);
                break;
            case -1064:
                LogAgent.collectStatLog("1014", 1);
                break;
            case -1046:
                LogAgent.collectStatLog("1146", 1);
                break;
            case -1045:
                LogAgent.collectStatLog("1015", 1);
                break;
            case -1022:
                LogAgent.collectStatLog("1116", 1);
                break;
            case -1015:
                if (inputModeManager.getMode(8L) == 1 || inputModeManager.getMode(8L) == 8) {
                    LogAgent.collectStatLog("1168", 1);
                }
                break;
            case -1014:
                if (inputModeManager.getMode(8L) == 1 || inputModeManager.getMode(8L) == 8) {
                    LogAgent.collectStatLog("1167", 1);
                }
                break;
            case -1011:
                LogAgent.collectStatLog("1115", 1);
                break;
            case -58:
                LogAgent.collectOpLog("FT14001", null, "oplog_rt");
                break;
            case -19:
                LogAgent.collectStatLog("1013", 1);
                break;
            case -2:
                if (inputModeManager.getMode(8L) != 9) {
                    LogAgent.collectStatLog("1012", 1);
                }
                break;
            default:
                break;
        }
    }

    private void collectOpLogForEntry(int entry) {
        // The op log is sent only for the eleven listed entry keys, each with its own d_entry
        // value; all other keys return without logging.
        HashMap<String, String> opData = new HashMap<String, String>();
        opData.put("opcode", "FT16702");
        String from = null;
        switch (entry) {
            case -9985:
                from = "8";
                break;
            case -1326:
                from = "3";
                break;
            case -1302:
                from = "9";
                break;
            case -1322:
                from = "1";
                break;
            case -1324:
                from = "2";
                break;
            case -1325:
                from = "5";
                break;
            case -1333:
                from = "10";
                break;
            case -1046:
                from = "11";
                break;
            case -1327:
                from = "4";
                break;
            case -1330:
                from = "7";
                break;
            case -1328:
                from = "6";
                break;
            default:
                break;
        }
        if(TextUtils.isEmpty(from)) {
            return;
        }
        opData.put("d_entry", from);
        LogAgent.collectOpLog(opData);
    }

    private void collectStatForCommand(int keyCode, Object param) {
        // -10015 logs one of two ids depending on the pad adapter. -45 logs only when the plugin's
        // name equals the localized handwriting-synthesis menu text. -62 logs both a menu
        // statistic and FT10302 with d_from 3.
        switch (keyCode) {
            case -10015:
                if (Settings.isPadAdapterEnable()) {
                    logMenuState("1832", 1);
                } else {
                    logMenuState("1833", 1);
                }
                break;
            case -9988:
                logMenuState("1785", 1);
                break;
            case -1422:
                logMenuState("1787", 1);
                break;
            case -83:
                LogAgent.collectOpLog("FT19401");
                break;
            case -82:
                LogAgent.collectOpLog("FT19501");
                break;
            case -81:
                LogAgent.collectOpLog("FT19301");
                break;
            case -72:
                logMenuState("1438", 1);
                break;
            case -71:
                logMenuState("1437", 1);
                break;
            case -69:
                logMenuState("1431", 1);
                break;
            case -68:
                logMenuState("1385", 1);
                break;
            case -63:
                logMenuState("1384", 1);
                break;
            case -62:
            {
                logMenuState("1319", 1);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("opcode", "FT10302");
                map.put("d_from", "3");
                LogAgent.collectOpLog(map);
            }
                break;
            case -59:
                logMenuState("1291", 1);
                break;
            case -58:
                logMenuState("1294", 1);
                break;
            case -56:
                logMenuState("1289", 1);
                break;
            case -54:
                logMenuState("1307", 1);
                break;
            case -45:
                if (param != null) {
                    PluginData pluginData = (PluginData) (((MenuItems.Entry) param).data);
                    if (null != pluginData && null != pluginData.getPluginSummary() && null != pluginData.getPluginSummary().mPluginName) {
                        if (pluginData.getPluginSummary().mPluginName.equals(applicationContext.getResources().getString(R.string.menu_handwritesyn_text))) {
                            logMenuState("1295", 1);
                        }
                    }
                }
                break;
            case -43:
                logMenuState("1293", 1);
                break;
            case -42:
                logMenuState("1298", 1);
                break;
            case -41:
                logMenuState("1320", 1);
                break;
            case -40:
                logMenuState("1310", 1);
                break;
            case -38:
                logMenuState("1309", 1);
                break;
            case -34:
                logMenuState("1305", 1);
                break;
            case -23:
                logMenuState("1285", 1);
                break;
            case -22:
                logMenuState("1296", 1);
                break;
            case -21:
                logMenuState("1304", 1);
                break;
            case -20:
                logMenuState("1287", 1);
                break;
            case -13:
                logMenuState("1290", 1);
                break;
            case -10:
                logMenuState("1286", 1);
                break;
            case -7:
                logMenuState("1300", 1);
                break;
            case -6:
                logMenuState("1284", 1);
                break;
            case -4:
                logMenuState("1306", 1);
                break;
            case -3:
                logMenuState("1299", 1);
                break;
            default:
                break;
        }
    }

    private void collectNoticeLog(NoticeItem item) {
        // Closing a notice (-16) logs a type-specific statistic, with type 1014 only for action
        // 3010, and always a close op log built from the notice's ids.
        switch (item.mKeyCode) {
            case -16:
                switch (item.mTypeId) {
                    case 1004:
                    case 1001:
                        LogAgent.collectStatLog("1073", 1);
                        break;
                    case 1009:
                        LogAgent.collectStatLog("1074", 1);
                        break;
                    case 1005:
                        LogAgent.collectStatLog("1077", 1);
                        break;
                    case 1014:
                        if (item.mActionId == 3010) {
                            LogAgent.collectStatLog("1083", 1);
                        }
                        break;
                    default:
                        break;
                }
                LogAgent.collectOpLog(NoticeLogUtils.getNoticeCloseLog(item.mMsgId,
                        item.mShowId, item.mBusinessType), "oplog_settle");
                break;
            case -14:
                LogAgent.collectStatLog("1075", 1);
                break;
            case -15:
                LogAgent.collectStatLog("1076", 1);
                break;
            case -35:
                LogAgent.collectStatLog("1085", 1);
                break;
            default:
                break;
        }
    }

    private void collectLayoutLog(int keyType) {
        // Logs only for input type 3 on layout id 1, and only for layouts 0, 1 and 17.
        if (keyType != 3) {
            return;
        }
        if (inputModeManager != null && RunConfig.getLayoutID() == 1)
        {
            switch (inputModeManager.getLayout()) {
                case 0:
                    LogAgent.collectStatLog("1332", 1);
                    break;
                case 1:
                    LogAgent.collectStatLog("1334", 1);
                    break;
                case 17:
                    LogAgent.collectStatLog("1335", 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void logSearchPlanClick(Object param) {
        // Only MenuItems entries carrying search-plan data are logged; every other extra is
        // ignored.
        if (param instanceof MenuItems.Entry
                && ((MenuItems.Entry) param).data instanceof SearchPlanPublicData) {
            SearchOpenLogHelper.logClick((SearchPlanPublicData) ((MenuItems.Entry) param).data);
        }
    }

    @Override
    public int getInputLastIndex() {
        return engineHandler.getComposingInfo().getLastIndex();
    }

    @Override
    public void onSpaceLongPress() {
        LogAgent.collectStatLog("1259", 1);
    }

    @Override
    public void switchToSpeech() {
        //transit to voice
        if (null != functionKeyHandler) {
            // Switching to speech dispatches -1064 with no action or extra attached.
            functionKeyHandler.dispatchFunctionKey(-1064, 0, null, null);
        }
    }

    @Override
    public void switchToNormalKeyboard() {
        if (functionKeyHandler != null) {
            functionKeyHandler.exitMagicKeyboard();
        }
    }

    @Override
    public void updateEmojiInputEnable(boolean isLowSDk) {
        if (smartDecode != null) {
            smartDecode.updateDictStatus(1, true);
        }
    }

    @Override
    public void onLongPressKeyMove(int x, int y, float touchX, float touchY) {
        if (functionKeyHandler != null) {
            functionKeyHandler.onTouchPosition(x, y, touchX, touchY);
        }
    }

    @Override
    public void hideSearchCandidate() {
        if(functionKeyHandler != null) {
            functionKeyHandler.dismissSmartSugPanel();
        }
    }

    @Override
    public void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item like) {
        onActionSearchSugClick(actionFlag, like, null /* expReportInfo */);
    }

    @Override
    public void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item like, Bundle expReportInfo) {
        // The low four bits pick the click type. Example: actionFlag 0x10000003 gives type 3, so
        // key_click_type is 0x10000000; actionFlag 3 gives 0. A null item does nothing at all.
        int clickType = actionFlag & 0x0F;
        if (engineHandler != null && like != null) {
            if (clickType == 3) {
                if (expReportInfo == null) {
                    expReportInfo = new Bundle();
                }
                expReportInfo.putInt("key_click_type", actionFlag & 0x10000000);
            }
            engineHandler.resolveSearchSug(applicationContext, imeShowService, assistProcessService, like, expReportInfo);
        }
    }

    public void onInputEvent(int oldCursoreStart, int oldCursorEnd, int newCursorStart, int newCursorEnd, int keyCode) {
        // The popup container gets only the old selection start; listeners of the NoOp type get
        // the full old and new selection with the key code.
        popupContainer.onSelectionUpdate(oldCursoreStart);
        if (keyActionListeners != null) {
            for (OnKeyActionListener listener : keyActionListeners) {
                if (listener instanceof NoOpKeyActionListener) {
                    ((NoOpKeyActionListener) listener).onSelectionChanged(oldCursoreStart, oldCursorEnd, newCursorStart, newCursorEnd, keyCode);
                }
            }
        }
    }

    public boolean commitPreText(String text, boolean immediate) {
        // The commit interceptor is asked only when the popup container did not claim the
        // pre-commit.
        boolean result = false;
        if (popupContainer.onPreCommitText(text, immediate)) {
            result = true;
        }
        if ( !result && commitInterceptor.interceptPreCommit(text, immediate)) {
            result = true;
        }
        return result;
    }

    public boolean commitText(String text) {
        // Order matters: the popup container and the festival edit popup may both take the text.
        // The skin animation always sees it. The interceptor is asked only if neither took it, and
        // the extend panel runs only when nothing took it. The pending action becomes COMMIT every
        // time; true means the text was taken.
        if (functionKeyHandler != null) {
            functionKeyHandler.onFocusRestored();
        }
        boolean show = false;
        if (popupContainer.onCommitText(text)) {
            show = true;
        }
        if (noFriendCommitService == null) {
            noFriendCommitService = (INoFriendCommitService) FIGI.getBundleContext().getServiceSync(INoFriendCommitService.class.getName());
        }
        if (noFriendCommitService != null && noFriendCommitService.isFestivalMagicWordsEditPopupShowing()) {
            noFriendCommitService.commitTextToFestivalMagicWordsEdit(text);
            show = true;
        }
        inputDataManager.getInputSkinService().getAnimationEventListener().onCommitText(text);
        if (!show && commitInterceptor.interceptCommit(text)) {
            show = true;
        }
        if (!show && extendPanel != null) {
            // The text goes on to the editor: the extend panel may recommend after it.
            extendPanel.onCommit();
        }
        ActionStateHolder.setMode(PendingAction.COMMIT);
        return show;
    }

    @Override
    public void selectLocalCustomCandItem(int index, int score) {
        // The receiver may be null, in which case the selection is dropped.
        CandidateDataReceiver receiver = functionKeyHandler.getCustomCandidateReceiver();
        if (receiver != null) {
            receiver.selectItem(index, score);
        }
    }

    @Override
    public int getUserType() {
        boolean isWhite = SkinConstants.isNewerDefaultWhiteBlackSkin(AlphaUtils.getCurrentSkinId());
        if (!isWhite) {
            return 1;
        }
        String[] files = new File(ExpDataConstant.getSdcardExpressionPictureNewDir()).list();
        if (files == null || files.length <= 0) {
            return 0;
        } else {
            return 2;
        }
    }

    public boolean hasPendingCommit() {
        // The commit interceptor is asked only when the popup container has no pending commit.
        if (popupContainer.onCommitText()) {
            return true;
        }
        if (commitInterceptor.interceptCommitAction()) {
            return true;
        }
        return false;
    }

    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // The function-key handler sees the new editor before the engine handler does.
        functionKeyHandler.onStartInputView(attribute, restarting);
        engineHandler.onStartInput(attribute);
    }

    public void resetCandidateState() {
        hideSearchCandidate();
        if (functionKeyHandler != null) {
            functionKeyHandler.dismissLanguageSelector();
        }
    }

    @Override
    public void notifyInputViewChanged() {
        // Each flag is cleared unless the pop state is its own value: translation keeps only state
        // 2, the chat background state 5, and the no-friend type state 6.
        int popState = RunConfig.getInputViewPopState();
        if (Logging.isDebugLogging()) {
            Logging.d("PopModeState", "notifyInputViewChanged, popState : " + popState);
        }
        if (popState != 2 && Settings.isTextTranslateOn()) {
            Settings.setTextTranslateOn(false);
        }

        if (popState != 5
                && RunConfig.getChatBgFunctionEnable()) {
            RunConfig.setChatBgFunctionEnable(false);
        }
        if (popState != 6 && RunConfig.getNoFriendFunctionType() != 0) {
            RunConfig.setNoFriendFunctionType(0);
        }
    }

    public boolean handleNewlineChar(char text) {
        // Focus is restored for any character, but only '\n' goes to the popup container, as key
        // -1001; other characters return false.
        if (functionKeyHandler != null) {
            functionKeyHandler.onFocusRestored();
        }
        return (text == '\n') && popupContainer.onHandleKeyCode(-1, -1001, null);
    }

    public boolean sendKeyCode(int keyCode) {
        if (functionKeyHandler != null) {
            functionKeyHandler.onFocusRestored();
        }
        boolean result = false;
        switch (keyCode) {
            // Key 67 runs a claim chain: the popup container, then the festival edit popup, then
            // the commit interceptor, each only if the previous declined. The other listed codes
            // go to the popup container alone, and unlisted codes return false.
            case 67:
                result = popupContainer.onSendKey(keyCode);
                if (noFriendCommitService == null) {
                    noFriendCommitService = (INoFriendCommitService) FIGI.getBundleContext().getServiceSync(INoFriendCommitService.class.getName());
                }
                if (!result && noFriendCommitService != null && noFriendCommitService.isFestivalMagicWordsEditPopupShowing()) {
                    noFriendCommitService.deleteFestivalMagicWordsEditText();
                    result = true;
                }
                if (!result && commitInterceptor.interceptDelete()) {
                    result = true;
                }
                return result;
            case -1029:
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1032:
            case -1031:
            case 19:
            case 20:
            case 21:
            case 22:
                result = popupContainer.onSendKey(keyCode);
                return result;
        }
        return result;
    }

    public void release() {
        // Tears down in order: function handler, alert listener, festival popup, engine handler,
        // listeners, and finally the input connection interceptor when a core service was set.
        if (functionKeyHandler != null) {
            functionKeyHandler.destroy();
        }
        alertManager = null;
        if (noFriendCommitService != null) {
            noFriendCommitService.hide();
        }
        engineHandler.release();
        keyActionListeners.clear();
        if (imeCoreService != null) {
            imeCoreService.getInputConnectionService().unregisterInterceptor(inputInterceptor);
        }
    }

    public InputModeManager getInputModeManager() {
        return inputModeManager;
    }

    public EngineHandler getEngineHandler() {
        return engineHandler;
    }

    @Override
    public FunctionKeyHandler getFunctionKeyHandler() {
        return functionKeyHandler;
    }

    public Context getAppContext() {
        return applicationContext;
    }

    private boolean isAllDigits(String s) {
        // Null or empty text is not all digits. Character.isDigit also accepts digits from other
        // scripts.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void setSearchTextInput(String text) {
        engineHandler.setSearchText(text);
    }

    @Override
    public void onHoverEnter(KeyAction event) {
        hoverEvent = event;
        talkbackManager.startHover(getAppContext(), event, getInputModeManager());
        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case -1309:
            case -1053:
                logHoverTalkback(9,event);
                break;
            case -1007:
                talkbackManager.speak(getStringRes(R.string.talkback_delete));
                handler.postDelayed(deleteRunnable, 1500);
                break;
            case -1071:
                if (isSpaceSpeechMode()) {
                    talkbackManager.speak(getStringRes(R.string.talkback_space));
                    if (isHandwriteMode(getInputModeManager())) {
                        handler.postDelayed(longPressRunnable, 2500);
                    } else {
                        handler.postDelayed(longPressRunnable, 800);
                    }
                }
                break;
            case -1041:
                talkbackManager.speak(getStringRes(R.string.talkback_left));
                break;
            case -1043:
                talkbackManager.speak(getStringRes(R.string.talkback_right));
                break;
            case -1042:
                talkbackManager.speak(getStringRes(R.string.talkback_top));
                break;
            case -1044:
                talkbackManager.speak(getStringRes(R.string.talkback_bottom));
                break;
            case -45:
                logHoverTalkback(9,event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHoverCancel(KeyAction event) {
        // The arrow keys also remove the delete runnable, which only the delete key posts. A
        // pending space hover sends -1362 and returns before hoverEvent is cleared.
        if (event != null) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case -1007:
                case -1041:
                case -1043:
                case -1042:
                case -1044:
                    handler.removeCallbacks(deleteRunnable);
                    break;
                case -1071:
                    if (isSpaceSpeechMode()) {
                        handler.removeCallbacks(longPressRunnable);
                        if (hoverPending) {
                            hoverPending = false;
                            sendFunctionKey(-1362);
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        hoverEvent = null;
    }

    @Override
    public void onHoverExit(KeyAction event) {
        // The listed keys, and plugin entries other than the music keyboard plugin, only speak the
        // unsupported message and return, so a hover exit never inputs them. Entries with no
        // plugin data or an empty id fall through to normal handling.
        switch (event.getKeyCode()) {
            case -1432:
            case -1367:
            case -1327:
            case -1326:
            case -1204:
            case -106:
            case -100:
            case -84:
            case -82:
            case -72:
            case -67:
            case -63:
            case -58:
            case -56:
            case -10:
            case -4:
                talkbackManager.speak(getStringRes(R.string.talkback_unsupport));
                return;
            case -45: {
                MenuItems.Entry entry = (MenuItems.Entry)event.getExtra();
                if(null != entry) {
                    PluginData pluginData = (PluginData) entry.data;
                    if(null != pluginData) {
                        String pluginId = pluginData.getPluginId();
                        if(!TextUtils.isEmpty(pluginId)
                                && !pluginId.equals("com.iflytek.inputmethod.musickeyboard")) {
                            talkbackManager.speak(getStringRes(R.string.talkback_unsupport));
                            return;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        talkbackManager.stopSpeaking();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case -1041:
            case -1007:
            case -1043:
            case -1042:
            case -1044:
                handler.removeCallbacks(deleteRunnable);
                break;
            case -1071:
                if (isSpaceSpeechMode()) {
                    handler.removeCallbacks(longPressRunnable);
                    // A pending space hover sends -1361 in place of processing the space key
                    // itself.
                    if (hoverPending) {
                        hoverPending = false;
                        sendFunctionKey(-1361);
                        return;
                    }
                }
                break;
            case -1064:
                if (Settings.isSpeechMusicMute()) {
                    talkbackManager.vibrateSpeech();
                } else {
                    talkbackManager.playSpeechSound();
                }
                break;
            default:
                break;
        }
        // Engine types 20 and 21 only switch the search mode (0 and 2). Any other type is
        // released, processed as a normal key, reported done and cleared.
        switch (event.getEngineType()) {
            case 20:
                getEngineHandler().setSearchMode(0);
                return;
            case 21:
                getEngineHandler().setSearchMode(2);
                return;
            default:
                onKeyUp(event.getKeyCode());
                process(event);
                talkbackManager.onKeyHoverDone(event, getInputModeManager());
                hoverEvent = null;
        }
    }

    @Override
    public boolean performHoverClick(KeyAction event) {
        if (event != null) {
            onHoverExit(event);
        }
        return true;
    }

    @Override
    public String getTalkbackText(KeyAction event) {
        String text = null;
        if (event != null) {
            text = talkbackManager.getKeyDescription(context, event, inputModeManager);
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return getStringRes(R.string.talkback_unsupport);
    }

    /**
     * The synthetic action carries only engine type 3 and a key code, yet passes through the whole
     * process() chain, listeners and logging included.
     */
    private void sendFunctionKey(int keyCode) {
        KeyAction event = KeyAction.obtain();
        event.setEngineType(3);
        event.setKeyCode(keyCode);
        process(event);
        event.recycle();
    }

    @Override
    public void onHoverChange(KeyAction event) {
        talkbackManager.onHoverMove(event);
    }

    /**
     * Speaks only for action 9. -1053 speaks the English-input string in pinyin or BH mode and the
     * Chinese one otherwise. -1309 depends on display style 1. Plugin entries speak a fixed string
     * for three known plugins, otherwise the menu name. Anything else speaks an empty string.
     */
    private void logHoverTalkback(int keyAction, KeyAction event) {
        int keyCode = event.getKeyCode();
        String logMsg = "";
        if (keyAction == 9) {
            switch (keyCode) {
                case -1053:
                    logMsg = !getInputModeManager().isPinyinMode() && !getInputModeManager().isBHMode() ? getStringRes(
                            R.string.talkback_input_chinese) : getStringRes(R.string.talkback_input_english);
                    break;
                case -1309:
                    logMsg = Settings.getInputDisplayStyle() == 1 ? getStringRes(R.string.talkback_right_hand) : getStringRes(R.string.talkback_left_hand);
                    break;
                case -45:
                    MenuItems.Entry entry = (MenuItems.Entry)event.getExtra();
                    if(null != entry) {
                        PluginData pluginData = (PluginData) entry.data;
                        if(null != pluginData) {
                            String pluginId = pluginData.getPluginId();
                            if (!TextUtils.isEmpty(pluginId)) {
                                if (pluginId.equals("com.iflytek.inputmethod.handwriteeffect")) {
                                    logMsg = getStringRes(R.string.talkback_hand_write);
                                } else if (pluginId.equals("com.iflytek.inputmethod.musickeyboard")) {
                                    logMsg = getStringRes(R.string.talkback_music_keyboard);
                                    break;
                                } else if(pluginId.equals("com.iflytek.inputmethod.pretend")){
                                    logMsg = getStringRes(R.string.talkback_pretend);
                                } else {
                                    logMsg =pluginData.getPluginMenuName() == null ? "" : pluginData.getPluginMenuName();
                                }
                            }
                        }
                    }
                    break;
            }
            talkbackManager.speak(logMsg);
        }
    }

    public void setTalkbackManager(AccessibilityUtils accessibilityUtils) {
        // The engine handler and the function-key handler receive the same accessibility helper
        // that the hover methods use.
        talkbackManager = accessibilityUtils;
        engineHandler.setAccessibility(accessibilityUtils);
        functionKeyHandler.setConfigHandler(accessibilityUtils);
    }

    public void setDlcHandler(DlcHandler dlc) {
        engineHandler.setDlcHandler(dlc);
    }

    private String getStringRes(int id) {
        return getAppContext().getResources().getString(id);
    }

    private boolean isSpaceSpeechMode() {
        return Settings.getSpaceSpeechMode() == 1;
    }

    private boolean isHandwriteMode(InputModeManager state) {
        // Mode 32 value 1 selects the longer space long-press delay; a null manager counts as not
        // handwriting.
        if (state != null) {
            return state.getMode(32L) == 1;
        }
        return false;
    }

    public void setGuideHandler(ImeDataService guide) {
        this.htpHandler = guide;
    }

    public void setAiRuleCache(AiRuleCache listener) {
        functionKeyHandler.setKeyboardChangeListener(listener);
    }

    @Override
    public void setBxManager(IBxManager bxManager, BxKbViewShowManager bxKbViewShowManager) {
        this.bxManager = bxManager;
        this.bxParam = bxKbViewShowManager;
        engineHandler.setBxManager(bxManager, bxKbViewShowManager);
        functionKeyHandler.setBxManager(bxManager);
    }

    @Override
    public void setSmartAssistant(ISmartAssistant smartAssistant) {
        // The commit interceptor and the engine handler share the same assistant, and null is
        // accepted.
        this.smartAssistant = smartAssistant;
        commitInterceptor.setSmartAssistant(smartAssistant);
        engineHandler.setSmartAssistant(smartAssistant);
    }

    @Override
    public boolean isPinyinDisplayEditorEnabled(int decodeType) {
        if (!Settings.isPinyinDisplayEditorEnabled()) {
            return false;
        }
        if (16777216 != SmartResultType.getDecodeType(decodeType)) {
            return false;
        }
        if (RunConfig.isBxContainerAIButtonViewShowing()) {
            boolean aiButtonCursorFocus = StateConfig.getBoolean("bool_ai_button_need_focus", false);
            if (aiButtonCursorFocus) {
                return false;
            }
        }
        if (!popupContainer.canPinyinDisplayEditor()) {
            return false;
        }
        return true;
    }

    /** Whether the decoder's current result holds candidates to show. */
    public boolean isCandidateShown() {
        DecodeResult decodeResult = smartDecode != null ? smartDecode.getSmartDecodeResult() : null;
        return decodeResult != null && decodeResult.getCandidateWordCount() > 0;
    }

    @Override
    public boolean isComposingEditor() {
        // Unlike hasPinyinEditorText, this tolerates a missing decoder and returns false.
        DecodeResult decodeResult = smartDecode != null ? smartDecode.getSmartDecodeResult() : null;
        return decodeResult != null && isPinyinDisplayEditorEnabled(decodeResult.getResultType());
    }

    @Override
    public boolean hasPinyinEditorText() {
        // smartDecode is used without a null check here, so the decoder must be set before this is
        // called.
        DecodeResult decodeResult = smartDecode.getSmartDecodeResult();
        if (decodeResult != null && isPinyinDisplayEditorEnabled(decodeResult.getResultType())) {
            return !TextUtils.isEmpty(decodeResult.getComposingDisplayText());
        }
        return false;
    }


    public boolean hasEngineResult() {
        if (engineHandler != null) {
            return engineHandler.hasResult();
        }
        return false;
    }

    public void setFusHandler(FusHandler fus) {
        fusHandler = fus;
    }

    public void setImeModeManager(DataCallback dfo) {
        functionKeyHandler.setDataCallback(dfo);
    }


    private boolean handleMenuBack() {
        // Mode 8 states 2, 5, 6, 9 and 10 reset the input state, stopping speech first in state 2.
        // Otherwise a shown popup window is closed. False lets -1072 go on through process().
        int inputState = inputModeManager.getMode(8L);
        if (inputState == 2 || inputState == 5
                || inputState == 6 || inputState == 9
                || inputState == 10) {
            if (inputState == 2) {
                functionKeyHandler.stopSpeech();
            }
            functionKeyHandler.resetInputState();
            return true;
        }

        boolean hasShowPopupWindow = popupManager.dismissPopupWindow();
        if (hasShowPopupWindow) {
            return true;
        }
        return false;
    }


    @Override
    public boolean slideSymbolKeyboard(int keyCode) {
        // A successful slide also tells the Bx manager about key -2408 under action 268435457, the
        // same action id process() uses for keys.
        int ret = slideKeyboard(keyCode);
        if(ret == -1) {
            return false;
        }
        if(null != bxManager) {
            bxManager.handle(268435457,
                    -2408,
                    null,
                    bxParam);
        }
        return true;
    }

    @Override
    public boolean canRegularWordLinkShow() {
        return true;
    }

    public String getEmptyString() {
        return null;
    }

}
