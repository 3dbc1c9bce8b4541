package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

/**
 * "Save" in the unsaved-changes dialog: the edit screen saves and closes.
 */
public class SaveDialogPositiveListener implements DialogInterface.OnClickListener {

    private final MenuPanelEditActivity activity;

    public SaveDialogPositiveListener(MenuPanelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.save();
    }
}
