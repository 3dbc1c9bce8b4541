package app

/**
 * A weather forecast as the weather view shows it: the days of the forecast (the first one is
 * today, whose temperature and icon are shown) and the page that a click on the weather opens.
 */
class PlayerListener(val forecastList: List<Forecast>, val mmpUrl: String?) {

    /** One day: the temperature text as shown, and the weather code that picks its icon. */
    class Forecast(val temperatureText: String?, val weatherCode: Int)
}
