/*
 * When the mode-select dialog closes, runs four steps in fixed order. It stores the chosen mode
 * through the helper and reports it to the optional listener. It then ends the settings side and
 * launches settings navigation with an empty bundle and the value 100.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.main.AppActivityHelper;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.process.ProcessUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator;

public final class ModeSelectDismissListener implements DialogInterface.OnDismissListener {
   final IMainProcess process;
   final boolean selectMode;
   final PrivacyModeSelectDialogHelper.IActionListener listener;
   final Context context;

   public ModeSelectDismissListener(IMainProcess process, boolean selectMode, PrivacyModeSelectDialogHelper.IActionListener listener, Context context) {
      this.process = process;
      this.selectMode = selectMode;
      this.listener = listener;
      this.context = context;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      PrivacyModeSelectDialogHelper.setCurrentMode(this.process, this.selectMode);
      if(this.listener != null) {
         this.listener.onConfirm(this.selectMode);
      }

      // Inside the settings process the app exits through the activity helper; from any other
      // process, the settings package's process is looked up by pid and killed.
      if(ProcessUtils.isSettingProcess(this.context)) {
         AppActivityHelper.appExit();
      } else {
         android.os.Process.killProcess(PackageUtils.getPid(this.context, "com.iflytek.inputmethod.settings"));
      }

      SettingsNavigator.launch(this.context, new Bundle(), 100);
   }
}
