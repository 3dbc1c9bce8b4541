/*
 * Supplies a new Paint set to fill style on each call, and serves as a lazy initializer.
 */
package app

import android.graphics.Paint

internal object BgFillPaintProvider : () -> Paint {

	override fun invoke(): Paint {
		return createFillPaint()
	}

	fun createFillPaint(): Paint {
		return Paint().apply {
			style = Paint.Style.FILL
		}
	}
}
