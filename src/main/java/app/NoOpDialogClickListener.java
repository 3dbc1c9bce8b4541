/*
 * Dialog click handler with an empty body, ignoring the dialog and the button index.
 */
package app;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
   public NoOpDialogClickListener() {
   }

   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
