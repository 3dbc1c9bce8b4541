package app

/**
 * Display state that decides how popups and animations over the keyboard behave, read from the
 * device capability of the current keyboard (float keyboard, special or low-end device).
 */
object DisplayUtils2 {

    @JvmStatic
    fun isFloatMode(): Boolean = DeviceCapability.isInFloatMode()

    @JvmStatic
    fun isFloatEnabled(): Boolean = DeviceCapability.isInFloatMode()

    /** Special displays get no search suggestions. */
    @JvmStatic
    fun isSpecialDisplay(): Boolean = DeviceCapability.isSpecialDevice()

    /** Keyboard videos are not played where animations are off or the device is low-end. */
    @JvmStatic
    fun isVideoDisabled(): Boolean = DeviceCapability.isAnimationDisabled() || DeviceCapability.isLowEndDevice()

    /** A floating keyboard leaves outside touches to the app below. */
    @JvmStatic
    fun isOutsideTouchable(): Boolean = !DeviceCapability.isInFloatMode()

    @JvmStatic
    fun isNarrowLayout(): Boolean = DeviceCapability.isCompactLayout()

    /** Where the floating keyboard's content sits in its window. */
    @JvmStatic
    fun getContentLocationInWindow(): IntArray = DeviceCapability.getFloatKeyboardLocation()
}
