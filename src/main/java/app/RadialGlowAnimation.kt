package app

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimTwo

/**
 * Radial Glow Animation Implementation
 *
 * Provides a radial gradient glow effect from a centre point over a filled
 * rounded-rectangle background, with colours picked at random from a palette.
 *
 * @param host Callback interface for invalidation requests
 */
class RadialGlowAnimation(
    private val host: AnimationHost
) : ICSAnimTwo {

    companion object {
        /**
         * Default color palette for radial gradients
         */
        private val DEFAULT_COLORS = arrayOf("#802cff", "#f64629", "#e6ec3f", "#6ff552")

        /**
         * Radius of the gradient at an aperture ratio of 1
         */
        private const val MAX_RADIUS = 600
    }

    /**
     * Animation state
     */
    private var colors: Array<String>? = null
    private var dirty = true

    /**
     * Animation parameters
     */
    private var center: FloatArray? = null
    private var startColor: Int = 0
    private var gradientColor: Int = 0
    /**
     * -1 means no aperture ratio has been applied yet, and drawing skips it; resetData restores
     * it.
     */
    private var ratio: Float = -1f
    private var drawRect: RectF? = null

    /**
     * Dirty rectangle for invalidation
     */
    private var dirtyRect: RectF = RectF()

    /**
     * Fill paints for the background and the gradient shader
     */
    private val fillPaint: Paint by lazy { Paint().apply { style = Paint.Style.FILL } }
    private val shaderPaint: Paint by lazy { Paint().apply { style = Paint.Style.FILL } }

    /**
     * Sets the color palette for radial gradients
     */
    fun setColors(colors: Array<String>?) {
        this.colors = colors
    }

    override fun initData() {
        // Initialize default colors if none set
        if (colors == null || colors!!.isEmpty()) {
            colors = DEFAULT_COLORS
        }

        // Random colours for the background fill and the radial gradient
        startColor = Color.parseColor(colors!![colors!!.indices.random()])
        gradientColor = Color.parseColor(colors!![colors!!.indices.random()])
    }

    override fun resetData() {
        startColor = 0
        gradientColor = 0
        ratio = -1f
        dirtyRect.set(0f, 0f, 0f, 0f)
    }

    override fun setBgColorAlpha(alpha: Float) {
        // A 0..1 alpha maps to 0..255, and toInt truncates, so 0.5 gives 127.
        val newAlpha = (alpha * 255).toInt()
        val red = (startColor shr 16) and 0xff
        val green = (startColor shr 8) and 0xff
        val blue = startColor and 0xff

        // Keeps the RGB bytes and replaces only the alpha byte.
        startColor = (newAlpha shl 24) or (red shl 16) or (green shl 8) or blue
        invalidateOnce()
    }

    override fun setBgAperureRatio(value: Float) {
        // Without a centre the value is ignored and ratio stays unchanged.
        if (ratio == value || center == null) return

        ratio = value
        val x = center!![0]
        val y = center!![1]
        // Linear in ratio: 0.25 gives a radius of 150 pixels.
        val radius = MAX_RADIUS * ratio

        // A zero radius invalidates the existing dirty area without growing it.
        if (radius == 0f) {
            invalidateOnce()
            return
        }

        val rect = RectF(x - radius, y - radius, x + radius, y + radius)
        dirtyRect.union(rect)
        invalidateOnce()
    }

    /**
     * Invalidates the animation area once per frame
     */
    private fun invalidateOnce() {
        // Several setter calls within one frame produce a single invalidate; onFrameEnd re-arms
        // the flag.
        if (dirty) {
            host.invalidate(dirtyRect, true)
            dirty = false
        }
    }

    /**
     * Sets the center point for the radial gradient
     */
    fun setCenter(center: FloatArray?) {
        this.center = center
    }

    override fun beforeCanvasChangeDraw(canvas: Canvas, rect: Rect?) {
        // Early return for invalid states
        if (center == null || ratio == -1f) return

        val x = center!![0]
        val y = center!![1]
        val radius = MAX_RADIUS * ratio

        if (radius == 0f) return

        val red = (gradientColor shr 16) and 0xff
        val green = (gradientColor shr 8) and 0xff
        val blue = gradientColor and 0xff
        // Opacity falls as the ring grows: a ratio of 0.25 gives 191, and 1 gives 0.
        val alpha = (255 * (1 - ratio)).toInt()
        // Same RGB with zero alpha, so the centre and the 0.9 stop are fully transparent.
        val startCol = (red shl 16) or (green shl 8) or blue
        // gradientColor keeps its RGB but takes a new alpha on every draw.
        gradientColor = (alpha shl 24) or (red shl 16) or (green shl 8) or blue

        val shader: Shader = RadialGradient(
            x,
            y,
            radius,
            intArrayOf(startCol, gradientColor, startCol),
            floatArrayOf(0f, 0.5f, 0.9f),
            Shader.TileMode.REPEAT
        )
        shaderPaint.shader = shader
        canvas.drawCircle(x, y, radius, shaderPaint)
    }

    override fun canvasChangedDraw(canvas: Canvas, rect: Rect?) {
        // Early return for invalid states
        if (rect == null || startColor == 0) return

        fillPaint.color = startColor
        // Allocated once, then reused on later frames.
        drawRect = drawRect ?: RectF(rect)
        drawRect!!.set(rect)
        val radius = (minOf(rect.width(), rect.height()) / 4).toFloat()
        canvas.drawRoundRect(drawRect!!, radius, radius, fillPaint)
    }

    override fun onFrameEnd() {
        dirty = true
    }
}
