/*
 * Reads the display density from the MistakeClickWatcher context's resources, anew on every call.
 */
package app

import com.iflytek.inputmethod.common.view.mistake.MistakeClickWatcher

/**
 * 显示密度获取器。
 */
class DisplayDensityProvider(
    private val watcher: MistakeClickWatcher
) {
    fun getDensity(): Float {
        return watcher.context.getResources().getDisplayMetrics().density
    }
}
