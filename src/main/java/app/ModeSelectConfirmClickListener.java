/*
 * Confirm-button handler for the mode-select dialog. A click passes the stored context, process,
 * in-app flag, from value, flag, dialog and listener to the helper's select-sure handling, and
 * then records that a mode was selected.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public final class ModeSelectConfirmClickListener implements View.OnClickListener {
   final Context context;
   final IMainProcess process;
   final boolean isInApp;
   final int from;
   final boolean isFlag;
   final Dialog dialog;
   final PrivacyModeSelectDialogHelper.IActionListener listener;

   public ModeSelectConfirmClickListener(Context context, IMainProcess process, boolean isInApp, int from, boolean isFlag, Dialog dialog, PrivacyModeSelectDialogHelper.IActionListener listener) {
      this.context = context;
      this.process = process;
      this.isInApp = isInApp;
      this.from = from;
      this.isFlag = isFlag;
      this.dialog = dialog;
      this.listener = listener;
   }

   public void onClick(View view) {
      // Differs from the option handler's call only by passing false as the third argument and the
      // from value where that handler passes its mode.
      PrivacyModeSelectDialogHelper.handleModelSelectSure(this.context, this.process, false, this.isInApp, this.from, this.isFlag, this.dialog, this.listener);
      AssistSettings.setModeSelected(true);
   }
}
