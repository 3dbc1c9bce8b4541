/*
 * Forwards mode-select dialog events to the holder activity. A dismissal is passed on only when
 * the dialog was not cached. A confirmation also applies the activity's setting value as the
 * pinyin cloud setting.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeDialogHolderActivity;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public class ModeSelectActionListener implements PrivacyModeSelectDialogHelper.IActionListener {
   final PrivacyModeDialogHolderActivity activity;

   public ModeSelectActionListener(PrivacyModeDialogHolderActivity activity) {
      this.activity = activity;
   }

   public void onSelectDialogDismiss(boolean cached) {
      if(!cached) {
         this.activity.onSelectDialogDismiss();
      }
   }

   public void onConfirm(boolean confirmed) {
      this.activity.onSelectDialogConfirm(confirmed);
      String settingValue = this.activity.mSettingValue;
      // Only a non-empty, all-digit value is parsed: "2" sets 2, while "" or "a1" leave the
      // setting unchanged.
      if(!TextUtils.isEmpty(settingValue) && TextUtils.isDigitsOnly(settingValue)) {
         Settings.setPinyinCloud(Integer.parseInt(settingValue));
      }

   }

   public void onCancel() {
   }
}
