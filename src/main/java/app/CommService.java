/*
 * Reference counter for shared services: acquire adds one, and releaseRef subtracts one and
 * returns true only when the count lands on zero.
 */
package app;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CommService {
    protected static final String TAG = CommService.class.getSimpleName();
    private AtomicInteger refCount = new AtomicInteger(0);

    void acquire() {
        this.refCount.addAndGet(1);
    }

    boolean releaseRef() {
        return this.refCount.decrementAndGet() == 0;
    }
}
