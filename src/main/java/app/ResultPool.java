package app;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;

import java.util.ArrayList;

/**
 * The candidate objects the engine's results are read into. Objects handed out stay in use until
 * {@link #release()} takes them all back for the next result.
 */
public class ResultPool {

    private final ArrayList<SmartResult> free = new ArrayList<>();
    private final ArrayList<SmartResult> used = new ArrayList<>();

    public synchronized SmartResult obtain() {
        SmartResult result = free.isEmpty() ? new SmartResult() : free.remove(free.size() - 1);
        used.add(result);
        return result;
    }

    /** Takes back every object handed out, cleared. */
    public synchronized void release() {
        for (SmartResult result : used) {
            result.doRecycle();
            free.add(result);
        }
        used.clear();
    }
}
