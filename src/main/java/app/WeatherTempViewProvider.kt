/*
 * Finds the temperature text view in the weather view's base view. A missing id fails, because the
 * return type is non-null.
 */
package app

import android.widget.TextView
import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

class WeatherTempViewProvider(private val weatherView: WeatherView) : Function0<TextView> {
    override fun invoke(): TextView {
        return weatherView.baseView.findViewById(R.id.tv_temp)
    }
}
