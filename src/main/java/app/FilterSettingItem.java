/*
 * The switch for filtering clipboard content, stored through Settings. Each toggle writes the new
 * value and logs a usage statistic.
 */
package app;

import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

class FilterSettingItem extends ClipboardSettingsView.SettingItem {
    final ClipboardSettingsView owner;

    FilterSettingItem(ClipboardSettingsView owner, View parent, @IdRes int id, @StringRes int title, @StringRes int summaryOn, @StringRes int summaryOff, @ColorInt int enabledColor, @ColorInt int disabledColor,IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }

    @Override
    boolean readChecked() {
        // Read during the super constructor, so the row starts with the stored value.
        return Settings.isClipBoardFilterSettingOpen();
    }

    @Override
    void persistChecked(boolean fChecked) {
        // Written immediately on each toggle, with no confirmation or veto.
        Settings.setClipBoardFilterSettingOpen(fChecked);
        LogAgent.collectStatLog("1586", 1);
    }
}
