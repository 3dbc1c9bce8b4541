/*
 * Gates input-method features behind a privacy-consent dialog until AssistSettings records that
 * the user agreed. Each entry point (word dialog, key handling, input view, settings switch,
 * network use) first checks consent. When consent is missing, createOemDialog builds one shared
 * dialog layout and the entry point attaches its own action listener to it. The latest entry-point
 * dialog is kept in mDialog, while settings-path dialogs are cached per oemFor in mDialogs until
 * dismissDialog removes them. Callers reach one lazily created instance through getInstance, and
 * the web-page methods open the policy and agreement pages.
 */
package com.iflytek.inputmethod.liboem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.OemBackgroundActionListener;
import app.OemCancelClickListener;
import app.OemCancelListener;
import app.OemConfirmClickListener;
import app.OemDialogActionListener;
import app.OemDismissListener;
import app.OemFirstLinkSpan;
import app.OemSecondLinkSpan;
import app.ProcessDialogActionListener;
import app.WebDialogActionListener;
import app.WordDialogActionListener;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import java.util.Arrays;

public class ImeOemChecker {
    public static final int OEM_SPLASH = 0;
    public static final int OEM_WIZARD = 2;
    // 需保持升序，供 Arrays.binarySearch 使用
    public static int[] OEM_KEYCODES = {
            -9993,
            -1360,
            -1204,
            -1116,
            -1064,
            -1049,
            -1022,
            -1006,
            -66,
            -37,
            -19,
            -2,
    };
    /**
     * Created on the first getInstance call and then returned to every caller, so mDialog and
     * mDialogs are shared across all entry points.
     */
    private static ImeOemChecker mOemInstance;
    private static final String PRIVACYPAGE_URL = "file:///android_asset/about/Privacy_Statement.html";
    private static final int OEM_BLC_MOST_CLOSED_DAYS = 10;
    private static final int ONE_DAY_IN_MILLISECONDS = 86400000;

    /**
     * Most recent consent dialog built by the entry-point handlers; each new call overwrites it,
     * and both checkDialogShowing methods read it.
     */
    public Dialog mDialog;
    /**
     * Settings-path dialogs keyed by oemFor, reused by handleSwitchToSettingView and removed by
     * dismissDialog.
     */
    private SparseArray<Dialog> mDialogs = new SparseArray<Dialog>();

    /**
     * Set by checkDialogShowing(OnDismissListener) while the dialog is still on screen; volatile
     * so the write is visible to other threads that read it.
     */
    public volatile DialogInterface.OnDismissListener mDismissListener;

    public static ImeOemChecker getInstance() {
        if (mOemInstance == null) {
            mOemInstance = new ImeOemChecker();
        }

        return mOemInstance;
    }

    /**
     * Told whether one of this checker's consent dialogs is showing.
     */
    public interface DialogShowingCallback {
        void onResult(boolean showing);
    }

    /**
     * Answers at once whether the latest consent dialog, or one of the cached settings dialogs,
     * is on screen.
     */
    public void checkDialogShowing(DialogShowingCallback callback) {
        // Checks mDialog first and stops scanning the cache at the first showing dialog; the
        // callback runs synchronously, with false when nothing is open.
        boolean showing = mDialog != null && mDialog.isShowing();
        for (int i = 0; !showing && i < mDialogs.size(); i++) {
            Dialog dialog = mDialogs.valueAt(i);
            showing = dialog != null && dialog.isShowing();
        }
        callback.onResult(showing);
    }

    /**
     * 判断是否需要弹出授权弹窗（用户尚未同意隐私协议）
     */
    public boolean isShowImeOemDialog() {
        return  !AssistSettings.isOemUserAgreePrivacy();
    }

