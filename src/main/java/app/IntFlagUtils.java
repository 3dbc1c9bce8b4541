/*
 * Tests a bit mask by checking that number AND flag is positive.
 */
package app;

public class IntFlagUtils {

    public static boolean hasFlag(int number, int flag) {
        return (number & flag) > 0;
    }
}
