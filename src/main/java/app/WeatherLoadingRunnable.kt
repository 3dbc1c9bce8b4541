/*
 * Sets the assistant callback's progress to 1 when run, and does nothing while no callback is set.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

class WeatherLoadingRunnable(private val weatherView: WeatherView) : Runnable {
    override fun run() {
        val callback = weatherView.assistantCallback
        if (callback != null) {
            callback.setProgress(1)
        }
    }
}
