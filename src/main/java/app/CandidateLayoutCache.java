package app;

import java.util.HashMap;
import java.util.Map;

/**
 * Measured candidate layouts kept between redraws; a configuration change (size, orientation)
 * makes them stale, so they are dropped.
 */
public final class CandidateLayoutCache {

    private static final Map<String, Object> LAYOUTS = new HashMap<>();

    private CandidateLayoutCache() {
    }

    public static void reset() {
        synchronized (LAYOUTS) {
            LAYOUTS.clear();
        }
    }
}
