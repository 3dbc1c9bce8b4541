/*
 * The switch for reading clipboard candidates aloud, stored under its own key. The row is enabled
 * only while candidate display is on. A toggle without privacy authorization shows the privacy
 * mode dialog and leaves the switch unchanged.
 */
package app;

import android.app.Dialog;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

class ReadSettingItem extends ClipboardSettingsView.SettingItem {
    final ClipboardSettingsView owner;

    ReadSettingItem(ClipboardSettingsView owner, View parent, @IdRes int id, @StringRes int title, @StringRes int summaryOn, @StringRes int summaryOff, @ColorInt int enabledColor, @ColorInt int disabledColor,IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }

    @Override
    boolean readChecked() {
        // The enabled state is set here, during the super constructor, which works because the
        // base class has already assigned the views and colors it uses.
        setEnabledState(Settings.isClipBoardCandidateShow());
        return Settings.showClipboardCandidateRead();
    }

    @Override
    public boolean interceptClick(View view, boolean checked) {
        // When privacy is not authorized, the dialog is shown through the IImeShow service if both
        // the dialog and the service exist. The method then returns true, so the click never
        // toggles the switch.
        if (!AssistSettings.isPrivacyAuthorized()) {
            Dialog dialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(owner.context, false, true, 51, null);
            if(dialog!=null){
                IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                if(imeShow!=null){
                    imeShow.showDialog(dialog);
                }
            }
            return true;
        }
        // Once authorized, the base class returns false and the toggle goes ahead.
        return super.interceptClick(view, checked);
    }

    @Override
    void persistChecked(boolean fChecked) {
        // Different statistics are logged for turning the switch on and off.
        if (fChecked) {
            LogAgent.collectStatLog("1685", 1);
        } else {
            LogAgent.collectStatLog("1684", 1);
        }
        // This key is presumably what Settings.showClipboardCandidateRead reads back on the next
        // panel build.
        Settings.setBoolean("key_clip_cand_read_switch", fChecked);
    }
}
