/*
 * Finds weather_guide in the owner's baseView; if baseView is still null, the !! check throws.
 */
package app

import android.view.View

internal class WeatherGuideFinder(private val owner: AiSearchPanel2) : () -> View {
    override fun invoke(): View {
        return findWeatherGuide()
    }

    internal fun findWeatherGuide(): View {
        return owner.baseView!!.findViewById(R.id.weather_guide)
    }
}
