/*
 * Returns a new fill-style Paint on each call, usable as a lazy initializer.
 */
package app

import android.graphics.Paint

internal object NebulaFillPaintProvider : () -> Paint {

	override fun invoke(): Paint {
		return createFillPaint()
	}

	fun createFillPaint(): Paint {
		return Paint().apply {
			style = Paint.Style.FILL
		}
	}
}
