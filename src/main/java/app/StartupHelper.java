/*
 * Static initialize entry point with an empty body; calling it does nothing.
 */
package app;

import android.content.Context;

public class StartupHelper {

    public static void initialize(Context context) {
    }
}
