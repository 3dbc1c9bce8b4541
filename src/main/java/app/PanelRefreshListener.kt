/*
 * When a swipe is detected, tears the panel down with onDestroy2 and then asks ChatHelperPanel to
 * expand it again.
 */
package app

//刷新Panel
class PanelRefreshListener(private val panel: ChatHelperPanel): SwipeGuideView.OnSwipeDetectListener {
    override fun onSwipeDetected() {
        panel.onDestroy2()
        ChatHelperPanel.onExpandIntent(panel)
    }

}
