/*
 * Finishes the owning permission listener's activity as soon as the dialog it is attached to is
 * dismissed.
 */
package app;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

  final PermissionListener owner;

  DismissListener(PermissionListener listener) {
    owner = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    owner.activity.finish();
  }

}
