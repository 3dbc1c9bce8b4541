package app

import android.content.Context
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView

/**
 * Special mode on the devices FloatDeviceHelper names; there the keyboard stands centred above
 * the bottom edge, a twentieth of the screen height up.
 */
class FloatModeAdapterImpl(private val context: Context) : FloatSpecialModeAdapter {

    override fun isSpecialMode(): Boolean =
        FloatDeviceHelper.isSupportedModel() || FloatDeviceHelper.isSupportedDevice(context)

    override val defaultKbdLayoutParams: ImeContainerView.KbdLayoutParams
        get() = ImeContainerView.KbdLayoutParams(
            ImeContainerView.KbdLayoutParams.LAYOUT_CENTER_HORIZONTAL,
            ImeContainerView.KbdLayoutParams.LAYOUT_BOTTOM_VERTICAL,
            0,
            context.resources.displayMetrics.heightPixels / 20,
            null
        )
}
