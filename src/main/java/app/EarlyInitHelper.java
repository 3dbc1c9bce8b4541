package app;

/**
 * First step of FlyApp's onCreate work. Does no work; calling it has no effect.
 */
public final class EarlyInitHelper {

    private EarlyInitHelper() {
    }

    public static void init() {
    }
}
