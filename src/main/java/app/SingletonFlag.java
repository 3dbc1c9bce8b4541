/*
 * Keeps a process-wide instance carrying an atomic flag that starts false; the holder idiom builds
 * it thread-safely on the first getInstance call.
 */
package app;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingletonFlag {

    static final class InstanceHolder {
        private static final SingletonFlag instance = new SingletonFlag();
    }

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private SingletonFlag() {

    }

    public static SingletonFlag getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isInitialized() {
        return initialized.get();
    }
}
