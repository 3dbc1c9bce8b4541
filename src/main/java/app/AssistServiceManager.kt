/*
 * Holds the services the assistant needs from the plugin framework. bindServices registers one
 * listener for six service names, and ServiceConnectionListener fills or nulls the nullable fields
 * as each service connects or disconnects. Those fields stay null until a connection arrives, so
 * readers must check them. The lazy properties instead fetch their service synchronously from the
 * global bundle context on first read and keep it.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.api.search.interfaces.IBxManager
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.main.services.IMainProcess
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.depend.security.SecurityService
import com.iflytek.inputmethod.input.mode.InputMode

class AssistServiceManager(internal val assistContext: AssistContext) {

    /**
     * One listener serves every binding, so unbindServices releases all six with a single call,
     * and the listener must tell the services apart by their type.
     */
    private val serviceListener: BundleServiceListener = ServiceConnectionListener(this)

    internal var processService: AssistProcessService? = null

    /**
     * Built from the process service's config each time that service connects.
     */
    var appConfig: AppConfig? = null
    var doutuDataAbility: IDoutuDataAblity? = null
    internal var securityService: SecurityService? = null
    var doutuCommitService: IDoutuCommitService? = null
    var biuBiuAbility: IBiuBiuAbility? = null

    fun initialize() {
        bindServices()
    }

    /**
     * Bind to all required services.
     */
    fun bindServices() {
        val bundleContext = assistContext.getBundleContext()
        bundleContext.bindService(AssistProcessService::class.java.name, serviceListener)
        // IImeCore is bound here but not kept on this manager; the listener hands it to ImeInput
        // instead.
        bundleContext.bindService(IImeCore::class.java.name, serviceListener)
        bundleContext.bindService(IDoutuDataAblity::class.java.name, serviceListener)
        bundleContext.bindService(SecurityService::class.java.name, serviceListener)
        bundleContext.bindService(IDoutuCommitService::class.java.name, serviceListener)
        bundleContext.bindService(IBiuBiuAbility::class.java.name, serviceListener)
    }

    /**
     * Unbind from all services.
     */
    fun unbindServices() {
        val bundleContext = assistContext.getBundleContext()
        bundleContext.unBindService(serviceListener)
    }

    // --- Service dependency getters ---
    
    val mainProcess: IMainProcess by lazy {
        // The first read needs the service to be registered: a null result fails the non-null cast
        // and throws, and lazy does not cache a failed initializer, so it retries on the next
        // read.
        FIGI.getBundleContext().getServiceSync(IMainProcess::class.java.name) as IMainProcess
    }
    
    val bxManager: IBxManager by lazy {
        FIGI.getBundleContext().getServiceSync(IBxManager::class.java.name) as IBxManager
    }
    
    val popupContainerService: IPopupContainerService by lazy {
        FIGI.getBundleContext().getServiceSync(IPopupContainerService::class.java.name) as IPopupContainerService
    }
    
    val inputMode: InputMode by lazy {
        FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
    }
    
    private val imeShow: IImeShow by lazy {
        FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow
    }
    
    val popupManager: IPopupManager by lazy {
        FIGI.getBundleContext().getServiceSync(IPopupManager::class.java.name) as IPopupManager
    }
}
