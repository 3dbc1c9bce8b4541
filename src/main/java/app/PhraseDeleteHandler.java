/*
 * Handles the deletion of one phrase on a list page. It passes the entry to the controller's
 * addPhrase, removes it locally, refreshes the list, records the modify time and shows the empty
 * state once nothing is left.
 */
package app;

import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class PhraseDeleteHandler implements UserPhraseListPage.OnPhraseDeleteListener {
    final UserPhraseListPage page;

    PhraseDeleteHandler(UserPhraseListPage userPhraseListPage) {
        this.page = userPhraseListPage;
    }

    @Override
    public void onPhraseDelete(int index) {
        if (this.page.controller != null && this.page.groupItem != null) {
            // Indexes at or past the current size are ignored; for example, index 3 on a group of
            // 3 entries does nothing.
            if (index >= this.page.groupItem.size()) {
                return;
            }
            // The item is read before delete(index), because deleting shifts the later entries down.
            this.page.controller.addPhrase(this.page.groupItem.get(index));
            this.page.groupItem.delete(index);
            if (this.page.listAdapter != null) {
                this.page.listAdapter.notifyDataSetChanged();
            }
            RunConfig.setString("last_modify_time_userphrase", TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss"));
            if (this.page.groupItem.isEmpty()) {
                this.page.updateEmptyState();
            }
        }
    }
}
