/*
 * Declares a cross-process query for whether the mini-game SDK is ready. It also provides a
 * Wrapper that answers the query over an IBinder by converting that binder to IMiniGameBinder at
 * construction and again on every onBinderChange. After onDestroy clears the converted interface,
 * isSDKReady answers false, and it does the same when the remote call throws RemoteException.
 */
package com.iflytek.inputmethod.depend.minigame;

import android.os.IBinder;
import android.os.RemoteException;

import app.RemoteBinderWrapper;

import com.iflytek.inputmethod.depend.assistapp.IMiniGameBinder;

/**
 * [双进程] 提供小游戏的远程服务接口
 */
public interface IRemoteMiniGameManager {

    /**
     * SDK是否已就绪
     *
     * @return true 代表已就绪，否则未就绪
     */
    boolean isSDKReady();

    class Wrapper extends RemoteBinderWrapper implements IRemoteMiniGameManager {

        private IMiniGameBinder mMiniGameBinder;

        /**
         * 构造Wrapper
         *
         * @param binder     Wrapper所持有的IBinder对象
         * @param moduleName 模块名称
         */
        public Wrapper(IBinder binder, String moduleName) {
            super(binder, moduleName);
            mMiniGameBinder = IMiniGameBinder.Stub.asInterface(binder);
        }

        @Override
        public void onBinderChange() {
            // Uses the base class's current mBinder rather than the constructor argument, so the
            // cached interface always follows the binder the base now holds.
            mMiniGameBinder = IMiniGameBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            mMiniGameBinder = null;
        }

        @Override
        public boolean isSDKReady() {
            // A false answer covers both "not ready" and "not connected", so callers cannot tell
            // the two apart.
            if (null == mMiniGameBinder) {
                return false;
            }
            try {
                return mMiniGameBinder.isSDKReady();
            } catch (RemoteException e) {
                return false;
            }
        }
    }
}
