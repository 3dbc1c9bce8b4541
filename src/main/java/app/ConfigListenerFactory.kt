package app

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener

/**
 * Waits for the login setting to change; once the user is logged in the service starts its
 * session.
 */
internal class ConfigListenerFactory(private val service: LoverServiceImpl) {
    fun createConfigListener(): OnOutConfigListener = object : OnOutConfigListener {
        override fun onConfigChange(ch: String?, keys: List<String>?) {
            if (SessionUtils.isLoggedIn()) {
                service.onLogin()
            }
        }

        override fun onConfigRemove(ch: String?, keys: List<String>?) {
        }

        override fun onConfigError(ch: String?, errorDetail: String?) {
        }
    }
}
