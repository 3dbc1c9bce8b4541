package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.utils.AccountUtils;

/**
 * Hands the picked sync mode of the merge tip dialog on to its callback (none may be given).
 */
public class MergeTipItemClickListener implements DialogInterface.OnClickListener {

    final AccountUtils.MergeTipDialogClickCallback callback;

    public MergeTipItemClickListener(AccountUtils.MergeTipDialogClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onItemClick(dialog, which);
        }
    }
}
