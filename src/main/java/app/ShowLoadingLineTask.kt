/*
 * When the panel reports more items, shows its loading line and starts the sa_loading_line
 * animation on it. Otherwise the line is left untouched.
 */
package app

import android.view.View
import android.view.animation.AnimationUtils

class ShowLoadingLineTask(
        private val panel: ChatHelperPanel,
        private val assistContext: AssistContext
): BaseTask() {
    override fun execute() {
        if (panel.hasMoreItems())  {
            //加载更多时，显示加载动画
            panel.loadingHintLine.visibility = View.VISIBLE
            // Clearing drops any animation already running, so repeated runs start fresh.
            panel.loadingHintLine.clearAnimation()
            val animation = AnimationUtils.loadAnimation(assistContext.context,
                    R.anim.sa_loading_line
            )
            panel.loadingHintLine.startAnimation(animation)
        }

    }

}
