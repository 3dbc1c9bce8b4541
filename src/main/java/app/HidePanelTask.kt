/*
 * Hides the panel's bubble guide container when it exists and is currently shown. When the
 * container is null, it does nothing.
 */
package app

import android.view.View

//隐藏气泡指引面板
class HidePanelTask(private val panel: ChatHelperPanel): BaseTask() {
    override fun execute() {
        panel.bubbleGuideContainer?.let {
            if (it.isShown) {
                it.visibility = View.GONE
            }
        }
    }

}
