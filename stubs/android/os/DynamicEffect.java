/*
 * Stand-in for the vendor haptic engine's effect class (android.os.DynamicEffect of RichTap ROMs),
 * written from its callers: it holds the pattern text it was created from. On a device whose
 * system has the real class, the system's class is loaded instead of this one.
 */
package android.os;

public class DynamicEffect {

    private final String pattern;

    private DynamicEffect(String pattern) {
        this.pattern = pattern;
    }

    public static DynamicEffect create(String pattern) {
        return new DynamicEffect(pattern);
    }
}
