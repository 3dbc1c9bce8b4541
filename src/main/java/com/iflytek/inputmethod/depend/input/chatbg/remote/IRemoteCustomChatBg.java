package com.iflytek.inputmethod.depend.input.chatbg.remote;

import android.os.IBinder;

import app.RemoteBinderWrapper;

/**
 * The custom chat background, as other processes reach it; published under this interface's name.
 */
public interface IRemoteCustomChatBg {

    /** The published form of the service: holds the main bundle's binder. */
    class Wrapper extends RemoteBinderWrapper implements IRemoteCustomChatBg {

        private IRemoteCustomChatBg target;

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            target = mBinder instanceof IRemoteCustomChatBg ? (IRemoteCustomChatBg) mBinder : null;
        }

        @Override
        public void onDestroy() {
            target = null;
        }
    }
}
