package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

/**
 * "Don't save" in the unsaved-changes dialog: the edit screen closes without saving.
 */
public class SaveDialogNegativeListener implements DialogInterface.OnClickListener {

    private final MenuPanelEditActivity activity;

    public SaveDialogNegativeListener(MenuPanelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
