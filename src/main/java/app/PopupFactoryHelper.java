package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Builds the popups of window types 34 and 36. Stand-in: the program names these popups only at
 * their callers (key -1102 shows type 34, key -1103, sent by a long press of any menu item while
 * config 110219 is 2, shows type 36); no class, layout, string or comment says what they show, so
 * none is built and the popup manager shows nothing for them.
 */
public class PopupFactoryHelper {

    public IPopupWindow create(Context context, boolean secondType, PopupManager popupManager, IImeShow imeShow,
            ImeCoreService imeCoreService, InputViewParams inputViewParams) {
        return null;
    }
}
