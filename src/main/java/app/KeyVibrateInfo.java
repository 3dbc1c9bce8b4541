package app;

/**
 * The vibration pattern files a skin gives one key: one for devices with a normal vibrator and one
 * for devices that support high-definition vibration. The names are relative to the skin's vibrate
 * folder.
 */
public class KeyVibrateInfo {
    private final String normalName;
    private final String highName;

    public KeyVibrateInfo(String normalName, String highName) {
        this.normalName = normalName;
        this.highName = highName;
    }

    public String getNormalName() {
        return normalName;
    }

    public String getHighName() {
        return highName;
    }
}
