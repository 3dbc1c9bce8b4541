/*
 * Routes the keyboard's key actions to the component that should act on them, and keeps a set of
 * lazily built popups (clipboard, search suggestion, comments, chat background, friend, translate)
 * in step with the editing session. processKeyEventWithMode is the hub. It gates keys on
 * provisioning, OEM handling and privacy consent, then records statistics. Next it offers the key
 * to a fixed chain of popups and listeners, and finally switches on the action type to call
 * SearchSugProcessor or KeyDispatcher. The setters pass each shared service (core, decoder, input
 * state, session, layout manager) on to those two delegates, and imeCore and inputState are
 * dereferenced without checks on the key path, so they must be set before keys arrive. The
 * composing, commit, back, enter and raw key-code hooks walk the visible popups in a fixed
 * priority order, and the talkback callbacks speak key names and replay clicks through the same
 * hub.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool;
import com.iflytek.inputmethod.common.tencent.TencentUtils;
import com.iflytek.inputmethod.common.thirdparty.XiaoMiUtil;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ThirdVibratorUtil;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstantsForPoint;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.datacollect.operatepath.OpPathCollectHelper;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.liboem.IHandleProcess;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyActionProcessor implements KeyActionHandler, KeyTouchHandler, HandwritingHandler,
        SearchSugClickHandler, TalkbackActionListener, OnItemFocusChangeListener {
    /**
     * Static, so it is shared by every instance. onStartInputView records the editor package here,
     * compares it on the next start, and resets it to null when the package changes;
     * commitDeleteRepeat also reads it to choose between committing the whole pending text and
     * committing one character.
     */
    public static String lastPackageName = null;
    public KeyDispatcher keyDispatcher;
    public Context displayContext;
    public Context appContext;
    /**
     * Set to true by onKeyRepeat while key -1007 auto-repeats, and cleared by onKeyUp after it has
     * chosen the assistant page, so onKeyUp can tell a long press from a tap.
     */
    public boolean deleteKeyHeld;
    /**
     * Created lazily by startDeleteRepeat and used only to schedule deleteRunnable.
     */
    public Handler handler;
    public Runnable deleteRunnable;
    /**
     * True while commitDeleteRepeat still has pending text to commit. It is cleared when the
     * pending text runs out or is null, and onStartInputView offers pending text as a candidate
     * only while it is false.
     */
    public boolean deleteActive;
    public InputSession composingSource;
    public InputStateManager inputState;
    public PopupContainer popupContainer;
    public IImeShow imeShowService;
    public KeyboardManager layoutManager;
    /**
     * This class only reads and clears this flag; when the hover-exit or click callback finds it
     * set, it replaces the space key with a synthesized key (-1362 or -1361) instead of the normal
     * handling.
     */
    public boolean talkbackRepeatFlag;
    public KeyActionEvent currentTalkbackEvent;
    /**
     * Only reset here, when onKeyRepeat receives repeatCount -1; while it is false, text before
     * the cursor is enough to trigger haptic feedback on delete repeat.
     */
    public boolean capsLockFlag;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the talkback tasks posted on it run on that thread.
     */
    public Handler talkbackHandler = new Handler();
    public TalkbackHelper talkbackHelper;
    public AssistProcessService assistService;
    /**
     * Posted 1500 ms after hovering the -1007 key; the hover-exit and click callbacks remove it so
     * it only fires while the finger stays on the key.
     */
    public Runnable deleteTalkbackTask = new DeleteTalkbackRunnable(this);
    /**
     * Posted after hovering the space key (2500 ms or 800 ms depending on isFlagEnabled) and
     * removed when the hover ends or the key is clicked.
     */
    public Runnable spaceTalkbackTask = new SpaceTalkbackRunnable(this);
    public FloatTip floatTipView;
    public CandidateTip tipView;
    public SmartDecode smartDecoder;
    public ImeCoreService imeCore;
    public ISearchSugManager searchSugManager;
    public CandidateEventListener candidateEventListener;
    public WordEventListener wordEventListener;
    public VibrationListener vibrationListener;
    public KeyEventListener keyEventListener;
    /**
     * Holds the last key that passed the provisioning check, stored before OEM handling so that
     * the OEM handler built in the constructor can see it.
     */
    public KeyActionEvent pendingKeyEvent;
    public IBxManager bxManager;
    public SearchDataService dataService;
    @NonNull
    public BottomTipController bottomTipController = new BottomTipController();
    @Nullable
    public InputListenerHost inputListener;
    public SearchSugProcessor searchSugProcessor;
    public CursorHelper cursorHelper;
    public FriendPopup friendPopup;
    /**
     * The clipboard popup, built on demand by ensurePopupView; several paths test it for null
     * first and therefore do nothing until something has called ensurePopupView.
     */
    public ClipboardPopup popupView;
    public TranslatePopup translatePopup;
    public IHandleProcess oemProcessHandler;
    public SearchSugPopup searchSugPopup;
    public InputViewCallback inputViewCallback;
    public EditCallback lastEditCallback;
    public ChatBgPopup chatBgPopup;
    public CommentsPopup commentsPopup;
    /**
     * Built on first use by getController and then reused; it asks for privacy consent when a
     * gated key arrives without authorization.
     */
    public PrivacyController candidateController;
    /**
     * These key codes are dropped while the device is not provisioned. Arrays.binarySearch needs a
     * sorted array, so the constructor sorts this shared array in place before any key can be
     * looked up.
     */
    public static final int[] specialKeyCodes = new int[]{-2, -66, -1064, -9993, -1006, -37, -19, -1022, -1049, -1204};

    /**
     * Wires the two delegates: searchSugProcessor is built first because KeyDispatcher takes it as
     * a constructor argument, and the OEM handler receives this object so it can reach
     * pendingKeyEvent and the services set later.
     */
    public KeyActionProcessor(Context displayContext, BundleContext bundleContext, InputViewCallback inputViewCallback,
            CursorHelper cursorHelper) {
        this.inputViewCallback = inputViewCallback;
        this.displayContext = displayContext;
        this.appContext = displayContext.getApplicationContext();
        searchSugProcessor = new SearchSugProcessor(this);
        this.cursorHelper = cursorHelper;
        keyDispatcher = new KeyDispatcher(searchSugProcessor, bundleContext, cursorHelper, this);
        oemProcessHandler = new OemProcessHandler(this);
        // Sorting a static array on every construction is harmless because the result is the same
        // each time; without it the binarySearch in processKeyEventWithMode would give undefined
        // results on this unsorted list.
        Arrays.sort(specialKeyCodes);
    }

    /**
     * Both delegates need the float listener, since either one can change candidate state.
     */
    public void setCandidateFloatListener(CandidateFloatListener listener) {
        searchSugProcessor.setCandidateFloatListener(listener);
        keyDispatcher.setCandidateFloatListener(listener);
    }

    /**
     * Kept here as well because the search suggestion popups and the comments popup read
     * searchSugManager directly from this field.
     */
    public void setSearchSugManager(ISearchSugManager manager) {
        this.searchSugManager = manager;
        keyDispatcher.setSearchSugManager(this.searchSugManager);
    }

    public void startSearchSugRequest(String text) {
        // Starts a search suggestion request of type 2 for the given text, with no extra
        // parameters.
        searchSugProcessor.startSearchSugRequest(2, text, null);
    }

    /**
     * Passes committed text to the bx manager as action 1 with the text and decode type in a
     * pooled Bundle; if bxManager or imeCore is not yet set, the text is dropped silently.
     */
    public void commitDecodedText(String text, int decodeType) {
        if (bxManager != null && imeCore != null) {
            Bundle extras = BundleObjectPool.obtain();
            extras.putString("COMMIT_STRING_TEXT", text);
            extras.putInt("COMMIT_INT_DECODE_TYPE", decodeType);
            bxManager
                    .handle(1, 0, extras, imeCore.getBxContext());
        }
    }

    public void setCandidateEventListener(CandidateEventListener eventListener) {
        candidateEventListener = eventListener;
    }

    public void setEditCallback(EditCallback editCallback) {
        lastEditCallback = editCallback;
    }

    public void setWordEventListener(WordEventListener eventListener) {
        wordEventListener = eventListener;
    }

    public void setVibrationListener(VibrationListener vibrationListener) {
        this.vibrationListener = vibrationListener;
    }

    @Override
    public boolean handleKeyAction(KeyActionEvent keyEvent) {
        return processKeyEventWithMode(keyEvent, -1);
    }

    /**
     * Returns true when the key was consumed. Steps run in order: a null event gives false;
     * unprovisioned special keys are swallowed; the OEM checker may take the key; the handwriting
     * and privacy gates run; logging runs; then a chain of popups and listeners may each consume
     * the key, and only if none does does the action-type switch run. Several branches return
     * early, and those paths skip the keyEventListener notification and the cursor-association
     * reset at the end.
     */
    public boolean processKeyEventWithMode(KeyActionEvent keyEvent, int modeType) {
        boolean result = true;
        if (keyEvent == null) {
            result = false;
        } else {
            int keyCode = keyEvent.getKeyCode();
            int specialKeyIndex = Arrays.binarySearch(specialKeyCodes, keyCode);
            // A negative index means the key is not in specialKeyCodes, so it always passes; a
            // listed key passes only once the device is provisioned, otherwise result stays true
            // and the key is silently swallowed.
            if (specialKeyIndex < 0 || VideoModeUtils.isDeviceProvisioned(appContext)) {
                pendingKeyEvent = keyEvent;
                // When the OEM checker handles the key, none of the logging or dispatch below runs
                // and true is returned.
                if (!ImeOemChecker.getInstance()
                        .handleProcessForOem(imeCore.getContext(), oemProcessHandler,
                                imeShowService, keyEvent.getKeyCode())) {
                    collectOemKeyLog(keyCode);
                    // Key -66 first needs the background-alert permission; without it the
                    // permission guide is shown and the key does nothing else, still returning
                    // true.
                    if (keyEvent.getKeyCode() == -66 && !XiaoMiUtil.isBgAlertAuthorized(appContext)) {
                        XiaoMiUtil.showAlertPermissionGuide(appContext, imeShowService);
                    } else {
                        // Key -1072 toggles handwriting. If the current handwriting state is one
                        // of 2, 5, 6, 9 or 10, it leaves handwriting; the reset happens only when
                        // the state was 2. After that the state is forced to 2 and the method
                        // returns true.
                        if (keyEvent.getKeyCode() == -1072) {
                            int hwrState = inputState.getHandwritingState();
                            if (hwrState == 2 || hwrState == 5 || hwrState == 6
                                    || hwrState == 9 || hwrState == 10) {
                                keyDispatcher.exitHandwriting();
                                if (hwrState == 2) {
                                    keyDispatcher.resetHandwriting();
                                }
                                inputState.setHandwritingState(2);
                                return result;
                            }
                            // When the layout is full-screen handwriting, the key only flags the
                            // state for a relayout and stops, so the dispatcher never sees it.
                            if (layoutManager.isFullHandwriting()) {
                                inputState.setFullHandwriting(true);
                                inputState.setNeedRelayout(true);
                                return result;
                            }
                        }
                        // these keys need the privacy agreement first
                        if ((keyEvent.getKeyCode() != -66 && keyEvent.getKeyCode() != -2
                                && keyEvent.getKeyCode() != -9993 && keyEvent.getKeyCode() != -1204
                                && keyEvent.getKeyCode() != -9985 && keyEvent.getKeyCode() != -2389
                                && keyEvent.getKeyCode() != -2386) || AssistSettings.isPrivacyAuthorized()) {
                            // The core is told which key is about to modify the text before any
                            // consumer gets the key.
                            if (imeCore != null) {
                                imeCore.commitModify(keyEvent.getKeyCode());
                            }
                            if (OpPathCollectHelper.isNeedCollect()) {
                                OpPathCollectHelper.onFuncKeyPress(keyEvent.getKeyCode());
                            }
                            // Notice statistics cover function keys plus three extra codes that do
                            // not count as function keys.
                            if (keyEvent.isFunctionKey() || keyEvent.getKeyCode() == -2
                                    || keyEvent.getKeyCode() == -1095
                                    || keyEvent.getKeyCode() == -1011) {
                                collectNoticeLog(keyEvent.getKeyCode(), keyEvent.getExtra());
                            }
                            collectKeyStatLog(keyEvent);
                            collectPluginLog(keyEvent.getKeyCode(), keyEvent.getExtra());
                            collectOpLogByCode(keyEvent.getKeyCode());
                            if (LogAgent.isCollectNewUserLog()) {
                                NewUserLogCollector.collect(keyEvent.getKeyCode(), keyEvent.getExtra(),
                                        inputState.getMode(16L));
                            }
                            collectLayoutLog(modeType);
                            // The consumer chain is ordered: the popup container's view first,
                            // then the clipboard popup, search suggestion popup, candidate, word
                            // and vibration listeners, the suggestion processor and the comments
                            // popup. The first one that returns true ends handling with true, so a
                            // change to the order changes which component wins a key.
                            if (popupContainer != null && popupContainer.getPopupHost() != null
                                    && popupContainer.getPopupHost().getPopContainerView() != null
                                    && popupContainer.getPopupHost().getPopContainerView()
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (this.popupView != null && this.popupView.processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (searchSugPopup != null && searchSugPopup
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (candidateEventListener != null && candidateEventListener
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (wordEventListener != null && wordEventListener
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (this.vibrationListener != null && this.vibrationListener
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            if (this.searchSugProcessor != null && this.searchSugProcessor
                                    .processKey(keyEvent)) {
                                return result;
                            }
                            // The comments popup is built here on first use, once the popup host
                            // exists; until then this returns null and is skipped.
                            CommentsPopup commentsPopup = ensureCommentsPopup();
                            if (commentsPopup != null && commentsPopup
                                    .processKey(keyEvent.getKeyCode())) {
                                return result;
                            }
                            // The bx manager gets the key as action 268435457. Extras are copied
                            // into a pooled Bundle only when a popup container is set and the
                            // event carries a non-empty Bundle; otherwise it receives null.
                            if (bxManager != null) {
                                Bundle extras = null;
                                if (popupContainer != null) {
                                    Object object = keyEvent.getExtra();
                                    if (object instanceof Bundle) {
                                        Bundle temp = (Bundle) object;
                                        if (!temp.isEmpty()) {
                                            extras = BundleObjectPool.obtain();
                                            extras.putAll(temp);
                                        }
                                    }
                                }
                                if (bxManager
                                        .handle(268435457,
                                                keyCode, extras, imeCore.getBxContext())) {
                                    return result;
                                }
                            }

                            // These locals let the digit branch below turn a digit key into a
                            // character key without changing the event itself.
                            boolean needSugForDigit = false;
                            int tempKeyActionType = keyEvent.getActionType();

                            int charKeyCode = keyEvent.getKeyCode();

                            // a digit typed while composing is sent as a character key
                            if (modeType == 3
                                    && isAllDigits(keyEvent.getText())
                                    && composingSource != null
                                    && composingSource.getDecodeResult() != null
                                    && inputState != null
                                    && !inputState.isLatinMode()
                                    && !TextUtils
                                    .isEmpty(composingSource.getDecodeResult().getComposingDisplayText())) {
                                // A single digit keeps its meaning as a char code: text "7" gives
                                // 7 + 48 = 55, which is '7'. The action type becomes 2 so the
                                // character path below commits it, with the suggestion flag set.
                                charKeyCode = Integer.parseInt(keyEvent.getText()) + '0';
                                needSugForDigit = true;
                                tempKeyActionType = 2;
                            }

                            // Some key codes override the action type whatever the event says:
                            // -9993 goes to the key-popup handler (18) and -9988 to the plugin
                            // handler (29); -1420 only closes the candidate tip and keeps its own
                            // action type.
                            switch (keyEvent.getKeyCode()) {
                                case -9993:
                                    tempKeyActionType = 18;
                                    break;
                                case -9988:
                                    tempKeyActionType = 29;
                                    break;
                                case -1420:
                                    closeTipView();
                                    break;
                                default:
                                    break;
                            }

                            // Dispatches on the possibly overridden action type; a type not listed
                            // here gives false, and -1 means the event was not meant to be
                            // handled.
                            switch (tempKeyActionType) {
                                case -1: {
                                    result = false;
                                }
                                break;
                                case 0:
                                case 6: {
                                    result = searchSugProcessor
                                            .commitText(keyEvent.getText(), keyEvent.getIntValue(),
                                                    keyEvent.getParam());
                                }
                                break;
                                case 1: {
                                    result = searchSugProcessor
                                            .commitCandidate(keyEvent.getText(), true, keyEvent.getParam());
                                }
                                break;
                                case 2: {
                                    if (translatePopup != null) {
                                        translatePopup.prepareInput();
                                    }

                                    // The input assistant is told about character input before the
                                    // character is committed.
                                    InputAssistant syncFunction2 = imeCore.getInputAssistant();

                                    if (syncFunction2 != null) {
                                        syncFunction2.onCharInput();
                                    }

                                    result = searchSugProcessor
                                            .commitChar(charKeyCode, keyEvent.getX(),
                                                    keyEvent.getY(), keyEvent.getParam(),
                                                    needSugForDigit);
                                }
                                break;
                                case 3:
                                case 14: {
                                    // Action types 3 and 14 cover edit keys. sendPinyinDelete runs
                                    // first, so that while composing a separate delete reaches the
                                    // dispatcher ahead of the key itself.
                                    sendPinyinDelete(keyEvent);
                                    // When the popup container claims the delete, a substitute key
                                    // is chosen: -1366 in mode 5, -1375 when the float candidate
                                    // is showing and the key is not -1009, and -1010 otherwise.
                                    if (popupContainer != null && popupContainer
                                            .handlesDelete(keyEvent.getKeyCode())) {
                                        int deleteKeyCode;
                                        if (inputState.getMode(8L) == 5) {
                                            deleteKeyCode = -1366;
                                        } else if (popupContainer.isFloatCandidateShowing()
                                                && keyEvent.getKeyCode() != -1009) {
                                            deleteKeyCode = -1375;
                                        } else {
                                            deleteKeyCode = -1010;
                                        }
                                        // The dismiss check must run before the substitute key is
                                        // dispatched, because the dispatch may change what is
                                        // showing; if the popup was dismissed and the mode is not
                                        // 3, the original key is sent as well and its result wins.
                                        boolean cffDismissByDelete = popupContainer
                                                .dismissOnDelete(keyEvent.getKeyCode());
                                        result = keyDispatcher
                                                .dispatchKey(deleteKeyCode, keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                        if (cffDismissByDelete && 3 != inputState.getMode(8L)) {
                                            result = keyDispatcher
                                                    .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                            keyEvent.getExtra());
                                        }
                                        break;
                                    }
                                    // Layout type 1 dispatches every edit key directly. -2370 also
                                    // commits the event's text first, and -19 in submode 9 is
                                    // consumed without any dispatch.
                                    int inputLayOutType = Settings.getLanguageLayout();
                                    if (inputLayOutType == 1) {
                                        if (keyEvent.getKeyCode() == -2370) {
                                            this.searchSugProcessor
                                                    .commitText(keyEvent.getText(), keyEvent.getIntValue(),
                                                            keyEvent.getParam());
                                        } else if (keyEvent.getKeyCode() == -19
                                                && inputState.getMode(16L) == 9) {
                                            return result;
                                        }
                                        result = keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                        break;
                                    }
                                    // On layout type 2 the -19 key is likewise consumed without
                                    // dispatch while submode 10 is active.
                                    if (inputLayOutType == 2 && keyEvent.getKeyCode() == -19
                                            && inputState.getMode(16L) == 10) {
                                        return result;
                                    }
                                    // The email completion callback may claim the key; if it does,
                                    // nothing is dispatched and result stays true.
                                    if (!shouldSkipEmailCommit(keyEvent)) {
                                        result = keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                        // In mode 2, key -1069 also adds a stat count once it has
                                        // been dispatched.
                                        if (keyEvent.getKeyCode() == -1069 && modeType == 2) {
                                            LogAgent.collectStatLog("1583", 1);
                                        }
                                        recordEnterSearch(keyEvent, modeType);
                                    }
                                }
                                break;
                                case 4: {
                                    if (translatePopup != null) {
                                        translatePopup.prepareInput();
                                    }
                                    result = searchSugProcessor
                                            .handleSwitchKey(keyEvent.getIntValue(), modeType);
                                }
                                break;
                                case 5: {
                                    if (translatePopup != null) {
                                        translatePopup.prepareInput();
                                    }
                                    result = searchSugProcessor
                                            .handleSelectKey(keyEvent.getIntValue());
                                }
                                break;
                                // Action type 7 expects the event extra to be an ExpressionItem,
                                // and action type 8 below expects an EmojiConfigItem; the casts
                                // assume the event producer set them.
                                case 7: {
                                    result = searchSugProcessor
                                            .commitExpression((ExpressionItem) keyEvent.getExtra(),
                                                    keyEvent.getIntValue());
                                }
                                break;
                                case 8: {
                                    result = keyDispatcher
                                            .commitEmoji((EmojiConfigItem) keyEvent.getExtra());
                                }
                                break;
                                case 10: {
                                    result = searchSugProcessor
                                            .handlePageKey(keyEvent.getIntValue());
                                }
                                break;
                                case 11: {
                                    result = searchSugProcessor
                                            .handleCandidateKey(keyEvent);
                                }
                                break;
                                case 12: {
                                    result = keyDispatcher
                                            .handleKeyEvent(keyEvent);
                                }
                                break;
                                case 13:
                                    break;
                                case 15: {
                                    if (!shouldSkipEmailCommit(keyEvent)) {
                                        result = keyDispatcher
                                                .handleSpecialKey(keyEvent);
                                    }
                                }
                                break;
                                case 16: {
                                    result = searchSugProcessor
                                            .changeSugCount(keyEvent.getParam());
                                }
                                break;
                                case 17: {
                                    result = searchSugProcessor
                                            .deleteSearchCandidate();
                                }
                                break;
                                case 18: {
                                    result = handleKeyPopup(keyEvent.getKeyCode(), keyEvent.getExtra());
                                }
                                break;
                                case 19: {
                                    result = commitEmojiChar(keyEvent);
                                }
                                break;
                                // Action type 22 switches panels; the int value -1 is reserved for
                                // opening the clipboard, which returns false without the trailing
                                // listener and cursor steps.
                                case 22: {
                                    int standardType = keyEvent.getIntValue();
                                    if (standardType == -1) {
                                        keyDispatcher.showClipboard(this.popupView);
                                        LogAgent.collectStatLog("1366", 1);
                                        return false;
                                    }
                                    result = keyDispatcher
                                            .switchPanel(standardType);
                                }
                                break;
                                case 23: {
                                    keyDispatcher.startVoiceRecognition();
                                    result = false;
                                }
                                break;
                                // Action type 24 switches panels only in modes 5, 7, 0, 4 or 3; in
                                // other modes it returns false via break, while in allowed modes
                                // it returns straight away and skips the trailing steps.
                                case 24: {
                                    int standardType = keyEvent.getIntValue();
                                    if (inputState.getMode(8L) != 5 && inputState.getMode(8L) != 7
                                            && inputState.getMode(8L) != 0 && inputState.getMode(8L) != 4
                                            && inputState.getMode(8L) != 3) {
                                        result = false;
                                        break;
                                    }
                                    return keyDispatcher.switchPanel(standardType);
                                }
                                case 25: {
                                    // Direction 1 always adds one stat count, while direction 2
                                    // adds a different count only in modes 0 or 7; either way the
                                    // key reports false.
                                    int direction = keyEvent.getIntValue();
                                    if (direction == 1) {
                                        LogAgent.collectStatLog("1367", 1);
                                    } else if (direction == 2
                                            && (inputState.getMode(8L) == 0 || inputState.getMode(8L) == 7)) {
                                        LogAgent.collectStatLog("1368", 1);
                                    }
                                    result = false;
                                }
                                break;
                                case 26: {
                                    int standardType = keyEvent.getIntValue();
                                    // The long-press guide stat is counted only for standard type
                                    // 0 in mode 0, outside password fields, before the guide has
                                    // been shown.
                                    if (!RunConfig.isEditLongpressGuideShown() && standardType == 0
                                            && !inputState.isPasswordInput() && inputState.getMode(8L) == 0) {
                                        LogAgent.collectStatLog("1369", 1);
                                    }
                                    result = false;
                                }
                                break;
                                case 27: {
                                    result = searchSugProcessor
                                            .handleCustomKey(keyEvent);
                                }
                                break;
                                case 28: {
                                    if (!shouldSkipEmailCommit(keyEvent)) {
                                        result = keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                    }
                                }
                                break;
                                case 29: {
                                    // When the plugin handler does not take the key, it still goes
                                    // to the dispatcher, but the reported result stays false.
                                    result = handlePluginKey(keyEvent);
                                    if (!result) {
                                        keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                    }
                                }
                                break;
                                case 30: {
                                    result = searchSugProcessor
                                            .handleAssistKey(keyEvent);
                                }
                                break;
                                case 31: {
                                    int standardType = keyEvent.getIntValue();
                                    result = searchSugProcessor
                                            .handleNumberKey(standardType, 2);
                                }
                                break;
                                case 32: {
                                    result = handleSearchSugPopup(keyEvent);
                                }
                                break;
                                case 33: {
                                    // Same fallback as the plugin case: unknown chat background
                                    // codes are dispatched, with false reported.
                                    result = handleChatBgKey(keyEvent);
                                    if (!result) {
                                        keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                    }
                                }
                                break;
                                case 37: {
                                    result = handleFriendKey(keyEvent);
                                    if (!result) {
                                        keyDispatcher
                                                .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                        keyEvent.getExtra());
                                    }
                                }
                                break;
                                case 38: {
                                    result = handleTranslateKey(keyEvent);
                                }
                                break;
                                case 40: {
                                    result = keyDispatcher
                                            .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                    keyEvent.getExtra());
                                }
                                break;
                                case 41: {
                                    result = keyDispatcher
                                            .dispatchKey(keyEvent.getKeyCode(), keyEvent.getIntValue(),
                                                    keyEvent.getExtra());
                                }
                                break;
                                // Action type 42 starts the repeating commit of pending text and
                                // always reports true.
                                case 42: {
                                    result = startDeleteRepeat();
                                }
                                break;
                                default:
                                    result = false;
                            }
                            // Only paths that reach the end of the switch notify the key listener;
                            // early returns above skip this.
                            if (keyEventListener != null) {
                                keyEventListener.onKeyEvent(keyEvent);
                            }
                            int lastKeyCode = keyEvent.getKeyCode();
                            // Every key except -1363 turns off cursor-change association when that
                            // setting is on.
                            if (Settings.isCursorChangeAssociateEnable() &&
                                cursorHelper != null &&
                                -1363 != lastKeyCode) {
                                cursorHelper.setAssociateEnabled(false);
                            }
                        } else {
                            // Privacy-gated keys without consent trigger an authorization request
                            // and report false.
                            getController().requestAuthorization(keyEvent.getKeyCode());
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Commits one step of pending text at once and schedules deleteRunnable 500 ms later;
     * removeCallbacks first ensures at most one pending post, so repeated calls restart the delay
     * rather than stacking.
     */
    public boolean startDeleteRepeat() {
        if (handler == null) {
            handler = new Handler();
        }

        if (deleteRunnable == null) {
            deleteRunnable = new DeleteRepeatRunnable(this);
        }

        deleteActive = true;

        commitDeleteRepeat();
        handler.removeCallbacks(deleteRunnable);
        handler.postDelayed(deleteRunnable, 500L);
        return true;
    }

    /**
     * Does nothing unless deleteActive is set and a session exists. For a pending text of "abc" in
     * other apps, one call commits "a" and leaves "bc", the next leaves "c", and the one after
     * commits "c", then clears the pending text, sets deleteActive to false and clears the
     * candidates.
     */
    public void commitDeleteRepeat() {
        if (deleteActive && composingSource != null) {
            String freqChars = composingSource.getPendingText();
            // Null pending text ends the repeat without touching the candidates.
            if (freqChars == null) {
                deleteActive = false;
                return;
            }

            // this app gets the whole text at once, others one character at a time
            if ("com.ximalaya.ting.android".equals(lastPackageName)) {
                imeCore.commitText(freqChars);
            } else {
                // Math.min(1, length) makes the loop commit at most the first character; an empty
                // pending string commits nothing and then falls into the clearing branch below.
                final int fixStringLength = Math.min(1, freqChars.length());
                for (int i = 0; i < fixStringLength; i++) {
                    imeCore.commitText(String.valueOf(freqChars.charAt(i)));
                }
            }

            if (freqChars.length() > 1) {
                // For the same package that received the whole text, the pending text loses two
                // leading characters instead of one.
                if ("com.ximalaya.ting.android".equals(lastPackageName)) {
                    composingSource.setPendingText(freqChars.substring(2));
                } else {
                    composingSource.setPendingText(freqChars.substring(1));
                }
            } else {
                deleteActive = false;
                composingSource.setPendingText(null);
                imeCore.clearCandidate();
            }
        }
    }

    /**
     * Copies the fields into locals before checking them. The record is made only for key -1001
     * with modeType 0 and search state not 1, and only when both the manager and the core are
     * present.
     */
    public void recordEnterSearch(@NonNull KeyActionEvent keyEvent, int modeType) {
        ISearchSugManager manager = searchSugManager;
        ImeCoreService core = this.imeCore;
        int searchState = inputState.getMode(32L);
        if (manager != null && core != null && keyEvent.getKeyCode() == -1001 && searchState != 1
                && modeType == 0) {
            manager.recordEnterSearch(core.getEditorInfo());
        }
    }

    /**
     * OEM key statistics are collected only in mode 2; other keys are ignored.
     */
    public void collectOemKeyLog(int keyCode) {
        if (inputState != null && inputState.getMode(8L) == 2) {
            switch (keyCode) {
                case -1097:
                    LogAgent.collectOpLog("FT17708");
                    break;
                case -1095:
                    LogAgent.collectOpLog("FT17707");
                    break;
                case -1066:
                    LogAgent.collectOpLog("FT17704");
                    break;
                case -1065:
                    LogAgent.collectOpLog("FT17702");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @NonNull
    public PrivacyController getController() {
        // Lazy creation means that assistService and imeShowService are captured at the first
        // call; later changes to those fields do not reach an existing controller.
        if (candidateController == null) {
            candidateController = new PrivacyController(appContext, imeShowService, null, null, assistService);
        }
        return candidateController;
    }

    /**
     * Key statistics are collected only for layout ID 0, outside password fields, and in modes
     * other than 4 unless the key is -1019.
     */
    public void collectKeyStatLog(KeyActionEvent keyEvent) {
        if (RunConfig.getLayoutID() == 0 && keyEvent != null && inputState != null
                && !inputState.isPasswordInput()) {
            int keyCode = keyEvent.getKeyCode();

            int paramStatus = inputState.getMode(16L);

            if (inputState.getMode(8L) != 4 || keyCode == -1019) {
                String keyString = keyEvent.getText();
                // Submode 0 logs with the first flag true and hides the key text unless shift
                // state is 0; submode 1 logs the text with the flag false; any other submode logs
                // nothing.
                if (paramStatus == 0) {
                    // the key text is only logged while the shift state is 0
                    boolean logText = layoutManager != null && layoutManager.getShiftState() == 0;
                    LogConstantsForPoint
                            .collectStatLog(keyCode, true,
                                    logText ? keyString : "");
                } else if (paramStatus == 1) {
                    LogConstantsForPoint
                            .collectStatLog(keyCode, false,
                                    keyString);
                }
            }
        }
    }

    /**
     * While composing, with mode 4096 at 0, text keys and -2, -1009 or -1010 first send -1066 to
     * the dispatcher with the event's value and extra.
     */
    public void sendPinyinDelete(KeyActionEvent keyEvent) {
        if ((KeyCodeHelper.isTextKey(keyEvent.getKeyCode())
             || keyEvent.getKeyCode() == -2
             || keyEvent.getKeyCode() == -1009
             || keyEvent.getKeyCode() == -1010)
            && inputState.isComposing() && inputState.getMode(4096L) == 0) {
            keyDispatcher.dispatchKey(-1066, keyEvent
                                    .getIntValue(), keyEvent.getExtra());
        }
    }

    /**
     * Picks one char from the event's text list: the extra, when an Integer, selects the string
     * (default 0) and the int value selects the position in it. For example, with ["ab", "cd"],
     * extra 1 and value 0 it sends 'c' to the decoder. An index out of range or a null list gives
     * false.
     */
    public boolean commitEmojiChar(KeyActionEvent keyEvent) {
        int charIndex;

        List<String> emojiChars = keyEvent.getTextList();
        int keyIndex = keyEvent.getIntValue();

        if (keyEvent.getExtra() != null && keyEvent.getExtra() instanceof Integer) {
            charIndex = (Integer) keyEvent.getExtra();
        } else {
            charIndex = 0;
        }

        char emojiChar;

        if (emojiChars != null && charIndex < emojiChars.size() && charIndex >= 0) {
            String emojiCharsString = emojiChars.get(charIndex);

            if (keyIndex < emojiCharsString.length() && keyIndex >= 0) {
                emojiChar = emojiCharsString.charAt(keyIndex);
            } else {
                return false;
            }
        } else {
            return false;
        }

        String commitChar = String.valueOf(emojiChar);

        smartDecoder.inputText(commitChar, 0, 0);

        return true;
    }

    /**
     * Always returns true. -9993 shows the clipboard popup (when the dispatcher is absent or
     * allows the clipboard) and starts its auto-close; -9992 hides it and clears candidates; -9991
     * shows a String extra as a selection or else acts as Enter; -1010 refreshes the state. Any
     * other code uses the extra as the stat-log id.
     */
    public boolean handleKeyPopup(int keyCode, Object extra) {
        switch (keyCode) {
            case -9993: {
                if (keyDispatcher == null || keyDispatcher
                        .isClipboardEnabled()) {
                    ensurePopupView().showPopupView(1, 2);
                    TextPasteView textPasteView = (TextPasteView) popupContainer
                            .getPopupView(1);
                    if (textPasteView != null) {
                        textPasteView.startAutoClose();
                    }
                }
            }
            break;
            case -9992: {
                ensurePopupView().hidePopupView(1);

                layoutManager.dismissPopup(35);
                imeCore.clearCandidate();
            }
            break;
            case -9991: {
                if (popupView != null) {
                    if (extra != null && extra instanceof String) {
                        String selectContent = (String) extra;
                        popupView.showSelection(selectContent, null);
                    } else {
                        popupView.handleEnter();
                    }
                }
            }
            break;
            case -1010:
                if (inputState != null) {
                    inputState.refresh();
                }
                break;
            default:
                LogAgent.collectStatLog((String) extra, 1);
                break;
        }

        return true;
    }

    /**
     * Always returns true, including for unknown codes. When the synthetic feature switch and
     * config 010191 are both on and the editor's package passes the chat-app check, the key is
     * swallowed before the popup is even created.
     */
    public boolean handleSearchSugPopup(KeyActionEvent keyEvent) {
        boolean result = true;

        if (Settings.getBoolean("key_switch_doutu_synthetic", false) &&
                BlcConfig.getConfigValue("010191") == 1) {
            if (composingSource != null) {
                EditorInfo editorInfo = composingSource.getEditorInfo();
                if (editorInfo != null) {
                    if (editorInfo.packageName != null &&
                            TencentUtils.isTencentChatApp(editorInfo.packageName)) {
                        return true;
                    }
                }

            }
        }

        // Built once with the current state, container and session, and reused for every later
        // suggestion key.
        if (searchSugPopup == null) {
            searchSugPopup = new SearchSugPopup(inputState, popupContainer,
                    composingSource);
        }

        switch (keyEvent.getKeyCode()) {
            // The three close codes hide the popup type given by the int value, dismiss the
            // suggestions, save the close count and log close reason 3.
            case -1416:
            case -1411:
            case -1409:
                searchSugPopup
                        .hidePopupView(keyEvent.getIntValue());
                if (composingSource != null) {
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    if (tempSugManager != null) {
                        tempSugManager.dismissSearchSug();
                        tempSugManager
                                .savePlanCloseTimes(searchSugPopup.getCloseTimes());
                        tempSugManager.collectSearchSugCandidateLog(3, "");
                    }
                }
                break;
            // Shows the card popup only when the extra is a Pair of an Integer index and a Bundle,
            // and only once the card view reports ready.
            case -1415: {
                Object object = keyEvent.getExtra();
                if (!(object instanceof Pair)) {
                    break;
                }

                Pair keyValue = (Pair) object;
                Object firstObj = keyValue.getFirst();
                Object secondObj = keyValue.getSecond();
                if ((firstObj instanceof Integer) && (secondObj instanceof Bundle)) {
                    searchSugPopup.setStandardType(keyEvent.getIntValue());
                    searchSugPopup.showPopupView(11, 0);
                    SearchSugCardView cardView = (SearchSugCardView) popupContainer.getPopupView(11);
                    if (cardView != null && cardView.isReady()) {
                        Bundle bundle = (Bundle) secondObj;
                        Integer index = (Integer) firstObj;
                        cardView.setDataService(dataService);
                        cardView.show(bundle, index);
                        if (this.popupView != null) {
                            searchSugManager
                                    .setSearchSugShowTimeAndTimes();
                        }
                    }
                }
            }
            break;
            // Unlike the other close codes, this one logs reason 5 and also clears the cached
            // candidate data for type "27".
            case -1414:
                searchSugPopup
                        .hidePopupView(keyEvent.getIntValue());
                if (composingSource != null) {
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    if (tempSugManager != null) {
                        tempSugManager.dismissSearchSug();
                        tempSugManager
                                .savePlanCloseTimes(searchSugPopup.getCloseTimes());
                        tempSugManager.collectSearchSugCandidateLog(5, "");
                        tempSugManager.clearSearchSugCandidateData("27");
                    }
                }
                break;
            // Always hides popup 9; the close count is saved only when the Bundle extra asks for
            // it through "need_record_close".
            case -1413: {
                Object object = keyEvent.getExtra();

                boolean needRecordClosePlanTime = false;
                if (object instanceof Bundle) {
                    Bundle tempBundle = (Bundle) object;
                    needRecordClosePlanTime = tempBundle
                            .getBoolean("need_record_close", false);
                }

                searchSugPopup
                        .hidePopupView(9);
                if (composingSource != null) {
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    if (tempSugManager != null) {
                        tempSugManager.dismissSearchSug();
                        if (needRecordClosePlanTime) {
                            tempSugManager
                                    .savePlanCloseTimes(searchSugPopup.getCloseTimes());
                        }
                    }
                }
            }
            break;
            // Loads the item's icon asynchronously at a maximum of 120 dp converted to pixels; the
            // listener receives the item, index and manager and carries on once the image is
            // ready.
            case -1412: {
                Object object = keyEvent.getExtra();
                if (!(object instanceof Pair)) {
                    break;
                }

                Pair keyValue = (Pair) object;
                Object firstObj = keyValue.getFirst();
                Object secondObj = keyValue.getSecond();
                if ((firstObj instanceof Integer) && (secondObj instanceof SearchSugProtos
                        .Item)) {
                    searchSugPopup.setStandardType(keyEvent.getIntValue());
                    String imageUrl = ((SearchSugProtos.Item) secondObj).iconurl;
                    int maxSize = ConvertUtils.convertDipOrPx(appContext, 120);
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    ImageLoader.getWrapper().load(appContext, imageUrl, new SearchSugIconListener(this, maxSize,
                            secondObj, firstObj, tempSugManager));
                }
            }
            break;
            // Shows popup 8 only when the Map extra holds an Integer "show_duration", an Item
            // "search_sug_item" and a String "key_word"; any type mismatch does nothing.
            case -1410: {
                Object object = keyEvent.getExtra();
                if (!(object instanceof Map)) {
                    break;
                }

                Map params = (Map) object;
                Object showDuration = params
                        .get("show_duration");
                Object searchSugItemObject = params
                        .get("search_sug_item");
                Object wordObject = params
                        .get("key_word");
                if ((showDuration instanceof Integer) && (searchSugItemObject
                                                                  instanceof SearchSugProtos.Item)
                    && (wordObject instanceof String)) {
                    Integer duration = (Integer) showDuration;
                    SearchSugProtos.Item searchSugItem = (SearchSugProtos.Item) searchSugItemObject;
                    String word = (String) wordObject;
                    searchSugPopup.setStandardType(keyEvent.getIntValue());
                    searchSugPopup
                            .showPopupView(8, 0);
                    TeleplayPopupView teleplayPopup = (TeleplayPopupView) popupContainer
                            .getPopupView(8);
                    if (teleplayPopup != null && teleplayPopup.isReady()) {
                        teleplayPopup
                                .show(searchSugItem, word, duration);
                        if (this.popupView != null) {
                            searchSugManager
                                    .setSearchSugShowTimeAndTimes();
                        }
                    }
                }
            }
            break;
            // Needs a Bundle extra and the assist service; the Bundle fields are passed through to
            // the popup unchanged, with the int value as a string id.
            case -1408: {
                Object rnObject = keyEvent.getExtra();
                if (!(rnObject instanceof Bundle) || assistService == null) {
                    break;
                }

                searchSugPopup.setStandardType(keyEvent.getIntValue());
                searchSugPopup
                        .showPopupView(7, 0);
                RnPopupView rnPopup = (RnPopupView) popupContainer
                        .getPopupView(7);
                if (rnPopup != null && rnPopup.isReady()) {
                    Bundle bundle = (Bundle) rnObject;
                    String appName = bundle.getString("app_name");
                    String appDesc = bundle.getString("app_desc");
                    String appDownloadUrl = bundle.getString("app_downloadf_url");
                    String appIconUrl = bundle.getString("app_icon_url");
                    String appId = bundle.getString("app_id");
                    String appPackage = bundle.getString("app_package");
                    int showDuration = bundle.getInt("show_duration");
                    String sudMode = bundle.getString("susmode");
                    String businessType = bundle.getString("business_type");
                    rnPopup
                            .setSearchSugManager(composingSource
                                    .getSearchSugManager());
                    rnPopup
                            .setAssistProcessService(assistService);
                    rnPopup
                            .show(String.valueOf(keyEvent.getIntValue()),
                                    appName, appDesc, appIconUrl, appDownloadUrl,
                                    appId, appPackage, showDuration, sudMode,
                                    businessType);
                    if (this.popupView != null) {
                        searchSugManager
                                .setSearchSugShowTimeAndTimes();
                    }
                }
            }
            break;
            // Hides the given popup type and logs close reason 4; the candidate data is cleared
            // only for type 3.
            case -1407: {
                int standardType = keyEvent.getIntValue();
                searchSugPopup.hidePopupView(standardType);
                if (composingSource != null) {
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    if (tempSugManager != null) {
                        if (standardType == 3) {
                            tempSugManager
                                    .clearSearchSugCandidateData("27");
                        }
                        tempSugManager.collectSearchSugCandidateLog(4, "");
                    }
                }
            }
            break;
            // Expects an Object array of exactly four elements with an Item first; elements 1 to 3
            // go to setData as they are.
            case -1381: {
                Object object = keyEvent.getExtra();
                if (object != null && object instanceof Object[]) {
                    searchSugPopup.setStandardType(keyEvent.getIntValue());
                    searchSugPopup.showPopupView(3, 0);
                    SearchSugItemView itemView = (SearchSugItemView) popupContainer.getPopupView(3);
                    if (itemView != null) {
                        Object[] values = (Object[]) object;
                        if (values.length == 4 && values[0] instanceof SearchSugProtos.Item) {
                            SearchSugProtos.Item item = (SearchSugProtos.Item) values[0];
                            itemView.setData(values[1], values[2], values[3]);
                            itemView.setItem(item);
                            if (this.popupView != null) {
                                searchSugManager
                                        .setSearchSugShowTimeAndTimes();
                            }
                        }
                    }
                }
            }
            break;
            case -1380:
                searchSugPopup.hidePopupView(3);
                if (composingSource != null) {
                    ISearchSugManager tempSugManager = composingSource
                            .getSearchSugManager();
                    if (tempSugManager != null) {
                        tempSugManager.dismissSearchSug();
                        tempSugManager.clearSearchSugCandidateData("27");
                        tempSugManager
                                .savePlanCloseTimes(searchSugPopup.getCloseTimes());
                        tempSugManager.collectSearchSugCandidateLog(3, "");
                    }
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Always returns true. -1502 resets the assistant page, -1501 also disables the assistant, and
     * -1500 clears, resets and hides it and dismisses the candidate bar.
     */
    public boolean handleTranslateKey(KeyActionEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            case -1502:
                if (imeCore.getInputAssistant() != null) {
                    imeCore.getInputAssistant().setPage(0);
                }
                break;
            case -1501:
                if (imeCore.getInputAssistant() != null) {
                    imeCore.getInputAssistant().setPage(0);
                    imeCore.getInputAssistant().setEnabled(false);
                }
                break;
            case -1500:
                InputAssistant syncFunction = imeCore.getInputAssistant();
                if (syncFunction != null) {
                    syncFunction.clear();
                    syncFunction.reset();
                    syncFunction.hide();
                    if (layoutManager != null && layoutManager.getCandidateBar() != null) {
                        layoutManager.getCandidateBar().dismiss();
                    }
                }

                // Turning the assistant off this way also disables text translation if it is on,
                // with a toast about the conflict.
                if (Settings.isTextTranslateEnabled() &&
                    translatePopup != null) {
                    ToastUtils.show(appContext, appContext
                            .getResources()
                            .getString(R.string.translateview_conflict_with_content_doutu_assist),
                            false);
                    translatePopup.setTranslateEnabled(false);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Creates and registers the chat background popup on first use. Known codes return true,
     * except -10003 which returns the feedback result; unknown codes return false so the caller
     * dispatches them.
     */
    public boolean handleChatBgKey(KeyActionEvent keyEvent) {
        if (chatBgPopup == null) {
            chatBgPopup = new ChatBgPopup(imeCore.getContext(),
                    composingSource, imeCore, inputState, popupContainer, imeShowService, inputState,
                    assistService);
            popupContainer.addPopup(chatBgPopup);
        }

        boolean result = true;

        switch (keyEvent.getKeyCode()) {
            case -10003:
                result = chatBgPopup.sendFeedback();
                break;
            case -10002:
                chatBgPopup.send();
                break;
            case -10001:
                chatBgPopup.close();
                break;
            case -9999:
                chatBgPopup.onRendered();
                break;
            case -1392:
                chatBgPopup.scrollDown();
                break;
            case -1391:
                chatBgPopup.scrollUp();
                break;
            case -1390:
                chatBgPopup.close();
                break;
            case -1389:
                chatBgPopup.switchSkin();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Creates and registers the friend popup on first use; -10007 is consumed without action, and
     * -1401 acts only when the no-friend function type is not 0.
     */
    public boolean handleFriendKey(KeyActionEvent keyEvent) {
        if (friendPopup == null) {
            friendPopup = new FriendPopup(imeCore.getContext(),
                    composingSource, imeCore, inputState, popupContainer, imeShowService);
            popupContainer.addPopup(friendPopup);
        }

        boolean result = true;

        switch (keyEvent.getKeyCode()) {
            case -10007:
                break;
            case -10006:
                friendPopup.insertResult();
                break;
            case -10005:
                friendPopup.clear();
                break;
            case -10004:
                friendPopup.onEnter();
                break;
            case -1404:
                friendPopup.nextSentence();
                break;
            case -1403:
                friendPopup.insert();
                break;
            case -1402:
                friendPopup.clear();
                break;
            case -1401:
                if (RunConfig.getNoFriendFunctionType() != 0) {
                    friendPopup.onFunctionKey();
                }
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Returns true only for codes it fully handled; the caller dispatches the key when false,
     * which includes -9988 without privacy consent and -9986.
     */
    public boolean handlePluginKey(KeyActionEvent keyEvent) {
        boolean result = false;

        switch (keyEvent.getKeyCode()) {
            // Commits the pending translation input, appends the language from the extra's
            // toString in parentheses and clears candidates; it reports true even when no
            // translate popup exists.
            case -9990:
                if (translatePopup != null) {
                    translatePopup.clearInput();
                    Object object = keyEvent.getExtra();
                    imeCore.commit(false);
                    if (object != null) {
                        String language = object.toString();
                        imeCore.commitText(" (" + language + ")");
                    }

                    imeCore.clearCandidate();
                }
                result = true;
                break;
            case -9989: {
                TranslateBrandAd linkTranslateView;
                // The brand text comes from config 300031, which is URL-decoded and then
                // Base64-decoded; an empty value falls back to the default resource string.
                if (BlcConfig.getConfigValue("010219") == 1) {
                    String tipName = BlcConfig.getConfigValueString("300031");
                    if (TextUtils.isEmpty(tipName)) tipName = appContext.getString(R.string.translate_brand_text_default);
                    else tipName = new String(Base64.decode(URLDecoder.decode(tipName).getBytes(), Base64.NO_WRAP));
                    linkTranslateView = new TranslateBrandAd(this, 1, tipName);
                } else {
                    linkTranslateView = null;
                }

                Dialog dialog = DialogUtils.createSingleChoiceDialogWithAd(appContext,
                        appContext.getResources().getString(R.string.text_translate_mode_title),
                        R.array.text_translate_mode, Settings.getTranslateMode(),
                        linkTranslateView,
                        new TranslateModeSelectListener(this));

                // The custom dialog is capped at screen height minus 240 dp; on a 2000 px screen
                // at density 3 that gives 2000 - 720 = 1280 px.
                if (dialog instanceof CustomDialog) {
                    ((CustomDialog) dialog).setContentHeight(
                            PhoneInfoUtils.getScreenHeight(displayContext) - ConvertUtils.convertDipOrPx(displayContext, 240));
                }

                imeShowService.showDialog(dialog, true);
                result = true;
                break;
            }
            case -9988:
                if (!AssistSettings.isPrivacyAuthorized()) {
                    break;
                }
                // With translation not enabled as a feature, the key opens the plugin's detail
                // page instead of toggling anything.
                if (!Settings.isTextTranslateEnabled()) {
                    Intent intent = new Intent(appContext, MainPluginDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PluginMenuItem pluginMenuItem = PluginActivity
                            .getTranslatePluginItem(appContext.getResources());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("plugin_summary", (pluginMenuItem.getPluginData() != null)
                            ? pluginMenuItem.getPluginData().getPluginSummary() : null);
                    bundle.putInt("plugin_show_state", pluginMenuItem.getShowState());
                    bundle.putBoolean("plugin_is_local", pluginMenuItem.isLocal());
                    bundle.putBoolean("plugin_is_update", pluginMenuItem.isUpdate());
                    bundle.putParcelable("plugin_update_info",
                            pluginMenuItem.getUpdateInfo());
                    intent.putExtra("key_plugin_package",
                            pluginMenuItem.getSummary().mPluginId);
                    intent.putExtra("key_view_type", "DetailView");
                    intent.putExtra("plugin_default_bundle", bundle);
                    imeShowService.launchActivity(intent);
                    result = true;
                    break;
                }

                if (translatePopup == null) {
                    translatePopup = imeCore.getTranslatePopup();
                    popupContainer.addPopup(translatePopup);
                }

                // A shown translate view means this key turns translation off: state 2, input
                // cleared, composing text committed, view hidden and the setting saved.
                if (translatePopup.isPopupViewShown(2)) {
                    if (candidateEventListener != null) {
                        candidateEventListener.onTranslateClosed();
                    }

                    imeShowService.showToastTip(R.string.toast_settings_translate_closed);

                    translatePopup.setState(2);

                    translatePopup.clearInput();

                    imeCore.commit(true);
                    translatePopup.hidePopupView(2);

                    Settings.setTextTranslateOn(false);

                    OpLogHelper.collect("FT71005");
                    break;
                }

                // turning translation on switches the doutu synthesis off
                boolean doutuClosed = false;
                // Opening translation turns the synthetic feature off by sending a synthetic -1501
                // through handleTranslateKey, then recycles the pooled event.
                if (Settings.getBoolean("key_switch_doutu_synthetic", false) &&
                        BlcConfig.getConfigValue("010191") == 1) {
                    imeShowService.showToastTip(R.string
                            .doutu_conflict_with_content_translateview_assist);
                    Settings.setBoolean("key_switch_doutu_synthetic", false);
                    KeyActionEvent translateEvent = KeyActionEvent.create(38, -1501);
                    handleTranslateKey(translateEvent);
                    translateEvent.recycle();
                    doutuClosed = true;
                }

                if (candidateEventListener != null) {
                    candidateEventListener.onTranslateOpened();
                }

                // When the synthetic feature was just closed, its conflict toast has already been
                // shown, so the opened toast is skipped.
                if (!doutuClosed) {
                    imeShowService.showToastTip(R.string.toast_settings_translate_opened);
                }

                translatePopup.showPopupView(2);
                translatePopup.setState(1);

                TranslateView translateView = (TranslateView) popupContainer
                        .getPopupView(2);
                if (translateView != null) {
                    translateView.setTranslateViewEnabled(true);
                }

                Settings.setTextTranslateOn(true);

                OpLogHelper.collect("FT71002");

                // Mode 3 is switched to 0 and listeners are notified once translation opens.
                if (3 == inputState.getMode(8L)) {
                    inputState
                            .setMode(8L, 0);
                    inputState.notifyModeChanged();
                }
                break;
            // Commits the finished translation before the dispatcher handles the same key code.
            case -9987: {
                TranslateView shownView = (TranslateView) popupContainer
                        .getPopupView(2);
                if (shownView != null) {
                    shownView.commitTranslation(false);
                }
                result = keyDispatcher
                        .dispatchKey(-9987, keyEvent.getIntValue(), keyEvent.getExtra());
                break;
            }
            case -9986:
                if (translatePopup != null) {
                    translatePopup
                            .hidePopupView(2);
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Asks the email completion callback only when mode 1 is 2 and mode 8 is 7 and a callback
     * exists; in every other case the key is not skipped.
     */
    public boolean shouldSkipEmailCommit(KeyActionEvent keyEvent) {
        int currentStatus = inputState.getMode(8L);

        return inputState.getMode(1L) == 2 && currentStatus == 7 && smartDecoder != null
                && smartDecoder.getEmailCommitCallBack() != null
                ? smartDecoder.getEmailCommitCallBack().handleMatchEmailFun(keyEvent.getKeyCode()) : false;
    }

    /**
     * Passes the core to both delegates and the bottom tip controller, and gives the dispatcher
     * the view callback held since construction.
     */
    public void setImeCore(ImeCoreService imeCore) {
        this.imeCore = imeCore;
        searchSugProcessor.setImeCore(imeCore);
        keyDispatcher.setImeCore(imeCore);
        keyDispatcher.setInputViewCallback(inputViewCallback);
        bottomTipController.setImeCore(imeCore);
    }

    public void setDispatcherDataService(SearchDataService dataService) {
        keyDispatcher.setDataService(dataService);
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecoder = smartDecode;
        searchSugProcessor.setSmartDecode(smartDecode);
        keyDispatcher.setSmartDecode(smartDecode);
    }

    public void setCandidateProvider(CandidateProvider candidateProvider) {
        keyDispatcher.setCandidateProvider(candidateProvider);
    }

    public void setAsrInput(AsrInput asrInput) {
        keyDispatcher.setAsrInput(asrInput);
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        keyDispatcher.setAssistService(assistService);
        searchSugProcessor.setAssistService(assistService);
    }

    public void setRemoteContactManager(IRemoteContactManager remoteContactManager) {
        keyDispatcher.setRemoteContactManager(remoteContactManager);
        searchSugProcessor.setRemoteContactManager(remoteContactManager);
    }

    public void setLayoutManager(KeyboardManager layoutManager) {
        this.layoutManager = layoutManager;
        searchSugProcessor.setKeyboardManager(layoutManager);
        keyDispatcher.setKeyboardManager(layoutManager);
    }

    /**
     * The session must be non-null because it is dereferenced here. The view callback is reset and
     * re-attached to the session's keyboard view manager when it has one.
     */
    public void setComposingSource(InputSession composingSource) {
        this.composingSource = composingSource;
        searchSugProcessor.setInputSession(composingSource);
        keyDispatcher.setInputSession(composingSource);
        inputViewCallback.reset();
        KeyboardViewManager keyboardViewManager = composingSource.getKeyboardViewManager();
        if (keyboardViewManager != null) {
            keyboardViewManager.setInputViewCallback(inputViewCallback);
        }
    }

    public void setInputState(InputStateManager inputState) {
        this.inputState = inputState;
        searchSugProcessor.setInputState(inputState);
        keyDispatcher.setInputState(inputState);
    }

    public void setKeyEventListener(KeyEventListener keyEventListener) {
        this.keyEventListener = keyEventListener;
        if (searchSugProcessor != null) {
            searchSugProcessor.setKeyEventListener(keyEventListener);
        }
        if (keyDispatcher != null) {
            keyDispatcher.setKeyEventListener(keyEventListener);
        }
    }

    @Override
    public void onWritingAreaChanged(int startx, int starty, int endx, int endy) {
        smartDecoder
                .setWritingArea(startx, starty, endx, endy);
        if (inputState.isPasswordInput() && !DeviceModeUtils.isTabletMode()) {
            smartDecoder.setRecogManner(8193);
        } else {
            smartDecoder
                    .setRecogManner(Settings.getHcrRecgMannerForEngine());
        }
    }

    @Override
    public boolean onTouchKey(int x, int y, int keyCode) {
        if (candidateEventListener != null) {
            candidateEventListener.onKeyDown(keyCode);
        }
        if (wordEventListener != null) {
            wordEventListener.onKeyDown(keyCode);
        }
        if (vibrationListener != null) {
            vibrationListener.onKeyDown(keyCode);
        }
        return searchSugProcessor.onTouchKey(x, y, keyCode);
    }

    @Override
    public void onEmojiInput(int emojiType, int k2kCode, int idx, int emojiIndex, int charIndex,
            int moreEmojiVisibleForCharCount, int isLongPress, int multiClick) {
        // After the emoji input, the core re-evaluates English auto-capitalization.
        searchSugProcessor.onEmojiInput(emojiType, k2kCode, idx,
                emojiIndex, charIndex, moreEmojiVisibleForCharCount,
                isLongPress, multiClick);
        if (imeCore != null) {
            imeCore.updateEnglishCapitalize();
        }
    }

    @Override
    public void onKeyDown(int keyCode, int keyIndex, int x, int y) {
        if (!inputState.isKeyFeedbackDisabled()) {
            inputViewCallback.onKeyDown(keyCode, keyIndex);
        }
        int vibrateValue = composingSource.getInputConfig().getVibrateValue();
        // Dual-motor vibration is used only when vibration is on and the device supports it;
        // otherwise the generic vibration runs with the configured value.
        if (vibrateValue > 0
                && ThirdVibratorUtil.isSupportLenovoDualMotorVibrate(appContext)) {
            if (layoutManager != null) {
                boolean left;

                // In landscape the side is taken from the window x: with a 2400 px screen width
                // and x = 1000, 2000 < 2400 so the left motor is chosen.
                if (composingSource.isLandscape()) {
                    int[] location = new int[2];
                    WindowUtils.getWindowLocation(layoutManager.getInputView(),
                            location, Gravity.LEFT | Gravity.TOP, x, y);
                    Logging.d("DefaultKeyActionProcessor",
                            "location x:" + location[0] + ", y: " + location[1]);
                    int screenWidth = DisplayUtils.getScreenRealWidth(appContext);
                    left = location[0] * 2 < screenWidth;
                    Logging.d("DefaultKeyActionProcessor", "location left:" + left);
                } else if (DeviceModeUtils.isTabletMode()) {
                    int[] location = new int[2];
                    WindowUtils.getWindowLocation(layoutManager.getInputView(),
                            location, Gravity.LEFT | Gravity.TOP, x, y);
                    Logging.d("DefaultKeyActionProcessor",
                            "location x:" + location[0] + ", y: " + location[1]);
                    int screenHeight = DisplayUtils.getScreenRealHeight(appContext);
                    left = location[1] * 2 > screenHeight;
                    Logging.d("DefaultKeyActionProcessor", "location top:" + left);
                } else {
                    left = true;
                }

                // A one-time toast explains the vibration on the first vibrating key.
                if (RunConfig.isFirstKeyVibrate()) {
                    ToastUtils.show(appContext, R.string.first_vibrate_tips,
                            true);
                    RunConfig.setFirstKeyVibrate(false);
                }

                // The vibration strength passed to the dual-motor call is twice the configured
                // value.
                ThirdVibratorUtil
                        .doLenovoDualMotorVibrate(appContext, left,
                                composingSource.isLandscape(),
                                vibrateValue * 2);
            }
        } else {
            VibrateUtils
                    .vibrateKeyDown(imeCore.getContext(), keyCode,
                            vibrateValue);
        }

        // Delete key press tells the decoder phase 1; onKeyUp sends phase 2.
        if (keyCode == -1007) {
            smartDecoder.delete(1);
        }

        composingSource.getKeyboardViewManager()
                .getInputRecorder().recordKey(keyIndex);
    }

    @Override
    public void onKeyUp(int keyCode) {
        if (keyCode == -1007) {
            smartDecoder.delete(2);
            if (imeCore.getInputAssistant() != null) {
                if (deleteKeyHeld) {
                    if (imeCore.getComposingState() == 0) {
                        imeCore.getInputAssistant().setPage(0);
                    } else {
                        imeCore.getInputAssistant().setPage(1);
                    }
                    deleteKeyHeld = false;
                }
                imeCore.getInputAssistant().onDeleteStateChanged(deleteKeyHeld, 1);
            }

            if (inputState.getMode(32768L) == 1) {
                ensurePopupView().setDeleting(deleteKeyHeld);
            }
        }
    }

    @Override
    public boolean onKeyAction(KeyActionEvent keyEvent) {
        return onKeyActionWithMode(keyEvent, -1);
    }

    @Override
    public boolean onKeyRepeat(int keyCode, int repeatCount) {
        if (keyCode == -1007 &&
            ThirdVibratorUtil.isThirdVibratorType(appContext) &&
            layoutManager != null) {
            if (repeatCount == -1) {
                capsLockFlag = false;
            }

            // With Java's precedence this reads as: either (capsLockFlag false, core set and text
            // before the cursor) or (decoder has candidate words); either one triggers feedback.
            if (!capsLockFlag && imeCore != null
                    && !TextUtils.isEmpty(imeCore.getTextBeforCursor(1))
                    || smartDecoder != null && smartDecoder.getSmartDecodeResult() != null
                    && smartDecoder.getSmartDecodeResult().getCandidateWordCount() > 0) {
                ThirdVibratorUtil.performHapticFeedback(
                        layoutManager
                                .getInputView(), appContext);
            }
        }
        if (keyCode == -1007) {
            deleteKeyHeld = true;
            if (imeCore.getInputAssistant() != null) {
                imeCore.getInputAssistant().onDeleteStateChanged(deleteKeyHeld, 2);
            }

            // Mode 32768 at 1 means the clipboard popup tracks deleting, so it is built if needed
            // and told.
            if (inputState.getMode(32768L) == 1) {
                ensurePopupView().setDeleting(deleteKeyHeld);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyActionWithMode(KeyActionEvent keyEvent, int standardType) {
        return processKeyEventWithMode(keyEvent, standardType);
    }

    @Override
    public int getKeyboardHeight(int orientation) {
        return keyDispatcher.getKeyboardHeight(orientation);
    }

    public void setImeShowService(IImeShow imeShowService) {
        this.imeShowService = imeShowService;
        searchSugProcessor.setImeShowService(imeShowService);
        keyDispatcher.setImeShowService(imeShowService);
    }

    /**
     * Saves email suffixes, closes suggestions, ends dispatcher input, releases the edit callback,
     * and closes popup 35 when mode 32768 is 1.
     */
    public void onImeClosed() {
        if (smartDecoder != null && smartDecoder
                .getEmailCommitCallBack() != null) {
            smartDecoder.getEmailCommitCallBack()
                    .saveUserEmailSuffix();
        }

        searchSugProcessor.dismissSearchSug();

        keyDispatcher.onFinishInput();

        if (lastEditCallback != null) {
            lastEditCallback.release();
            lastEditCallback = null;
        }

        if (inputState.getMode(32768L) == 1 &&
            layoutManager != null) {
            layoutManager.closePopup(35);
        }
    }

    /**
     * Fetches both tips from the core if needed, then dismisses whichever is showing.
     */
    public void resetPopups() {
        ensureCandidateTip();
        closeTipView();
        ensureFloatTip();
        if (floatTipView != null && floatTipView
                .isShowing()) {
            floatTipView.dismiss();
        }
    }

    public void closeTipView() {
        if (tipView != null && tipView.isShowing()) {
            tipView.dismiss();
        }
    }

    @Override
    public void onItemFocus(GridGroup parent, Grid preFocusItem, int currItemIndex) {
        if (preFocusItem != null && preFocusItem.getType() == 12) {
            smartDecoder.focusCandidateWord(currItemIndex);
        }
    }

    /**
     * Writes the debug line only when debug logging is on; the stat count is recorded either way.
     */
    public void collectMenuStateLog(String operateID, int value) {
        if (Logging.isDebugLogging()) {
            Logging.d("MenuStateLogCollect", "key :" + operateID +
                                             " , value = " + value);
        }
        LogAgent.collectStatLog(operateID, value);
    }

    /**
     * Maps key codes to stat or op log ids; unknown codes log nothing.
     */
    public void collectNoticeLog(int keyCode, Object data) {
        switch (keyCode) {
            case -9996:
                // The notice close code expects the data to be a menu item wrapping a NoticeItem.
                collectNoticeCloseLog((NoticeItem) ((MenuItems.Item) data).data);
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
                LogAgent.collectStatLog("1148", 1);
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
                // The menu key also flushes any cached notice content once, clearing the cache so
                // it is not logged twice.
                if (NoticeLogCache.pendingContent != null) {
                    LogAgent.collectOpLog("FT25031",
                            MapUtils.create().append("i_content", NoticeLogCache.pendingContent).map());
                    NoticeLogCache.pendingContent = null;
                }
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
                // These two codes are counted only in modes 1 or 8.
                if (inputState.getMode(8L) != 1 && inputState.getMode(8L) != 8) {
                    break;
                }
                LogAgent.collectStatLog("1168", 1);
                break;
            case -1014:
                if (inputState.getMode(8L) != 1 && inputState.getMode(8L) != 8) {
                    break;
                }
                LogAgent.collectStatLog("1167", 1);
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
                LogAgent.collectStatLog("1012", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Maps selected key codes to an entry string and logs op FT16702 with it; unmapped codes leave
     * entry null and nothing is logged.
     */
    public void collectOpLogByCode(int keyCode) {
        String entry = null;
        switch (keyCode) {
            case -9985: {
                entry = "8";
                break;
            }
            case -1333: {
                entry = "10";
                break;
            }
            case -1330: {
                entry = "7";
                break;
            }
            case -1328: {
                entry = "6";
                break;
            }
            case -1327: {
                entry = "4";
                break;
            }
            case -1326: {
                entry = "3";
                break;
            }
            case -1325: {
                entry = "5";
                break;
            }
            case -1324: {
                entry = "2";
                break;
            }
            case -1322: {
                entry = "1";
                break;
            }
            case -1302: {
                entry = "9";
                break;
            }
            case -1046: {
                entry = "11";
                break;
            }
            default:
                break;
        }

        if (!TextUtils.isEmpty(entry)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("opcode", "FT16702");
            map.put("d_entry", entry);
            LogAgent.collectOpLog(map);
        }
    }

    public void collectPluginLog(int keyCode, Object data) {
        switch (keyCode) {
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
                collectMenuStateLog("1438", 1);
                break;
            case -71:
                collectMenuStateLog("1437", 1);
                break;
            case -69:
                collectMenuStateLog("1431", 1);
                break;
            case -68:
                collectMenuStateLog("1385", 1);
                break;
            case -63:
                collectMenuStateLog("1384", 1);
                break;
            case -62: {
                collectMenuStateLog("1319", 1);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("opcode", "FT10302");
                map.put("d_from", "3");
                LogAgent.collectOpLog(map);
                break;
            }
            case -59:
                collectMenuStateLog("1291", 1);
                break;
            case -58:
                collectMenuStateLog("1294", 1);
                break;
            case -56:
                collectMenuStateLog("1289", 1);
                break;
            case -54:
                collectMenuStateLog("1307", 1);
                break;
            // Counted only when the menu item's plugin name equals the handwriting menu string; a
            // missing item, plugin, summary or name skips the log.
            case -45:
                if (data != null) {
                    PluginData plugin = (PluginData) ((MenuItems.Item) data).data;
                    if (plugin != null && plugin.getPluginSummary() != null && plugin
                            .getPluginSummary()
                            .mPluginName != null && plugin.getPluginSummary().mPluginName
                                                            .equals(appContext
                                                                            .getResources()
                                                                            .getString(
                                                                                    R
                                                                                            .string
                                                                                            .menu_handwritesyn_text))) {
                        collectMenuStateLog("1295", 1);
                    }
                }
                break;
            case -43:
                collectMenuStateLog("1293", 1);
                break;
            case -42:
                collectMenuStateLog("1298", 1);
                break;
            case -41:
                collectMenuStateLog("1320", 1);
                break;
            case -40:
                collectMenuStateLog("1310", 1);
                break;
            case -38:
                collectMenuStateLog("1309", 1);
                break;
            case -34:
                collectMenuStateLog("1305", 1);
                break;
            case -23:
                collectMenuStateLog("1285", 1);
                break;
            case -22:
                collectMenuStateLog("1296", 1);
                break;
            case -21:
                collectMenuStateLog("1304", 1);
                break;
            case -20:
                collectMenuStateLog("1287", 1);
                break;
            case -13:
                collectMenuStateLog("1290", 1);
                break;
            case -10:
                collectMenuStateLog("1286", 1);
                break;
            case -7:
                collectMenuStateLog("1300", 1);
                break;
            case -6:
                collectMenuStateLog("1284", 1);
                break;
            case -4:
                collectMenuStateLog("1306", 1);
                break;
            case -3:
                collectMenuStateLog("1299", 1);
                break;
            default:
                break;
        }
    }

    /**
     * For code -16, the stat id depends on the type id, and type 1014 counts only with action
     * 3010; the close op log runs for every -16 item whatever its type.
     */
    public void collectNoticeCloseLog(NoticeItem item) {
        switch (item.mKeyCode) {
            case -35:
                LogAgent.collectStatLog("1085", 1);
                break;
            case -16: {
                int typeID = item.mTypeId;
                if (typeID == 1004 || typeID == 1001) {
                    LogAgent.collectStatLog("1073", 1);
                } else if (typeID == 1009) {
                    LogAgent.collectStatLog("1074", 1);
                } else if (typeID == 1005) {
                    LogAgent.collectStatLog("1077", 1);
                } else if (typeID == 1014 && item.mActionId == 3010) {
                    LogAgent.collectStatLog("1083", 1);
                }
                LogAgent.collectOpLog(NoticeLogUtils.getNoticeCloseLog(item
                                .mMsgId,
                        item.mShowId,
                        item
                                .mBusinessType), "oplog_settle");
                break;
            }
            case -15:
                LogAgent.collectStatLog("1076", 1);
                break;
            case -14:
                LogAgent.collectStatLog("1075", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Layout mode statistics are collected only for modeType 3 on layout ID 1, and only for layout
     * modes 0, 1 and 17.
     */
    public void collectLayoutLog(int modeType) {
        if (modeType == 3
                && inputState != null
                && RunConfig.getLayoutID() == 1) {
            switch (inputState.getLayoutMode()) {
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

    @Override
    public int getSearchSugState() {
        return this.searchSugProcessor.getSugState().getValue();
    }

    @Override
    public void collectSearchSugShowLog() {
        LogAgent.collectStatLog("1259", 1);
    }

    public void dispatchMenuKey() {
        if (keyDispatcher != null) {
            keyDispatcher
                    .dispatchKey(-1064, 0, null);
        }
    }

    @Override
    public void refreshDictStatus(boolean catchFocus) {
        if (smartDecoder != null) {
            smartDecoder.updateDictStatus(1, true);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (keyDispatcher != null) {
            keyDispatcher.onSizeChanged(width, height);
        }
    }

    public void flushKeyDispatcher() {
        if (keyDispatcher != null) {
            keyDispatcher.flush();
        }
    }

    @Override
    public void onSearchSugClick(int xy, SearchSugProtos.Item searchSugItem, Bundle config) {
        // the low four bits carry the popup type
        int contentType = xy & 0xf;
        if (searchSugPopup != null) {
            searchSugPopup.hidePopupView(contentType);
        }

        if (searchSugProcessor == null || searchSugItem == null) {
            return;
        }

        Bundle bundle = config;
        if (contentType == 3) {
            if (bundle == null) {
                bundle = new Bundle();
            }

            // For type 3 the click type keeps only bit 28 of xy: xy 0x10000003 gives 0x10000000,
            // while xy 3 gives 0.
            bundle.putInt("key_click_type", 0x10000000 & xy);
        }
        searchSugProcessor
                .resolveSearchSug(appContext, imeShowService,
                        assistService,
                        searchSugItem, bundle);
    }

    /**
     * Only action 6 is handled, telling the translate popup and view that their commit finished;
     * the other arguments are ignored.
     */
    public void onTranslateAction(int m, int id, int next, int p, int cursorPos, int needSelection,
            int forceTranslate) {
        if (m == 6) {
            TranslateView translateView = (TranslateView) popupContainer
                    .getPopupView(2);
            if (translateView != null) {
                if (translatePopup != null) {
                    translatePopup.onCommitComplete();
                }
                translateView.onCommitComplete();
            }
        }
    }

    public String getCurrentComposingText() {
        // Returns the translate composing text only in state 1, otherwise null.
        return translatePopup != null && translatePopup.getState() == 1 ? translatePopup.getComposingText() : null;
    }

    public void ensureCandidateTip() {
        if (tipView == null && imeCore != null) {
            tipView = imeCore.getTipView();
        }
    }

    public void ensureFloatTip() {
        if (floatTipView == null && imeCore != null) {
            floatTipView = imeCore.getFloatTipView();
        }
    }

    /**
     * Offers composing text to the clipboard, chat background, friend and translate popups in that
     * order, stopping at the first that returns true. The chat, friend and translate popups mark
     * the show state even when they decline, which keeps the tips from seeing the text; the bottom
     * tip controller runs only if nothing consumed it.
     */
    public boolean processComposingKey(String text, boolean isChange) {
        boolean isInShowState = false;
        boolean result = false;
        if (popupView != null && popupView.isPopupViewShown(1)) {
            result = popupView.onComposingText(text, isChange);
            if (result) {
                isInShowState = true;
            }
        }
        if (!result && chatBgPopup != null && chatBgPopup.isShowing() && chatBgPopup.isActive()) {
            result = chatBgPopup.onComposingText(text, isChange);
            isInShowState = true;
        }
        if (!result && friendPopup != null && friendPopup.isShowing() &&
                friendPopup.isActive()) {
            result = friendPopup.onComposingText(text, isChange);
            isInShowState = true;
        }
        if (!result && translatePopup != null && translatePopup
                .getState() == 1 && translatePopup.isPopupViewShown(2)) {
            result = translatePopup.onComposingText(text, isChange);
            isInShowState = true;
        }
        ensureCandidateTip();
        if (!isInShowState && tipView != null && tipView.isShowing()) {
            // When both tips are showing, the float tip runs after the candidate tip and its
            // result replaces this one.
            result = tipView.onComposingText(text, isChange);
        }
        ensureFloatTip();
        if (!isInShowState && floatTipView != null && floatTipView
                .isShowing()) {
            result = floatTipView.onComposingText(text, isChange);
        }
        if (!result && bottomTipController.onComposingText(text, isChange)) {
            result = true;
        }
        return result;
    }

    /**
     * Same priority chain as processComposingKey, for committed text; it also signals user
     * activity first and records the text in the input recorder whether or not anything consumed
     * it.
     */
    public boolean processCommitKey(String text) {
        if (keyDispatcher != null) {
            keyDispatcher.onUserAction();
        }
        boolean isInShowState = false;
        boolean result = false;
        if (popupView != null && popupView.isPopupViewShown(1)) {
            result = popupView.onCommitText(text);
            if (result) {
                isInShowState = true;
            }
        }
        if (!result && chatBgPopup != null && chatBgPopup.isShowing() && chatBgPopup.isActive()) {
            result = chatBgPopup.onCommitText(text);
            isInShowState = true;
        }
        if (!result && friendPopup != null && friendPopup.isShowing() &&
                friendPopup.isActive()) {
            result = friendPopup.onCommitText(text);
            isInShowState = true;
        }
        if (!result && translatePopup != null && translatePopup
                .getState() == 1 && translatePopup.isPopupViewShown(2)) {
            result = translatePopup.onCommitText(text);
            isInShowState = true;
        }
        ensureCandidateTip();
        if (!isInShowState && tipView != null && tipView.isShowing()) {
            result = tipView.onCommitText(text);
        }
        ensureFloatTip();
        if (!isInShowState && floatTipView != null && floatTipView
                .isShowing()) {
            // A showing float tip always counts as consumed, whatever its own handling returns.
            floatTipView.onCommitText(text);
            result = true;
        }
        composingSource.getKeyboardViewManager()
                .getInputRecorder().recordText(text);
        if (!result && bottomTipController.onCommitText(text)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean canRefreshCandidate() {
        boolean result = true;
        if (chatBgPopup != null && chatBgPopup.isShowing() && chatBgPopup.isActive()) {
            result = false;
        }
        if (result && friendPopup != null && friendPopup.isShowing() &&
                friendPopup.isActive()) {
            result = false;
        }
        if (result && translatePopup != null && translatePopup
                .getState() == 1) {
            result = false;
        }
        return result;
    }

    @Override
    public void setInputListener(@NonNull InputListenerHost listener) {
        // Registers this object with the host before storing it and passing it to the dispatcher.
        listener.register(this);
        inputListener = listener;
        keyDispatcher.setInputListener(listener);
    }

    /**
     * Back goes to the first active target in order: clipboard popup, chat, friend, inputting
     * translate, float tip, candidate tip, bottom tip. False is returned only when none of them
     * takes it.
     */
    public boolean handleBackKey() {
        boolean result = true;
        if (popupView != null && popupView
                .isPopupViewShown(1)) {
            popupView.onBack();
        } else if (chatBgPopup != null && chatBgPopup.isShowing() && chatBgPopup.isActive()) {
            chatBgPopup.onBack();
        } else if (friendPopup != null && friendPopup.isShowing() &&
                friendPopup.isActive()) {
            friendPopup.onBack();
        } else if (translatePopup != null && translatePopup
                .isPopupViewShown(2) &&
                translatePopup.getState() == 1) {
            translatePopup.clearInput();
        } else {
            ensureFloatTip();
            if (floatTipView != null && floatTipView.isShowing()) {
                floatTipView.hide();
            } else {
                ensureCandidateTip();
                if (tipView != null && tipView.isShowing()) {
                    tipView.hide();
                } else if (!bottomTipController.onBack()) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Forwards the start to both delegates and the comments popup, restores translation when its
     * setting is on, and re-registers the chat and friend popups on non-tablet devices.
     */
    public void onStartInputView(EditorInfo editorInfo) {
        keyDispatcher
                .onStartInputView(editorInfo);
        searchSugProcessor
                .onStartInputView(editorInfo);

        if (commentsPopup != null) {
            commentsPopup
                    .onStartInputView(editorInfo);
        }

        if (inputState != null && Settings.isTextTranslateOn()) {
            if (translatePopup == null) {
                translatePopup = imeCore.getTranslatePopup();
                popupContainer.addPopup(translatePopup);
            }
            // The translate view is shown again only when the saved pop state is 2.
            if (RunConfig.getInputViewPopState() == 2) {
                translatePopup.showPopupView(2);
            }
        }

        if (!DeviceModeUtils.isTabletMode()) {
            boolean isOpenChat = RunConfig.getChatBgFunctionEnable();
            boolean isCloseFriend = (RunConfig.getNoFriendFunctionType() != 0);
            if (chatBgPopup == null && isOpenChat) {
                chatBgPopup = new ChatBgPopup(imeCore.getContext(), composingSource,
                        imeCore, inputState, popupContainer, imeShowService, inputState,
                        assistService);
                popupContainer.addPopup(chatBgPopup);
            } else if (chatBgPopup != null && isOpenChat) {
                popupContainer.addPopup(chatBgPopup);
            }

            if (isCloseFriend) {
                if (friendPopup == null) {
                    friendPopup = new FriendPopup(imeCore.getContext(),
                            composingSource, imeCore, inputState, popupContainer, imeShowService);
                }
                popupContainer.addPopup(friendPopup);
            }
        }

        if (friendPopup != null) {
            friendPopup.onStartInput();
        }

        ensurePopupView().onStartInput();

        // pending text is only offered again in the same app
        if (lastPackageName == null) {
            // First start only records the package; the next start in the same package offers the
            // pending text, while a different package clears the record so the start after it
            // records anew.
            lastPackageName = editorInfo.packageName;
        } else if (lastPackageName.equals(editorInfo.packageName)) {
            // A pending repeat post is cancelled so the pending text is not committed while it is
            // being offered as a candidate.
            if (deleteRunnable != null && handler != null) {
                handler.removeCallbacks(deleteRunnable);
            }
            if (!deleteActive && !TextUtils
                    .isEmpty(composingSource.getPendingText())) {
                String frequentUseChars = composingSource.getPendingText();
                if (frequentUseChars != null) {
                    // The pending text becomes the only candidate, and popup 5 is shown at the top
                    // right unless the verify-code guide flag is set.
                    ArrayList<String> candidates = new ArrayList<String>(1);
                    candidates.add(frequentUseChars);
                    imeCore.clearCandidate();
                    imeCore.setCandidateList(candidates, 0);
                    if (!RunConfig.isVerifyCodeGuideShow()) {
                        imeShowService.showPopup(5, Gravity.TOP | Gravity.RIGHT);
                    }
                }
            }
            // Runs one repeat step; it has no effect unless deleteActive is still set.
            commitDeleteRepeat();
        } else {
            lastPackageName = null;
        }
    }

    /**
     * Stops the translate popup and view, releases the edit callback and flushes the dispatcher.
     */
    public void onStopInputView() {
        if (translatePopup != null) {
            translatePopup.onStopInput();
            TranslateView translateView = (TranslateView) popupContainer
                    .getPopupView(2);
            if (translateView != null) {
                translateView.onStopInput();
            }
        }

        if (lastEditCallback != null) {
            lastEditCallback.release();
            lastEditCallback = null;
        }

        flushKeyDispatcher();
    }

    @Override
    public void setNotifier(KeyNotifier notifier) {
        keyDispatcher
                .setNotifier(notifier);
    }

    @Override
    public void setPopupContainer(PopupContainer popupContainer) {
        this.popupContainer = popupContainer;
    }

    public void setDispatcherCallback(DispatcherCallback callback) {
        keyDispatcher.setDispatcherCallback(callback);
    }

    /**
     * Only a newline is handled; any other char returns false. Enter goes to the clipboard popup,
     * then the active chat and friend popups, then an inputting translate view, which commits the
     * translation if it is done and otherwise shows a wait toast.
     */
    public boolean handleEnterKey(char c) {
        if (keyDispatcher != null) {
            keyDispatcher.onUserAction();
        }

        boolean isScrollUpOrDown;
        if (c == '\n') {
            if (popupView != null) {
                isScrollUpOrDown = popupView.handleEnter();
            } else {
                isScrollUpOrDown = false;
            }
            if (!isScrollUpOrDown && chatBgPopup != null && chatBgPopup
                    .isShowing() && chatBgPopup.isActive()) {
                isScrollUpOrDown = chatBgPopup.onEnter();
            }

            if (!isScrollUpOrDown && friendPopup != null &&
                    friendPopup.isShowing() && friendPopup
                    .isActive()) {
                isScrollUpOrDown = friendPopup.onEnter();
            }

            if (!isScrollUpOrDown && translatePopup != null &&
                    translatePopup.isPopupViewShown(2) && translatePopup.isInputting) {
                TranslateView translateView = (TranslateView) popupContainer.getPopupView(2);
                if (translateView != null) {
                    if (translateView.isTranslateDone) {
                        translateView.commitTranslation(false);
                    } else {
                        ToastUtils.show(appContext, R.string
                                .text_translate_please_wait_translate, false);
                    }
                }
                // Once the inputting translate view is reached, Enter counts as consumed even if
                // the view could not be found.
                isScrollUpOrDown = true;
            }
        } else {
            isScrollUpOrDown = false;
        }
        return isScrollUpOrDown;
    }

    /**
     * Handles raw key codes after signalling user activity. 19 to 22 are Android's D-pad up, down,
     * left and right, and 67 is its delete key.
     */
    public boolean processKeyCode(int keyCode) {
        if (keyDispatcher != null) {
            keyDispatcher.onUserAction();
        }

        boolean result = false;

        switch (keyCode) {
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1032:
            case -1031:
            case -1029:
            case 19:
            case 20:
            case 21:
            case 22: {
                // Navigation keys go to the translate popup first, then to whichever tip is
                // showing.
                if (translatePopup != null) {
                    result = translatePopup.onKey(keyCode);
                }

                ensureCandidateTip();
                if (!result && tipView != null && tipView
                        .isShowing()) {
                    result = tipView.onKey(keyCode);
                }
                ensureFloatTip();
                if (!result && floatTipView != null && floatTipView
                        .isShowing()) {
                    result = floatTipView.onKey(keyCode);
                }
            }
            break;
            case 67: {
                // For delete, the clipboard, chat and friend popups are each tried when present
                // and active, and each later result overwrites the earlier one; translate and the
                // tips are tried only when the result is still false.
                if (popupView != null && popupView
                        .isPopupViewShown(1)) {
                    result = popupView.onDelete();
                }
                if (chatBgPopup != null && chatBgPopup
                        .isShowing() && chatBgPopup.isActive()) {
                    result = chatBgPopup.onDelete();
                }

                if (friendPopup != null && friendPopup
                        .isShowing() && friendPopup.isActive()) {
                    result = friendPopup.onDelete();
                }

                if (!result && translatePopup != null &&
                        translatePopup
                                .isPopupViewShown(2)) {
                    result = translatePopup.onKey(keyCode);
                }

                ensureCandidateTip();
                if (!result && tipView != null && tipView
                        .isShowing()) {
                    result = tipView.onKey(keyCode);
                }
                ensureFloatTip();
                if (!result && floatTipView != null && floatTipView
                        .isShowing()) {
                    result = floatTipView.onKey(keyCode);
                }
                if (!result && bottomTipController.onDelete()) {
                    result = true;
                }
            }
            break;
            default:
                break;
        }

        return result;
    }

    /**
     * Releases the dispatcher and drops the key listener reference held here; the delegates keep
     * whatever listener they were given.
     */
    public void releaseKeyEventListener() {
        if (keyDispatcher != null) {
            keyDispatcher.release();
        }
        keyEventListener = null;
    }

    public InputStateManager getInputState() {
        return inputState;
    }

    public SearchSugProcessor getSearchSugProcessor() {
        return searchSugProcessor;
    }

    public KeyDispatcher getKeyDispatcher() {
        return keyDispatcher;
    }

    /**
     * Returns null until the input state, popup container and popup host all exist; once built,
     * the popup is registered with the container and reused.
     */
    @MainThread
    @Nullable
    public CommentsPopup ensureCommentsPopup() {
        if (commentsPopup == null && inputState != null && popupContainer != null &&
                popupContainer.getPopupHost() != null) {
            commentsPopup = new CommentsPopup(inputState, popupContainer, this);
            commentsPopup.setImeShowService(imeShowService);
            commentsPopup.setSearchSugManager(searchSugManager);
            commentsPopup.setImeCoreService(imeCore);
            popupContainer.addPopup(commentsPopup);
        }
        return commentsPopup;
    }

    /**
     * The clipboard popup is built with the fields as they are at the first call and is then
     * reused.
     */
    public ClipboardPopup ensurePopupView() {
        if (popupView == null) {
            popupView = new ClipboardPopup(appContext, inputState, popupContainer,
                    smartDecoder, imeShowService, layoutManager, composingSource);
        }
        return popupView;
    }

    @Nullable
    public InputConfig getCurrentEditorInfoHolder() {
        return composingSource != null ? composingSource.getInputConfig() : null;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Null or empty gives false; Character.isDigit accepts Unicode digits as well as ASCII 0 to 9.
     */
    public boolean isAllDigits(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void saveEmailSuffix(String prefix) {
        searchSugProcessor.saveEmailSuffix(prefix);
    }

    @Override
    public void onTalkbackHoverEnter(KeyActionEvent keyEvent) {
        currentTalkbackEvent = keyEvent;

        talkbackHelper
                .onHoverEnter(getAppContext(), keyEvent, getInputState(), getCurrentEditorInfoHolder());

        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case -1309: {
                speakKeyDescription(9, keyEvent);
                break;
            }
            case -1071: {
                // Space speech applies only when the space speech mode setting is 1.
                if (!isSpaceSpeechEnabled()) {
                    break;
                }

                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_space));
                // The space task waits 2500 ms when mode 32 is 1, and 800 ms otherwise.
                if (isFlagEnabled(getInputState())) {
                    talkbackHandler.postDelayed(spaceTalkbackTask, 2500L);
                } else {
                    talkbackHandler.postDelayed(spaceTalkbackTask, 800L);
                }
            }
            break;
            case -1053: {
                speakKeyDescription(9, keyEvent);
                break;
            }
            case -1044: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_bottom));
                break;
            }
            case -1043: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_right));
                break;
            }
            case -1042: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_top));
                break;
            }
            case -1041: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_left));
                break;
            }
            case -1007: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_delete));
                talkbackHandler.postDelayed(deleteTalkbackTask, 1500L);
                break;
            }
            case -45: {
                speakKeyDescription(9, keyEvent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTalkbackHoverExit(KeyActionEvent keyEvent) {
        if (keyEvent != null) {
            switch (keyEvent.getKeyCode()) {
                case -1071: {
                    if (!isSpaceSpeechEnabled()) {
                        break;
                    }

                    talkbackHandler.removeCallbacks(spaceTalkbackTask);
                    if (talkbackRepeatFlag) {
                        talkbackRepeatFlag = false;
                        sendTalkbackKey(-1362);
                        talkbackHelper.finishSpeech();
                        return;
                    }
                    break;
                }
                case -1044:
                case -1043:
                case -1042:
                case -1041:
                case -1007: {
                    talkbackHandler.removeCallbacks(deleteTalkbackTask);
                    break;
                }
                default:
                    break;
            }
        }
        currentTalkbackEvent = null;
    }

    @Override
    public void onTalkbackClick(KeyActionEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            case -1367:
            case -1327:
            case -1326:
            case -1204:
            case -84:
            case -82:
            case -72:
            case -67:
            case -63:
            case -58:
            case -56:
            case -10:
            case -4: {
                talkbackHelper
                        .speak((CharSequence) getStringRes(R.string.talkback_unsupport));
                return;
            }
            case -45: {
                MenuItems.Item item = (MenuItems.Item) keyEvent.getExtra();
                if (item != null) {
                    PluginData plugin = (PluginData) item.data;
                    if (plugin != null) {
                        String pluginid = plugin.getPluginId();
                        if (!TextUtils.isEmpty(pluginid) &&
                                !pluginid.equals("com.iflytek.inputmethod.musickeyboard")) {
                            talkbackHelper
                                    .speak((CharSequence) getStringRes(R.string.talkback_unsupport));
                            return;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // Speech is stopped only after the unsupported check, so those keys keep their
        // announcement.
        talkbackHelper.stopSpeech();

        switch (keyEvent.getKeyCode()) {
            case -1071: {
                if (!isSpaceSpeechEnabled()) {
                    break;
                }

                talkbackHandler.removeCallbacks(spaceTalkbackTask);
                // A set repeat flag turns the space click into key -1361 instead of a normal
                // space.
                if (talkbackRepeatFlag) {
                    talkbackRepeatFlag = false;
                    sendTalkbackKey(-1361);
                    return;
                }
                break;
            }
            case -1064: {
                if (Settings.isSpeechMusicMute()) {
                    talkbackHelper.onSpeechMuted();
                } else {
                    talkbackHelper.onSpeechUnmuted();
                }
                break;
            }
            case -1044:
            case -1043:
            case -1042:
            case -1041:
            case -1007: {
                talkbackHandler.removeCallbacks(deleteTalkbackTask);
                break;
            }
            default:
                break;
        }

        // Action types 20 and 21 swipe candidates in directions 0 and 2; any other type replays
        // the key through onKeyUp and then handleKeyAction, as a real release would.
        switch (keyEvent.getActionType()) {
            case 20:
                getSearchSugProcessor()
                        .swipeCandidate(0);
                break;
            case 21:
                getSearchSugProcessor()
                        .swipeCandidate(2);
                break;
            default: {
                onKeyUp(keyEvent.getKeyCode());
                handleKeyAction(keyEvent);
                talkbackHelper.onKeyClick(keyEvent, getInputState());
                currentTalkbackEvent = null;
                break;
            }
        }
    }

    @Override
    public boolean performTalkbackClick(KeyActionEvent keyEvent) {
        if (keyEvent != null) {
            onTalkbackClick(keyEvent);
        }
        return true;
    }

    @Override
    public String getTalkbackDescription(KeyActionEvent keyEvent) {
        String talkbackContent = null;
        if (keyEvent != null) {
            talkbackContent = talkbackHelper
                    .getDescription(displayContext, keyEvent, inputState, getCurrentEditorInfoHolder());
        }
        // An empty or null description falls back to the unsupported phrase.
        if (TextUtils.isEmpty(talkbackContent)) {
            talkbackContent = (getStringRes(R.string.talkback_unsupport));
        }
        return talkbackContent;
    }

    /**
     * Sends a synthesized key with action type 3 through the normal hub, then returns the pooled
     * event.
     */
    public void sendTalkbackKey(int keyCode) {
        KeyActionEvent replaceKey = KeyActionEvent
                .obtain();
        replaceKey.setActionType(3);
        replaceKey.setKeyCode(keyCode);
        handleKeyAction(replaceKey);
        replaceKey.recycle();
    }

    @Override
    public void onTalkbackFocus(KeyActionEvent keyEvent) {
        talkbackHelper.onFocus(keyEvent);
    }

    /**
     * Only mode 9 speaks anything; a key with no match, or a plugin with an empty id, speaks an
     * empty string.
     */
    public void speakKeyDescription(int mode, KeyActionEvent key) {
        if (mode == 9) {
            String contentDescription = "";

            int keyCode = key.getKeyCode();

            switch (keyCode) {
                case -1309: {
                    // Display style 1 speaks the right-hand phrase, and any other style the
                    // left-hand phrase.
                    contentDescription = Settings.getInputDisplayStyle() == 1 ? getStringRes(R.string.talkback_right_hand) : getStringRes(R.string.talkback_left_hand);
                    break;
                }
                case -1053: {
                    if (getInputState().isEnglishMode() || getInputState().isLatinMode()) {
                        contentDescription = getStringRes(R.string.talkback_input_english);
                    } else {
                        contentDescription = getStringRes(R.string.talkback_input_chinese);
                    }
                    break;
                }
                case -45: {
                    PluginData plugin;
                    MenuItems.Item item = (MenuItems.Item) key.getExtra();
                    if (item != null) {
                        plugin = (PluginData) item.data;
                        if (plugin != null) {
                            String pluginid = plugin.getPluginId();
                            if (!TextUtils.isEmpty(pluginid)) {
                                if (pluginid
                                        .equals("com.iflytek.inputmethod.handwriteeffect")) {
                                    contentDescription = getStringRes(R.string.talkback_hand_write);
                                } else if (pluginid.equals("com.iflytek.inputmethod.musickeyboard")) {
                                    contentDescription = getStringRes(R.string.talkback_music_keyboard);
                                } else if (pluginid.equals("com.iflytek.inputmethod.pretend")) {
                                    contentDescription = getStringRes(R.string.talkback_pretend);
                                } else {
                                    contentDescription = plugin.getPluginMenuName() == null ? "" : plugin.getPluginMenuName();
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            talkbackHelper.speak((CharSequence) contentDescription);
        }
    }

    public void setTalkbackHelper(TalkbackHelper talkbackHelper) {
        this.talkbackHelper = talkbackHelper;
        searchSugProcessor.setTalkbackHelper(this.talkbackHelper);
        keyDispatcher.setTalkbackHelper(this.talkbackHelper);
    }

    public void setSearchSugContext(SearchSugContext context) {
        searchSugProcessor.setSearchSugContext(context);
    }

    public String getStringRes(int id) {
        return getAppContext().getResources().getString(id);
    }

    public boolean isSpaceSpeechEnabled() {
        return Settings.getSpaceSpeechMode() == 1;
    }

    public void updateKeyDispatcherState(int index) {
        KeyDispatcher dispatcher = this.keyDispatcher;
        if (dispatcher != null) {
            dispatcher.updateState(index);
        }
    }

    /**
     * A null state gives false; otherwise mode 32 must equal 1.
     */
    public boolean isFlagEnabled(InputStateManager state) {
        boolean result;
        if (state != null) {
            result = state.getMode(32L) == 1;
        } else {
            result = false;
        }
        return result;
    }

    public PopupContainer getPopupContainer() {
        return popupContainer;
    }

    public void setDataService(SearchDataService dataService) {
        this.dataService = dataService;
    }

    public void setDispatchListener(DispatchListener listener) {
        keyDispatcher.setDispatchListener(listener);
    }

    /**
     * The bx manager is also passed to the bottom tip controller and the suggestion processor, but
     * not to the dispatcher.
     */
    public void setBxManager(IBxManager manager) {
        this.bxManager = manager;
        bottomTipController.setBxManager(manager);
        searchSugProcessor.setBxManager(manager);
    }

    @Override
    public boolean canShowComposingEditor(int decodeType) {
        return
                Settings.isPinyinDisplayEditorEnabled()
                        && 16777216 == SmartResultType.getDecodeType(decodeType)
                        && (!RunConfig.isBxContainerAIButtonViewShowing() ||
                        !StateConfig
                                .getBoolean("bool_ai_button_need_focus", false))
                        && (popupView == null || !popupView.isPopupViewShown(1))
                        && (chatBgPopup == null || !chatBgPopup.isShowing() || !chatBgPopup.isActive())
                        && (friendPopup == null || !friendPopup.isShowing() || !friendPopup.isActive())
                        && (translatePopup == null || !translatePopup
                        .isPopupViewShown(2))
                        && (tipView == null || !tipView.isShowing())
                        && (floatTipView == null ||
                        !floatTipView.isShowing());
    }

    @Override
    public boolean isComposingEditorShowing() {
        // Reads the decoder result without a null check on smartDecoder; it is true only when the
        // editor may show and there is composing display text.
        boolean result = false;
        DecodeResult smartResult = smartDecoder.getSmartDecodeResult();
        if (smartResult != null
                && canShowComposingEditor(smartResult.getResultType())
                && !TextUtils
                .isEmpty(smartResult.getComposingDisplayText())) {
            result = true;
        }
        return result;
    }

    public boolean isCandidateShowing() {
        // A missing suggestion processor counts as no candidates showing.
        return searchSugProcessor != null && searchSugProcessor
                .isCandidateShowing();
    }
}
