/*
 * Controls the popup menu for space-key speech input. showMenu lazily builds a
 * SpaceSpeechPopupWindow, passing itself in, and displays it; onStateChanged, setVolume and
 * setAqcLevel then update its mic state and hints, and updateMenuPosition moves it. Dismissal
 * through dismissAndLog logs a stat chosen by menuState and may post a delayed send via
 * MenuMessageHandler, which sets pendingSend. The controller also supplies the window's texts,
 * icon ids and colors as a SpeechViewConfig, serves as a Drawable.Callback, and offers a first-use
 * dialog that stores the space-speech mode.
 */
package app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.widget.DialogHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 空格语音菜单视图控制器
 */
public class SpaceSpeechController implements Drawable.Callback, SpeechViewConfig, IPopupWindow {

    /**
     * Supplies the current EditorInfo for both package checks; when null, both return false.
     */
    private ImeCoreService imeService;

    /**
     * Required for showing; if null, showMenu returns without showing the window.
     */
    private InputViewParams viewParams;

    private Context context;

    /**
     * Created by ensureMenu and reset to null by dismissMenu, so the next show builds a new
     * window.
     */
    private SpaceSpeechPopupWindow menuWindow;

    /**
     * Fetched once in the constructor; every use is null-checked.
     */
    private IKeyActionService keyActionService;

    private IMainColorManager mainColorManager;

    /**
     * Recomputed each time showMenu actually shows the window.
     */
    private boolean autoSend = false;

    /**
     * Created on the constructing thread's Looper; runs drawable callbacks and the delayed send.
     */
    private final Handler handler = new MenuMessageHandler(this);

    /**
     * Passed with SWITCH_INPUTMODE to the input mode manager when the user declines space speech.
     */
    private static final long SPEECH_INPUTTYPE = 131072;
    private static final int SWITCH_INPUTMODE = 1;

    private SpeechMenuListener listener;

    private IImeShow imeShow;

    private InputModeManager inputModeManager;

    /**
     * Written by setMode and set to 6 by onStateChanged for states 5 and 0; values 8, 11 and 12
     * choose the stat logged by dismissAndLog, and 12 also makes isSendReady true.
     */
    private int menuState;

    /**
     * Compared against EditorInfo.packageName in the package checks; read from string resources,
     * with literal fallbacks if reading throws.
     */
    private String wechatPackage;
    private String qqPackage;
    private String timPackage;

    /**
     * Set by the delayed-send message and cleared only by clearPendingSend.
     */
    private boolean pendingSend = false;

    /**
     * Source of getMenuText; while null the menu text is empty.
     */
    private ISpeechData speechData;

    public SpaceSpeechController(Context context, ImeCoreService imeService,
                                 InputViewParams params,
                                 IImeShow imeShow,
                                 InputModeManager inputModeManager) {
        this.context = context;
        this.imeService = imeService;
        this.viewParams = params;
        this.imeShow = imeShow;
        this.inputModeManager = inputModeManager;
        this.keyActionService = (IKeyActionService) FIGI.getBundleContext().getServiceSync(IKeyActionService.class.getName());
        try {
            // With a null context the package names stay null and no editor package matches them.
            if (this.context != null) {
                this.wechatPackage = this.context.getApplicationContext().getString(R.string.setting_tencent_mm_package);
                this.qqPackage = this.context.getApplicationContext().getString(R.string.setting_qq_package);
                this.timPackage = this.context.getApplicationContext().getString(R.string.setting_tim_package);
            }
        } catch (Exception e) {
            this.wechatPackage = "com.tencent.mm";
            this.qqPackage = "com.tencent.mobileqq";
            this.timPackage = "com.tencent.tim";
        }
        this.mainColorManager = (IMainColorManager) FIGI.getBundleContext().getServiceSync(IMainColorManager.class.getName());
    }

    /**
     * Returns menuState, unlike getState, which returns an icon resource id.
     */
    public int getState2() {
        return menuState;
    }

    public void setSpeechData(ISpeechData speechData) {
        this.speechData = speechData;
    }


    @Override
    public void show(int speechState, boolean clearRawData) {
        // speechState is ignored; the listener hears onShow before the window is shown, and alpha
        // -1 is passed on to the window unchanged.
        if (listener != null) {
            listener.onShow();
        }
        showMenu(clearRawData, -1);
    }

    /** Whether the speech menu is up, so a new press does not start another one. */
    public boolean isInProgress() {
        return menuWindow != null && menuWindow.isShowing();
    }

