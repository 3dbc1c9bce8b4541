/*
 * Saves an A/B test result into RunConfig. The experiment string and the plan JSON are each stored
 * when present and removed when null, and each is handled on its own, so one can be cleared while
 * the other is kept. getConfigValue reads a single BlcConfig value.
 */
package app;

import com.iflytek.inputmethod.depend.ab.AbTestAgent;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import org.json.JSONObject;

public class AbTestPlanListener implements AbTestCallback {

    final AbTestAgent abTestAgent;

    public AbTestPlanListener(AbTestAgent abTestAgent) {
        this.abTestAgent = abTestAgent;
    }

    @Override
    public void onPlanResult(JSONObject abPlanObj, String exp) {
        // A non-null exp is stored and also logs the AB00001 op event; a null exp only removes the
        // key and logs nothing.
        if (exp == null) {
            RunConfig.remove("ab_test_exp");
        } else {
            RunConfig.setString("ab_test_exp", exp);
            LogAgent.collectAbTestOpLog("AB00001", null);
        }
        if (abPlanObj == null) {
            RunConfig.remove("ab_test_plan");
        } else {
            // The plan is stored as its JSON text through setABTestPlan, while removal uses the
            // raw "ab_test_plan" key.
            RunConfig.setABTestPlan(abPlanObj.toString());
        }
    }

    @Override
    public int getConfigValue() {
        return BlcConfig.getConfigValue("110174");
    }
}
