/*
 * The friend-mode switch, stored as a boolean under its own settings key. ClipboardSettingsView
 * gives this row a summary with a privacy link and hides the row when the committer's friend-mode
 * switch is 0.
 */
package app;

import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

class FriendModeSettingItem extends ClipboardSettingsView.SettingItem{
    final ClipboardSettingsView owner;
    FriendModeSettingItem(ClipboardSettingsView owner, View parent, @IdRes int id, @StringRes int title, @StringRes int summaryOn, @StringRes int summaryOff, @ColorInt int enabledColor, @ColorInt int disabledColor,IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }
    @Override
    boolean readChecked() {
        boolean checked = false;
        // If the key has never been written, the switch reads as off instead of relying on
        // getBoolean's default.
        if (Settings.contains("key_clipboard_firend_mode_enable")) {
            checked = Settings.getBoolean("key_clipboard_firend_mode_enable");
        }
        // The formatted status is only built when debug logging is on.
        if (Logging.isDebugLogging()) {
            Logging.d("ClipboardSettingsView", String.format(status_str, checked));
        }
        return checked;
    }
    @Override
    void persistChecked(boolean fChecked) {
        // Uses the same key that readChecked checks, so the next panel build shows this value.
        Settings.setBoolean("key_clipboard_firend_mode_enable", fChecked);
    }
    private static final String status_str = "clipboard friend mode checked = %b";
}
