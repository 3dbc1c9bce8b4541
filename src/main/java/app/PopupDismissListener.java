/*
 * When the hint popup closes, releases its interaction helper if one is bound, then refreshes the
 * lovers skin superscript.
 */
package app;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HintPopup owner;
    PopupDismissListener(HintPopup owner){
        this.owner = owner;
    }
    @Override
    public void onDismiss() {
        if(owner.interactHelper != null){
            owner.interactHelper.release();
        }
        LoversSkinManager.refreshSuperscript();
    }
}
