/*
 * Click handler for the footer's add entry: if a controller exists, it logs an op event and then
 * opens the phrase editor for this page.
 */
package app;

import android.view.View;

class AddPhraseHeaderClickListener implements View.OnClickListener {
    final UserPhraseListPage page;

    AddPhraseHeaderClickListener(UserPhraseListPage userPhraseListPage) {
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
