/*
 * On a close tap, dismisses the owner's popup if it exists and is showing, then always refreshes
 * the lovers skin superscript.
 */
package app;

import android.view.View;

class HintPopupCloseClickListener implements View.OnClickListener {
    final HintPopup owner;
    HintPopupCloseClickListener(HintPopup owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        LoversSkinManager.refreshSuperscript();
    }
}
