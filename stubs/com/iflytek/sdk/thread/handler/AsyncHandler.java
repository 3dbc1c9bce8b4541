/*
 * Stand-in for the maker's thread SDK (com.iflytek.sdk.thread.handler), written from its
 * callers: a Handler that runs its messages on a background thread of its own, started under the
 * given name (and process priority).
 */
package com.iflytek.sdk.thread.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class AsyncHandler extends Handler {

    public AsyncHandler(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public AsyncHandler(String name, int priority) {
        super(startThread(name, priority).getLooper());
    }

    private static HandlerThread startThread(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread;
    }
}
