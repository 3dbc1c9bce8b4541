/*
 * When an ISearchSugProcess connects, stores it and its current plan for mode "175" on the owning
 * task. If the plan may show, the plan extra's menuBadgeBean JSON is parsed into badges, saved on
 * the owner and passed to the owner's load callback.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess
import java.util.ArrayList
import org.json.JSONObject

class PlanServiceListener internal constructor(private val owner: CancellableTask) : BundleServiceListener {
    override fun onServiceConnected(serviceName: String, service: Any, id: Int) {
        if (service is ISearchSugProcess) {
            owner.searchProcess = service as ISearchSugProcess?
            owner.searchPlan =
                owner.searchProcess?.getCurValidPlanBySusMode("175")
            // Returns early when searchProcess is null or canShow yields null.
            val canShow = owner.searchProcess?.canShow(owner.searchPlan?.mPlanId) ?: return
            if (Logging.isDebugLogging()) {
                Logging.d(CancellableTask.LOG_TAG, "获取投放是否可以显示" + canShow)
            }
            if (canShow) {
                val extra = owner.searchPlan?.mExtra
                if (extra != null) {
                    val stringExtra = extra.getString("menuBadgeBean")
                    // JSONObject throws JSONException on text that is not a JSON object, and
                    // nothing here catches it.
                    val jsonObject = JSONObject(stringExtra)
                    val list = jsonObject.optJSONArray("list")
                    val menuBadgeBeans = ArrayList<MenuBadgeBean>()
                    // A missing list gives zero iterations, so an empty list is still stored and
                    // delivered.
                    for (i in 0 until (list?.length() ?: 0)) {
                        val optJSONObject = list?.getJSONObject(i)
                        val menuBadgeBean = MenuBadgeBean()
                        menuBadgeBean.setMenuBadge(optJSONObject?.optString("menuBadge"))
                        menuBadgeBean.setMenuBadgeMotion(optJSONObject?.optString("menuBadgeMotion"))
                        // optInt turns a missing keyCode into 0, and optString turns missing texts
                        // into empty strings.
                        menuBadgeBean.setKeyCode(optJSONObject?.optInt("keyCode"))
                        menuBadgeBeans.add(menuBadgeBean)
                    }
                    // Plans are stored before the callback runs, so the callback can read them
                    // from the owner.
                    owner.setMenuPlans(menuBadgeBeans)
                    owner.getPlanLoadCallback()(menuBadgeBeans)
                }
            }
        }
    }

    override fun onServiceDisconnected(serviceName: String, id: Int) {
        // Only the service is cleared; searchPlan keeps its last value.
        owner.searchProcess = null
    }
}
