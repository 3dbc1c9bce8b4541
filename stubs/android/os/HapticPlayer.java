/*
 * Stand-in for the vendor haptic engine's player (android.os.HapticPlayer of RichTap ROMs),
 * written from its callers. Without the vendor engine no player is available, so callers take
 * their fallback path, and a player that is made anyway plays nothing. On a device whose system
 * has the real class, the system's class is loaded instead of this one.
 */
package android.os;

public class HapticPlayer {

    public HapticPlayer(DynamicEffect effect) {
    }

    /** This device has no vendor haptic engine. */
    public static boolean isAvailable() {
        return false;
    }

    public void start(int loop) {
    }

    public void start(int loop, int interval, int amplitude) {
    }

    public void start(int loop, int interval, int amplitude, int frequency) {
    }

    public void stop() {
    }

    public void updateInterval(int interval) {
    }

    public void updateAmplitude(int amplitude) {
    }

    public void updateFrequency(int frequency) {
    }

    public void updateParameter(int interval, int amplitude, int frequency) {
    }
}
