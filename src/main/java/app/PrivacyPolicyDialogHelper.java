/*
 * Builds and shows the keyboard's privacy dialogs. showPrivacyDialogForKeyCode turns a key code
 * into a source tag and an id for showPrivacyDialog. That method debounces launches, builds the
 * mode-select dialog into the shared dialog field and posts DialogShowRunnable to show it.
 * showModeSelectDialog instead builds a local speech privacy dialog, wires its agree and cancel
 * buttons, and hands the third button and the showing to OfflineSpeechCheckTask. Both paths end in
 * showDialog, which routes the dialog through the IME show service or the popup manager.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyDialogContentInfo;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyDialogContentResolver;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyUpdaterImpl;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.HashMap;

public class PrivacyPolicyDialogHelper {
    /**
     * Read directly by OfflineSpeechCheckTask for its text resources and for launching settings.
     */
    Context context;

    private ImeCoreService imeCore;
    private IImeShow imeShow;

    private IPopupManager popupManager;
    private AssistProcessService assistService;

    /**
     * Dialog from the latest showPrivacyDialog launch. It is package-private because
     * DialogShowRunnable reads it when it runs; showModeSelectDialog never assigns it.
     */
    Dialog dialog;
    /**
     * Time in ms of the last launch that got through; starting at 0 lets the first call pass the
     * 500 ms check.
     */
    private long lastLaunchTime = 0;

    /**
     * 记录调用隐私弹窗时的来源。
     */
    private String fromSource;

    public PrivacyPolicyDialogHelper(Context context, ImeCoreService imeCore, IImeShow imeShow, IPopupManager popupManager, AssistProcessService assistService) {
        this.context = context;
        this.imeCore = imeCore;
        this.imeShow = imeShow;
        this.popupManager = popupManager;
        this.assistService = assistService;
    }

    @Deprecated
    public void showPrivacyDialogDefault() {
        showPrivacyDialog("18", -1);
    }

    /**
     * Maps each known key code to a fixed source tag and id for showPrivacyDialog; e.g. -1064
     * gives ("3", 0), and any code not listed falls through to ("18", -1).
     */
    public void showPrivacyDialogForKeyCode(int keyCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("PrivacyPolicy", "keyCode:" + keyCode);
        }
        switch (keyCode) {
            case -9993:
                showPrivacyDialog("8", 15);
                break;
            case -9988:
                showPrivacyDialog("13", 9);
                break;
            case -9985:
                showPrivacyDialog("6", 12);
                break;
            case -1431:
                showPrivacyDialog("18", 11);
                break;
            case -1378:
                showPrivacyDialog("18", 16);
                break;
            case -1360:
                showPrivacyDialog("4", 1);
                break;
            case -1116:
                showPrivacyDialog("7", 47);
                break;
            case -1102:
                showPrivacyDialog("18", 3);
                break;
            case -1064:
                showPrivacyDialog("3", 0);
                break;
            case -106:
                showPrivacyDialog("18", 44);
                break;
            case -87:
                showPrivacyDialog("18", 37);
                break;
            case -86:
                showPrivacyDialog("18", 45);
                break;
            case -84:
                showPrivacyDialog("18", 8);
                break;
            case -76:
                showPrivacyDialog("18", 2);
                break;
            case -72:
                showPrivacyDialog("18", 46);
                break;
            case -71:
                showPrivacyDialog("18", 10);
                break;
            case -69:
                showPrivacyDialog("14", 7);
                break;
            case -59:
                showPrivacyDialog("15", 5);
                break;
            case -56:
                showPrivacyDialog("18", 43);
                break;
            case -23:
                showPrivacyDialog("10", -1);
                break;
            case -22:
                showPrivacyDialog("12", 6);
                break;
            default:
                showPrivacyDialog("18", -1);
        }
    }

    /**
     * Launches the mode-select dialog unless a launch happened within the last 500 ms or the
     * stored dialog is still showing. The show step is posted to the main looper, so it runs on
     * the main thread after this method returns.
     */
    public void showPrivacyDialog(String from, int id) {
        long time = System.currentTimeMillis();
        if (Logging.isDebugLogging()) {
            Logging.d("PrivacyPolicy", "from:" + from + ",time:" + (time - lastLaunchTime));
        }
        // Example: a launch at 1000 ms blocks a call at 1300 ms (300 < 500), and a call at 1600 ms
        // passes. Rejected calls leave lastLaunchTime unchanged, so the window counts from the
        // last launch, not the last attempt.
        if (time - lastLaunchTime < 500) {
            if (Logging.isDebugLogging()) {
                Logging.d("PrivacyPolicy", "from:" + from + "...return");
            }
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The source and time are recorded only after both checks have passed.
        fromSource = from;
        lastLaunchTime = time;
        // Source "1" uses the other flag pair and always passes -1, whatever id was given.
        if (TextUtils.equals(from, "1")) {
            dialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(context,
                    true, false, -1, null);
        } else {
            dialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(context,
                    false, true, id, null);
        }
        // DialogShowRunnable rereads the field when it runs, so a null result from the launcher
        // shows nothing.
        new Handler(Looper.getMainLooper()).post(new DialogShowRunnable(this));
    }

    /**
     * Builds the speech privacy dialog and leaves the enable button and the showing to
     * OfflineSpeechCheckTask. The dialog lives only in a local that shadows the field, so the
     * is-showing check in showPrivacyDialog never sees it.
     */
    public void showModeSelectDialog() {
        LogAgent.collectOpLog("FT16624", null, "byd_pri");
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view;
        // A width strictly greater than the height picks the landscape layout, so a square screen
        // gets the portrait one; the channel then picks the Google or the default variant.
        if (DisplayUtils.getScreenWidth(context) > DisplayUtils.getScreenHeight(context)) {
            if (Settings.isGoogleChannel()) {
                view = inflater.inflate(R.layout.speech_privacy_mode_select_dialog_land_google, null);
            } else {
                view = inflater.inflate(R.layout.speech_privacy_mode_select_dialog_land, null);
            }
        } else {
            if (Settings.isGoogleChannel()) {
                view = inflater.inflate(R.layout.speech_privacy_mode_select_dialog_google, null);
            } else {
                view = inflater.inflate(R.layout.speech_privacy_mode_select_dialog, null);
            }
        }

        final Dialog dialog = DialogUtils.createDialog(context, view, false, false, true);
        final TextView contentTV = view.findViewById(R.id.speech_enable);
        final TextView privacyShowDetail = view.findViewById(R.id.privacy_show_detail);
        final TextView agreeTV;
        final TextView cancelTV;
        // The Google layouts use different ids for the agree and cancel buttons, so the lookup
        // repeats the channel check used for the layout.
        if (!Settings.isGoogleChannel()) {
            agreeTV = view.findViewById(R.id.speech_agree);
            cancelTV = view.findViewById(R.id.speech_cancel);
        } else {
            agreeTV = view.findViewById(R.id.agree);
            cancelTV = view.findViewById(R.id.cancel);
        }
        // Closes the dialog, as the other two buttons do, stores the authorization and hides then
        // reshows the input view if it is showing. Then it kills the settings process and marks the
        // mode as selected. d_next 0, 2 and 1 tell the three buttons apart in the op log.
        agreeTV.setOnClickListener(view1 -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_next", "0");
            LogAgent.collectOpLog("FT16625", params, "byd_pri");
            dialog.dismiss();

            AssistSettings.setPrivacyAuthorized(true);
            PrivacyUpdaterImpl.getInstance().updatePrivacySchemeVersion();
            final IImeCore core = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
            if (core != null && core.isInputViewShown()) {
                core.hideSoftWindow();
                core.showSoftWindow(0);
            }
            android.os.Process.killProcess(PackageUtils.getPid(context, "com.iflytek.inputmethod.settings"));
            AssistSettings.setModeSelected(true);
        });

        // Cancel only dismisses the dialog and records the scheme version; unlike agree, it leaves
        // authorization and mode selection unset.
        cancelTV.setOnClickListener(view2 -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_next", "2");
            LogAgent.collectOpLog("FT16625", params, "byd_pri");
            dialog.dismiss();
            PrivacyUpdaterImpl.getInstance().updatePrivacySchemeVersion();
        });

        PrivacyDialogContentInfo contentInfo = new PrivacyDialogContentInfo();
        // The three URLs fill the content string's format arguments in this order: privacy policy,
        // kid privacy policy, user agreement. Both channel variants use the same order.
        String url = UrlAddresses.getUrlNonblocking("imeprivacypolicy");
        String agreeUrl = UrlAddresses.getUrlNonblocking("imeuseragreement");
        String urlKid = UrlAddresses.getUrlNonblocking("imekidprivacypolicy");
        String content;
        if (Settings.isGoogleChannel()) {
            content = context.getResources().getString(R.string.speech_privacy_pre_google, url, urlKid, agreeUrl);
        } else {
            content = context.getResources().getString(R.string.speech_privacy_pre, url, urlKid, agreeUrl);
        }
        contentInfo.setContent(content);
        contentInfo.setVersion(AssistSettings.getPrivacyReviewVesion());
        // Renders the formatted content, with the review version, into the detail text view.
        PrivacyDialogContentResolver.resolve(context, privacyShowDetail, contentInfo, null);
        agreeTV.setSelected(true);

        dialog.setOnDismissListener(dialog1 -> {
        });

        // The background task only posts OfflineSpeechCheckTask back to the main looper, so the
        // resource and config checks and the showing all run on the main thread, after this method
        // returns.
        AsyncExecutor.execute(() -> new Handler(Looper.getMainLooper()).post(new OfflineSpeechCheckTask(this, contentTV, dialog)));
    }

    /**
     * Prefers the IME show service and falls back to the popup manager; it shows nothing if the
     * dialog is null or both routes are null.
     */
    void showDialog(Dialog dialog) {
        if (dialog != null) {
            if (imeShow != null) {
                imeShow.showDialog(dialog, false);
            } else if (popupManager != null) {
                popupManager.showDialog(dialog, false);
            }
        }
    }

}
