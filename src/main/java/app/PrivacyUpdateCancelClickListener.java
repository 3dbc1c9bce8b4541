/*
 * Cancel-button handler for the privacy-update dialog. A click passes the stored context, process,
 * in-app flag, content info, dialog and action listener to the helper's privacy-update handling
 * with false as the third argument. The confirm handler makes the same call with true, so that
 * boolean alone tells the two buttons apart inside the helper.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyDialogContentInfo;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public final class PrivacyUpdateCancelClickListener implements View.OnClickListener {
   final Context context;
   final IMainProcess process;
   final boolean isInApp;
   final PrivacyDialogContentInfo contentInfo;
   final Dialog dialog;
   final PrivacyModeSelectDialogHelper.IActionListener actionListener;

   public PrivacyUpdateCancelClickListener(Context context, IMainProcess process, boolean isInApp, PrivacyDialogContentInfo contentInfo, Dialog dialog, PrivacyModeSelectDialogHelper.IActionListener actionListener) {
      this.context = context;
      this.process = process;
      this.isInApp = isInApp;
      this.contentInfo = contentInfo;
      this.dialog = dialog;
      this.actionListener = actionListener;
   }

   public void onClick(View view) {
      PrivacyModeSelectDialogHelper.handlePrivacyUpdateSure(this.context, this.process, false, this.isInApp, this.contentInfo, this.dialog, this.actionListener);
   }
}
