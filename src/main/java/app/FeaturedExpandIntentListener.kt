/*
 * Receives the view pager's expand-intent callback and takes no action on it.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager

class FeaturedExpandIntentListener : MotionDetectViewPager.ExpandIntentListener {
    override fun onExpand() {

    }
}
