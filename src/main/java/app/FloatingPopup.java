package app;

import android.content.Context;
import android.view.ViewGroup;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * The floating windows of window types 27, 28 and 29. Stand-in: their content is not part of this
 * program, so the window reports itself unavailable and the popup manager shows nothing.
 */
public class FloatingPopup implements IPopupWindow {

    private final Context context;
    private final int windowType;

    public FloatingPopup(Context context, int windowType) {
        this.context = context;
        this.windowType = windowType;
    }

    public boolean isAvailable() {
        return false;
    }

    public void init(InputViewParams inputViewParams, ImeCoreService imeCoreService, IImeShow imeShow, IPopupManager popupManager) {
    }

    @Override
    public void show(int type, boolean animation) {
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
    }
}
