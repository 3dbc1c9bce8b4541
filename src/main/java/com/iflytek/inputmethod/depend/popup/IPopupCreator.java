package com.iflytek.inputmethod.depend.popup;

import android.os.Bundle;

/**
 * Builds the popup registered under an id, when the keyboard's state (the popup context) allows
 * it.
 */
public interface IPopupCreator {

    boolean canCreatePopup(PopupContext context);

    IPopup createPopup(Bundle data);
}
