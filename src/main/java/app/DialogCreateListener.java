/*
 * Receives the result of building a dialog asynchronously and shows the dialog if one was
 * produced. A null dialog and the error callback are both ignored without any action.
 */
package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeDialogHolderActivity;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public class DialogCreateListener implements PrivacyModeSelectDialogHelper.IAsyncCreateDialogListener {
   final PrivacyModeDialogHolderActivity activity;

   public DialogCreateListener(PrivacyModeDialogHolderActivity activity) {
      this.activity = activity;
   }

   public void onCreate(Dialog dialog) {
      if(dialog != null) {
         dialog.show();
      }

   }

   public void onError() {
   }
}
