/*
 * A click listener that holds a setting item. Its onClick does nothing, so taps on the friend-mode
 * summary do not reach the row and do not toggle it.
 */
package app;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener{
    final ClipboardSettingsView.SettingItem item;
    SettingItemClickListener(ClipboardSettingsView.SettingItem item)
    {
        this.item = item;
    }
    @Override
    public void onClick(View v) {}
}
