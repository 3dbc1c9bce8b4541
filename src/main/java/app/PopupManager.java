/*
 * Coordinates the keyboard's popups and dialogs. It tracks one PopupWindow, one Dialog and the
 * panel object (currentPopup) built for a numeric window type, and places them against the
 * keyboard view. bindInputView must run before any show call, because it supplies the views,
 * params, input data and services that panel creation and placement read. Most show paths first
 * dismiss the tracked popup, refuse while a dialog is showing or windowSuppressed is set, and
 * install this object as dismiss listener. onDismiss then clears the tracked state, runs the
 * caller's listener once and shows the HcrService again. destroy suppresses further windows,
 * dismisses everything and detaches the observers and data listener.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.popup.NonCancelable;
import com.iflytek.inputmethod.common.view.popup.OnPopupWindowObserver;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;
import com.iflytek.inputmethod.depend.input.chatbg.remote.IRemoteCustomChatBg;
import com.iflytek.inputmethod.depend.input.chatbg.remote.RemoteChatBgStub;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewObserver;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the dismiss listener for both dialogs and popup windows, one onDismiss overload each,
 * and as the input-data listener that relays changes to the current panel.
 */
public class PopupManager implements DialogInterface.OnDismissListener, PopupWindow.OnDismissListener, InputDataChangeListener, IPopupManager {

    private static final String TAG = "PopupManager";

    /**
     * Built lazily by initExcludedWindowTypes, so it stays null until the first
     * dismissPopupWindow(16) call made while a popup is tracked.
     */
    private HashSet<Integer> excludedWindowTypes;
    private Context context;
    private BundleContext bundleContext;
    private InputViewParams inputViewParams;
    /**
     * Package-private; it is the token source for dialogs outside float mode, and showDialog
     * refuses when this view is not alive.
     */
    View systemInputView;
    private ViewGroup inputViewGroup;
    private OnKeyActionListener keyActionListener;
    /**
     * Passed to the clipboard panel when it is created; it is null until setAssistCallback is
     * called.
     */
    private ClipBoardImpl assistCallback;

    private InputData inputData;
    private DisplayCallback displayCallback;
    /**
     * The only dialog this manager shows; dismissDialog clears it before dismissing, so at most
     * one dialog is tracked.
     */
    private Dialog dialog;
    /**
     * The listener the dialog held before showDialog replaced it with this manager; it is invoked
     * once from onDismiss(DialogInterface) and then cleared.
     */
    private DialogInterface.OnDismissListener dialogDismissListener;
    /**
     * Null means no popup is tracked; onDismiss resets it, as do the failure paths of the show
     * methods.
     */
    private PopupWindow popupWindow;
    /**
     * Receives size, input-view and input-data changes while set. dismissPopupWindow also checks
     * it for NonCancelable before closing the tracked window.
     */
    private IPopupWindow currentPopup;
    private PopupWindow.OnDismissListener popupDismissListener;
    /**
     * Only destroy sets this; afterwards showDialog, showAsDropDown, showAtLocation and
     * showAtLocationFullScreen all return false.
     */
    private boolean windowSuppressed;
    /**
     * 0 when no typed popup is tracked. getShowingWindowType reports it only while the window is
     * actually showing.
     */
    private int currentWindowType;
    private InputMode inputMode;
    private ImeCoreService imeCoreService;
    private IImeShow imeShow;
    private IBezelLessManager bezelLessManager;
    private AssistProcessService assistService;
    private IThemeHelper themeHelper;
    /**
     * Created and published as a remote service the first time type 20, 22, 24, 25 or 43 is built,
     * then reused by every later panel.
     */
    private IChatBackgroundChooseModel chatBgModel;
    private SmartDecode smartDecode;

    /**
     * Cached across shows for type 35 until releasePopupWindow(35) releases it and sets it to
     * null.
     */
    private LayoutContainerPopup layoutPopup;
    /**
     * Kept free of duplicates by addPopupWindowObserver, so each observer gets one callback per
     * show or dismiss.
     */
    private List<OnPopupWindowObserver> popupObservers = new ArrayList<>();
    private InputModeManager inputModeManager;
    private LayoutArea keyboardSkin;

