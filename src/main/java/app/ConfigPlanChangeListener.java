/*
 * Responds to config table changes that touch "ab_test_plan". A change makes AbTestManager
 * reprocess the plan and then notify; a removal clears the first and second level params and then
 * notifies. Other keys and config errors are ignored.
 */
package app;

import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;

import java.util.List;

/**
 * Plan改变时的监听函数，进行plan的处理
 */
public class ConfigPlanChangeListener implements OnOutConfigListener {

    final AbTestManager abTestManager;

    public ConfigPlanChangeListener(AbTestManager abTestManager) {
        this.abTestManager = abTestManager;
    }

    @Override
    public void onConfigChange(String tableName,
            List<String> keyList) {
        // A null key list counts as no change, so the plan is not reprocessed.
        if (keyList != null && keyList.contains("ab_test_plan")) {
            abTestManager.processPlan();
            abTestManager.notifyPlanChange();
        }
    }

    @Override
    public void onConfigError(String ch, String errorDetail) {

    }

    @Override
    public void onConfigRemove(String tableName,
            List<String> keyList) {
        // When mFirstLevelParams is null the whole removal is skipped, so the second level params
        // are left as they are and no notification is sent.
        if (keyList != null && keyList.contains("ab_test_plan") && abTestManager.mFirstLevelParams != null) {

            abTestManager.mFirstLevelParams.clear();
            if (abTestManager.mSecondLevelParams != null) {
                abTestManager.mSecondLevelParams.clear();
            }
            abTestManager.notifyPlanChange();
        }
    }
}
