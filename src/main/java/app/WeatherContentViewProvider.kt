/*
 * Inflates the real-time weather layout into the weather view. With attachToRoot set to true,
 * inflate returns the weather view itself, not the layout's root.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

class WeatherContentViewProvider(private val weatherView: WeatherView, private val context: Context) :
        Function0<View> {
    override fun invoke(): View {
        return LayoutInflater.from(context).inflate(R.layout.sa_weather_real_time_view, weatherView, true)
    }
}
