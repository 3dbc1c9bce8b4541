package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.aware.ItAware;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.plugin.external.util.PluginUtils;

/**
 * The key handler's plain actions: the menu entries that open a page of the settings, plug-ins,
 * web pages, and the checks that may hold back a layout or keyboard switch. It is also the key
 * handler's state action (see execute).
 */
public final class ActionHandler implements Action {

    /** The settings launch code of a page opened from the keyboard. */
    private static final int LAUNCH_FROM_KEYBOARD = 768;
    /** The full-screen handwriting layout (mode slot 16L), which the game keyboard can't show. */
    private static final int LAYOUT_FULL_HCR = 5;

    private ImeCoreService imeService;
    private InputViewParams viewParams;
    private InputDataManager dataManager;
    private AssistProcessService assistService;
    private IImeShow imeShow;

    /**
     * Closes the input view's prevent-mistake-touch popup. The input view's own close request
     * (InputViewState.closePreventMistakePopupWindow) comes here, so this must not ask it again;
     * no such popup is in the build, so there is nothing open to close.
     */
    @Override
    public void execute() {
    }

    public void setImeService(ImeCoreService imeService) {
        this.imeService = imeService;
    }

    public void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

    public void setDataManager(InputDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    private Context context() {
        return imeService.getContext();
    }

    /** Tells the aware module that a long-press key was used. */
    public static void notifyAware(ItAware aware, int keyCode) {
        if (aware != null) {
            aware.notifyKey(keyCode, 33, -1);
        }
    }

    /**
     * A menu entry with a page of its own in the settings: the settings open on that page, the
     * key code naming it.
     */
    private void openKeyPage(int keyCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("landing_page", keyCode);
        bundle.putString("view_source", String.valueOf(-101));
        SettingLauncher.launch(context(), bundle, LAUNCH_FROM_KEYBOARD);
    }

    public void onKey9984() {
        openKeyPage(-9984);
    }

    public void onKey1423() {
        openKeyPage(-1423);
    }

    /** The key's arg picks the page's tab. */
    public void onKey1022(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("landing_page", -1022);
        bundle.putInt("tab", tab);
        bundle.putString("view_source", String.valueOf(-101));
        SettingLauncher.launch(context(), bundle, LAUNCH_FROM_KEYBOARD);
    }

    public void onKey1006() {
        openKeyPage(-1006);
    }

    public void onKey85() {
        openKeyPage(-85);
    }

    public void onKey84() {
        openKeyPage(-84);
    }

    public void onKey67() {
        openKeyPage(-67);
    }

    public void onKey63() {
        openKeyPage(-63);
    }

    public void onKey58() {
        openKeyPage(-58);
    }

    public void onKey54() {
        openKeyPage(-54);
    }

    public void onKey17() {
        openKeyPage(-17);
    }

    public void onKey13() {
        openKeyPage(-13);
    }

    public void onKey10() {
        openKeyPage(-10);
    }

    public void onKey3() {
        openKeyPage(-3);
    }

    public void onKey1302() {
        openKeyPage(-1302);
    }

    /** Opens a web page in the browser; an empty address opens nothing. */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        imeShow.launchActivity(intent);
    }

    /** A menu plug-in: with no data the plug-in center opens. */
    public void openPlugin(PluginData pluginData, int keyCode) {
        if (pluginData == null) {
            launchPlugin(null, null);
            return;
        }
        launchPlugin(pluginData.getPluginId(), pluginData);
    }

    public void openPluginByName(String pluginName, int keyCode) {
        PluginData data = dataManager == null || dataManager.getPlugin() == null ? null
                : dataManager.getPlugin().getPluginData(pluginName);
        launchPlugin(pluginName, data);
    }

    /**
     * Opens a plug-in: an enabled one (state 2) in its own screen, any other on its detail page,
     * an unknown one on the plug-in center's page for it.
     */
    public void launchPlugin(String pluginName, PluginData pluginData) {
        Context context = context();
        Intent intent = new Intent();
        if (pluginData == null) {
            intent.setClassName(context, "com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity");
        } else {
            int process = pluginData.getPluginSummary().mPluginProcess;
            Bundle bundle = new Bundle();
            if (pluginData.getPluginState() == 2) {
                intent.setClassName(context, PluginUtils.getDefaultActivityStubClassName(process));
            } else {
                intent.setClassName(context, PluginUtils.getDetailActivityStubClassName(process));
                bundle.putParcelable("plugin_summary", pluginData.getPluginSummary());
            }
            intent.putExtra("plugin_default_bundle", bundle);
        }
        if (pluginName != null) {
            intent.putExtra("key_plugin_package", pluginName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        imeShow.launchActivity(intent);
    }

    /** The notice key: the notices count as seen. */
    public void handleNoticeKey() {
        AssistSettings.setNoticeState(1);
    }

    /** The row of value in values, or -1 (no row checked) when it has none. */
    public int indexOfValue(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(value, values[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The offline speech page of the settings. */
    public void launchOfflineSpeech() {
        openKeyPage(-43);
    }

    /** A settings page by its number; -1 opens the settings' home page. */
    public void openSettingPage(int page) {
        Bundle bundle = new Bundle();
        if (page != -1) {
            bundle.putInt("landing_page", page);
        }
        bundle.putString("view_source", String.valueOf(-101));
        SettingLauncher.launch(context(), bundle, LAUNCH_FROM_KEYBOARD);
    }

    /**
     * The game keyboard has no full-screen handwriting: a switch to it is refused with the same
     * hint as the handwriting key.
     */
    public boolean interceptLayoutSwitch(int layoutType) {
        if (DeviceCapability.isGameKeyboard() && LayoutType.getLayout(layoutType) == LAYOUT_FULL_HCR) {
            ToastUtils.show(context(), R.string.game_kayboard_no_full_hcr_hint, false);
            return true;
        }
        return false;
    }

    /** Whether the layout the mode manager holds now is a real one (not -1, "none"). */
    public boolean checkLayout(int layout) {
        return layout >= 0;
    }

    /** The input method's own screens, where the -2396 key gets its flag. */
    public boolean isTargetPackage(String packageName) {
        return imeService != null && TextUtils.equals(packageName, context().getPackageName());
    }

    /** A keyboard reload or switch waits while a dialog of the keyboard is open. */
    public boolean isSwitchBlocked() {
        return imeShow != null && imeShow.isDialogShowing();
    }
}
