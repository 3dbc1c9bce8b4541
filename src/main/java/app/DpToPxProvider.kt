/*
 * Converts a fixed 12 dp to whole pixels for the given context on each call.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.common.util.DeviceUtil

internal class DpToPxProvider(private val context: Context) : () -> Int {

	override fun invoke(): Int {
		return getPxValue()
	}

	fun getPxValue(): Int {
		return DeviceUtil.dpToPxInt(context, 12.0f)
	}
}
