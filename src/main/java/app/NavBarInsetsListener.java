/*
 * Caches each inset dispatch on the owning guide, stores the bottom inset in run config, and
 * resets the guide's counter whenever the bottom inset changes.
 */
package app;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class NavBarInsetsListener implements View.OnApplyWindowInsetsListener {
    final NavBarGuide owner;
    final Window window;

    NavBarInsetsListener(NavBarGuide navBarGuide, Window window) {
        owner = navBarGuide;
        this.window = window;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        owner.windowInsets = insets;
        owner.getNavBarHeight();
        int bottom;
        if (insets == null) {
            bottom = 0;
        } else {
            bottom = insets.getSystemWindowInsetBottom();
        }

        // Passing the insets on to the decor view keeps the default inset handling that this
        // listener replaced.
        WindowInsets result = window.getDecorView().onApplyWindowInsets(insets);
        RunConfig.setBottomInsetHeight(bottom);
        // An unchanged bottom inset keeps the current count; a change restarts counting from 0.
        if (owner.lastInsetBottom == bottom) {
            return result;
        }
        owner.resetShowCount();
        owner.lastInsetBottom = bottom;
        return result;
    }
}
