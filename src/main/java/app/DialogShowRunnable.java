/*
 * Posted task that shows the helper's dialog field as it stands at run time, and skips the call
 * when that dialog is null.
 */
package app;

class DialogShowRunnable implements Runnable {
    final PrivacyPolicyDialogHelper owner;

    DialogShowRunnable(PrivacyPolicyDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog != null) {
            owner.showDialog(owner.dialog);
        }
    }
}
