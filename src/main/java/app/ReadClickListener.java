/*
 * Reads one clipboard item aloud through the menu's reader, logging the action and a stat first.
 * Nothing happens when the view is detached, which leaves the reader null, or when the position is
 * past the list.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

class ReadClickListener implements View.OnClickListener {

    final ClipBoardMenuView menu;

    final int position;

    ReadClickListener(ClipBoardMenuView menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menu.reportClick("3");
        if (menu.readManager == null || menu.clipboardItems == null || menu.clipboardItems.size() <= position) {
            return;
        }
        String content = menu.clipboardItems.get(position);
        LogAgent.collectStatLog("1686", 1);
        // When reading does not start, any queued close is removed and a single close message is
        // posted, so the menu shuts once.
        boolean reading = menu.readManager.startRead(content, 0);
        if (!reading && menu.handler != null) {
            menu.handler.removeMessages(4);
            menu.handler.sendEmptyMessage(4);
        }
    }
}
