package app;

import android.view.View;

/**
 * Logs the op, then opens the editor for this page's index. Does nothing without a controller.
 */
class UserPhraseAddClickListener implements View.OnClickListener {
    final UserPhraseListPage page;

    UserPhraseAddClickListener(UserPhraseListPage userPhraseListPage) {
        this.page = userPhraseListPage;
    }

    @Override
    public void onClick(View view) {
        if (this.page.controller != null) {
            this.page.sendOpLog("FT19007", "d_from", "0");
            this.page.controller.openPhraseEditor(this.page.pageIndex);
        }
    }
}
