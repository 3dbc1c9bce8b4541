/*
 * Delete action of the long-press menu: it logs the click and flags the menu so the next list
 * shown brings a deleted toast. It clears the stored last-clip text if it equals the item, then
 * asks the data manager to delete by position, with the menu as the listener.
 */
package app;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class DeleteClickListener implements View.OnClickListener {

    final ClipBoardMenuView menu;

    final int position;

    DeleteClickListener(ClipBoardMenuView menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menu.reportClick("4");
        menu.pendingDelete = true;
        if (menu.clipboardItems != null && menu.clipboardItems.size() > position) {
            String lastText = RunConfig.getString("key_clip_content", "");
            String itemText = menu.clipboardItems.get(position);
            if (!TextUtils.isEmpty(itemText) && TextUtils.equals(itemText, lastText)) {
                RunConfig.setString("key_clip_content", "");
            }
        }
        // This runs even for an out-of-range position; the bounds check above guards only the
        // reset of the stored text.
        menu.dataManager.deleteData(position, menu);
    }
}
