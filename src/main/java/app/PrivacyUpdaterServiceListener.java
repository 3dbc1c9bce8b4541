/*
 * Tracks a privacy updater's connection to the search-suggestion service, writing results straight
 * into the updater's fields, and both callbacks clear its binding flag. On connect, a service of
 * the expected type is stored and the updater's plan listener is registered for mode "161". The
 * current valid plan for that mode is then fetched, and an update check runs if the weakly held
 * context is still alive. On disconnect, the listener is unregistered and the service and plan are
 * cleared.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyUpdaterImpl;

public class PrivacyUpdaterServiceListener implements BundleServiceListener {
   final PrivacyUpdaterImpl updater;

   public PrivacyUpdaterServiceListener(PrivacyUpdaterImpl updater) {
      this.updater = updater;
   }

   public void onServiceConnected(String serviceName, Object service, int errorCode) {
      if(Logging.isDebugLogging()) {
         Logging.d("PrivacyUpdaterImpl", "onServiceConnected() | errorCode" + errorCode);
      }

      this.updater.mIsBinding = false;
      // Any other service object changes nothing beyond the binding flag.
      if(service instanceof ISearchSugProcess) {
         this.updater.mSearchSugProcess = (ISearchSugProcess)service;
         this.updater.mSearchSugProcess.registerSearchPlanUpdateListener(updater.mSearchPlanUpdateListener, "161");
         this.updater.mSearchPlan = this.updater.mSearchSugProcess.getCurValidPlanBySusMode("161");
         if(Logging.isDebugLogging()) {
            Logging.d("PrivacyUpdaterImpl", "mSearchPlan: " + this.updater.mSearchPlan);
         }

         if(null != this.updater.mContextWeakReference && this.updater.mContextWeakReference.get() != null) {
            this.updater.performCheckUpdate((Context)this.updater.mContextWeakReference.get(), this.updater.mIsInApp);
         }
      }

   }

   public void onServiceDisconnected(String serviceName, int errorCode) {
      if(Logging.isDebugLogging()) {
         Logging.d("PrivacyUpdaterImpl", "onServiceDisconnected() | errorCode" + errorCode);
      }

      this.updater.mIsBinding = false;
      // Skipped when no service was stored, so a disconnect without a prior connect is harmless.
      if(null != this.updater.mSearchSugProcess) {
         this.updater.mSearchSugProcess.unRegisterSearchPlanUpdateListener(this.updater.mSearchPlanUpdateListener);
         this.updater.mSearchSugProcess = null;
         this.updater.mSearchPlan = null;
      }

   }
}
