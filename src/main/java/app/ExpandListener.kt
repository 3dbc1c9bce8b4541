/*
 * Relays the pager's expand intent to the panel, which moves to position 1 if the keyboard button
 * is hidden.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager

class ExpandListener(private val panel: SmartAssistantPanel) : MotionDetectViewPager.ExpandIntentListener {

    override fun onExpand() {
        panel.showSwipeGuideIfHidden()
    }
}
