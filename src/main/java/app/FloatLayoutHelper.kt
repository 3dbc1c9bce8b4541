package app

import android.content.Context
import android.util.TypedValue
import androidx.core.math.MathUtils
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView.KbdLayoutParams

/**
 * Where the float keyboard stands: the provider's default until the user drags it, then the
 * dragged place (top-left of the float container, in window pixels), kept per orientation for as
 * long as the process lives.
 */
class FloatLayoutHelper(
    private val context: Context,
    private val paramsProvider: KeyboardLayoutParamsProvider
) {

    private var layoutParams: KbdLayoutParams
    private var downX = 0
    private var downY = 0
    private var startLeft = 0
    private var startTop = 0
    private var containerWidth = 0
    private var containerHeight = 0

    init {
        layoutParams = currentParams()
    }

    /** Takes the place kept for the current orientation again, or the default. */
    fun refresh() {
        layoutParams = currentParams()
    }

    fun getLayoutParams(): KbdLayoutParams = layoutParams

    /** A drag starts at the raw touch point; the container's place and size are taken now. */
    fun onDragStart(touchDownX: Int, touchDownY: Int) {
        downX = touchDownX
        downY = touchDownY
        val container = FloatContainerHolder.getFloatContainer()
        if (container != null) {
            val location = IntArray(2)
            container.getLocationInWindow(location)
            startLeft = location[0]
            // The place is the keyboard's top, below the extend views (as ImeContainerView lays it).
            startTop = location[1] + container.extendHeight
            containerWidth = container.width
            containerHeight = container.height - container.extendHeight
        } else {
            startLeft = layoutParams.marginX
            startTop = layoutParams.marginY
        }
    }

    /** Moves the container with the touch, kept inside the screen. */
    fun onDragMove(x: Int, y: Int) {
        moveTo(startLeft + x - downX, startTop + y - downY, containerWidth, containerHeight, 0)
    }

    /** The dragged place is kept for this orientation. */
    fun onDragEnd() {
        savedParams[orientation()] = layoutParams
    }

    /** Places the container at (x, y) with the given size, clear of bottomOffset at the bottom. */
    fun updateLayout(x: Int, width: Int, keyboardHeight: Int, y: Int, bottomOffset: Int) {
        containerWidth = width
        containerHeight = keyboardHeight
        moveTo(x, y, width, keyboardHeight, bottomOffset)
        savedParams[orientation()] = layoutParams
    }

    /** Moves the keyboard down by value (in the TypedValue unit given; negative moves it up). */
    fun updateOffset(value: Int, unit: Int) {
        val offset = TypedValue.applyDimension(unit, value.toFloat(), context.resources.displayMetrics).toInt()
        if (layoutParams.layoutModeY == KbdLayoutParams.LAYOUT_BOTTOM_VERTICAL) {
            layoutParams.marginY = Math.max(0, layoutParams.marginY - offset)
        } else {
            layoutParams.marginY = Math.max(0, layoutParams.marginY + offset)
        }
    }

    /**
     * The views above the keyboard overflow the top by gap pixels: a keyboard placed from the top
     * moves down by that much so they fit.
     */
    fun squeezeDown(gap: Int) {
        if (gap > 0 && layoutParams.layoutModeY == KbdLayoutParams.LAYOUT_TOP_VERTICAL) {
            layoutParams.marginY += gap
        }
    }

    private fun moveTo(left: Int, top: Int, width: Int, height: Int, bottomOffset: Int) {
        val metrics = context.resources.displayMetrics
        val maxLeft = Math.max(0, metrics.widthPixels - width)
        val maxTop = Math.max(0, metrics.heightPixels - height - bottomOffset)
        layoutParams = KbdLayoutParams(
            KbdLayoutParams.LAYOUT_START_HORIZONTAL,
            KbdLayoutParams.LAYOUT_TOP_VERTICAL,
            MathUtils.clamp(left, 0, maxLeft),
            MathUtils.clamp(top, 0, maxTop),
            null
        )
    }

    private fun currentParams(): KbdLayoutParams =
        savedParams[orientation()]
            ?: paramsProvider.createLayoutParams(context.resources.displayMetrics.heightPixels)

    private fun orientation(): Int = context.resources.configuration.orientation

    companion object {
        /** Dragged places by orientation (Configuration.ORIENTATION_*). */
        private val savedParams = HashMap<Int, KbdLayoutParams>(2)
    }
}
