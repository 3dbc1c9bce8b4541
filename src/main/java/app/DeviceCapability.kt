package app

import android.animation.ValueAnimator
import android.content.res.Resources

/**
 * What the device and the current keyboard window allow. The window state is the float keyboard:
 * its view model publishes it when it registers, with whether it runs as the game keyboard, and
 * [reset] returns to the docked keyboard. The device facts come from the system's display.
 */
object DeviceCapability {

    private const val SMALL_SCREEN_DP = 360
    private const val LARGE_SCREEN_DP = 600
    private const val FOLD_MAX_ASPECT = 1.5f
    private const val LOW_END_MEMORY = 128L * 1024 * 1024

    @Volatile
    private var floatKeyboard = false

    @Volatile
    private var gameKeyboard = false

    /** Window position of the float keyboard, moved by [adjustHeight]. */
    private val floatLocation = IntArray(2)

    /** The float keyboard is on, with the game keyboard as given. */
    @JvmStatic
    fun setGameKeyboardEnabled(enabled: Boolean) {
        floatKeyboard = true
        gameKeyboard = enabled
    }

    /** Back to the docked keyboard. */
    @JvmStatic
    fun reset() {
        floatKeyboard = false
        gameKeyboard = false
        synchronized(floatLocation) {
            floatLocation[0] = 0
            floatLocation[1] = 0
        }
    }

    @JvmStatic
    fun isGameKeyboard(): Boolean = gameKeyboard

    /** The keyboard runs in its own float window. */
    @JvmStatic
    fun isInFloatMode(): Boolean = floatKeyboard

    @JvmStatic
    fun isFloatingOrGameKeyboard(): Boolean = floatKeyboard || gameKeyboard

    /** Layouts outside the docked default: the float keyboard. */
    @JvmStatic
    fun isSpecialDevice(): Boolean = floatKeyboard

    val isSpecialDevice: Boolean
        @JvmName("specialDevice") get() = isSpecialDevice()

    /** The float keyboard's alpha follows the device scale. */
    @JvmStatic
    fun isAlphaSupported(): Boolean = floatKeyboard

    @JvmStatic
    fun isScaleAdjustRequired(): Boolean = floatKeyboard || isSmallScreen()

    /** A docked keyboard spans the display, and so do its popups. */
    @JvmStatic
    fun shouldFillDisplayWidth(): Boolean = !floatKeyboard

    /** A game keyboard's speech mutes the game's sound. */
    @JvmStatic
    fun isMuteForced(): Boolean = gameKeyboard

    /**
     * Moves the float keyboard's window position when its content grows (dy > 0) or shrinks
     * upwards, so its bottom stays where it was.
     */
    @JvmStatic
    fun adjustHeight(dx: Int, dy: Int) {
        synchronized(floatLocation) {
            floatLocation[0] += dx
            floatLocation[1] -= dy
        }
    }

    @JvmStatic
    fun getFloatKeyboardLocation(): IntArray = synchronized(floatLocation) { floatLocation.copyOf() }

    /** Where the keyboard stands on a fold screen: the float window's position. */
    @JvmStatic
    fun getFoldOffset(): IntArray = getFloatKeyboardLocation()

    private fun smallestWidthDp(): Int = Resources.getSystem().configuration.smallestScreenWidthDp

    @JvmStatic
    fun isSmallScreen(): Boolean = smallestWidthDp() in 1 until SMALL_SCREEN_DP

    @JvmStatic
    fun isCompact(): Boolean = isSmallScreen()

    @JvmStatic
    fun isCompactLayout(): Boolean = isSmallScreen()

    @JvmStatic
    fun isLargeScreen(): Boolean = smallestWidthDp() >= LARGE_SCREEN_DP

    /** An unfolded screen: large and close to square. */
    @JvmStatic
    fun isFoldDevice(): Boolean {
        if (!isLargeScreen()) {
            return false
        }
        val metrics = Resources.getSystem().displayMetrics
        val longSide = maxOf(metrics.widthPixels, metrics.heightPixels)
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels)
        return shortSide > 0 && longSide.toFloat() / shortSide < FOLD_MAX_ASPECT
    }

    @JvmStatic
    fun isFoldScreen(): Boolean = isFoldDevice()

    @JvmStatic
    fun isFoldScreenSupported(): Boolean = isFoldDevice()

    @JvmStatic
    fun isLowEndDevice(): Boolean =
        Runtime.getRuntime().availableProcessors() <= 2 || Runtime.getRuntime().maxMemory() < LOW_END_MEMORY

    /** Guides that need room and speed are not shown on low-end devices. */
    @JvmStatic
    fun isRestricted(): Boolean = isLowEndDevice()

    /** The system's animator scale is zero. */
    @JvmStatic
    fun isAnimationDisabled(): Boolean = !ValueAnimator.areAnimatorsEnabled()
}
