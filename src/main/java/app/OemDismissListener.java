/*
 * Dismiss listener for the checker's dialog. It can finish the hosting Activity, then runs the
 * checker's pending dismiss listener once and clears the checker's dialog reference.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;

/**
 * 主要功能： OEM 对话框关闭监听
 */
public class OemDismissListener implements DialogInterface.OnDismissListener {

    final ImeOemChecker checker;
    final boolean finishOnDismiss;
    final Context context;

    public OemDismissListener(ImeOemChecker imeOemChecker, boolean finishOnDismiss,
                              Context context) {
        this.checker = imeOemChecker;
        this.finishOnDismiss = finishOnDismiss;
        this.context = context;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (this.finishOnDismiss) {
            // Only an Activity context can be finished; other contexts are left as they are.
            if (this.context != null && context instanceof Activity) {
                ((Activity) this.context).finish();
            }
        }

        if (checker.mDismissListener != null) {
            checker.mDismissListener.onDismiss(dialog);
            // Cleared after the call so a later dismiss does not run it again.
            checker.mDismissListener = null;
        }
        // Reset on every dismiss, so the action listeners' isShowing checks find no dialog
        // afterwards.
        checker.mDialog = null;
    }

}
