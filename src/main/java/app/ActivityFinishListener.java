/*
 * Closes the screen that showed a dialog once the dialog is dismissed, by finishing the stored
 * context when it is an Activity; any other context, such as an application context, is left
 * alone.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;

public class ActivityFinishListener implements DialogInterface.OnDismissListener {
    final ImeOemChecker checker;
    final Context context;

    public ActivityFinishListener(ImeOemChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.context instanceof Activity) {
            ((Activity)this.context).finish();
        }

    }
}
