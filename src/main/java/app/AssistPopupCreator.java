/*
 * Gates and builds a translation popup for the popup framework: canCreatePopup allows a popup only
 * once the assist privacy authorization has been granted, and createPopup then returns a new
 * TranslatePopup on every call, ignoring the bundle it is given.
 */
package app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.popup.IPopup;
import com.iflytek.inputmethod.depend.popup.IPopupCreator;
import com.iflytek.inputmethod.depend.popup.PopupContext;
import com.iflytek.inputmethod.translate.BundleActivatorImpl;

public class AssistPopupCreator implements IPopupCreator {

    final BundleActivatorImpl.PopupRegistrar activator;

    public AssistPopupCreator(BundleActivatorImpl.PopupRegistrar activator) {
        this.activator = activator;
    }

    @Override
    public boolean canCreatePopup(@NonNull PopupContext context) {
        if (!AssistSettings.isPrivacyAuthorized()) {
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public IPopup createPopup(@Nullable Bundle data) {
        return new TranslatePopup();
    }
}
