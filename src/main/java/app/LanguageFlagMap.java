/*
 * Maps each language id to an int flag value set in the constructor; ids 1 and 14 share the value
 * 8, and get returns null for ids not listed.
 */
package app;

import java.util.HashMap;

final class LanguageFlagMap extends HashMap<Integer, Integer> {

    LanguageFlagMap() {
        put(6, 1048576);
        put(7, 2097152);
        put(8, 4194304);

        put(9, 8388608);
        put(10, 16777216);
        put(11, 33554432);
        put(1, 8);
        put(14, 8);
        put(12, 67108864);
        put(13, 134217728);
        put(15, 1073741824);
        put(16, 268435456);
        put(17, 536870912);
        put(0, 1);
    }
}
