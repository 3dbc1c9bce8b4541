/*
 * When the main-process service connects, stores it on the helper and builds one of two dialogs
 * from state the helper already holds. The helper's mIsUpdate flag picks the privacy-update dialog
 * or the mode-select dialog, and the result goes to the helper's create listener. Disconnection
 * does nothing.
 */
package app;

import android.app.Dialog;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public class DialogServiceListener implements BundleServiceListener {
   final PrivacyModeSelectDialogHelper helper;

   public DialogServiceListener(PrivacyModeSelectDialogHelper helper) {
      this.helper = helper;
   }

   public void onServiceConnected(String serviceName, Object service, int errorCode) {
      // Stored first because both builders below read this field.
      this.helper.mMainAbilityService = (IMainProcess)service;
      Dialog dialog;
      if(this.helper.mIsUpdate) {
         dialog = PrivacyModeSelectDialogHelper.performCreatePrivacyUpdateDialog(this.helper.mContext, this.helper.mMainAbilityService, this.helper.mIsInApp, this.helper.mContentInfo, this.helper.mActionListener);
      } else {
         dialog = PrivacyModeSelectDialogHelper.performCreateModeSelectDialog(this.helper.mContext, this.helper.mMainAbilityService, false, true, this.helper.mIsInApp, this.helper.mFrom, this.helper.mActionListener);
      }

      this.helper.mCreateListener.onCreate(dialog);
   }

   public void onServiceDisconnected(String serviceName, int errorCode) {
   }
}