    /**
     * The first call only stamps the current time and reports whether consent is still missing;
     * every later call returns false and just updates usage tracking.
     */
    public boolean isShowAuhorizeForInput() {
        long lastUsedTime = AssistSettings.getLong("oem_last_used_time");

        if (lastUsedTime == 0) {
            AssistSettings.setLong("oem_last_used_time", System.currentTimeMillis());

            return !AssistSettings.isOemUserAgreePrivacy();
        }

        // Counts days of use: once the count exceeds OEM_BLC_MOST_CLOSED_DAYS the background flag
        // is set, otherwise a stamp older than one day bumps the count. For example, a count of 10
        // with a 25-hour-old stamp becomes 11, and the next call, seeing 11 > 10, turns background
        // on.
        int usedDayCount = AssistSettings.getInt("oem_used_day_count");

        if (usedDayCount > OEM_BLC_MOST_CLOSED_DAYS) {
            if (!AssistSettings.isBlcBackground()) {
                AssistSettings.setBlcBackground(true);
            }
        } else {
            long nowForMillis = System.currentTimeMillis();
            // The stamp moves only after a full 86,400,000 ms has passed, so several uses within
            // one day add a single count.
            if (nowForMillis - lastUsedTime > ONE_DAY_IN_MILLISECONDS) {
                AssistSettings.setInt("oem_used_day_count", ++usedDayCount);
                AssistSettings.setLong("oem_last_used_time", nowForMillis);
            }
        }

        return false;
    }

    /**
     * True only for listed key codes, and only while consent is missing.
     */
    public boolean isShowAuthorizeCode(int keyCode) {
        if (AssistSettings.isOemUserAgreePrivacy()) {
            return false;
        }

        // binarySearch returns an index >= 0 only on an exact match, so -66 matches while -65
        // yields a negative insertion point.
        return Arrays.binarySearch(OEM_KEYCODES, keyCode) >= 0;
    }

    /**
     * Builds the consent dialog but does not show it, and returns null only for a null context.
     * The confirm and cancel buttons, back-press cancel and both inline links all report to the
     * same listener, while dismissal is handled with isSettingsPath and the context.
     */
    public Dialog createOemDialog(Context context, boolean isSettingsPath, OnOemDialogActionListener listener) {
        if (context == null) {
            return null;
        }

        View auth_view = LayoutInflater.from(context).inflate(R.layout.layout_auth_decl, null);

        TextView statement = (TextView) auth_view.findViewById(R.id.tv_priv_auth_check);
        TextView auth_content = (TextView) auth_view.findViewById(R.id.auth_content);
        auth_content.setText(R.string.auth_decl_content_new);

        Dialog alertDialog = DialogUtils.createCustomDialog(
                context,
                context.getResources().getString(R.string.auth_decl_title),
                auth_view,
                context.getResources().getString(R.string.button_oem_dialog_confirm),
                new OemConfirmClickListener(this, listener),
                context.getResources().getString(R.string.button_oem_dialog_cancel),
                new OemCancelClickListener(this, listener)
        );

        String info = context.getResources().getString(R.string.never_remind_again_cancel);
        SpannableString sp = new SpannableString(info);
        int color = context.getResources().getColor(R.color.dialog_textcolor_blue);

        // The spans cover characters 10–15 and 17–24 of the string resource; setSpan throws if the
        // text is shorter than 25 characters, so any translation must keep the links at these
        // offsets.
        sp.setSpan(new OemFirstLinkSpan(this, listener), 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new OemSecondLinkSpan(this, listener), 17, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), 17, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        statement.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps to clickable spans, so the
        // links would not respond.
        statement.setMovementMethod(LinkMovementMethod.getInstance());
        alertDialog.setOnCancelListener(new OemCancelListener(this, listener));
        alertDialog.setOnDismissListener(new OemDismissListener(this, isSettingsPath, context));

        return alertDialog;
    }

    public void handleShowWordDialog(
            Context context,
            IshowWordDialog cb,
            IImeShow showCb,
            String word, boolean isIconCandi
    ) {
        // When consent is missing, the word dialog is not shown here; WordDialogActionListener
        // receives word and isIconCandi instead, and a null context drops the request entirely.
        if (isShowImeOemDialog()) {
            if (context == null) {
                return;
            }

            mDialog = createOemDialog(context, false, new WordDialogActionListener(this, cb, word, isIconCandi, context));

            showCb.showDialog(mDialog);
        } else {
            cb.showWordDialog(word, isIconCandi);
        }
    }

