package com.iflytek.inputmethod.depend.input.aitalk.services;

import android.os.IBinder;

import app.RemoteBinderWrapper;

/**
 * What another process asks the main process about the offline speech engine's resources: the
 * engine type they were made for.
 */
public interface IAitalkResOpCheck {

    int getAitalkType();

    /**
     * The published form of the service: calls go to the main process's binder; with none (or once
     * it died) the type is 0.
     */
    class Wrapper extends RemoteBinderWrapper implements IAitalkResOpCheck {

        private IAitalkResOpCheck target;

        public Wrapper(IBinder binder, String serviceKey) {
            super(binder, serviceKey);
            onBinderChange();
        }

        @Override
        public void onBinderChange() {
            target = mBinder instanceof IAitalkResOpCheck ? (IAitalkResOpCheck) mBinder : null;
        }

        @Override
        public void onDestroy() {
            target = null;
        }

        @Override
        public int getAitalkType() {
            IAitalkResOpCheck t = target;
            return t != null ? t.getAitalkType() : 0;
        }
    }
}
