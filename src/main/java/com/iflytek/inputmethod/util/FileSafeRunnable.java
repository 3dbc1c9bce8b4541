package com.iflytek.inputmethod.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs work() while holding an exclusive lock on the lock file, so that other threads and
 * processes touching the same files wait for each other. start() runs on the calling thread and
 * returns work()'s answer, or false when the lock can't be had.
 */
public abstract class FileSafeRunnable {

    private static final ConcurrentHashMap<String, Object> PATH_LOCKS = new ConcurrentHashMap<>();

    private final String lockUri;

    private static Object pathLock(String path) {
        Object created = new Object();
        Object existing = PATH_LOCKS.putIfAbsent(path, created);
        return existing != null ? existing : created;
    }

    public FileSafeRunnable(String lockUri) {
        this.lockUri = lockUri;
    }

    public abstract boolean work();

    public boolean start() {
        File lockFile = new File(lockUri);
        File parent = lockFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        synchronized (pathLock(lockFile.getAbsolutePath())) {
            RandomAccessFile raf = null;
            FileLock lock = null;
            try {
                raf = new RandomAccessFile(lockFile, "rw");
                FileChannel channel = raf.getChannel();
                lock = channel.lock();
                return work();
            } catch (IOException e) {
                return false;
            } finally {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
