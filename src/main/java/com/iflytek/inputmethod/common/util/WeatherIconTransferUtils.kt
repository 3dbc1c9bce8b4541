package com.iflytek.inputmethod.common.util

import app.ResourceIds

/**
 * Picks the weather icon for a weather code: a known code (0 or above) gets the weather icon of
 * the style, an unknown one the error icon.
 */
object WeatherIconTransferUtils {
    @JvmStatic
    fun transferCodeToResId(weatherCode: Int, isDark: Boolean): Int {
        if (weatherCode < 0) {
            return if (isDark) ResourceIds.DrawableRes2.weather_error_black else ResourceIds.DrawableRes2.weather_error_white
        }
        return if (isDark) ResourceIds.DrawableRes2.weather_icon_black else ResourceIds.DrawableRes2.weather_icon_white
    }
}
