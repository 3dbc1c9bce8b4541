package com.iflytek.inputmethod.depend.input.gamekeyboard;

import android.os.IBinder;

import app.RemoteBinderWrapper;

/**
 * The game keyboard as other processes reach it through the main process's binder (they depend
 * on its being published; they call nothing on it yet).
 */
public interface IRemoteGameKeyboard {

    /** The published form of the service, holding the main process's binder while it lives. */
    class Wrapper extends RemoteBinderWrapper implements IRemoteGameKeyboard {

        private IRemoteGameKeyboard target;

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            target = mBinder instanceof IRemoteGameKeyboard ? (IRemoteGameKeyboard) mBinder : null;
        }

        @Override
        public void onDestroy() {
            target = null;
        }
    }
}
