package app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.widget.DialogHelper;

/**
 * The one-time guides of three keys: traditional Chinese (-21), night mode (-34) and the game
 * keyboard (-1367). The first press of such a key shows its guide instead of acting; once the
 * guide is on screen the listener is told, and the key's action runs from there. A guide is shown
 * once: clearGuide, or showing it, marks it as done.
 */
public final class GuideHelper {

    private static final String KEY_GUIDE_DONE = "key_function_guide_done_";

    private final Context context;
    private final IImeShow imeShow;
    private final VisibilityListener listener;
    private final InputViewParams viewParams;
    private final InputModeManager modeManager;
    private final InputStateListener inputStateListener;
    private int pendingKey;
    private Dialog guideDialog;

    public GuideHelper(Context context, IImeShow imeShow, VisibilityListener listener, InputViewParams viewParams,
                       InputModeManager modeManager, InputStateListener inputStateListener) {
        this.context = context;
        this.imeShow = imeShow;
        this.listener = listener;
        this.viewParams = viewParams;
        this.modeManager = modeManager;
        this.inputStateListener = inputStateListener;
    }

    private static int guideText(int keyCode) {
        switch (keyCode) {
            case -21:
                return R.string.guide_traditional_chinese;
            case -34:
                return R.string.guide_night_mode;
            case -1367:
                return R.string.guide_game_keyboard;
            default:
                return 0;
        }
    }

    /** Whether the key has a guide that was not shown yet; the key is remembered for showGuide. */
    public boolean needShowGuide(int keyCode) {
        if (guideText(keyCode) == 0 || RunConfig.getBoolean(KEY_GUIDE_DONE + keyCode, false)) {
            return false;
        }
        pendingKey = keyCode;
        return true;
    }

    /**
     * Shows the guide of the key that needShowGuide accepted last. A long press skips the dialog:
     * the key then acts at once.
     */
    public void showGuide(boolean longPress) {
        final int keyCode = pendingKey;
        if (keyCode == 0) {
            return;
        }
        clearGuide(keyCode);
        if (longPress || context == null || imeShow == null) {
            listener.onVisibilityChanged(true, keyCode);
            return;
        }
        guideDialog = DialogHelper.createSingleBtnDialog(context, null, context.getString(guideText(keyCode)),
                context.getString(R.string.i_got_it), (dialog, which) -> dialog.dismiss(), true);
        guideDialog.setOnShowListener(dialog -> listener.onVisibilityChanged(true, keyCode));
        // The guide stands on the keyboard window's token but is not the keyboard's dialog
        // (IImeShow.showDialog), which holds keyboard switches back: the key's action, such as
        // the game keyboard's switch, runs while the guide is on screen.
        View inputView = viewParams != null ? viewParams.getInputView() : null;
        Window window = guideDialog.getWindow();
        if (inputView == null || inputView.getWindowToken() == null || window == null) {
            listener.onVisibilityChanged(true, keyCode);
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = inputView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        guideDialog.show();
    }

    public void clearGuide(int keyCode) {
        RunConfig.setBoolean(KEY_GUIDE_DONE + keyCode, true);
        if (pendingKey == keyCode) {
            pendingKey = 0;
        }
    }

    public void release() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = null;
    }
}
