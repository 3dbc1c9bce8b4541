/*
 * Keeps a privacy updater's current search plan in step with pushed plan updates. Only updates for
 * mode "161" count, and only their first entry is used. A null or empty list, or a null first
 * entry, leaves the previous plan in place.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyUpdaterImpl;
import com.iflytek.inputmethod.depend.search.ISearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;

public class SearchPlanUpdateHandler implements ISearchPlanUpdateListener {
   final PrivacyUpdaterImpl updater;

   public SearchPlanUpdateHandler(PrivacyUpdaterImpl updater) {
      this.updater = updater;
   }

   public void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList) {
      if(Logging.isDebugLogging()) {
         Logging.d("PrivacyUpdaterImpl", "onSearchPlanUpdate() | susMode: " + susMode + " searchPlanList: " + searchPlanList);
      }

      if(TextUtils.equals(susMode, "161")) {
         if(searchPlanList == null || searchPlanList.size() <= 0) {
            return;
         }

         // For a list [A, B], A becomes the plan and B is ignored.
         SearchPlanPublicData searchPlan = searchPlanList.get(0);
         if(searchPlan == null) {
            return;
         }

         this.updater.mSearchPlan = searchPlan;
      }

   }
}
