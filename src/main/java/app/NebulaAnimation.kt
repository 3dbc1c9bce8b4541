/*
 * Draws a tinted rounded background, a radial glow around a center point, and up to three radial
 * nebulae that drift toward that point as they grow. initData picks the colors and random
 * placements, and setCenter supplies the point. The ratio and alpha setters then move the
 * animation forward. Each setter grows a shared dirty rectangle and asks the host to redraw it, at
 * most once until onFrameEnd. Nebulae are drawn in beforeCanvasChangeDraw, and the background and
 * glow in canvasChangedDraw.
 */
package app

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimOne
import kotlin.math.min
import kotlin.random.Random

class NebulaAnimation(
	private val subject: AnimationHost
) : ICSAnimOne {

	/**
	 * Hex strings for Color.parseColor; initData replaces a null or empty array with four
	 * defaults.
	 */
	private var colors: Array<String>? = null
	private var bgColor: Int = 0
	private var keyColor: Int = 0
	private var nebulaColor: Int = 0

	/**
	 * Nebula 1 placement: the offset shifts both axes equally by -50..49, and the spreads are its
	 * starting distance from the center, which shrinks by (1 - ratio).
	 */
	private var offset1: Int = 0
	private var spread1X: Int = 0
	private var spread1Y: Int = 0

	private var offset2: Int = 0
	private var spread2X: Int = 0
	private var spread2Y: Int = 0

	private var offset3: Int = 0
	private var spread3X: Int = 0
	private var spread3Y: Int = 0

	private var bounds: RectF? = null
	private var center: FloatArray? = null
	/**
	 * True while the next invalidateRegion call may invalidate; onFrameEnd sets it again.
	 */
	private var dirty = true

	/**
	 * -1 means unset, and the glow is skipped; the same sentinel applies to the three nebula
	 * ratios.
	 */
	private var keyRatio = -1f
	/**
	 * A nebula's radius is this times its ratio; for example, a ratio of 0.25 gives 50.
	 */
	private val maxRadius = 200

	private var bgRatio1 = -1f
	private var bgRatio2 = -1f
	private var bgRatio3 = -1f

	/**
	 * Union of every nebula bound computed since the last resetData, handed to the host as the
	 * redraw region.
	 */
	private val dirtyRect = RectF()

	private val bgPaint by lazy(BgFillPaintProvider)
	private val keyPaint by lazy(NebulaFillPaintProvider)
	private val nebulaPaint by lazy(KeyFillPaintProvider)

	fun setColors(colors: Array<String>?) {
		this.colors = colors
	}

	/**
	 * Zeroes the background and glow so that canvasChangedDraw skips them; the nebula ratios and
	 * nebulaColor are kept.
	 */
	override fun resetData() {
		bgColor = 0
		keyColor = 0
		keyRatio = -1.0f
		dirtyRect.set(0.0f, 0.0f, 0.0f, 0.0f)
	}

	override fun initData() {
		if (colors == null || colors!!.isEmpty()) {
			colors = arrayOf("#802cff", "#f64629", "#e6ec3f", "#6ff552")
		}
		val colors = this.colors!!
		// The background and the glow share one random color; the nebula color is drawn separately
		// and may match it.
		val randomIndex = (colors.indices).random(Random.Default)
		bgColor = Color.parseColor(colors[randomIndex])
		keyColor = Color.parseColor(colors[randomIndex])
		nebulaColor = Color.parseColor(colors[(colors.indices).random(Random.Default)])

		// 0..99 minus 50 gives an offset in -50..49.
		this.offset1 = (0 until 100).random(Random.Default) - 50
		this.offset2 = (0 until 100).random(Random.Default) - 50
		this.offset3 = (0 until 100).random(Random.Default) - 50

		spread1X = randomSpreadX()
		spread1Y = randomSpreadY()
		spread2X = randomSpreadX()
		spread2Y = randomSpreadY()
		spread3X = randomSpreadX()
		spread3Y = randomSpreadY()
	}

	/**
	 * The magnitude is 100..149, and inv() gives -(n+1), so a negative pick of 120 becomes -121.
	 */
	private fun randomSpreadX(): Int {
		val spread = (0 until 50).random(Random.Default) + 100
		return if (Random.Default.nextBoolean()) spread.inv() else spread
	}

	private fun randomSpreadY(): Int {
		val spread = (0 until 50).random(Random.Default) + 100
		return if (Random.Default.nextBoolean()) spread.inv() else spread
	}

	override fun setBgColorAlpha(alpha: Float) {
		// Keeps the RGB bits and replaces the alpha byte; alpha 0.5 gives 127, so 0x7F000000 is
		// OR'd in, and alpha is expected in 0..1.
		bgColor = bgColor and 0x00FFFFFF or ((alpha * 255.0f).toInt() shl 24)
		invalidateRegion()
	}

	override fun setKeyNebulaRatio(ratio: Float) {
		// An unchanged ratio causes no redraw.
		if (keyRatio == ratio) {
			return
		}
		keyRatio = ratio
		invalidateRegion()
	}

	override fun setBgNebulaRatio1(ratio: Float) {
		// Without a center no bounds can be computed, so the ratio is not even stored.
		if (bgRatio1 == ratio || center == null) {
			return
		}
		bgRatio1 = ratio
		val (centerX, centerY) = center!!
		val radius = maxRadius * bgRatio1
		// A zero radius adds nothing to dirtyRect but still redraws the existing region, which
		// clears the previous circle.
		if (radius == 0f) {
			invalidateRegion()
			return
		}
		// Moves from center+offset-spread at ratio 0 to center+offset at ratio 1; with center 300,
		// offset 10, spread 120 and ratio 0.5, the position is 250 and the radius 100, so the
		// bounds run from 150 to 350.
		val left = centerX + offset1 - (1f - bgRatio1) * spread1X
		val top = centerY + offset1 - (1f - bgRatio1) * spread1Y
		val rect = RectF(left - radius, top - radius, left + radius, top + radius)
		dirtyRect.union(rect)
		invalidateRegion()
	}

	override fun setBgNebulaRatio2(ratio: Float) {
		// Same steps as setBgNebulaRatio1, using the second placement set.
		if (bgRatio2 == ratio || center == null) {
			return
		}
		bgRatio2 = ratio
		val (centerX, centerY) = center!!
		val radius = maxRadius * bgRatio2
		if (radius == 0f) {
			invalidateRegion()
			return
		}
		val left = centerX + offset2 - (1f - bgRatio2) * spread2X
		val top = centerY + offset2 - (1f - bgRatio2) * spread2Y
		val rect = RectF(left - radius, top - radius, left + radius, top + radius)
		dirtyRect.union(rect)
		invalidateRegion()
	}

	override fun setBgNebulaRatio3(ratio: Float) {
		// Same steps as setBgNebulaRatio1, using the third placement set.
		if (bgRatio3 == ratio || center == null) {
			return
		}
		bgRatio3 = ratio
		val (centerX, centerY) = center!!
		val radius = maxRadius * bgRatio3
		if (radius == 0f) {
			invalidateRegion()
			return
		}
		val left = centerX + offset3 - (1f - bgRatio3) * spread3X
		val top = centerY + offset3 - (1f - bgRatio3) * spread3Y
		val rect = RectF(left - radius, top - radius, left + radius, top + radius)
		dirtyRect.union(rect)
		invalidateRegion()
	}

	/**
	 * Only the first call in a frame reaches the host; later bounds are still unioned into
	 * dirtyRect beforehand.
	 */
	private fun invalidateRegion() {
		if (dirty) {
			subject.invalidate(dirtyRect, true)
			dirty = false
		}
	}

	fun setCenter(center: FloatArray?) {
		this.center = center
	}

	override fun beforeCanvasChangeDraw(canvas: Canvas, rect: Rect?) {
		// The circle positions here must match the bounds the ratio setters computed, or the drawn
		// pixels fall outside the invalidated region.
		val center = this.center ?: return
		val (centerX, centerY) = center
		// Fully transparent variant of the color, used as the gradient's outer edge
		val edgeColor = nebulaColor and 0xFFFFFF

		// A ratio of -1 means it was never set, so this nebula is skipped.
		// A zero radius skips only this nebula; the later nebulae are still drawn.
		if (bgRatio1 != -1f && maxRadius * bgRatio1 != 0f) {
			val radius = maxRadius * bgRatio1
			val cx = offset1 + centerX - (1f - bgRatio1) * spread1X
			val cy = offset1 + centerY - (1f - bgRatio1) * spread1Y
			// Fades from nebulaColor at the center to transparent at the radius; all three nebulae
			// share nebulaPaint and replace its shader before drawing.
			val shader = RadialGradient(cx, cy, radius, nebulaColor, edgeColor, Shader.TileMode.REPEAT)
			nebulaPaint.shader = shader
			canvas.drawCircle(cx, cy, radius, nebulaPaint)
		}

		if (bgRatio2 != -1f && maxRadius * bgRatio2 != 0f) {
			val radius = maxRadius * bgRatio2
			val cx = offset2 + centerX - (1f - bgRatio2) * spread2X
			val cy = offset2 + centerY - (1f - bgRatio2) * spread2Y
			val shader = RadialGradient(cx, cy, radius, nebulaColor, edgeColor, Shader.TileMode.REPEAT)
			nebulaPaint.shader = shader
			canvas.drawCircle(cx, cy, radius, nebulaPaint)
		}

		if (bgRatio3 != -1f && maxRadius * bgRatio3 != 0f) {
			val radius = maxRadius * bgRatio3
			val cx = offset3 + centerX - (1f - bgRatio3) * spread3X
			val cy = offset3 + centerY - (1f - bgRatio3) * spread3Y
			val shader = RadialGradient(cx, cy, radius, nebulaColor, edgeColor, Shader.TileMode.REPEAT)
			nebulaPaint.shader = shader
			canvas.drawCircle(cx, cy, radius, nebulaPaint)
		}
	}

	override fun canvasChangedDraw(canvas: Canvas, rect: Rect?) {
		if (rect == null) {
			return
		}
		// A bgColor of 0, after resetData or before initData, means no background.
		if (bgColor != 0) {
			bgPaint.color = bgColor
			// A single RectF is reused across frames and only refilled from rect.
			if (bounds == null) {
				bounds = RectF(rect)
			} else {
				bounds?.set(rect)
			}
			// Integer division of the shorter side; for a 100x60 rect this gives a corner of 15.
			val corner = (min(rect.width(), rect.height()) / 4).toFloat()
			canvas.drawRoundRect(bounds!!, corner, corner, bgPaint)
		}
		val center = this.center ?: return
		if (keyRatio == -1f) {
			return
		}
		val (centerX, centerY) = center
		// The glow scales with the shorter side; for a 100x60 rect at ratio 0.5 the radius is 30.
		val radius = min(rect.width(), rect.height()) * keyRatio
		if (radius == 0f) {
			return
		}
		val edgeColor = keyColor and 0xFFFFFF
		val shader = RadialGradient(centerX, centerY, radius, keyColor, edgeColor, Shader.TileMode.REPEAT)
		keyPaint.shader = shader
		canvas.drawCircle(centerX, centerY, radius, keyPaint)
	}

	/**
	 * Allows the next frame's first setter call to invalidate again.
	 */
	override fun onFrameEnd() {
		dirty = true
	}
}
