/*
 * Gives callers a listener-based API over a RemoteSkinServiceBinder. Wrapper derives that binder
 * interface from the IBinder held by its RemoteBinderWrapper parent, rebuilds it on onBinderChange
 * and drops it on onDestroy. getSkinPackagePath forwards over it and reports null to the listener
 * when no binder is held or the remote call throws.
 */
package com.iflytek.inputmethod.settingskindata.api.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

import app.RemoteBinderWrapper;

public interface RemoteSkinService {

    void getSkinPackagePath(String pkgName, final OnSkinPathLoadListener listener);

    class Wrapper extends RemoteBinderWrapper implements RemoteSkinService {

        private RemoteSkinServiceBinder remoteSkinBinder;

        public Wrapper(IBinder binder, String serviceName) {
            super(binder, serviceName);
            // asInterface returns the stub itself for an in-process binder or a Proxy otherwise,
            // so calls go direct or through a Parcel.
            remoteSkinBinder = RemoteSkinServiceBinder.Stub.asInterface(binder);
        }

        @Override
        public void onBinderChange() {
            remoteSkinBinder = RemoteSkinServiceBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            remoteSkinBinder = null;
        }

        @Override
        public void getSkinPackagePath(String pkgName, final OnSkinPathLoadListener listener) {
            // Copied once into a local, so a change made by onBinderChange or onDestroy between
            // the null check and the call cannot affect this call.
            RemoteSkinServiceBinder binder = remoteSkinBinder;
            if (binder == null) {
                listener.onLoad(null);
                return;
            }

            try {
                // The listener is re-wrapped as a Stub so the remote side can call back across
                // processes.
                binder.getSkinPackagePath(pkgName, new SkinPathLoadListenerBinder.Stub()
                {
                    @Override
                    public void onLoad(String path) throws RemoteException {
                        if (listener != null) {
                            listener.onLoad(path);
                        }
                    }
                });
            } catch (RemoteException e) {
                listener.onLoad(null);
            }

        }
    }

}
