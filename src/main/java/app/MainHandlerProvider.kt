/*
 * Creates a new Handler bound to the main looper on every call, without caching it.
 */
package app

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {

	override fun invoke(): Handler {
		return getMainHandler()
	}

	fun getMainHandler(): Handler {
		return Handler(Looper.getMainLooper())
	}
}
