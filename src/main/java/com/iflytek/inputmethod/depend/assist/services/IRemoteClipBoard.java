package com.iflytek.inputmethod.depend.assist.services;

import android.os.IBinder;

import app.RemoteBinderWrapper;

/**
 * The clipboard, as other processes reach it; published under this interface's name.
 */
public interface IRemoteClipBoard {

    /** The published form of the service: holds the clipboard bundle's binder. */
    class Wrapper extends RemoteBinderWrapper implements IRemoteClipBoard {

        private IRemoteClipBoard target;

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            target = mBinder instanceof IRemoteClipBoard ? (IRemoteClipBoard) mBinder : null;
        }

        @Override
        public void onDestroy() {
            target = null;
        }
    }
}
