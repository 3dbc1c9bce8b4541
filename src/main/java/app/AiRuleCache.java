/*
 * Keeps text rules read on a background thread: unless loaded is set, ensureLoaded clears rules
 * and queues an AiRuleLoadTask, which fills them under this object's lock.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.util.LinkedList;

/**
 * Caches AI rules loaded from assets.
 */
public class AiRuleCache {
    /**
     * Set by the load task once a rule is collected; otherwise the next ensureLoaded retries.
     */
    volatile boolean loaded;
    LinkedList<String> rules;
    Context context;

    public AiRuleCache(Context context) {
        this.context = context;
        rules = new LinkedList<String>();
    }

    public synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        reset();
        startLoading();
    }

    public synchronized void reset() {
        rules.clear();
        loaded = false;
    }

    private synchronized void startLoading() {
        if (loaded) {
            return;
        }
        AsyncExecutor.execute(new AiRuleLoadTask(this), Priority.IMMEDIATE);
    }
}
