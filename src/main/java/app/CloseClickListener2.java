package app;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final HintPopup owner;
    CloseClickListener2(HintPopup owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // Dismisses only a popup that is still showing. The superscript refresh runs either way.
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        LoversSkinManager.refreshSuperscript();
    }
}
