/*
 * A click reports the first notice to the popup's listener and then dismisses. The order matters
 * because dismissing clears the listener.
 */
package app;

import android.view.View;

class NoticeOpenClickListener implements View.OnClickListener{
    final NoticePopupWindow popup;

    NoticeOpenClickListener(NoticePopupWindow popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.onNoticeClicked(0);
        popup.dismiss();
    }
}
