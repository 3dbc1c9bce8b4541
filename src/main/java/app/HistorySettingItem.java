/*
 * The history-recording switch. It always starts checked, and turning it off only notifies the
 * owner's HistoryDisabledListener; it writes nothing to settings itself.
 */
package app;

import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

class HistorySettingItem extends ClipboardSettingsView.SettingItem {
    final ClipboardSettingsView owner;

    HistorySettingItem(
            ClipboardSettingsView owner,
            View parent,
            @IdRes int id,
            @StringRes int title,
            @StringRes int summaryOn,
            @StringRes int summaryOff,
            @ColorInt int enabledColor,
            @ColorInt int disabledColor,
            IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }

    @Override
    boolean readChecked() {
        // Always on at construction, whatever happened before, so each new panel shows history
        // recording as enabled.
        return true;
    }

    @Override
    void persistChecked(boolean fChecked) {
        // Only the switch to off notifies the listener. Turning it back on does nothing, and a
        // null listener is skipped.
        if (!fChecked) {
            if (owner.historyListener != null) {
                owner.historyListener.onHistoryDisabled();
            }
        }
    }

}
