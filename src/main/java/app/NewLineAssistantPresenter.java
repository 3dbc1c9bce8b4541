package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Drives the assistant view of the smart line (FeiFeiAssistantView): a fresh input view start
 * makes the bird say hello, the fly pocket and the views shown beside it pick its cover and
 * background animations, and a tap on it sends the assistant's bx event.
 */
public class NewLineAssistantPresenter implements KeyboardViewCallback, FeiFeiAssistantContract.Presenter {

    private final Context context;
    private final ImeCoreService imeService;
    private final IImeShow imeShow;
    private final InputData inputData;
    private final InputModeManager inputModeManager;
    @Nullable
    private BxKbViewShowManager bxShowManager;
    @Nullable
    FeiFeiAssistantContract.AssistantView viewListener;
    @Nullable
    private View currentView;
    private final Handler handler = new HideHandler(this, Looper.getMainLooper());
    /** Cleared by HideHandler; nothing in this build defers the hello message. */
    boolean deferMessage = false;

    public NewLineAssistantPresenter(Context context, ImeCoreService imeService, IImeShow imeShow,
            InputData inputData, InputModeManager inputModeManager, @Nullable BxKbViewShowManager bxShowManager) {
        this.context = context;
        this.imeService = imeService;
        this.imeShow = imeShow;
        this.inputData = inputData;
        this.inputModeManager = inputModeManager;
        this.bxShowManager = bxShowManager;
        this.imeService.addImeLifecycle(new ImeLifecycleListener(this));
    }

    @Override
    public void bindView(FeiFeiAssistantContract.AssistantView view) {
        this.viewListener = view;
    }

    /** At most one hello message is pending; a new post replaces it. */
    final void postHideMessage() {
        handler.removeMessages(1);
        handler.sendMessage(Message.obtain(handler, 1));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onEvent(String event, @Nullable Bundle extras) {
        if (TextUtils.equals("fly_pocket_show", event)) {
            // A show triggered by clicking the assistant itself does not replay cover animation 1.
            if (extras != null && extras.getBoolean("from_fei_fei_assistant_click")) {
                return;
            }
            if (viewListener != null) {
                viewListener.playCoverAnim(1);
            }
        } else if (TextUtils.equals("fly_pocket_dismiss", event) || TextUtils.equals("on_key_down", event)) {
            if (viewListener != null) {
                viewListener.stopAnims();
            }
        }
    }

    @Override
    public void onViewRemoved(@Nullable View removed) {
        if (removed == null) {
            return;
        }
        // Animations stop only when the removed view is the current one.
        if (currentView == removed) {
            currentView = null;
            if (viewListener != null) {
                viewListener.stopAnims();
            }
        }
    }

    @Override
    public void showAnim(@Nullable View shown) {
        if (shown == null) {
            return;
        }
        this.currentView = shown;
        // The shown view's tags select the animations. The bg tag goes straight to playBgAnim,
        // and identification 1, 2, 3 map to cover animations 2, 1, 4.
        if (shown.getTag(R.id.ai_recommend_bird_bg_anim) instanceof Integer && viewListener != null) {
            viewListener.playBgAnim((Integer) shown.getTag(R.id.ai_recommend_bird_bg_anim));
        }
        Object identification = shown.getTag(R.id.ai_recommend_identification);
        if (identification instanceof Integer && viewListener != null) {
            int stateType = (Integer) identification;
            if (stateType == 1) {
                viewListener.playCoverAnim(2);
            } else if (stateType == 2) {
                viewListener.playCoverAnim(1);
            } else if (stateType == 3) {
                viewListener.playCoverAnim(4);
            }
        }
    }

    /**
     * Without privacy authorization only the privacy dialog is offered. Otherwise the halo plays
     * and the assistant's bx event goes to the bx manager.
     */
    @Override
    public void onAiButtonClick() {
        if (!AssistSettings.isPrivacyAuthorized()) {
            if (imeShow != null) {
                imeShow.launchPrivacyDialog(context);
            }
            return;
        }
        if (bxShowManager == null) {
            return;
        }
        if (viewListener != null) {
            viewListener.showHalo();
        }
        IBxManager bxManager = inputData.getBxManager();
        if (bxManager != null) {
            bxManager.handle(268435457, -2412, null, bxShowManager);
        }
    }

    @Override
    public void setBxKbViewShowManager(@Nullable BxKbViewShowManager showManager) {
        this.bxShowManager = showManager;
    }

    @Override
    public void onThemeChange() {
    }

    @Override
    public void onThemeChangeFinish() {
    }
}
