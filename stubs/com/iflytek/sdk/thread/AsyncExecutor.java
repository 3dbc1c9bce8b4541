/*
 * Stand-in for the maker's thread library (com.iflytek.sdk.thread), written from its callers:
 * background execution on shared pools. execute runs tasks in parallel; executeSerial runs the
 * tasks of one group name one after another, in the order they were handed in.
 */
package com.iflytek.sdk.thread;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncExecutor {

    private static final String DEFAULT_GROUP = "default_serial";

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("async-default"));
    private static final ExecutorService CACHE_EXECUTOR = Executors.newCachedThreadPool(factory("async-cache"));
    private static final Map<String, ExecutorService> SERIAL_EXECUTORS = new HashMap<String, ExecutorService>();

    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        execute(runnable, Priority.NORMAL);
    }

    public static void execute(Runnable runnable, Priority priority) {
        if (priority == Priority.IMMEDIATE) {
            CACHE_EXECUTOR.execute(runnable);
        } else {
            DEFAULT_EXECUTOR.execute(runnable);
        }
    }

    public static void executeSerial(Runnable runnable) {
        executeSerial(runnable, DEFAULT_GROUP);
    }

    public static void executeSerial(Runnable runnable, String group) {
        executeSerial(runnable, group, Priority.NORMAL);
    }

    /** Tasks of one group keep their order whatever their priority. */
    public static void executeSerial(Runnable runnable, String group, Priority priority) {
        ExecutorService executor;
        synchronized (SERIAL_EXECUTORS) {
            executor = SERIAL_EXECUTORS.get(group);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(factory("async-serial-" + group));
                SERIAL_EXECUTORS.put(group, executor);
            }
        }
        executor.execute(runnable);
    }

    public static ExecutorService getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    public static ExecutorService getCacheExecutor() {
        return CACHE_EXECUTOR;
    }

    /** A named handler thread, not yet started. */
    public static HandlerThread createHandlerThread(String name) {
        return new HandlerThread(name);
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
