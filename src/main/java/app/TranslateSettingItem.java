/*
 * The switch for translating copied text among the candidates, stored under its own key. The row
 * is enabled only while candidate display is on. A toggle without privacy authorization shows the
 * privacy mode dialog instead of changing the switch.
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

class TranslateSettingItem extends ClipboardSettingsView.SettingItem {
    final ClipboardSettingsView owner;

    TranslateSettingItem(ClipboardSettingsView owner, View parent, @IdRes int id, @StringRes int title, @StringRes int summaryOn, @StringRes int summaryOff, @ColorInt int enabledColor, @ColorInt int disabledColor,IClipBoardViewCallBack callback) {
        super(parent, id, title, summaryOn, summaryOff, enabledColor, disabledColor,callback);
        this.owner = owner;
    }

    @Override
    boolean readChecked() {
        // Sets the enabled look during the super constructor, before owner is assigned. The base
        // class has already created the views this needs.
        setEnabledState(Settings.isClipBoardCandidateShow());
        return Settings.showClipboardCandidateTranslate();
    }

    @Override
    public boolean interceptClick(View view, boolean checked) {
        // When privacy is not authorized, the dialog is shown through the IImeShow service if both
        // the dialog and the service exist. The method returns true either way, so the switch
        // stays as it was.
        if (!AssistSettings.isPrivacyAuthorized()) {
            Dialog dialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(owner.context, false, true, 50, null);
            if(dialog!=null){
                IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                if(imeShow!=null){
                    imeShow.showDialog(dialog);
                }
            }
            return true;
        }
        // The base class returns false, so an authorized user's click toggles normally.
        return super.interceptClick(view, checked);
    }

    @Override
    void persistChecked(boolean fChecked) {
        // The new value is written before the statistic is logged, and the same statistic is
        // logged for both on and off.
        Settings.setBoolean("key_clip_cand_trans_switch", fChecked);
        LogAgent.collectStatLog("1588", 1);
    }
}
