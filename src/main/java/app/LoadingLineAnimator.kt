/*
 * Runs as a delayed task posted by the panel. When the panel's view is on screen, it shows the
 * loading line and restarts its animation from the beginning, clearing any running one first.
 */
package app

import android.view.View
import android.view.animation.AnimationUtils

class LoadingLineAnimator(private val panel: SmartAssistantPanel, private val assistContext: AssistContext) : SafeRunnable() {

    override fun execute() {
        if (panel.hasMoreItems()) {
            panel.loadingLine.visibility = View.VISIBLE
            panel.loadingLine.clearAnimation()
            val loadingAnim = AnimationUtils.loadAnimation(assistContext.context, R.anim.sa_loading_line)
            panel.loadingLine.startAnimation(loadingAnim)
        }
    }
}
