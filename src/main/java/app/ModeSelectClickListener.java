/*
 * Click handler for one mode-select option, taking one of two paths by mode value. Mode 64
 * dismisses the dialog here, sets the current mode through the helper and reports a confirmation
 * of true. Any other mode goes to the helper's select-sure handling with every stored argument,
 * and is then recorded as a selected mode.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public final class ModeSelectClickListener implements View.OnClickListener {
   final int mode;
   final Dialog dialog;
   final IMainProcess process;
   final PrivacyModeSelectDialogHelper.IActionListener listener;
   final Context context;
   final boolean isInApp;
   final boolean isFromSettings;

   public ModeSelectClickListener(int mode, Dialog dialog, IMainProcess process, PrivacyModeSelectDialogHelper.IActionListener listener, Context context, boolean isInApp, boolean isFromSettings) {
      this.mode = mode;
      this.dialog = dialog;
      this.process = process;
      this.listener = listener;
      this.context = context;
      this.isInApp = isInApp;
      this.isFromSettings = isFromSettings;
   }

   public void onClick(View view) {
      if(this.mode == 64) {
         // The dialog may be null; the mode is still set and confirmed.
         if(this.dialog != null) {
            this.dialog.dismiss();
         }

         PrivacyModeSelectDialogHelper.setCurrentMode(this.process, true);
         if(this.listener != null) {
            this.listener.onConfirm(true);
         }

      } else {
         // The true third argument is what separates this call from the confirm-button handler's.
         PrivacyModeSelectDialogHelper.handleModelSelectSure(this.context, this.process, true, this.isInApp, this.mode, this.isFromSettings, this.dialog, this.listener);
         AssistSettings.setModeSelected(true);
      }
   }
}
