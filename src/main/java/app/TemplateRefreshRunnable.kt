/*
 * Redraws the container with pendingData as it is when the runnable runs.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.postcomment.TemplateImageContainer

class TemplateRefreshRunnable(private val container: TemplateImageContainer) : Runnable {
    override fun run() {
        container.updateImage(container.pendingData)
    }
}
