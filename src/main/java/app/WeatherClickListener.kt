/*
 * Handles taps on the weather view and does nothing while weather is disabled. When loaded with a
 * forecast, it logs click type 1, then removes the forecast listener if the callback is playing,
 * or else sets progress 2. In the error state it logs type 3 and sets progress 2. Every enabled
 * tap then logs whether the callback is playing.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

class WeatherClickListener(private val weatherView: WeatherView) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!weatherView.weatherEnabled) {
            return
        }
        if (weatherView.state == WeatherPresenter.STATE_LOADED) {
            if (weatherView.forecastInfo != null) {
                weatherView.assistantContext?.opLogger?.collectOpLog("FT89092", MapUtils.create().append("d_click", "1").append("d_pkg", weatherView.assistantContext?.getSessionId()).map())
                val callback = weatherView.assistantCallback
                if (callback != null && callback.isPlaying()) {
                    // The forecast was checked for null just above.
                    weatherView.removeListener(weatherView.forecastInfo!!)
                } else {
                    weatherView.assistantCallback?.setProgress(2)
                }
            }
        } else if (weatherView.isErrorState()) {
            weatherView.assistantContext?.opLogger?.collectOpLog("FT89092", MapUtils.create().append("d_click", "3").append("d_pkg", weatherView.assistantContext?.getSessionId()).map())
            weatherView.assistantCallback?.setProgress(2)
        }
        // The callback is read again after the branches, so d_type reflects playback after any
        // change they made: 1 when playing, and 0 when not playing or when no callback is set.
        val callback = weatherView.assistantCallback
        weatherView.assistantContext?.opLogger?.collectOpLog("FT99074", MapUtils.create().append("d_type", if (callback != null && callback.isPlaying()) "1" else "0").append("d_pkg", weatherView.assistantContext?.getSessionId()).map())
    }
}
