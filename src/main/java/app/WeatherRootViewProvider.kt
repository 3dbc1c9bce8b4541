package app

import android.view.View
import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView

/**
 * Finds the root view in the weather view's base view. A missing id fails, because the return type
 * is non-null.
 */
class WeatherRootViewProvider(private val weatherView: WeatherView) : Function0<View> {
    override fun invoke(): View {
        return weatherView.baseView.findViewById(R.id.root_view)
    }
}
