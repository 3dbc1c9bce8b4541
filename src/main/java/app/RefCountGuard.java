/*
 * Keeps one process-wide reference count under a static lock. Every acquire needs a matching
 * release, and isActive reports whether the count is above zero.
 */
package app;

public class RefCountGuard {

    private static byte[] lock = new byte[1];
    private static volatile long refCount = 0;

    public static void acquire() {
        synchronized (lock) {
            refCount++;
        }
    }

    public static void release() {
        synchronized (lock) {
            refCount--;
        }
    }

    public static boolean isActive() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

}
