/*
 * Ties a bottom sheet dialog's cancelable state to accessibility. While the dialog is cancelable,
 * the node for the view is marked dismissable and offered action 1048576, and performing that
 * action cancels the dialog.
 */
package app;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

public class DialogAccessibilityDelegate extends AccessibilityDelegateCompat {
    final BottomSheetDialog dialog;

    public DialogAccessibilityDelegate(final BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // mCancelable is read on every call, so a change to it shows up the next time the node
        // info is built.
        if (this.dialog.mCancelable) {
            accessibilityNodeInfoCompat.addAction(1048576);
            accessibilityNodeInfoCompat.setDismissable(true);
        } else {
            accessibilityNodeInfoCompat.setDismissable(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(final View view, final int n, final Bundle bundle) {
        // Any other action, or this action on a dialog that is not cancelable, falls through to
        // the default handling.
        if (n == 1048576 && this.dialog.mCancelable) {
            this.dialog.cancel();
            return true;
        }
        return super.performAccessibilityAction(view, n, bundle);
    }
}