    /**
     * Binds the composing-state service listener at once; unbindService is the matching call.
     */
    public PopupManager(Context context, BundleContext bundleContext, AssistProcessService assistService) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.assistService = assistService;
        FIGI.getBundleContext().bindService(IComposingPinyinStateChangeDispatcher.class.getName(), serviceListener);
    }

    @Override
    public void onInputDataChanged(long type, Object value) {
        // The listener is registered with key -1L in bindInputView; every change is forwarded to
        // whichever panel is current, or dropped when none is.
        notifyInputDataChanged(type, value);
    }

    public void unbindService() {
        FIGI.getBundleContext().unBindService(serviceListener);
    }

    /**
     * inputData and the other bound fields are read here, so bindInputView must already have run,
     * or inputData.getBackgroundId throws a NullPointerException. The theme helper is rebuilt and
     * handed over only when the keyboard voice service is available at that moment.
     */
    public void setKeyboardSkin(LayoutArea keyboardSkin) {
        this.keyboardSkin = keyboardSkin;
        IKeyboardVoice keyboardVoiceService = (IKeyboardVoice) FIGI.getBundleContext().getServiceSync(IKeyboardVoice.class.getName());
        if (keyboardVoiceService != null) {
            themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, this.keyboardSkin, inputData.getBackgroundId(false));
            keyboardVoiceService.setThemeHelper(themeHelper);
        }
    }

    @Override
    public void addPopupWindowObserver(OnPopupWindowObserver observer) {
        // Without this check a second add would make the same observer run twice per event.
        if (!popupObservers.contains(observer)) {
            popupObservers.add(observer);
        }
    }

    @Override
    public void removePopupVisibilityObserver(OnPopupWindowObserver observer) {
        popupObservers.remove(observer);
    }

    /**
     * Called when the input view is replaced, so the current panel sees the new view rather than
     * the one it was built with.
     */
    void setInputView(ViewGroup inputView) {
        this.inputViewGroup = inputView;
        if (currentPopup != null) {
            currentPopup.notifyInputViewChanged(inputView);
        }
    }

    public void notifyInputDataChanged(long type, Object value) {
        if (currentPopup != null) {
            currentPopup.notifyInputDataChanged(type, value);
        }
    }

    /**
     * Must precede any show or create call, since those read every field set here. The two
     * observers and the data listener registered here are removed again in destroy.
     */
    public void bindInputView(
            OnKeyActionListener listener,
            InputViewParams inputViewParams,
            InputData inputData,
            DisplayCallback displayCallback,
            InputMode inputMode,
            ImeCoreService imeCoreService,
            IImeShow imeShow,
            IBezelLessManager bezelLessManager) {
        keyActionListener = listener;
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
        this.displayCallback = displayCallback;
        this.inputMode = inputMode;
        this.imeCoreService = imeCoreService;
        this.imeShow = imeShow;
        this.bezelLessManager = bezelLessManager;
        this.inputViewParams.addInputViewObserver(inputViewObserver);
        this.inputViewParams.addInputViewObserver(viewChangeObserver);
        inputViewGroup = (ViewGroup) this.inputViewParams.getInputView();
        systemInputView = this.inputViewParams.getSystemInputView();
        // The key -1L is passed as is; destroy unregisters by listener alone.
        this.inputData.addOnInputDataChangeListener(-1L, this);
    }

    @Override
    public boolean showPopupWindow(int windowType) {
        return showPopupWindow(windowType, false);
    }

    @Override
    public boolean showPopupWindow(int windowType, boolean animation) {
        // Returns before building anything when the keyboard view is not alive, so no panel is
        // created for a detached view.
        if (!WindowUtils.checkViewAlive(inputViewGroup)) {
            return false;
        }
        // createPopup clears currentPopup first, so a type it does not handle leaves it null. For
        // example, windowType 5 reaches the default branch and this call returns false.
        createPopup(windowType);
        if (currentPopup == null) {
            return false;
        }
        currentPopup.show(windowType, animation);
        return true;
    }

    @Override
    public boolean showPopupWindow(int windowType, Bundle bundle) {
        return showPopupWindow(windowType, false, bundle);
    }

    @Override
    public boolean showPopupWindow(int windowType, boolean animation, Bundle bundle) {
        if (!WindowUtils.checkViewAlive(inputViewGroup)) {
            return false;
        }
        // Unlike createPopup, this does not clear currentPopup, so for an unhandled type the
        // previous panel remains; the class checks below keep it from being shown.
        createPopupWithBundle(windowType, bundle);
        // Only the types that createPopupWithBundle builds are accepted. For example, windowType
        // 21 with a bundle goes to default and returns false even if a panel is still current.
        switch (windowType) {
            case 20:
            case 22:
            case 24:
            case 25:
                if (currentPopup instanceof BiubiuPanel) {
                    currentPopup.show(windowType, animation);
                    return true;
                }
                break;
            case 43:
                if (currentPopup instanceof ChatBgPopup) {
                    currentPopup.show(windowType, animation);
                    return true;
                }
            case 44:
                if (currentPopup instanceof EmoticonPopup) {
                    currentPopup.show(windowType, animation);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation) {
        return showInputViewSizeEqualPopup(container, animation, null);
    }

    @Override
    public PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation, PopupWindow.OnDismissListener listener) {
        // Placement is left to PopupWindowHelper; the window is tracked only when a non-null one
        // comes back, and currentWindowType is not changed here.
        popupWindow = PopupWindowHelper.INSTANCE.showPopupAtInput(inputViewParams, imeShow, container, animation);
        if (popupWindow != null) {
            popupDismissListener = listener;
            // Routes the dismissal through onDismiss so tracked state is cleared before the
            // caller's listener runs.
            popupWindow.setOnDismissListener(this);
        }
        return popupWindow;
    }

    @Override
    public boolean dismissPopupWindow(int windowType) {
        if (popupWindow != null && windowType == 16) {
            initExcludedWindowTypes();
            if (excludedWindowTypes.contains(currentWindowType)) {
                return false;
            }
            return dismissPopupWindow();
        } else if (popupWindow != null && currentWindowType == windowType) {
            return dismissPopupWindow();
        }
        return false;
    }

    /**
     * Builds a new panel for most types on each call. Several types first rebuild themeHelper from
     * the current background id, type 35 reuses its cached panel, and types 27 to 29 are built
     * only when available.
     */
    private void createPopup(int windowType) {
        currentPopup = null;
        switch (windowType) {
            case 21:
                // Most cases hand the new panel the current keyboard view right after
                // construction, because nothing else would tell it until the view is next
                // replaced.
                ThemePopup themePopup = new ThemePopup(context, this, keyActionListener, inputData);
                themePopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = themePopup;
                break;
            case 41:
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                SettingsPopup settingsPopup = new SettingsPopup(context, this);
                settingsPopup.init(bezelLessManager, inputViewParams, themeHelper);
                settingsPopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = settingsPopup;
                break;
            case 9:
                // This panel is bound to params, data and display callback, but is not given the
                // input view here.
                KeyboardAdjustPopup keyboardAdjustPopup = new KeyboardAdjustPopup(context, this, bezelLessManager);
                keyboardAdjustPopup.bindData(inputViewParams, inputData, displayCallback);
                currentPopup = keyboardAdjustPopup;
                break;
            case 10:
                MenuPopupManager menuPopupManager = new MenuPopupManager(context, this);
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                menuPopupManager.setup(keyActionListener, imeCoreService, inputViewParams, inputData, displayCallback, inputMode, themeHelper, assistService, imeShow, bezelLessManager);
                menuPopupManager.notifyInputViewChanged(inputViewGroup);
                currentPopup = menuPopupManager;
                break;
            case 11:
                SharePopup exphraseShare = new SharePopup(context, this);
                exphraseShare.init(keyActionListener, inputViewParams, inputData);
                exphraseShare.notifyInputViewChanged(inputViewGroup);
                // Share apps, content and link come from the emoticon data and the domain URL, and
                // are read each time this panel is created.
                exphraseShare.setShareAppInfos(inputData.getEmoticonData().getShareAppInfos());
                exphraseShare.setTopTitle(context.getString(R.string.emoticon_share_top_title));
                exphraseShare.setShareContent(inputData.getEmoticonData().getShareContent(), UrlAddresses.getUrlNonblocking("xunfeidomain"));
                exphraseShare.setShareTitle(null);
                currentPopup = exphraseShare;
                break;
            case 32:
                TranslatePopup translatePopup = new TranslatePopup(context, this);
                translatePopup.init(inputViewParams, inputData, imeCoreService);
                translatePopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = translatePopup;
                break;
            case 7:
                CandidatePopup candidatePopup = new CandidatePopup(context, this);
                candidatePopup.init(keyActionListener, inputViewParams, inputData);
                candidatePopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = candidatePopup;
                break;
            case 19:
                TextPopup textPopup = new TextPopup(context, this);
                textPopup.init(imeCoreService, inputViewParams, inputData, imeShow, smartDecode);
                textPopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = textPopup;
                break;
            case 12:
                SharePopup sharePopup = new SharePopup(context, this);
                sharePopup.init(keyActionListener, inputViewParams, inputData);
                sharePopup.notifyInputViewChanged(inputViewGroup);
                // The app list for "text/plain" sharing is rebuilt on every creation of this
                // panel.
                ShareAppInfos shareAppInfos = new ShareAppInfos(context);
                shareAppInfos.getAppInfData(new String[]{"text/plain"}, null, true,
                        false);
                sharePopup.setShareAppInfos(shareAppInfos);
                sharePopup.setShareTitle(context.getString(R.string.speech_translate_share_title));
                sharePopup.setTopTitle(context.getString(R.string.emoticon_share_top_title));
                sharePopup.setShareContent(context.getString(R.string.speech_translate_share_content), getTranslationShareUrl());
                currentPopup = sharePopup;
                break;
            case 20:
            case 22:
            case 24:
            case 25:
                // Whichever of the three chat-background paths runs first creates and publishes
                // the model; the null check keeps later paths from publishing it again.
                if (chatBgModel == null) {
                    chatBgModel = new RemoteChatBgImpl(context, assistService);
                    IRemoteCustomChatBg.Wrapper wrapper = new IRemoteCustomChatBg.Wrapper(new RemoteChatBgStub(chatBgModel), IRemoteCustomChatBg.class.getName());
                    bundleContext.publishService(IRemoteCustomChatBg.class.getName(), wrapper);
                }
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                currentPopup = new BiubiuPanel(context, this, imeCoreService, inputViewParams, bezelLessManager, keyActionListener, inputData, assistService, inputMode, chatBgModel, themeHelper);
                break;
            case 18:
                ClipboardPopupController clipboardPopupController = new ClipboardPopupController(context, this);
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                clipboardPopupController.init(imeCoreService, inputViewParams, inputData, imeShow, assistCallback, bezelLessManager, themeHelper);
                clipboardPopupController.notifyInputViewChanged(inputViewGroup);
                currentPopup = clipboardPopupController;
                break;
            case 34:
            case 36:
                // Types 34 and 36 differ only in the boolean given to the factory, which is true
                // for 36.
                currentPopup = new PopupFactoryHelper().create(context, (windowType == 36), this, imeShow, imeCoreService, inputViewParams);
                break;
            case 27:
            case 28:
            case 29:
                FloatingPopup floatingWindow = new FloatingPopup(context, windowType);
                // When the floating panel reports it is unavailable, currentPopup stays null and
                // showPopupWindow returns false.
                if (floatingWindow.isAvailable()) {
                    floatingWindow.init(inputViewParams, imeCoreService, imeShow, this);
                    floatingWindow.notifyInputViewChanged(inputViewGroup);
                    currentPopup = floatingWindow;
                }
                break;
            case 46:
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                PinyinCloudPopupController pinyinCloudPopup = new PinyinCloudPopupController(context, this);
                pinyinCloudPopup.setup(inputMode, imeCoreService, bezelLessManager, themeHelper);
                pinyinCloudPopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = pinyinCloudPopup;
                break;
            case 35:
                // The panel is built once, with the inputModeManager and separate-keyboard state
                // of that moment; later shows reuse it unchanged until it is released.
                if (layoutPopup == null) {
                    layoutPopup = new LayoutContainerPopup(context, this);
                    EmoticonTheme emoticonTheme = new EmoticonTheme(context, (ScrollableGridGroup) inputViewParams.getLayoutContainerGrid(),
                            inputViewParams.getExpLayoutArea(), bezelLessManager, inputData, inputMode.isSeparateKeyboard());
                    layoutPopup.init(inputViewParams, emoticonTheme, assistService, inputData, inputModeManager, keyActionListener);
                    layoutPopup.notifyInputViewChanged(inputViewGroup);
                }
                currentPopup = layoutPopup;
                break;
            case 47:
                // This panel gets only the context and no input view, data or manager.
                currentPopup = new HintPopup(context);
                break;
            default:
                break;
        }
    }

    /**
     * Handles types 20, 22, 24, 25, 43 and 44 only; for any other type currentPopup keeps its
     * previous value.
     */
    private void createPopupWithBundle(int windowType, Bundle bundle) {
        switch (windowType) {
            case 20:
            case 22:
            case 24:
            case 25:
                if (chatBgModel == null) {
                    chatBgModel = new RemoteChatBgImpl(context, assistService);
                    IRemoteCustomChatBg.Wrapper wrapper = new IRemoteCustomChatBg.Wrapper(new RemoteChatBgStub(chatBgModel), IRemoteCustomChatBg.class.getName());
                    bundleContext.publishService(IRemoteCustomChatBg.class.getName(), wrapper);
                }
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                BiubiuPanel biubiuPanel = new BiubiuPanel(context, this, imeCoreService, inputViewParams, bezelLessManager, keyActionListener, inputData, assistService, inputMode, chatBgModel, themeHelper);
                // The bundle is optional; a selected name is applied only when the
                // "bundle_key_start_name" entry is non-empty.
                if (bundle != null) {
                    String name = bundle.getString("bundle_key_start_name");
                    if (!TextUtils.isEmpty(name)) {
                        biubiuPanel.setSelectedName(name);
                    }
                }
                currentPopup = biubiuPanel;
                break;
            case 44:
                currentPopup = new EmoticonPopup(context, inputViewParams, inputData, imeCoreService, this);
                currentPopup.notifyInputViewChanged(inputViewGroup);
                break;
            case 43:
                ChatBgPopup chatBgPopup = new ChatBgPopup(context, this);
                themeHelper = new SkinThemeHelper(context, inputViewParams, inputData, inputMode, keyboardSkin, inputData.getBackgroundId(false));
                // The bundle, possibly null, is passed whole to the chat background panel's init,
                // which runs before the model is attached below.
                chatBgPopup.init(imeCoreService, inputViewParams, bundle, themeHelper);
                if (chatBgModel == null) {
                    chatBgModel = new RemoteChatBgImpl(context, assistService);
                    IRemoteCustomChatBg.Wrapper wrapper = new IRemoteCustomChatBg.Wrapper(new RemoteChatBgStub(chatBgModel), IRemoteCustomChatBg.class.getName());
                    bundleContext.publishService(IRemoteCustomChatBg.class.getName(), wrapper);
                }
                chatBgPopup.setChatBgModel(chatBgModel);
                chatBgPopup.notifyInputViewChanged(inputViewGroup);
                currentPopup = chatBgPopup;
                break;
            default:
                break;
        }
    }

    @Override
    public void releasePopupWindow(int windowType) {
        if (windowType == 35) {
            if (layoutPopup != null) {
                layoutPopup.release();
                layoutPopup = null;
            }
        }
    }

    private String getTranslationShareUrl() {
        return UrlAddresses.getUrlNonblocking("translationshareaddr");
    }

    @Override
    public boolean isDialogShowing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isWindowShowing() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // State is cleared before the caller's listener runs, so a popup shown from inside that
        // listener stays tracked instead of being wiped afterward.
        popupWindow = null;
        currentPopup = null;
        currentWindowType = 0;
        // The listener is one-shot, so a later popup does not fire it again.
        if (popupDismissListener != null) {
            popupDismissListener.onDismiss();
            popupDismissListener = null;
        }
        // The HcrService comes back only when the keyboard view is alive and no dialog still
        // covers it.
        if (WindowUtils.checkViewAlive(inputViewGroup)) {
            if (!isDialogShowing()) {
                //当输入法可显示并且不存在对话框的时候，才显示hcr
                HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
                hcrService.show();
            }
        }
        // Observers run last, after the tracked state is already cleared.
        for (OnPopupWindowObserver observer : popupObservers) {
            observer.onPopupWindowDismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // dismissDialog nulls the dialog field before dismissing, so isDialogShowing is false
        // here, and the HcrService returns only if no popup is still showing either.
        if (WindowUtils.checkViewAlive(inputViewGroup) && !isDialogShowing() && !isWindowShowing()) {
            //当输入法可显示并且所有的窗口和对话框都消失之后才显示
            HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
            hcrService.show();
        }
        // Forwards to the listener captured in showDialog, then clears it so it runs once.
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss(dialogInterface);
            dialogDismissListener = null;
        }
    }

    /**
     * 关闭非对话框的弹出窗口
     */
    @Override
    public boolean dismissPopupWindow() {
        // Only asks the window to close; the state itself is cleared later in onDismiss. A
        // NonCancelable panel refuses, and any exception is swallowed and reported as false.
        try {
            if (popupWindow != null) {
                if (currentPopup instanceof NonCancelable) {
                    return false;
                }
                popupWindow.dismiss();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean dismissDialog() {
        // Clearing the field first means the dismiss callback sees no dialog showing; the result
        // is true only when the dialog was actually showing.
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            try {
                if (d.isShowing()) {
                    d.dismiss();
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public boolean dismissAll() {
        // The dialog call runs first and is stored, so the popup dismissal below still runs even
        // when the dialog was closed; putting ret first in the or would skip it.
        boolean ret = dismissDialog();
        return dismissPopupWindow() || ret;
    }

    @Override
    public boolean dismissAllExcludeWindowType(int windowType) {
        boolean ret = dismissDialog();
        return dismissPopupExcludingType(windowType) || ret;
    }

    /**
     * Keeps the popup when its showing type equals the argument. getShowingWindowType gives -1
     * when nothing is showing, so passing -1 also keeps a tracked window that is not on screen.
     */
    private boolean dismissPopupExcludingType(int type) {
        try {
            if (popupWindow != null) {
                if (getShowingWindowType() == type) {
                    return false;
                }
                popupWindow.dismiss();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean showDialog(Dialog dialog) {
        return showDialog(dialog, true);
    }

    @Override
    public boolean showDialog(Dialog dialog, boolean closePopup) {
        // Any earlier dialog is dismissed even when the new one is null or refused below.
        dismissDialog();
        if (dialog == null) {
            return false;
        }
        //这里需要进行判断是否展示出来键盘
        if (!WindowUtils.checkViewAlive(systemInputView) || windowSuppressed) {
            return false;
        }
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // In float mode the dialog attaches to the keyboard view's window token, otherwise to the
        // system input view's token, as an attached dialog that takes no focus and carries the
        // alt-focusable-IM flag.
        if (DeviceCapability.isInFloatMode()) {
            lp.token = inputViewParams.getInputView().getWindowToken();
        } else {
            lp.token = systemInputView.getWindowToken();
        }
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.dialog = dialog;

        // keep the dismiss listener the dialog already had, it is replaced below
        try {
            // The stored dismiss message carries the existing listener in its obj; if reading
            // fails, the failure is logged only with debug logging on and that listener is not
            // forwarded.
            Message dismissMessage = (Message) FieldReader.of(dialog).field("mDismissMessage").get();
            if (dismissMessage != null) {
                dialogDismissListener = (DialogInterface.OnDismissListener) dismissMessage.obj;
            }
        } catch (FieldReader.FieldReadException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, e.toString());
            }
        }
        // Must follow the capture above, because setting a listener replaces the dismiss message
        // that was just read.
        this.dialog.setOnDismissListener(this);

        // The one-argument showDialog passes true, so by default a dialog closes the tracked
        // popup.
        if (closePopup) {
            dismissPopupWindow();
        }
        HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
        // The HcrService is hidden before the dialog appears; onDismiss(DialogInterface) shows it
        // again.
        hcrService.dismiss();
        try {
            this.dialog.show();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The value is what dismissPopupWindow(int) compares and what getShowingWindowType reports
     * while a window is showing.
     */
    public void setCurrentWindowType(int window) {
        currentWindowType = window;
    }

    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset) {
        return showAsDropDown(popupWindow, xOffset, yOffset, null);
    }

    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int windowType, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        // Dismisses the tracked popup first, then refuses while a dialog is showing or the
        // keyboard view is not alive.
        dismissPopupWindow();
        if (isDialogShowing()) {
            return false;
        }
        if (!WindowUtils.checkViewAlive(inputViewGroup) || windowSuppressed) {
            return false;
        }
        this.popupWindow = popupWindow;
        this.popupDismissListener = listener;
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOnDismissListener(this);
        currentWindowType = windowType;
        HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
        hcrService.cancelAndClearTouchTargets(null);
        hcrService.dismiss();
        // The dispatcher is null while its service is unbound, in which case no state change is
        // sent.
        if (composingDispatcher != null) {
            composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null);
        }
        try {
            // In float mode the popup is widened to the keyboard width when that width is
            // positive, and no padding is adjusted. Docked mode adjusts padding except for type
            // 35.
            if (DeviceCapability.isInFloatMode()) {
                if (inputViewGroup.getWidth() > 0) {
                    this.popupWindow.setWidth(inputViewGroup.getWidth());
                }
                this.popupWindow.showAsDropDown(inputViewGroup, xOffset, yOffset);
            } else {
                this.popupWindow.showAsDropDown(inputViewGroup, xOffset, yOffset);
                if (windowType != 35) {
                    try {
                        adjustPopupPadding();
                    } catch (Exception ignored) {
                        // The popup is shown; a padding error leaves it shown and tracked.
                    }
                }
            }
        } catch (Exception e) {
            // A failed show resets the tracked window, listener and type so nothing reports a
            // window that never appeared. This method does not notify observers of a successful
            // show.
            this.popupWindow = null;
            this.popupDismissListener = null;
            currentWindowType = 0;
            return false;
        }
        return true;
    }

    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        // Type 0 marks an untyped popup, which dismissPopupWindow(int) can close only through type
        // 16 or a matching 0.
        return showAsDropDown(popupWindow, 0, xOffset, yOffset, listener);
    }

    @Override
    public boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset) {
        // These overloads anchor on the keyboard view and pass type 0.
        return showAtLocation(inputViewGroup, popupWindow, 0, gravity, xOffset, yOffset, null);
    }

    @Override
    public boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return showAtLocation(inputViewGroup, popupWindow, 0, gravity, xOffset, yOffset, listener);
    }

    @Override
    public boolean showAtLocation(View parent, PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return showAtLocation(parent, popupWindow, 0, gravity, xOffset, yOffset, listener);
    }

    @Override
    public boolean showAtLocation(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        dismissPopupWindow();
        if (isDialogShowing()) {
            return false;
        }
        if (popupWindow == null) {
            return false;
        }
        if (!WindowUtils.checkViewAlive(parent) || windowSuppressed) {
            return false;
        }
        currentWindowType = windowType;
        this.popupWindow = popupWindow;
        this.popupDismissListener = listener;
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOnDismissListener(this);
        View contentView = popupWindow.getContentView();
        // Content tagged "search_sug_guide_show" leaves the HcrService and the composing state as
        // they are; touch targets are cleared for every popup below.
        if (contentView != null &&
                !"search_sug_guide_show".equals(contentView.getTag())) {
            HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
            hcrService.dismiss();
            if (composingDispatcher != null) {
                composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null);
            }
        }
        HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
        hcrService.cancelAndClearTouchTargets(null);
        try {
            if (DeviceCapability.isInFloatMode()) {
                this.popupWindow.showAtLocation(parent, gravity, xOffset, yOffset);
            } else {
                this.popupWindow.showAtLocation(parent, gravity, xOffset, yOffset);
                try {
                    adjustPopupPadding();
                } catch (Exception ignored) {
                    // The popup is shown; a padding error leaves it shown and tracked.
                }
            }
        } catch (Exception e) {
            this.popupWindow = null;
            this.popupDismissListener = null;
            currentWindowType = 0;
            return false;
        }
        // Observers hear of the show only after it succeeded, with the type given by the caller.
        for (OnPopupWindowObserver observer : popupObservers) {
            observer.onPopupWindowShown(windowType);
        }
        return true;
    }

    @Override
    public boolean showAtLocationFullScreen(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset,
            int yOffset, PopupWindow.OnDismissListener listener) {
        // Follows the same gate as showAtLocation, but leaves focusability unchanged and applies
        // no padding adjustment.
        dismissPopupWindow();
        if (isDialogShowing()) {
            return false;
        }
        if (popupWindow == null) {
            return false;
        }
        if (!WindowUtils.checkViewAlive(parent) || windowSuppressed) {
            return false;
        }
        currentWindowType = windowType;
        this.popupWindow = popupWindow;
        this.popupDismissListener = listener;
        this.popupWindow.setOnDismissListener(this);
        HcrService hcrService = (HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName());
        hcrService.dismiss();
        if (composingDispatcher != null) {
            composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null);
        }
        hcrService.cancelAndClearTouchTargets(null);
        try {
            this.popupWindow.showAtLocation(parent, gravity, xOffset, yOffset);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean showAtLocationUncontrolled(PopupWindow popupWindow, int gravity, int xOffset,
            int yOffset) {
        // The window is shown on the keyboard view without being tracked: no dismiss listener, no
        // dialog or suppression check, and dismissAll will not close it.
        try {
            popupWindow.showAtLocation(inputViewGroup, gravity, xOffset, yOffset);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 按键盘底部高度调整弹出窗口内容的底部间距，并据此显示或隐藏底部分割线
     */
    private void adjustPopupPadding() {
        // The padding target is found by descent. If the content has one child that holds exactly
        // one view, that grandchild is used; if it has one child, that child is used; otherwise
        // the content itself. For example, content holding a layout holding a single list targets
        // the list, and a bottom height of 0 hides the bottom line.
        if (popupWindow == null) {
            return;
        }
        // The keyboard adjust panel is left untouched.
        if (currentPopup instanceof KeyboardAdjustPopup) {
            return;
        }
        ViewGroup contentView = (ViewGroup) popupWindow.getContentView();
        View rootView = contentView;
        int childCount = contentView.getChildCount();
        View bottomArea = contentView.getChildAt(0);
        // Returns early when the first child is not a ViewGroup, even if the content has several
        // children.
        if (!(bottomArea instanceof ViewGroup)) {
            return;
        }
        if (childCount == 1 && ((ViewGroup) bottomArea).getChildCount() == 1) {
            bottomArea = ((ViewGroup) bottomArea).getChildAt(0);
        }
        if (childCount == 1 && bottomArea != null) {
            rootView = bottomArea;
        }
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        int paddingBottom = bezelLessManager.getCurrentKeyboardBottomHeight();
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), paddingBottom);
        View bottomLineView = rootView.findViewById(R.id.bottom_line);
        if (bottomLineView != null) {
            bottomLineView.setVisibility(paddingBottom > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getShowingWindowType() {
        // Gives -1 whenever no window is showing, even if a type is still recorded.
        int result = -1;
        if (isWindowShowing()) {
            result = currentWindowType;
        }
        return result;
    }

    // Hands this manager the keyboard view and the system input view whenever they change.
    private final InputViewObserver viewChangeObserver = new ViewChangeObserver(this);

    /**
     * Forwards size changes to the current panel and swaps in a replacement view only when it is a
     * ViewGroup. On a height change it re-pads only a showing popup, while the assist service is
     * notified every time.
     */
    private final InputViewObserver inputViewObserver = new InputViewObserver() {

        @Override
        public void onSize(int w, int h) {
            if (currentPopup != null) {
                currentPopup.onSize(w, h);
            }
        }

        @Override
        public void onViewReplaced(View oldView, View newView) {
            if (newView instanceof ViewGroup) {
                setInputView((ViewGroup) newView);
            }
        }

        @Override
        public void onSoftKeyboardHeightChanged(int height) {
            if (isWindowShowing()) {
                adjustPopupPadding();
            }
            assistService.notifyScreenSizeChange();
        }
    };

    /**
     * Suppression is set first so nothing new can show while and after dismissing. The service
     * listener is not unbound here; unbindService does that.
     */
    public void destroy() {
        windowSuppressed = true;
        dismissAll();
        inputViewParams.removeInputViewObserver(inputViewObserver);
        inputViewParams.removeInputViewObserver(viewChangeObserver);
        inputData.removeOnInputDataChangeListener(this);
    }

    public void setAssistCallback(ClipBoardImpl callback) {
        this.assistCallback = callback;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    /**
     * Written by the service listener; null while the composing-state service is not bound.
     */
    IComposingPinyinStateChangeDispatcher composingDispatcher;

    // The dispatcher is set and cleared by this listener as the service comes and goes.
    private final BundleServiceListener serviceListener = new ComposingPinyinServiceListener(this);

    /**
     * The types listed here stay open when dismissPopupWindow(16) is called.
     */
    private void initExcludedWindowTypes() {
        if (excludedWindowTypes == null) {
            excludedWindowTypes = new HashSet<Integer>();
            excludedWindowTypes.add(Integer.valueOf(6));
            excludedWindowTypes.add(Integer.valueOf(15));
            excludedWindowTypes.add(Integer.valueOf(17));
            excludedWindowTypes.add(Integer.valueOf(20));
            excludedWindowTypes.add(Integer.valueOf(46));
        }
    }

    @Override
    public void updateLayoutAreaForTheme(boolean blindNeeded) {
        // The descriptor combines the current keyboard type, language and layout with the fixed
        // value 1536 and the blindNeeded flag.
        LayoutDescriptor descriptor = new LayoutDescriptor(inputMode.getKeyboardType(), inputMode.getLanguage(), 1536,
                inputMode.getInputLayoutEx(), blindNeeded);
        inputData.getInputSkinService().getResources().loadLayout(descriptor, (taskId, requester, layout, resource) -> {
            // Only a loaded layout whose panel type is 6 becomes the keyboard skin, which also
            // rebuilds the voice theme helper; any other result is ignored.
            if (LayoutType.getPannel(requester.getLayoutType()) == 6) {
                setKeyboardSkin(layout);
            }
        });
    }
}
