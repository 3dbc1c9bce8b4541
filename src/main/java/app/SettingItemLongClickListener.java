/*
 * A long-click listener that holds a setting item. It always returns true, so long presses on the
 * friend-mode summary are consumed and not passed on.
 */
package app;

import android.view.View;

class SettingItemLongClickListener implements View.OnLongClickListener{
    final ClipboardSettingsView.SettingItem item;
    SettingItemLongClickListener(ClipboardSettingsView.SettingItem item)
    {
        this.item = item;
    }
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
