package com.iflytek.inputmethod.keyboard.base.vm;

import androidx.annotation.NonNull;

import com.iflytek.inputmethod.kms.KeyboardManagerService;

/**
 * A view model that works with the keyboard manager itself; the view model factory attaches the
 * manager, and with it the application context, when it makes the view model.
 */
public abstract class BaseKmsViewModel extends BaseViewModel {

    private KeyboardManagerService kms;

    public void attachKms(@NonNull KeyboardManagerService kms) {
        this.kms = kms;
        attachContext(kms.getApplicationContext());
    }

    @NonNull
    public KeyboardManagerService getKms() {
        if (kms == null) {
            throw new IllegalStateException("keyboard manager is not attached to " + this);
        }
        return kms;
    }
}
