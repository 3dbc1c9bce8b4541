/*
 * Picks one TransitionView creator when the class loads and routes all create and remove calls to
 * it.
 */
package app;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class TransitionHelper {
    private static TransitionView.Creator sDelegate;

    static {
        // API 21 and later get the Api21 creator; older releases fall back to the Api14 one.
        if (Build.VERSION.SDK_INT >= 21) {
            sDelegate = new TransitionViewApi21.Creator();
        } else {
            sDelegate = new TransitionViewApi14.Creator();
        }
    }

    public static TransitionView createTransition(View view, ViewGroup viewGroup, Matrix matrix) {
        return sDelegate.create(view, viewGroup, matrix);
    }

    public static void endTransition(View view) {
        sDelegate.remove(view);
    }
}
