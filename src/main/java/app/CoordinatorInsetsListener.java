/*
 * Forwards window insets delivered to any view to the CoordinatorLayout given at construction, and
 * returns whatever calling a on that layout returns as the insets to use.
 */
package app;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * 将窗口 insets 交给 CoordinatorLayout 处理的监听器
 */
public class CoordinatorInsetsListener implements OnApplyWindowInsetsListener {

    final CoordinatorLayout layout;

    public CoordinatorInsetsListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return layout.a(insets);
    }
}
