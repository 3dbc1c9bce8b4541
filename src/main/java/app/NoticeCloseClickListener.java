/*
 * A click removes the first notice through the popup, which logs the close and dismisses the popup
 * once no notices remain.
 */
package app;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener{
    final NoticePopupWindow popup;

    NoticeCloseClickListener(NoticePopupWindow popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.onNoticeRemoved(0);
    }
}
