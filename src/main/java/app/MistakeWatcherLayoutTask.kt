/*
 * Runs the watcher's accessibility-delegate injection and measuring on its root view, then writes
 * the root's screen x and y into mRootScreenLocation.
 */
package app

import com.iflytek.inputmethod.common.view.mistake.MistakeClickWatcher

/**
 * 为根视图注入无障碍代理并测量，然后记录根视图的屏幕位置。
 */
class MistakeWatcherLayoutTask(
    private val watcher: MistakeClickWatcher
) : Runnable {
    override fun run() {
        watcher.injectAllViewAccessibilityDelegateAndMeasure(watcher.rootView)
        watcher.rootView.getLocationOnScreen(watcher.mRootScreenLocation)
    }
}
