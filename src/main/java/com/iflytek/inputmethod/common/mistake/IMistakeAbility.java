/*
 * Declares four record calls (show, click, action, dismiss). Wrapper forwards them to an
 * IMistakeClickBinder built from the IBinder. Each public record method asks isNeedSwitchThread
 * whether to post a task to AsyncExecutor or to call the matching Real method directly. Each Real
 * method reads the binder field once, does nothing when it is null, and swallows any Throwable
 * from the remote, so a failed record is dropped silently. The field is rebuilt in onBinderChange
 * from the inherited mBinder and cleared in onDestroy.
 */
package com.iflytek.inputmethod.common.mistake;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;

import app.RecordActionTask;
import app.RecordClickTask;
import app.RecordDismissTask;
import app.RecordShowTask;
import app.RemoteBinderWrapper;

import com.iflytek.inputmethod.depend.mistake.IMistakeClickBinder;
import com.iflytek.sdk.thread.AsyncExecutor;

public interface IMistakeAbility {

    public void recordShow(String code, @Nullable Bundle infos);

    public void recordClick(String code, String name, @Nullable Bundle infos);

    public void recordAction(String name, @Nullable Bundle infos);

    public void recordDismiss(String code, @Nullable Bundle infos);

    class Wrapper extends RemoteBinderWrapper implements IMistakeAbility {

        @Nullable
        private IMistakeClickBinder mMistakeClickBinder;

        public Wrapper(IBinder binder, String serviceName) {
            super(binder, serviceName);
            // Standard AIDL asInterface returns the local Stub for an in-process binder and a
            // proxy otherwise; isNeedSwitchThread relies on this difference.
            this.mMistakeClickBinder = IMistakeClickBinder.Stub.asInterface(binder);
        }

        @Override
        public void onBinderChange() {
            // Rebuilds the interface from the inherited mBinder, so later record calls go to the
            // new binder.
            this.mMistakeClickBinder = IMistakeClickBinder.Stub.asInterface(this.mBinder);
        }

        @Override
        public void onDestroy() {
            // Once this is null, every Real method returns without doing anything.
            this.mMistakeClickBinder = null;
        }

        @Override
        @AnyThread
        public void recordShow(final String code, final @Nullable Bundle infos) {
            // The posted task carries this wrapper and the arguments, and is expected to end in
            // recordShowReal on a background thread.
            if(this.isNeedSwitchThread()) {
                AsyncExecutor.execute(new RecordShowTask(this, code, infos));
            }
            else {
                this.recordShowReal(code, infos);
            }
        }

        @Override
        @AnyThread
        public void recordClick(final String code, final String name, final @Nullable Bundle infos) {
            if(this.isNeedSwitchThread()) {
                AsyncExecutor.execute(new RecordClickTask(this, code, name, infos));
            }
            else {
                this.recordClickReal(code, name, infos);
            }
        }

        @Override
        @AnyThread
        public void recordAction(final String name, final @Nullable Bundle infos) {
            if(this.isNeedSwitchThread()) {
                AsyncExecutor.execute(new RecordActionTask(this, name, infos));
            }
            else {
                this.recordActionReal(name, infos);
            }
        }

        @Override
        @AnyThread
        public void recordDismiss(final String code, final @Nullable Bundle infos) {
            if(this.isNeedSwitchThread()) {
                AsyncExecutor.execute(new RecordDismissTask(this, code, infos));
            }
            else {
                this.recordDismissReal(code, infos);
            }
        }

        public final void recordDismissReal(String code, Bundle infos) {
            // The local copy keeps an onDestroy on another thread from nulling the field between
            // the null check and the remote call. The other Real methods use the same pattern.
            IMistakeClickBinder binder = this.mMistakeClickBinder;
            if(binder != null) {
                try {
                    binder.recordDismiss(code, infos);
                }
                catch(Throwable e) {
                }
            }
        }

        public void recordShowReal(String code, @Nullable Bundle infos) {
            IMistakeClickBinder binder = this.mMistakeClickBinder;
            if(binder != null) {
                try {
                    binder.recordShow(code, infos);
                }
                catch(Throwable e) {
                }
            }
        }

        public void recordClickReal(String code, String name, @Nullable Bundle infos) {
            IMistakeClickBinder binder = this.mMistakeClickBinder;
            if(binder != null) {
                try {
                    binder.recordClick(code, name, infos);
                }
                catch(Throwable e) {
                }
            }
        }

        public void recordActionReal(String name, @Nullable Bundle infos) {
            IMistakeClickBinder binder = this.mMistakeClickBinder;
            if(binder != null) {
                try {
                    binder.recordAction(name, infos);
                    return;
                }
                catch(Throwable e) {
                    return;
                }
            }
        }

        // 远程Binder在主线程调用时切换到后台线程
        private boolean isNeedSwitchThread() {
            IMistakeClickBinder binder = this.mMistakeClickBinder;
            // A null binder gives false, and the direct Real call then does nothing. An in-process
            // Stub gives false and is called directly. A proxy gives true only on the main thread,
            // where a blocking remote call would stall the looper.
            return binder == null ? false : (binder instanceof IMistakeClickBinder.Stub ? false : Looper.myLooper() == Looper.getMainLooper());
        }

    }
}
