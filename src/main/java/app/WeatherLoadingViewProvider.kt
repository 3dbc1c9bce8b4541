/*
 * Finds the loading indicator in the weather view's base view. A missing id fails when it is
 * returned, because the return type is non-null.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class WeatherLoadingViewProvider(private val weatherView: WeatherView) : Function0<LoadingIndicatorView> {
    override fun invoke(): LoadingIndicatorView {
        return weatherView.baseView.findViewById(R.id.loadingView)
    }

}
