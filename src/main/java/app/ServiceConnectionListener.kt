/*
 * Routes bundle service connections into AssistServiceManager. On connect, the type of the service
 * object picks which field receives it. On disconnect, only the service name is given, so it is
 * matched against each interface's class name. Matching stops at the first branch that fits, so an
 * object that implements several of these interfaces fills only one field. Each connection of the
 * process service builds a fresh AppConfig from it.
 */
package app

import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.security.SecurityService

class ServiceConnectionListener internal constructor(private val serviceManager: AssistServiceManager) : BundleServiceListener {

    override fun onServiceConnected(name: String, service: Any, code: Int) {
        if (service is AssistProcessService) {
            serviceManager.processService = service
            serviceManager.appConfig = AppConfig(
                serviceManager.assistContext.getContext(),
                service.appConfig
            )
        } else if (service is IImeCore) {
            // The core goes to ImeInput rather than the manager, and null is passed there on
            // disconnect.
            serviceManager.assistContext.getImeInput().setImeCore(service)
        } else if (service is IDoutuDataAblity) {
            serviceManager.doutuDataAbility = service
        } else if (service is SecurityService) {
            serviceManager.securityService = service
        } else if (service is IDoutuCommitService) {
            serviceManager.doutuCommitService = service
        } else if (service is IBiuBiuAbility) {
            serviceManager.biuBiuAbility = service
        }
    }

    override fun onServiceDisconnected(name: String, code: Int) {
        // Names are compared with the same class names bindServices used, so a name bound under
        // any other string is ignored.
        if (name == AssistProcessService::class.java.name) {
            serviceManager.processService = null
        } else if (name == IImeCore::class.java.name) {
            serviceManager.assistContext.getImeInput().setImeCore(null)
        } else if (name == IDoutuDataAblity::class.java.name) {
            serviceManager.doutuDataAbility = null
        } else if (name == SecurityService::class.java.name) {
            serviceManager.securityService = null
        } else if (name == IDoutuCommitService::class.java.name) {
            serviceManager.doutuCommitService = null
        } else if (name == IBiuBiuAbility::class.java.name) {
            serviceManager.biuBiuAbility = null
        }
    }
}
