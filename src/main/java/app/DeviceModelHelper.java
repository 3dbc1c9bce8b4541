package app;

/**
 * Remembers the device model FlyApp found at start, and whether it was read.
 */
public final class DeviceModelHelper {

    private static volatile boolean sInited;
    private static volatile String sModel;

    private DeviceModelHelper() {
    }

    public static void init(boolean inited, String model) {
        sInited = inited;
        sModel = model;
    }
}
