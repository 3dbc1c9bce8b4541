/*
 * Binds to the search suggestion process service through the FIGI bundle context as soon as an
 * instance is built, and unbinds on release. It holds the menu plans and the plan-load callback
 * given at construction. recordShow and recordClick report the current search plan's id to the
 * bound service, and do nothing until both searchPlan and searchProcess are set.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData
import java.util.ArrayList

class CancellableTask(planLoadCallBack: (menuPlans: ArrayList<MenuBadgeBean>?)-> Unit = NoOpPlanCallback) {

    internal var searchPlan: SearchPlanPublicData? = null
    internal var searchProcess: ISearchSugProcess? = null
    private var menuPlans: ArrayList<MenuBadgeBean>? = null

    /**
     * The same listener instance goes to both bindService and unBindService, so unbinding can
     * match the earlier binding.
     */
    private val serviceListener = PlanServiceListener(this)
    private val planLoadCallback = planLoadCallBack
    init {
        RunConfig.getMenuShowCount()
        bindService()
    }

    fun setMenuPlans(menuPlans: ArrayList<MenuBadgeBean>?) {
        this.menuPlans = menuPlans
    }

    fun getPlanLoadCallback(): (menuPlans: ArrayList<MenuBadgeBean>?) -> Unit {
        return planLoadCallback
    }

    /**
     * The binding starts in init, so each instance should be released once it is no longer used.
     */
    fun release() {
        unbindService()
    }

    fun bindService() {
        FIGI.getBundleContext()
            .bindService(ISearchSugProcess::class.java.getName(), serviceListener)
        return
    }

    /**
     * 取消绑定到搜索的服务
     */
    fun unbindService() {
        FIGI.getBundleContext().unBindService(serviceListener)
        return
    }

    /**
     * 显示上报
     */
    fun recordShow() {
        // Both fields must be set, because the plan id comes from searchPlan and the report goes
        // through searchProcess.
        if (searchPlan != null && searchProcess != null) {
            searchProcess?.recordShow(searchPlan!!.mPlanId)
        }
    }

    /**
     * 点击上报
     */
    fun recordClick() {
        if (searchPlan != null && searchProcess != null) {
            searchProcess?.recordClick(searchPlan!!.mPlanId);
        }
    }

    companion object {
        internal const val LOG_TAG = "menuplan"
    }

}
