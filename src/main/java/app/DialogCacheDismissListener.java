/*
 * On dismissal, tells the optional action listener whether the dismissed dialog was still in the
 * helper's shared dialog cache. A cached dialog is removed from the cache first, so a later
 * dismissal of the same dialog reports false.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

public final class DialogCacheDismissListener implements DialogInterface.OnDismissListener {
   final Dialog dialog;
   final PrivacyModeSelectDialogHelper.IActionListener listener;

   public DialogCacheDismissListener(Dialog dialog, PrivacyModeSelectDialogHelper.IActionListener listener) {
      this.dialog = dialog;
      this.listener = listener;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      if(PrivacyModeSelectDialogHelper.mDialogCache.containsKey(this.dialog)) {
         PrivacyModeSelectDialogHelper.mDialogCache.remove(this.dialog);
         // A null listener is allowed; the cache entry is still removed.
         if(this.listener != null) {
            this.listener.onSelectDialogDismiss(true);
         }
      } else if(this.listener != null) {
         this.listener.onSelectDialogDismiss(false);
      }

   }
}
