package com.iflytek.inputmethod.common.util

import app.R

/**
 * Picks the weather icon for a weather code: a known code (0 or above) gets the weather icon of
 * the style, an unknown one the error icon.
 */
object WeatherIconTransferUtils {
    @JvmStatic
    fun transferCodeToResId(weatherCode: Int, isDark: Boolean): Int {
        if (weatherCode < 0) {
            return if (isDark) R.drawable.weather_error_black else R.drawable.weather_error_white
        }
        return if (isDark) R.drawable.weather_icon_black else R.drawable.weather_icon_white
    }
}
