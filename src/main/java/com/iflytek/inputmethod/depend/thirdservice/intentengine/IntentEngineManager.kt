package com.iflytek.inputmethod.depend.thirdservice.intentengine

import com.iflytek.figi.osgi.BundleContext
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData
import com.iflytek.inputmethod.depend.thirdservice.intentengine.interfaces.IIntentEngineService

/**
 * Binds the intent engine bundle's service and hands it the intent dictionary (search plans). Plans
 * given before the service connects are kept and handed over on connect.
 */
class IntentEngineManager private constructor(private val bundleContext: BundleContext) : BundleServiceListener {

    @Volatile
    private var service: IIntentEngineService? = null
    private var pendingPlans: List<SearchPlanPublicData>? = null

    @Volatile
    private var serviceGone = false

    /** True while the intent engine service is connected. */
    val isIntentServiceAlive: Boolean
        get() = service != null

    init {
        bundleContext.bindService(IIntentEngineService::class.java.name, this)
    }

    @Synchronized
    fun updateDic(plans: List<SearchPlanPublicData>) {
        val engine = service
        if (engine == null) {
            pendingPlans = plans
        } else {
            pendingPlans = null
            engine.updateDic(plans)
        }
    }

    @Synchronized
    override fun onServiceConnected(serviceName: String, service: Any, errorCode: Int) {
        val engine = service as? IIntentEngineService ?: return
        this.service = engine
        pendingPlans?.let {
            pendingPlans = null
            engine.updateDic(it)
        }
    }

    override fun onServiceDisconnected(serviceName: String, errorCode: Int) {
        service = null
        serviceGone = true
    }

    companion object {
        private var instance: IntentEngineManager? = null

        /** The one manager; a dead one (service gone) is replaced by a newly bound one. */
        @JvmStatic
        @Synchronized
        fun getInstance(bundleContext: BundleContext): IntentEngineManager {
            val current = instance
            if (current != null && (current.isIntentServiceAlive || !current.serviceGone)) {
                return current
            }
            current?.let { bundleContext.unBindService(it) }
            return IntentEngineManager(bundleContext).also { instance = it }
        }
    }
}
