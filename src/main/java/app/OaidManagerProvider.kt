/*
 * Constructs a new OaidManager with a null argument on every call, without caching it.
 */
package app

import com.iflytek.inputmethod.depend.thirdservice.OaidManager

internal object OaidManagerProvider : () -> OaidManager {

	override fun invoke(): OaidManager {
		return getOaidManager()
	}

	fun getOaidManager(): OaidManager {
		return OaidManager(null)
	}
}
