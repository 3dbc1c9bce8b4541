/*
 * ViewPager expand-intent listener that calls showSwipeGuide on its container every time onExpand
 * fires.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager

class PageChangeListener(private val owner: BarrageAssistantContainer) : MotionDetectViewPager.ExpandIntentListener {
    override fun onExpand() {
        owner.showSwipeGuide()
    }
}
