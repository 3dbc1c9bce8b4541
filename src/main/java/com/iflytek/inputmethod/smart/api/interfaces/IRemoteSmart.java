package com.iflytek.inputmethod.smart.api.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

import app.RemoteBinderWrapper;

import com.iflytek.inputmethod.smart.api.ISmartEngineBinder;

/**
 * The smart engine service as other bundles reach it through the published binder.
 */
public interface IRemoteSmart {

    void updateDictStatus(int pinyinVersion, boolean isPersonal);

    class Wrapper extends RemoteBinderWrapper implements IRemoteSmart {

        private ISmartEngineBinder mSmartBinder;

        public Wrapper(IBinder binder, String serviceName) {
            super(binder, serviceName);
            mSmartBinder = ISmartEngineBinder.Stub.asInterface(binder);
        }

        @Override
        public void onBinderChange() {
            mSmartBinder = ISmartEngineBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            mSmartBinder = null;
        }

        @Override
        public void updateDictStatus(int pinyinVersion, boolean isPersonal) {
            ISmartEngineBinder binder = mSmartBinder;
            if (binder == null) {
                return;
            }
            try {
                binder.updateDictStatus(pinyinVersion, isPersonal);
            } catch (RemoteException e) {
                // the engine's process is gone; the status is set again when it comes back
            }
        }
    }
}
