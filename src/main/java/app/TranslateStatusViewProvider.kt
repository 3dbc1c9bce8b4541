/*
 * Creates a status view with no host content and adds it to the panel's state container to fill
 * it. Each invocation adds another status view.
 */
package app

import android.widget.FrameLayout

internal class TranslateStatusViewProvider(private val panel: TranslatePanel): Function0<StatusView> {
    override fun invoke(): StatusView {
        val statusView = StatusView(panel.assisContext, null);
        // The status view fills its container.
        statusView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The cast fails if the container id is missing or is not a FrameLayout.
        val container = panel.baseView.findViewById<android.view.View>(R.id.fl_state_view_container) as FrameLayout;
        container.addView(statusView)

        return statusView;
    }
}
