package app;

/** Whether the engine feature that the business config (010259) switches is on for this input. */
public final class EngineFeatureFlag {

    private static volatile boolean enabled;

    private EngineFeatureFlag() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