    /**
     * Returns false when the key should be processed normally; otherwise it returns showDialog's
     * result, or true if no dialog was built.
     */
    public boolean handleProcessForOem(Context context, IHandleProcess cb, IImeShow showCb, int keyCode) {
        if (!isShowImeOemDialog() || !isShowAuthorizeCode(keyCode)) {
            return false;
        }

        if (context == null) {
            return false;
        }

        mDialog = createOemDialog(context, false, new ProcessDialogActionListener(this, cb, context));

        if (mDialog == null) {
            return true;
        }

        return showCb.showDialog(mDialog);
    }

    public Dialog createOemDialogForInputView(Context context) {
        if (context == null) {
            return null;
        }

        mDialog = createOemDialog(context, false, new WebDialogActionListener(this, context));

        return mDialog;
    }

    /**
     * Shows a cached or newly built settings-path consent dialog when consent is missing;
     * otherwise it launches settings and finishes an Activity context. Returns -1 on every path.
     */
    public int handleSwitchToSettingView(Context context, int oemFor) {
        if (isShowImeOemDialog()) {
            if (context == null) {
                return -1;
            }

            // Reusing the cached dialog for each oemFor keeps repeated calls from stacking new
            // dialogs.
            Dialog dialog = mDialogs.get(oemFor);

            if (dialog == null) {
                dialog = createOemDialog(
                        context, true, new OemDialogActionListener(this, context)
                );

                if (dialog != null) {
                    mDialogs.append(oemFor, dialog);
                }
            }

            if (dialog != null) {
                dialog.show();
            }
        } else {
            SettingLauncher.launch(context, 768);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        return -1;
    }

    /**
     * Removing the entry lets the next handleSwitchToSettingView call build a fresh dialog.
     */
    public void dismissDialog(int oemFor) {
        Dialog dialog = mDialogs.get(oemFor);
        if (dialog != null) {
            dialog.dismiss();

            mDialogs.delete(oemFor);
        }
    }

    /**
     * Type codes other than the two listener constants are ignored.
     */
    public final void showWebPage(Context context, int oemUrlType) {
        switch (oemUrlType) {
            case OnOemDialogActionListener.WEB_URL_TYPE_PRIVACY_POLICY:
                showPrivacyPage(context);

                break;
            case OnOemDialogActionListener.WEB_URL_TYPE_USER_SERVICES_AGREEMENT:
                showUserServicesAgreementPage(context);

                break;
        }
    }

    public void showPrivacyPage(Context context) {
        CommonSettingUtils.launchMmpActivity(context, UrlAddresses.getUrlNonblocking("imeprivacypolicy"), true, true, -1);
    }

    public void showUserServicesAgreementPage(Context context) {
        String url = UrlAddresses.getUrlNonblocking("imeuseragreement");

        // A non-empty review version is appended as a query, so version 5 gives url?v=5.
        String version = AssistSettings.getPrivacyReviewVesion();
        if (!TextUtils.isEmpty(version)) {
            url += "?v=" + version;
        }

        CommonSettingUtils.launchMmpActivity(context, url, true, true, -1);
    }

    /**
     * If there is no dialog or it is hidden, the listener runs at once, possibly with null;
     * otherwise it is stored in mDismissListener and true is returned.
     */
    public boolean checkDialogShowing(DialogInterface.OnDismissListener listener) {
        boolean isShowing = false;
        if (mDialog == null || !mDialog.isShowing()) {
            listener.onDismiss(mDialog);
        } else {
            mDismissListener = listener;
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * Returns false when consent is already given or the context is null, and true once a consent
     * dialog has been built and shown.
     */
    public boolean handleOemDialogForUseNetwork(Context context) {
        if (!isShowImeOemDialog())
            return false;

        if (context == null) {
            return false;
        }

        mDialog = createOemDialog(context, false, new OemBackgroundActionListener(this, context));

        if (mDialog != null) {
            mDialog.show();
        }

        return true;
    }
}