    /**
     * Unlike dismissAndLog, logs nothing and drops the window; the dismiss listener still runs and
     * stops speech.
     */
    public void dismissMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
        menuWindow = null;
    }

    /**
     * States 5 and 1 turn the mic on (1 also shows the wait hint), 0 and 3 turn it off (0 also
     * restores the slide hint), 5 and 0 set menuState to 6, and 4 dismisses with logging; other
     * values are ignored.
     */
    public void onStateChanged(int newState) {
        if (newState == 5) {
            this.menuState = 6;
            if (menuWindow != null) {
                menuWindow.setMicStatus(true);
            }
        } else if (newState == 0) {
            this.menuState = 6;
            if (menuWindow != null) {
                menuWindow.showHint(R.string.space_speech_slide_hint);
                menuWindow.setMicStatus(false);
            }
        } else if (newState == 3) {
            if (menuWindow != null) {
                menuWindow.setMicStatus(false);
            }
        } else if (newState == 1) {
            if (menuWindow != null) {
                menuWindow.setMicStatus(true);
                menuWindow.showHint(R.string.space_speech_input_wait);
            }
        } else if (newState == 4) {
            dismissAndLog();
        }
    }

    @SuppressLint("RtlHardcoded")
    public void showMenu(boolean clearRawData, float alpha) {
        // The window is built before the null checks, so it exists even when showing is skipped.
        ensureMenu();
        if (viewParams == null || inputModeManager == null) {
            return;
        }
        // An already showing window is left alone and autoSend keeps its earlier value.
        if (menuWindow.isShowing()) {
            return;
        }
        menuWindow.show(alpha, viewParams, inputModeManager, clearRawData);
        if (keyActionService != null) {
            keyActionService.onKeyAction(39, -1417);
        }
        autoSend = shouldAutoSend();
    }

    public void setListener(final SpeechMenuListener listener) {
        this.listener = listener;
    }

    private void ensureMenu() {
        if (menuWindow != null) {
            return;
        }
        menuWindow = new SpaceSpeechPopupWindow(context, this);
        menuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setClippingEnabled(false);
        menuWindow.setFocusable(false);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Runs on each dismissal, whether from dismissMenu, dismissAndLog or an outside touch.
        menuWindow.setOnDismissListener(() -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    menuWindow.stopSpeech();
                    if (keyActionService != null && SearchSugChecker.getInstance().isVoiceSearchAvailable()) {
                        keyActionService.onKeyAction(39, -1418);
                    }
                }
        );
    }

    /**
     * True when auto-send was decided at show time or the popup has set mode 12.
     */
    public boolean isSendReady() {
        return autoSend || menuState == 12;
    }

    /**
     * Logs only when the window was showing, and keeps menuWindow for reuse; in state 11 it also
     * posts DELAY_SEND, handled 200 ms later.
     */
    private void dismissAndLog() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
            switch (menuState) {
                case 8:
                    LogAgent.collectStatLog("1762", 1);
                    break;
                case 12:
                    LogAgent.collectStatLog("1901", 1);
                    break;
                case 11:
                    LogAgent.collectStatLog("1763", 1);
                    handler.sendEmptyMessageDelayed(MenuMessageHandler.DELAY_SEND, 200);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs both the auto-send setting and the narrower editor check, which accepts only the first
     * of the three package names.
     */
    private boolean shouldAutoSend() {
        return Settings.getSpaceSpeechAutoSend() && isWechatTarget();
    }


    private boolean isWechatTarget() {
        if (imeService == null) {
            return false;
        }
        EditorInfo info = imeService.getEditorInfo();
        if (info != null) {
            // The search test masks imeOptions: with 3 (IME_ACTION_SEARCH) the result is 3 and the
            // editor is rejected; with 6 (IME_ACTION_DONE), 6 & 3 = 2, so it passes.
            return !TextUtils.isEmpty(wechatPackage) && wechatPackage.equals(info.packageName) && TextUtils.isEmpty(info.hintText) && (info.imeOptions & EditorInfo.IME_ACTION_SEARCH) != EditorInfo.IME_ACTION_SEARCH;
        } else {
            return false;
        }
    }

    /**
     * Same hint and search rules as the narrower check but accepts any of the three package names;
     * exposed through isAnimating.
     */
    private boolean isAutoSendPackage() {
        if (imeService == null) {
            return false;
        }
        EditorInfo info = imeService.getEditorInfo();
        if (info == null) {
            return false;
        }
        String packageName = info.packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isSocialApp = packageName.equals(wechatPackage) || packageName.equals(qqPackage) || packageName.equals(timPackage);
        return isSocialApp && TextUtils.isEmpty(info.hintText) && (info.imeOptions & EditorInfo.IME_ACTION_SEARCH) != EditorInfo.IME_ACTION_SEARCH;
    }

    /**
     * 未设置空格语音模式时弹出设置对话框，弹出时返回true
     */
    public boolean showSpaceSpeechSettingDialog() {
        // Offered only while the stored mode is -1; either button stores 1 or 0, so the dialog
        // does not come back.
        if (imeShow != null && context != null && Settings.getSpaceSpeechMode() == -1) {
            Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.space_speech_setting_title),
                    context.getString(R.string.space_speech_setting_msg), context.getString(R.string.space_speech_settings_open),
                    (dialogInterface, which) -> enableSpaceSpeech(), context.getString(R.string.button_text_cancel),
                    (dialogInterface, which) -> disableSpaceSpeech());
            imeShow.showDialog(dialog);
            return true;
        }
        return false;
    }

    /**
     * Stores mode 1, then confirms with a single-button dialog and logs two operation events.
     */
    private void enableSpaceSpeech() {
        Settings.setSpaceSpeechMode(1);
        if (imeShow != null && context != null) {
            Dialog dialog = DialogHelper.createSingleBtnDialog(context, context.getString(R.string.space_speech_setting_title),
                    context.getString(R.string.space_speech_opened_msg), context.getString(R.string.smart_no_enough_iknow));
            imeShow.showDialog(dialog);
        }
        LoggerHelper.collectOpLogRt("FT25009", "d_show", "0");
        LoggerHelper.collectOpLogRt("FT25010", "d_turn", "0");
    }

    /**
     * Stores mode 0, shows a toast, then switches input mode with SPEECH_INPUTTYPE and confirms
     * it.
     */
    private void disableSpaceSpeech() {
        Settings.setSpaceSpeechMode(0);
        if (imeShow != null) {
            imeShow.showToastTip(R.string.space_speech_cancelled_msg);
        }
        if (inputModeManager != null) {
            inputModeManager.setInputMode(SPEECH_INPUTTYPE, SWITCH_INPUTMODE);
            inputModeManager.confirm();
        }
        LoggerHelper.collectOpLogRt("FT25009", "d_show", "1");
    }


    /**
     * A showing window implies showMenu passed its viewParams check. Outside isFullHcr mode y is
     * raised by the candidate height, e.g. 500 with a 120 height gives 380.
     */
    public void updateMenuPosition(float x, float y) {
        if (menuWindow != null && menuWindow.isShowing()) {
            if (inputModeManager != null && inputModeManager.isFullHcr()) {
                menuWindow.updateSpaceCenter(x, y);
            } else {
                menuWindow.updateSpaceCenter(x, y - viewParams.getCandidateHeight());
            }
        }
    }

    /**
     * Forwards the volume as the window's speech state.
     */
    public void setVolume(int volume) {
        if (menuWindow != null) {
            menuWindow.setSpeechState(volume);
        }
    }

    public void setAqcLevel(final int level) {
        if (menuWindow == null) {
            return;
        }
        // -1 and 1 pick the low and high hints; any other level restores the slide hint.
        if (level == -1) {
            menuWindow.showHint(R.string.space_speech_aqc_low);
        } else if (level == 1) {
            menuWindow.showHint(R.string.space_speech_aqc_high);
        } else {
            menuWindow.showHint(R.string.space_speech_slide_hint);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (menuWindow != null && menuWindow.getContentView() != null) {
            menuWindow.getContentView().invalidate();
        }
    }

    @Override
    public void scheduleDrawable(@NotNull Drawable who, @NotNull Runnable what, long when) {
        // when is in uptime milliseconds, matching postAtTime, so drawable frames run on the
        // handler's thread.
        handler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(@NotNull Drawable who, @NotNull Runnable what) {
        // Removes every pending post of that runnable, whatever drawable is passed.
        handler.removeCallbacks(what);
    }

    @NotNull
    @Override
    public CharSequence getHintText() {
        return context.getString(R.string.space_speech_asr_ing);
    }

    @NotNull
    @Override
    public CharSequence getMenuText() {
        // Falls back to an empty string so the @NotNull contract holds when no speech data or
        // language is set.
        if (speechData != null && !TextUtils.isEmpty(speechData.getSpeechLanguage())) {
            return speechData.getSpeechLanguage();
        }
        return "";
    }

    @NotNull
    @Override
    public CharSequence getTipText() {
        return context.getString(R.string.space_speech_slide);
    }

    /**
     * getStyle, getState and getLevel return drawable resource ids for icons, not styles, states
     * or levels.
     */
    @Override
    public int getStyle() {
        return R.drawable.svg_icon_speech_language;
    }

    @NotNull
    @Override
    public CharSequence getCancelText() {
        return context.getString(R.string.space_speech_move_up_lan);
    }

    @Override
    public int getState() {
        return R.drawable.svg_icon_speech_stop;
    }

    @NotNull
    @Override
    public CharSequence getSendText() {
        return context.getString(R.string.space_speech_move_up_input_clean);
    }

    @Override
    public void setNightMode(boolean nightMode) {

    }

    @Override
    public int getLevel() {
        return R.drawable.svg_icon_speech_send;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @NotNull
    @Override
    public CharSequence getSlideText() {
        return context.getString(R.string.space_speech_auto_send);
    }

    @Override
    public void setMode(int mode) {
        // Read later by dismissAndLog, isSendReady and getState2.
        this.menuState = mode;
    }

    @Override
    public boolean isAnimating() {
        // Answers with isAutoSendPackage, so the result depends on the focused editor, not on any
        // animation.
        return isAutoSendPackage();
    }

    @NotNull
    @Override
    public MainColors getMainColors() {
        // The newer default white skin, or a missing color manager, gets the light palette; the
        // newer white-black skin gets the dark one; any other skin copies the manager's colors,
        // reusing background and text for the last two slots.
        String currentSkinConfig = RunConfig.getCurrentSkinId();
        boolean isNewerWhiteSkin = SkinConstants.isNewerDefaultWhiteSkin(currentSkinConfig);
        MainColors mainColors;
        if (!isNewerWhiteSkin && mainColorManager != null) {
            if (SkinConstants.isNewerDefaultWhiteBlackSkin(currentSkinConfig)) {
                mainColors = new MainColors(ContextCompat.getColor(context, R.color.speech_menu_dark_bg_color),
                        ContextCompat.getColor(context, R.color.speech_menu_dark_text_color),
                        ContextCompat.getColor(context, R.color.speech_menu_dark_sub_text_color),
                        ContextCompat.getColor(context, R.color.speech_menu_dark_pre_bg_color),
                        ContextCompat.getColor(context, R.color.speech_menu_dark_candidate_color)
                );
            } else {
                mainColors = new MainColors(mainColorManager.getBgColor(),
                        mainColorManager.getTextColor(),
                        mainColorManager.getSubTextColor(),
                        mainColorManager.getBgColor(),
                        mainColorManager.getTextColor());
            }
        } else {
            mainColors = new MainColors(ContextCompat.getColor(context, R.color.speech_menu_light_bg_color),
                    ContextCompat.getColor(context, R.color.speech_menu_light_text_color),
                    ContextCompat.getColor(context, R.color.speech_menu_light_sub_text_color),
                    ContextCompat.getColor(context, R.color.speech_menu_light_pre_bg_color),
                    ContextCompat.getColor(context, R.color.speech_menu_light_candidate_color)
            );
        }
        return mainColors;
    }

    public interface SpeechMenuListener {
        void onShow();

        void onDismiss();
    }

    /**
     * Holds the controller weakly so queued messages do not keep it alive; a message arriving
     * after it is collected is dropped.
     */
    static final class MenuMessageHandler extends Handler {

        private static final int MSG_DISMISS = 3;
        private static final int DELAY_SEND = 4;

        private final WeakReference<SpaceSpeechController> controllerRef;

        private MenuMessageHandler(SpaceSpeechController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DISMISS:
                    if (controllerRef.get().keyActionService != null) {
                        controllerRef.get().keyActionService.onKeyAction(3, -1001);
                    }
                    break;
                case DELAY_SEND:
                    if (controllerRef.get().keyActionService != null) {
                        // pendingSend is set before the key action is sent, and only when the key
                        // service exists.
                        controllerRef.get().pendingSend = true;
                        controllerRef.get().keyActionService.onKeyAction(3, -1095);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stays true until clearPendingSend; nothing in this class resets it otherwise.
     */
    public boolean isPendingSend() {
        return pendingSend;
    }

    public void clearPendingSend() {
        this.pendingSend = false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void notifyInputViewChanged(ViewGroup viewGroup) {

    }

    @Override
    public void notifyInputDataChanged(long keyboard, Object param) {

    }
}
