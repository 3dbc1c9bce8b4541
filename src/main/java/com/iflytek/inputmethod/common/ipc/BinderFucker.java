/*
 * Runs a callback against the binder of a named bundle service, waiting and retrying on worker
 * threads until the remote is available. Each attempt reads the public volatile mBinderObject.
 * When it is null, waitRemoteReady rebinds with the single listener and waits on this object's
 * monitor. On the UI thread nothing blocks: the backup binder is used directly, or the work is
 * handed to a CommunicateTask and defaultValue is returned. disconnect sets a flag that stops
 * pending retries, and every public entry point clears that flag first.
 */
package com.iflytek.inputmethod.common.ipc;

import android.annotation.SuppressLint;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import app.AsyncCommunicateTask;
import app.BinderServiceListener;
import app.CommunicateTask;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.sdk.thread.AsyncExecutor;

public class BinderFucker {
    private static final String TAG = "BinderFucker";
    /**
     * Total number of attempts given to the public entry points, including the first one.
     */
    private static final int TRY_COUNT = 3;
    /**
     * Milliseconds; used both as the bind wait timeout and as the pause before a retry.
     */
    private static final long WAIT_TIME = 3000;


    private String mServiceName;

    /**
     * Copied into a local once per attempt, so a concurrent disconnect that nulls it cannot break
     * the call between the check and the use.
     */
    public volatile Object mBinderObject;

    public volatile Object mBackupBinderObject;

    /**
     * Checked before each attempt, so a disconnect during retries ends them with defaultValue.
     */
    public volatile boolean mDisconnectRequested;


    /**
     * One listener for the object's lifetime, so every unBindService call passes the same instance
     * that bindService registered.
     */
    private final BundleServiceListener mBundleServiceListener = new BinderServiceListener(this);

    public BinderFucker(@NonNull String serviceName) {
        mServiceName = serviceName;
    }

    /**
     * 和远程进行底层通信，自动等待远程可用，如果线程被中断，则需要外部进行重试操作
     *
     * @param callback 回调
     * @param <T>      返回值类型
     * @return 如果返回null，则表示调用失败
     */
    @WorkerThread
    public <T> T communicate(@NonNull BinderCallback<T> callback) throws InterruptedException {
        // Cleared so that an earlier disconnect does not make this new call fail at once.
        mDisconnectRequested = false;
        return communicate(callback, null, TRY_COUNT);
    }

    /**
     * 和远程进行底层通信，自动等待远程可用，如果线程被中断，则需要外部进行重试操作
     *
     * @param callback     回调
     * @param <T>          返回值类型
     * @param defaultValue 如果失败，则返回默认值
     * @return 失败时返回默认值
     */
    @WorkerThread
    public <T> T communicate(@NonNull BinderCallback<T> callback, T defaultValue) throws InterruptedException {
        mDisconnectRequested = false;
        return communicate(callback, defaultValue, TRY_COUNT);
    }

    /**
     * 和远程进行底层通信，自动等待远程可用，如果线程被中断，则需要外部进行重试操作
     *
     * @param callback 回调
     * @return 如果返回false，则可能是调用失败
     */
    @WorkerThread
    public boolean communicateBool(@NonNull BinderBoolCallback callback) throws InterruptedException {
        mDisconnectRequested = false;
        return communicate(callback, false, TRY_COUNT);
    }

    /**
     * 异步获取Binder对象
     *
     * @param callback 回调
     */
    public void communicateAsync(final @NonNull AsyncBinderCallback callback) {
        mDisconnectRequested = false;
        AsyncExecutor.executeSerial(new AsyncCommunicateTask(this, callback));
    }

    /**
     * 和远程进行底层通信，自动等待远程可用，如果线程被中断，则需要外部进行重试操作
     *
     * @param callback     回调
     * @param <T>          返回值类型
     * @param defaultValue 失败默认值
     * @param retryCount   重试次数
     * @return 失败时返回默认值
     */
    @SuppressLint("DefaultLocale")
    public final <T> T communicate(@NonNull BinderCallback<T> callback, T defaultValue, int retryCount) throws InterruptedException {
        // The UI thread never waits here: without a backup binder the caller gets defaultValue
        // right away, while the deferred task makes the call on another thread.
        if (ThreadUtils.isUiThread()) {
            if (mBackupBinderObject == null) {
                AsyncExecutor.execute(new CommunicateTask(this, callback, defaultValue, retryCount));
                return defaultValue;
            } else {
                try {
                    return callback.onBinderReady(mBackupBinderObject);
                } catch (Exception e) {
                    return defaultValue;
                }
            }
        }
        // Retry budget: with TRY_COUNT 3 the count goes 3, 2, 1, and at 0 defaultValue is
        // returned.
        if (retryCount <= 0) {
            return defaultValue;
        }
        if (mDisconnectRequested) {
            if (Logging.isDebugLogging()) {
                Logging.w(TAG, "connect to remote failed, disconnect requested. serviceName:" + mServiceName);
            }
            return defaultValue;
        }
        Object binder = mBinderObject;
        if (binder != null) {
            try {
                return callback.onBinderReady(binder);
            } catch (RemoteException e) {
                // Only a dead remote is retried, after a WAIT_TIME pause; any other
                // RemoteException, or a dead remote on the last attempt, returns defaultValue.
                if (e instanceof DeadObjectException) {
                    if (retryCount > 1) {
                        Thread.sleep(WAIT_TIME);
                        return communicate(callback, defaultValue, retryCount - 1);
                    }
                }
                return defaultValue;
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.w(TAG, "wait remote ready. serviceName:" + mServiceName);
            }
            waitRemoteReady();
            // With no binder ever arriving, the attempts are: wait 3s and sleep 3s at count 3, the
            // same at count 2, and wait 3s at count 1. That is about 15s before the call at count
            // 0 returns defaultValue.
            if (mBinderObject == null && retryCount > 1) {
                Thread.sleep(WAIT_TIME);
            }
            return communicate(callback, defaultValue, retryCount - 1);
        }
    }

    public void disconnect() {
        // The flag is set before the binder is dropped, so in-flight worker loops stop at their
        // next check instead of rebinding.
        mDisconnectRequested = true;
        mBinderObject = null;
        FIGI.getBundleContext().unBindService(mBundleServiceListener);
    }


    /**
     * Unbinds before binding so each wait starts a fresh bind. Object.wait requires holding this
     * monitor, and it returns on notify or after WAIT_TIME. An InterruptedException propagates out
     * of communicate, which is why callers must retry themselves.
     */
    private void waitRemoteReady() throws InterruptedException {
        if (mBinderObject != null) {
            return;
        }
        FIGI.getBundleContext().unBindService(mBundleServiceListener);
        FIGI.getBundleContext().bindService(mServiceName, mBundleServiceListener);
        synchronized (this) {
            wait(WAIT_TIME);
        }
    }
}
