package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * The lover skin success dialog's button: closes the dialog and opens the lovers panel (window
 * type 47).
 */
class PopupDialogClickListener implements DialogInterface.OnClickListener {

    final LoversSkinManager owner;
    final IImeShow imeShow;

    PopupDialogClickListener(LoversSkinManager owner, IImeShow imeShow) {
        this.owner = owner;
        this.imeShow = imeShow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        imeShow.showPopup(47, 0);
    }
}
