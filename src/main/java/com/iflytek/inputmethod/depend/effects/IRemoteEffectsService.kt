/*
 * Reports whether a remote effects service is ready, through a wrapper that re-resolves its binder
 * proxy when the binder changes and drops it on destroy.
 */
package com.iflytek.inputmethod.depend.effects

import android.os.IBinder
import android.os.RemoteException

import app.RemoteBinderWrapper

interface IRemoteEffectsService {

    fun isReady(): Boolean

    class Wrapper(obj: IBinder?, serviceKey: String?) : RemoteBinderWrapper(obj, serviceKey), IRemoteEffectsService {

        private var mEffectsBinder: IEffectsBinder? = IEffectsBinder.Stub.asInterface(obj)

        override fun onBinderChange() {
            mEffectsBinder = IEffectsBinder.Stub.asInterface(mBinder)
        }

        override fun onDestroy() {
            mEffectsBinder = null
        }

        override fun isReady(): Boolean {
            return try {
                // A missing proxy or a RemoteException both read as not ready.
                mEffectsBinder?.isReady() == true
            } catch (e: RemoteException) {
                false
            }
        }

    }
}
