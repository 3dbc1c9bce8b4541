package app

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimThree

/**
 * Blur Glow Animation Implementation
 *
 * Draws a blurred rounded-rectangle glow around the given bounds, using a colour
 * picked at random from a configurable palette and sized by the aperture ratio.
 *
 * @param host Callback interface for invalidation requests
 */
class BlurGlowAnimation(
    private val host: AnimationHost
) : ICSAnimThree {

    companion object {
        /**
         * Default color palette for the glow
         */
        private val DEFAULT_COLORS = arrayOf("#802cff", "#f64629", "#e6ec3f", "#6ff552")

        /**
         * Blur effect radius in pixels
         */
        private val BLUR_RADIUS = 5f
    }

    /**
     * Fill paint used for the blurred glow
     */
    private val paint: Paint by lazy { Paint().apply { style = Paint.Style.FILL } }

    /**
     * Animation state
     */
    private var colors: Array<String>? = null
    private var dirty = true

    /**
     * Animation parameters
     */
    private var color: Int = 0
    /**
     * -1 means no aperture ratio has been applied yet, and drawing skips it; resetData restores
     * it.
     */
    private var ratio: Float = -1f
    private var bounds: Rect? = null

    /**
     * Dirty rectangle for invalidation
     */
    private var dirtyRect = RectF()

    /**
     * Sets the bounds for the blur effect
     */
    fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    /**
     * Sets the color palette for the glow
     */
    fun setColors(colors: Array<String>?) {
        this.colors = colors
    }

    override fun initData() {
        // Initialize default colors if none set
        if (colors == null || colors!!.isEmpty()) {
            colors = DEFAULT_COLORS
        }

        // Pick a random colour from the palette
        color = Color.parseColor(colors!![colors!!.indices.random()])
    }

    override fun resetData() {
        color = 0
        ratio = -1f
        dirtyRect.set(0f, 0f, 0f, 0f)
    }

    override fun setBgAperureRatio(value: Float) {
        // A repeated value or missing bounds changes nothing, and ratio is not stored until bounds
        // exist.
        if (ratio == value || bounds == null) return

        ratio = value
        // Integer division: bounds of 101x80 give 40, and a ratio of 0.5 then gives a glow radius
        // of 10.
        val rawRadius = minOf(bounds!!.width(), bounds!!.height()) / 2
        val radius = rawRadius * ratio / 2

        // At zero, the area accumulated so far is invalidated without growing, so the last drawn
        // glow gets repainted.
        if (ratio == 0f) {
            host.invalidate(dirtyRect, true)
            return
        }

        // The glow radius, the blur spread and a small pixel margin are added so the blurred edge
        // falls inside the invalidated area.
        val rect = RectF(
            bounds!!.left.toFloat() - radius - BLUR_RADIUS - 1,
            bounds!!.top.toFloat() - radius - BLUR_RADIUS - 1,
            bounds!!.right.toFloat() + radius + BLUR_RADIUS + 1,
            bounds!!.bottom.toFloat() + radius + BLUR_RADIUS + 1
        )
        // The dirty area only grows across ratio changes until resetData clears it.
        dirtyRect.union(rect)
        host.invalidate(dirtyRect, true)
    }

    override fun beforeCanvasChangeDraw(canvas: Canvas, rect: Rect?) {
        // Early return for invalid states
        if (rect == null || ratio == -1f || ratio == 0f) return

        // The radius comes from the rect passed to draw, not from bounds, so both should match for
        // the invalidated area to cover the glow.
        val rawRadius = minOf(rect.width(), rect.height()) / 2
        val radius = rawRadius * ratio / 2

        paint.color = color
        paint.maskFilter = BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
        val rectF = RectF(
            rect.left - radius,
            rect.top - radius,
            rect.right + radius,
            rect.bottom + radius
        )

        // A quarter of the shorter side, using integer division: 80 gives 20.
        val cornerRadius = (minOf(rect.width(), rect.height()) / 4).toFloat()
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }

    override fun onFrameEnd() {
        dirty = true
    }

    override fun canvasChangedDraw(canvas: Canvas, rect: Rect?) {
    }
}
