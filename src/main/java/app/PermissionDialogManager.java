/*
 * Shows the dialog that explains missing speech permissions. Requests arrive as PermissionHandler
 * messages: what 0 carries an optional permission list and what 1 carries none, and both call
 * showPermissionDialog unless the manager is gone or marked destroyed. showPermissionDialog logs
 * why it was reached and groups the permissions with PermissionUtil. It then shows an error dialog
 * when there are no groups, or otherwise a guidance dialog whose wording changes after the first
 * time. The listener classes read context and isFirstPermission from this manager and log through
 * logPermissionOp.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.libpermission.Permission;
import com.iflytek.libpermission.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

public class PermissionDialogManager {
    Context context;
    /**
     * Set by showPermissionDialog before the dialog is shown; the allow and cancel listeners read
     * it on click to choose between FT61003 and FT61004.
     */
    boolean isFirstPermission;
    private boolean destroyed;
    private IImeShow imeShow;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * manager, and that thread must have one.
     */
    private PermissionHandler handler = new PermissionHandler(this);
    ImeCoreService imeCoreService;

    private void showPermissionDialog(List<Permission> permissions) {
        // Setting destroyed here makes the handler drop every later message. Nothing in this class
        // sets it back, so each manager shows at most one dialog through the handler.
        destroyed = true;
        Dialog dialog = null;
        handler.removeMessages(0);
        handler.removeMessages(1);
        // A null list logs reason 1. An empty list logs 3 or 2, depending on
        // RunConfig.isGetPermissionSuccess. A non-empty list logs no reason.
        if (permissions == null) {
            logPermissionOp("FT61002", "d_reason", "1");
        } else if (permissions != null && permissions.size() == 0) {
            if (RunConfig.isGetPermissionSuccess()) {
                logPermissionOp("FT61002", "d_reason", "3");

            } else {
                logPermissionOp("FT61002", "d_reason", "2");
            }
        }
        // 一次展示一种权限引导
        List<List<Permission>> permissionClassifiedList = PermissionUtil.classifyPermissionList(permissions);
        // A null or empty grouping, including the one produced from a null or empty list, leads to
        // the error dialog.
        if (permissionClassifiedList == null || permissionClassifiedList.size() <= 0) {
            dialog = createErrorDialog();
            imeShow.showDialog(dialog);
            logPermissionOp("FT61002", "d_show", "1");
        } else {
            String title;
            String content;
            String negativeText;
            String possitiveText;
            if (RunConfig.isFirstVoicePermission()) {
                // The stored flag is cleared at once, so only the first call that reaches this
                // branch gets the first-time wording; later calls get the failure-reason wording.
                RunConfig.setFirstVoicePermission(false);
                isFirstPermission = true;
                StringBuilder needPermissionList = new StringBuilder("");
                int length = permissionClassifiedList.size();
                // Joins the b field of each group's first permission with "、". Groups A, B and C
                // give "A、B、C", and a single group gives its name with no separator.
                for (int i = 0; i < length - 1; i++) {
                    needPermissionList.append(permissionClassifiedList.get(i).get(0).mPermissionApp.b).append("、");
                }
                needPermissionList.append(permissionClassifiedList.get(length - 1).get(0).mPermissionApp.b);
                title = context.getString(R.string.permission_management_title_tip);
                content = String.format(context.getString(R.string.permission_management_tip), needPermissionList.toString());
                negativeText = context.getString(R.string.button_text_cancel);
                possitiveText = context.getString(R.string.permission_setting_tip);
            } else {
                isFirstPermission = false;
                title = context.getString(R.string.permission_failure_reason);
                content = context.getString(R.string.permission_setting_reason);
                negativeText = context.getString(R.string.button_text_known);
                possitiveText = context.getString(R.string.permission_setting_permission);
            }
            if (isFirstPermission) {
                logPermissionOp("FT61003", "d_show", "1");
            } else {
                logPermissionOp("FT61004", "d_show", "1");
            }

            dialog = DialogUtils.createAlertDialog(context, title, content, possitiveText, new PermissionAllowListener(this, permissionClassifiedList), negativeText,
                    new PermissionCancelListener(this));
            imeShow.showDialog(dialog);
        }
    }

    /**
     * Each record holds the opcode plus one key/value pair and goes to the oplog_rt_sec_impt log.
     */
    final void logPermissionOp(String opcode, String key, String value) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("opcode", opcode);
        map.put(key, value);
        LogAgent.collectOpLog(map, "oplog_rt_sec_impt");
    }

    private Dialog createErrorDialog() {
        View contentView = View.inflate(context, R.layout.speech_error_dialog_content, null);
        TextView permission_tip = (TextView) contentView.findViewById(R.id.url_text);
        // The underlined link to the settings help page appears only when config flag 110106
        // equals 1; otherwise it is removed from the layout.
        if (BlcConfig.getConfigValue("110106") == 1) {
            permission_tip.setVisibility(View.VISIBLE);
            permission_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            permission_tip.getPaint().setAntiAlias(true);
            permission_tip.setOnClickListener(new SettingsLinkClickListener(this));
        } else {
            permission_tip.setVisibility(View.GONE);
        }
        Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.permission_failure_reason), contentView, context
                .getString(R.string.button_text_known), new ErrorDialogDismissListener(this), null, null);
        return dialog;
    }

    /**
     * Static, with a weak reference, so that queued messages do not keep the manager reachable.
     */
    static class PermissionHandler extends Handler {

        private WeakReference<PermissionDialogManager> managerRef;

        PermissionHandler(PermissionDialogManager manager) {
            managerRef = new WeakReference<PermissionDialogManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PermissionDialogManager manager = managerRef.get();
            // Messages are ignored once the manager is collected, released, or has already shown a
            // dialog.
            if (manager == null || manager.destroyed) {
                return;
            }
            switch (msg.what) {
                case 0:
                    List<Permission> permissions = null;
                    if (msg.obj != null) {
                        permissions = (List<Permission>) msg.obj;
                    }
                    manager.showPermissionDialog(permissions);
                    break;
                case 1:
                    manager.showPermissionDialog(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears every queued message and callback, so nothing pending runs after release.
     */
    public void release() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
