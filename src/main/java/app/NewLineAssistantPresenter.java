package app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Drives the assistant view of the smart line: idle while the line runs, hidden when it stops,
 * busy while the fly pocket shows; views shown beside it fade in.
 */
public class NewLineAssistantPresenter implements KeyboardViewCallback, FeiFeiAssistantContract.Presenter {

    private static final long ANIM_DURATION = 200L;

    private final Context context;
    private final ImeCoreService imeService;
    private final IImeShow imeShow;
    private final InputData inputData;
    private final InputModeManager inputModeManager;
    @Nullable
    private BxKbViewShowManager bxShowManager;
    @Nullable
    private FeiFeiAssistantContract.AssistantView view;

    public NewLineAssistantPresenter(Context context, ImeCoreService imeService, IImeShow imeShow,
            InputData inputData, InputModeManager inputModeManager, @Nullable BxKbViewShowManager bxShowManager) {
        this.context = context;
        this.imeService = imeService;
        this.imeShow = imeShow;
        this.inputData = inputData;
        this.inputModeManager = inputModeManager;
        this.bxShowManager = bxShowManager;
    }

    @Override
    public void bindView(FeiFeiAssistantContract.AssistantView view) {
        this.view = view;
    }

    private void setState(int state) {
        if (view != null) {
            view.setState(state);
        }
    }

    @Override
    public void onStart() {
        setState(1);
    }

    @Override
    public void onStop() {
        setState(0);
    }

    @Override
    public void onEvent(String event, @Nullable Bundle extras) {
        if ("fly_pocket_show".equals(event)) {
            setState(2);
        } else if ("fly_pocket_dismiss".equals(event) || "on_key_down".equals(event)) {
            setState(1);
        } else if ("on_destroy".equals(event)) {
            setState(0);
            view = null;
        }
    }

    @Override
    public void onViewRemoved(@Nullable View removed) {
        if (removed != null) {
            removed.clearAnimation();
        }
        setState(1);
    }

    @Override
    public void showAnim(@Nullable View shown) {
        if (shown == null) {
            return;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(ANIM_DURATION);
        shown.startAnimation(fadeIn);
    }

    @Override
    public void setBxKbViewShowManager(@Nullable BxKbViewShowManager showManager) {
        this.bxShowManager = showManager;
    }

    @Override
    public void onThemeChange() {
        setState(0);
    }

    @Override
    public void onThemeChangeFinish() {
        setState(3);
    }
}
