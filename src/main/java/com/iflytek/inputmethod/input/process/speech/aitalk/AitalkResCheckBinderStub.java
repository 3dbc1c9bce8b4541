package com.iflytek.inputmethod.input.process.speech.aitalk;

import android.os.Binder;

import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResOpCheck;

import app.AitalkResInstallerImpl;

/**
 * The main process's binder for {@link IAitalkResOpCheck}: answers from the offline engine's
 * installer.
 */
public class AitalkResCheckBinderStub extends Binder implements IAitalkResOpCheck {

    private final AitalkResInstallerImpl installer;

    public AitalkResCheckBinderStub(AitalkResInstallerImpl installer) {
        this.installer = installer;
    }

    @Override
    public int getAitalkType() {
        return installer.getAitalkType();
    }
}
