/*
 * Finds the WeatherView with id weather_view in the owner's baseView; invoking it before baseView
 * is assigned fails at the !! check.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

internal class WeatherViewFinder(private val owner: AiSearchPanel2) : () -> WeatherView {
    override fun invoke(): WeatherView {
        return findWeatherView()
    }

    internal fun findWeatherView(): WeatherView {
        return owner.baseView!!.findViewById<WeatherView>(R.id.weather_view)
    }
}
