/*
 * Forwards the pager's expand intent to the panel, which shows the keyboard button and enters
 * state 1.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager

class ExpandIntentListener(private val myDecorator: ChatHelperPanel) :
    MotionDetectViewPager.ExpandIntentListener {
    override fun onExpand() {
        ChatHelperPanel.onExpandIntent(myDecorator)
    }
}
