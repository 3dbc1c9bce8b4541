package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Builds the popups of window types 34 and 36. Stand-in: the popups of these types are not part
 * of this program, so none is built and the popup manager shows nothing for them.
 */
public class PopupFactoryHelper {

    public IPopupWindow create(Context context, boolean secondType, PopupManager popupManager, IImeShow imeShow,
            ImeCoreService imeCoreService, InputViewParams inputViewParams) {
        return null;
    }
}
