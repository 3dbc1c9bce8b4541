/*
 * Builds the keyboard container's layout params from the view model's mode: special mode returns
 * the adapter's defaults, and otherwise a bar height is derived from the screen height.
 */
package app

import android.content.Context
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView

class KeyboardLayoutParamsProvider(
    private val context: Context,
    private val viewModel: FloatKeyboardViewModel2
) {

    /**
     * 创建键盘容器的布局参数
     */
    fun createLayoutParams(heightPixels: Int): ImeContainerView.KbdLayoutParams {
        if (viewModel.isFloatSpecialMode()) {
            return viewModel.mFloatSpecialModeAdapter.defaultKbdLayoutParams
        } else {
            // The bar height is 13% of heightPixels in landscape and 10% in portrait, truncated;
            // e.g. 1080 gives 140 and 2400 gives 240.
            val barHeight = if (PhoneInfoUtils.isLandscape(context)) (heightPixels * 0.13f).toInt() else (heightPixels * 0.1f).toInt()
            return ImeContainerView.KbdLayoutParams(
                0, 2, 0, barHeight, null
            )
        }
    }
}
