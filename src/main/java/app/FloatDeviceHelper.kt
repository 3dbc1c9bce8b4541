package app

import android.content.Context

/**
 * The devices on which the float keyboard takes its special mode: an unfolded foldable (the
 * model) or a screen of tablet size (the device).
 */
object FloatDeviceHelper {

    private const val TABLET_SMALLEST_WIDTH_DP = 600

    @JvmStatic
    fun isSupportedModel(): Boolean = DeviceCapability.isFoldDevice()

    @JvmStatic
    fun isSupportedDevice(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP
}
