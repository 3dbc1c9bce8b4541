/*
 * A switch for showing clipboard content as input candidates, stored through Settings. Changing it
 * also enables or disables the translate and read switches of the owning settings view, whose own
 * readChecked ties their enabled state to this same setting.
 */
package app;

import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

class CandidateSettingItem extends ClipboardSettingsView.SettingItem {
    /**
     * Assigned only after the super constructor, so it is still null while readChecked runs during
     * construction.
     */
    final ClipboardSettingsView owner;

    CandidateSettingItem(ClipboardSettingsView owner, View parent, @IdRes int id, @StringRes int title, @StringRes int summaryOn, @StringRes int summaryOff, @ColorInt int enabledColor, @ColorInt int disabledColor,IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }

    @Override
    boolean readChecked() {
        return Settings.isClipBoardCandidateShow();
    }

    @Override
    void persistChecked(boolean fChecked) {
        Settings.setClipBoardCandidateShow(fChecked);
        // The dependent items are fields that getView() fills in, so each one is checked before
        // use.
        if (owner.translateItem != null) {
            owner.translateItem.setEnabledState(fChecked);
        }
        if (owner.readItem != null) {
            owner.readItem.setEnabledState(fChecked);
        }
        // A usage statistic is logged on every toggle, whether on or off.
        LogAgent.collectStatLog("1587", 1);
    }
}
