/*
 * Queues tasks while the user's storage is still locked and runs them in arrival order when
 * ACTION_USER_UNLOCKED arrives; on an unlocked device each task runs at once on the calling
 * thread. Without a Context from init, every task runs at once. The pending list and the receiver
 * flag are shared and guarded by the instance lock.
 */
package com.iflytek.inputmethod.common.directboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.UserManager;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work that needs the user's credential-protected storage. While the device is still locked
 * after a boot (direct boot), tasks wait, in the order they came, until the user unlocks it;
 * otherwise they run at once on the caller's thread.
 */
public final class DirectBootManager {

    private static final String TAG = "DirectBootManager";
    private static final DirectBootManager INSTANCE = new DirectBootManager();

    private final List<Task> pending = new ArrayList<Task>();
    private Context context;
    private boolean receiverRegistered;

    private DirectBootManager() {
    }

    public static DirectBootManager getInstance() {
        return INSTANCE;
    }

    public synchronized DirectBootManager init(Context context) {
        this.context = context;
        return this;
    }

    public void doWhenUnLocked(Task task) {
        synchronized (this) {
            if (!isUnlocked()) {
                pending.add(task);
                registerUnlockReceiver();
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "locked, task waits: " + task.getName());
                }
                return;
            }
        }
        // The task runs outside the lock so that a slow task does not hold up other callers.
        task.run();
    }

    private boolean isUnlocked() {
        // Before Android N there is no direct boot, and without a Context the state can't be read,
        // so both count as unlocked. For this reason registerUnlockReceiver is only reached with a
        // Context set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context == null) {
            return true;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager == null || userManager.isUserUnlocked();
    }

    private void registerUnlockReceiver() {
        // The flag keeps a single receiver registered however many tasks are waiting.
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                List<Task> tasks;
                synchronized (DirectBootManager.this) {
                    // The queue is copied and cleared under the lock, and the receiver unregisters
                    // itself, so a later locked call registers a new one. The copied tasks then
                    // run outside the lock, in queue order.
                    tasks = new ArrayList<Task>(pending);
                    pending.clear();
                    receiverRegistered = false;
                    context.unregisterReceiver(this);
                }
                for (Task task : tasks) {
                    task.run();
                }
            }
        }, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
    }
}
