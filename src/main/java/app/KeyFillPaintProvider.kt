/*
 * Supplies a fresh fill-style Paint on each call, and can initialize a lazy property.
 */
package app

import android.graphics.Paint

internal object KeyFillPaintProvider : () -> Paint {

	override fun invoke(): Paint {
		return createFillPaint()
	}

	fun createFillPaint(): Paint {
		return Paint().apply {
			style = Paint.Style.FILL
		}
	}
}
