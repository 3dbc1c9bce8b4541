/*
 * Deferred task for the privacy-update dialog. When run, it opens the dialog through the helper's
 * static launcher, using the context, in-app flag and content info captured at construction. It
 * can therefore be posted to any executor or handler and run later with those values.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyDialogContentInfo;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyUpdaterImpl;

public class PrivacyUpdateDialogRunnable implements Runnable {
   final PrivacyUpdaterImpl updater;
   final Context context;
   final boolean isInApp;
   final PrivacyDialogContentInfo contentInfo;

   public PrivacyUpdateDialogRunnable(PrivacyUpdaterImpl updater, Context context, boolean isInApp, PrivacyDialogContentInfo contentInfo) {
      this.updater = updater;
      this.context = context;
      this.isInApp = isInApp;
      this.contentInfo = contentInfo;
   }

   public void run() {
      PrivacyModeSelectDialogHelper.launchPrivacyUpdateDialog(this.context, this.isInApp, this.contentInfo);
   }
}
