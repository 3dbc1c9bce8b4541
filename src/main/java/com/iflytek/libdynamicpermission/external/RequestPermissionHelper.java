/*
 * Asks the user for runtime permissions in five groups (storage, recording, contacts, location,
 * camera), each mapped to one or two Android permission strings by rawPermissions. Every request
 * path first checks that all strings in the group are granted. If they are, it reports success and
 * may run an OnPermissionGranted callback. Otherwise it reads a stored denial count: below
 * TIMES_ALLOW_USER_DENIED it shows an explaining dialog whose button starts
 * RequestPermissionActivity or the host's own system request; at or above it, a dialog leads to
 * the app details settings screen and a toast follows after a delay. The counts rise only in
 * onRequestPermissionsResult, so hosts must forward results there for the settings path ever to be
 * reached. Separately, isSecureDomain checks a host against fixed suffixes and a cached list of
 * hosts that is rebuilt every 12 hours.
 */
package com.iflytek.libdynamicpermission.external;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.R;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.url.UrlAddressesConstants;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.common.util.display.ToastUtils;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the dialog hook and the domain cache are shared by all callers in the
 * process. The PERMISSION_* codes are the keys for rawPermissions, permissionDeniedTimes and the
 * text lookups. PERMISSION_UNKNOWN (0) matches none of them, so checkPermission treats it as
 * granted. The SHOW_* codes are read only through permissionWithToast. The threshold of 2 is
 * compared with "times < 2": counts 0 and 1 get the authorize dialog, and 2 or more get the
 * settings dialog.
 */
public class RequestPermissionHelper {

    /**
     * 未知权限
     */
    public static final int PERMISSION_UNKNOWN = 0;
    /**
     * 外部存储
     */
    public static final int PERMISSION_EXTERNAL_STORAGE = 1;

    /**
     * 录音
     */
    public static final int PERMISSION_RECORD = 2;

    /**
     * 联系人
     */
    public static final int PERMISSION_CONTACTS = 3;

    /**
     * 定位
     */
    public static final int PERMISSION_LOCATION = 4;

    /**
     * 相机
     */
    public static final int PERMISSION_CAMERA = 5;


    /**
     * 被拒绝多少次后，强制引导跳转到应用设置打开权限
     */
    public static final int TIMES_ALLOW_USER_DENIED = 2;
    /**
     * 跳转应用设置后，显示录音权限被禁的toast
     */
    public static final int SHOW_RECORD_PERMISSION_TOAST = 0;
    /**
     * 跳转应用设置后，显示通讯录和电话权限被禁的toast
     */
    public static final int SHOW_CONTACTS_AND_PHONE_PERMISSION_TOAST = 1;

    /**
     * 跳转应用设置后，显示通讯录权限已被禁的toast
     */
    public static final int SHOW_CONTACTS_PERMISSION_TOAST = 2;
    /**
     * 跳转应用设置后，显示电话权限已被禁的toast
     */
    public static final int SHOW_PHONE_PERMISSION_TOAST = 3;
    /**
     * 跳转应用设置后，显示存储权限已被禁的toast
     */
    public static final int SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST = 4;

    /**
     * Log tag for this class. The shown methods log with the literal tag "permission" instead.
     */
    private static final String TAG = "RequestPermissionHelper";

    /**
     * Suffixes start with a dot and are matched with endsWith on the lowercased host. A subdomain
     * such as "a.b.example" therefore matches ".b.example", but the bare "b.example" does not.
     */
    private static final String[] SECURE_DOMAIN_NAMES = new String[] {".alpha.example", ".bravo.example",
            ".charlie.example", ".delta.example"};

    /**
     * Null until readAddressDomainNames first runs. After that it is replaced as a whole by a new
     * list of unique lowercase hosts and is never set back to null.
     */
    private static List<String> ADDRESS_DOMAIN_NAMES = null;
    /**
     * Wall-clock milliseconds of the last rebuild. The age test uses Math.abs, so a clock moved
     * back by 12 hours or more also forces a rebuild.
     */
    private static long ADDRESS_DOMAIN_READ_TIME = 0;

    /**
     * Optional dialog host. When it is null, or its showDialog returns false, the request methods
     * fall back to Dialog.show().
     */
    private static IImeShow mImeShow;

    /**
     * Each call replaces the previous hook. Passing null returns the request methods to plain
     * Dialog.show().
     */
    public static void setImeShow(IImeShow imeShow) {
        mImeShow = imeShow;
    }

    public static boolean requestExternalStoragePermission(Context context) {
        return requestPermission(PERMISSION_EXTERNAL_STORAGE, context);
    }

    /**
     * The storage overload is the only Context wrapper that passes a cancel listener through. The
     * record and contacts overloads pass null for it.
     */
    public static boolean requestExternalStoragePermission(
            Context context, String requestForm, Bundle params,
            DialogInterface.OnClickListener approvedListener,
            DialogInterface.OnCancelListener canceledListener) {
        return requestPermission(PERMISSION_EXTERNAL_STORAGE, context, requestForm,
                params, approvedListener, canceledListener);
    }

    /**
     * The system request is made on this activity with requestCode, so the result reaches the
     * activity's onRequestPermissionsResult. That callback should forward to this class so the
     * denial count advances.
     */
    public static boolean requestExternalStoragePermission(
            Activity activity, int requestCode) {
        return requestPermission(PERMISSION_EXTERNAL_STORAGE, activity,
                requestCode, null, null, null);
    }

    /**
     * The request goes through fragment.requestPermissions, so the result is delivered to the
     * fragment's own onRequestPermissionsResult with this requestCode.
     */
    public static boolean requestExternalStoragePermission(
            Fragment fragment, int requestCode) {
        return requestPermission(PERMISSION_EXTERNAL_STORAGE, fragment,
                requestCode, null, null, null);
    }

    /**
     * Only a check: no dialog is shown and no denial count is read or changed.
     */
    public static boolean hasRecordPermission(Context context) {
        return checkPermission(PERMISSION_RECORD, context);
    }

    public static boolean requestRecordPermission(Context context) {
        return requestPermission(PERMISSION_RECORD, context);
    }

    /**
     * approvedListener runs on the dialog's button before RequestPermissionActivity is started. It
     * is not called when the permission is already granted.
     */
    public static boolean requestRecordPermission(
            Context context, String requestForm, Bundle params,
            DialogInterface.OnClickListener approvedListener) {
        return requestPermission(PERMISSION_RECORD, context, requestForm,
                params, approvedListener, null);
    }

    public static boolean requestRecordPermission(
            Activity activity, int requestCode) {
        return requestPermission(PERMISSION_RECORD, activity, requestCode, null,
                null, null);
    }

    public static boolean requestRecordPermission(
            Fragment fragment, int requestCode) {
        return requestPermission(PERMISSION_RECORD, fragment, requestCode,
                null, null, null);
    }

    /**
     * Skips the explaining dialog. It starts RequestPermissionActivity at once, or opens the
     * settings screen once the denial count has reached the threshold.
     */
    public static boolean requestRecordPermissionDirectly(
            Context context, String requestForm, Bundle params) {
        return requestPermissionDirectly(PERMISSION_RECORD, context, requestForm, params);
    }

    public static boolean hasContactsPermission(Context context) {
        return checkPermission(PERMISSION_CONTACTS, context);
    }

    public static boolean requestContactsPermissions(Context context) {
        return requestPermission(PERMISSION_CONTACTS, context);
    }

    public static boolean requestContactsPermissions(
            Context context, String requestForm, Bundle params,
            DialogInterface.OnClickListener approvedListener) {
        return requestPermission(PERMISSION_CONTACTS, context, requestForm,
                params, approvedListener, null);
    }

    public static boolean requestContactsPermissions(
            Activity activity, int requestCode) {
        return requestPermission(PERMISSION_CONTACTS, activity, requestCode,
                null, null, null);
    }

    public static boolean requestContactsPermissions(
            Fragment fragment, int requestCode) {
        return requestPermission(PERMISSION_CONTACTS, fragment, requestCode,
                null, null, null);
    }

    /**
     * Both location listeners are null, so the dialog button only starts
     * RequestPermissionActivity.
     */
    public static boolean requestLocationPermission(
            Context context, String requestForm, Bundle params) {
        return requestPermission(PERMISSION_LOCATION, context, requestForm,
                params, null, null);
    }

    /**
     * Same immediate behaviour as requestRecordPermissionDirectly, but for the fine and coarse
     * location pair.
     */
    public static boolean requestLocationPermissionDirectly(
            Context context, String requestForm, Bundle params) {
        return requestPermissionDirectly(PERMISSION_LOCATION, context, requestForm, params);
    }

    public static boolean hasCameraPermission(Context context) {
        return checkPermission(PERMISSION_CAMERA, context);
    }

    public static boolean requestCameraPermission(Context context) {
        return requestPermission(PERMISSION_CAMERA, context);
    }

    /**
     * No approval listener here, so the button only starts RequestPermissionActivity with
     * requestForm and params.
     */
    public static boolean requestCameraPermission(
            Context context, String requestForm, Bundle params) {
        return requestPermission(PERMISSION_CAMERA, context, requestForm, params,
                null, null);
    }

    public static boolean requestCameraPermission(
            Context context, String requestForm, Bundle params,
            DialogInterface.OnClickListener approvedListener) {
        return requestPermission(PERMISSION_CAMERA, context, requestForm, params,
                approvedListener, null);
    }

    /**
     * Activity overload for the camera: the system request runs on the activity with requestCode
     * after the explaining dialog.
     */
    public static boolean requestCameraPermission(
            Activity activity, int requestCode) {
        return requestPermission(PERMISSION_CAMERA, activity, requestCode, null,
                null, null);
    }

    /**
     * Any int is accepted. For PERMISSION_UNKNOWN or any unmapped code, checkPermission returns
     * true, so this returns true without showing a dialog.
     */
    public static boolean requestPermission(int permission, Context context) {
        return requestPermission(permission, context, null, null, null, null);
    }

    /**
     * Returns false whenever a dialog is shown, so callers learn of a grant only later. Example:
     * recording denied once gives a count of 1, and 1 < 2 shows the authorize dialog. After a
     * second forwarded denial the count is 2, so the settings dialog is shown instead.
     */
    private static boolean requestPermission(
            int permission, Context context, String requestForm, Bundle params,
            DialogInterface.OnClickListener approvedListener,
            DialogInterface.OnCancelListener canceledListener) {
        // Checked before any lookup because both the check and the dialog builders need a Context.
        if (context == null) {
            return false;
        }

        if (checkPermission(permission, context)) {
            return true;
        }

        Dialog dialog;
        int times = permissionDeniedTimes(permission);
        if (times < TIMES_ALLOW_USER_DENIED) {
            dialog = permissionDialogToAuthorize(permission, context,
                    requestForm, params, approvedListener, canceledListener);
        } else {
            dialog = permissionDialogToAppInfo(permission, context,
                    approvedListener, canceledListener);
        }
        // Null is tolerated here because the dialog builders return null for a null context or an
        // unmapped code.
        if (dialog != null) {
            boolean showResult = false;
            // The hook gets the first chance to show the dialog. Dialog.show() is used only if
            // there is no hook or it declines.
            if (mImeShow != null) {
                showResult = mImeShow.showDialog(dialog, true);
            }
            if (!showResult) {
                dialog.show();
            }
        }
        return false;
    }

    /**
     * Unlike the Context path, an unmapped code returns false here because the raw array is
     * validated first. When the group is already granted, onPermissionGranted runs synchronously
     * before true is returned. On the dialog paths it is not called by this method.
     */
    public static boolean requestPermission(
            final int permission, final Activity activity, final int requestCode,
            final DialogInterface.OnClickListener approvedListener,
            DialogInterface.OnCancelListener canceledListener,
            final OnPermissionGranted onPermissionGranted) {
        final String[] rawPermissions = rawPermissions(permission);
        if (rawPermissions == null || rawPermissions.length == 0 || activity == null) {
            return false;
        }

        // The Activity serves as the Context for the grant check.
        if (checkPermission(permission, activity)) {
            if (onPermissionGranted != null) {
                onPermissionGranted.doWork();
            }
            return true;
        }

        Dialog dialog;
        int times = permissionDeniedTimes(permission);
        // Below the threshold, the dialog button calls Activity.requestPermissions directly (API
        // 23+), so the system prompt replaces RequestPermissionActivity on this path.
        if (times < TIMES_ALLOW_USER_DENIED) {
            dialog = permissionDialogToAuthorize(permission, activity,
                    requestCode, approvedListener, canceledListener);
        } else {
            // At or above the threshold, the same settings dialog is used as on the Context path.
            dialog = permissionDialogToAppInfo(permission, activity,
                    approvedListener, canceledListener);
        }
        if (dialog != null) {
            boolean showResult = false;
            if (mImeShow != null) {
                showResult = mImeShow.showDialog(dialog, true);
            }
            if (!showResult) {
                dialog.show();
            }
        }
        return false;
    }

    /**
     * There is no up-front raw-array check. An unmapped code passes checkPermission as granted,
     * which runs onPermissionGranted and returns true.
     */
    public static boolean requestPermission(
            final int permission, final Fragment fragment, final int requestCode,
            final DialogInterface.OnClickListener approvedListener,
            DialogInterface.OnCancelListener canceledListener,
            final OnPermissionGranted onPermissionGranted) {
        if (fragment == null) {
            return false;
        }

        if (checkPermission(permission, fragment.getContext())) {
            if (onPermissionGranted != null) {
                onPermissionGranted.doWork();
            }
            return true;
        }

        Dialog dialog;
        int times = permissionDeniedTimes(permission);
        if (times < TIMES_ALLOW_USER_DENIED) {
            // The dialog is built with fragment.getContext(), and its button requests through the
            // fragment, so the result goes to the fragment's callback.
            dialog = permissionDialogToAuthorize(permission, fragment,
                    requestCode, approvedListener, canceledListener);
        } else {
            dialog = permissionDialogToAppInfo(permission, fragment.getContext(),
                    approvedListener, canceledListener);
        }
        if (dialog != null) {
            boolean showResult = false;
            if (mImeShow != null) {
                showResult = mImeShow.showDialog(dialog, true);
            }
            if (!showResult) {
                dialog.show();
            }
        }
        return false;
    }

    /**
     * Builds but does not show the dialog. It returns null for a null context or when the group is
     * already granted. Below the threshold, the button only forwards to approvedListener and
     * starts no request, so the caller must make it. At or above it, permissionDialogDenied gets
     * approvedListener directly: the settings screen is not opened here, although the delayed
     * toast is still scheduled.
     */
    public static Dialog permissionDialog(
            int permission, final Context context, final String requestForm,
            final Bundle params,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        if (context == null) {
            return null;
        }

        if (checkPermission(permission, context)) {
            return null;
        }

        int times = permissionDeniedTimes(permission);
        if (times < TIMES_ALLOW_USER_DENIED) {
            return permissionDialogToAuthorize(permission, context,
                    new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (approvedListener != null) {
                                approvedListener.onClick(dialog, which);
                            }
                        }
                    }, canceledListener);
        } else {
            return permissionDialogDenied(permission, context, approvedListener,
                    canceledListener);
        }
    }

    /**
     * An unmapped code returns false here, because the raw array is checked before the grant
     * check. Below the threshold, RequestPermissionActivity is started with requestForm and
     * params. Otherwise the app details settings screen opens immediately. Either way the result
     * is false.
     */
    public static boolean requestPermissionDirectly(
            int permission, Context context,
            String requestForm, Bundle params) {
        if (context == null) {
            return false;
        }
        String[] rawPermissions = rawPermissions(permission);
        if (rawPermissions == null) {
            return false;
        }

        if (checkPermission(permission, context)) {
            return true;
        }

        int times = permissionDeniedTimes(permission);
        if (times < TIMES_ALLOW_USER_DENIED) {
            showPermissionActivity(permission, context, requestForm, params);
        } else {
            showApplicationDetailsSettings(context);
        }
        return false;
    }

    /**
     * Needs API 23 for Activity.requestPermissions. The system prompt appears without an
     * explaining dialog, and the result goes to the activity's callback with requestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean requestPermissionDirectly(
            int permission, Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        String[] rawPermissions = rawPermissions(permission);
        if (rawPermissions == null) {
            return false;
        }

        if (checkPermission(permission, activity)) {
            return true;
        }

        int times = permissionDeniedTimes(permission);
        if (times < TIMES_ALLOW_USER_DENIED) {
            activity.requestPermissions(rawPermissions, requestCode);
        } else {
            showApplicationDetailsSettings(activity);
        }
        return false;
    }

    /**
     * Only index 0 of each array is examined. Example: a storage request sends WRITE then READ. If
     * WRITE is denied, the storage count goes from 1 to 2 and the next request shows the settings
     * dialog. A denial at a later index is not counted, and READ_EXTERNAL_STORAGE at index 0
     * matches no branch. requestCode is not read.
     */
    public static void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || permissions.length == 0
                || grantResults == null || grantResults.length == 0) {
            return;
        }
        // Logs the name and the result code joined with no separator, for example a name followed
        // by -1 for a denial.
        if (Logging.isDebugLogging()) {
            Logging.d("permission", "onRequestPermissionsResult: "
                    + permissions[0] + grantResults[0]);
        }
        // Grants leave the counts unchanged, so a count only grows. Once it reaches 2, that group
        // always goes to the settings path.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            String permission = permissions[0];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                int times = RunConfig.getExternalStoragePermissionDeniedTimes();
                RunConfig.setExternalStoragePermissionDeniedTimes(++times);
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                int times = RunConfig.getRecordPermissionDeniedTimes();
                RunConfig.setRecordPermissionDeniedTimes(++times);
            } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                int times = RunConfig.getContactsPermissionDeniedTimes();
                RunConfig.setContactsPermissionDeniedTimes(++times);
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The key resolves to "permission_4_denied_times", the same key
                // permissionDeniedTimes reads for location.
                int times = RunConfig.getInt(
                        "permission_" + PERMISSION_LOCATION + "_denied_times", 0);
                RunConfig.setInt(
                        "permission_" + PERMISSION_LOCATION + "_denied_times", ++times);
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                // Resolves to "permission_5_denied_times", matching the camera read in
                // permissionDeniedTimes.
                int times = RunConfig.getInt(
                        "permission_" + PERMISSION_CAMERA + "_denied_times", 0);
                RunConfig.setInt(
                        "permission_" + PERMISSION_CAMERA + "_denied_times", ++times);
            }
        }
    }

    /**
     * The button handler calls approvedListener first and then starts RequestPermissionActivity.
     * By then the generic builder has already dismissed the dialog. Returns null for an unmapped
     * code or a null context.
     */
    public static Dialog permissionDialogToAuthorize(
            final int permission, final Context context,
            final String requestForm, final Bundle params,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        return permissionDialogToAuthorize(permission, context,
                new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (approvedListener != null) {
                            approvedListener.onClick(dialog, which);
                        }
                        showPermissionActivity(permission, context, requestForm, params);
                    }
                }, canceledListener);
    }

    /**
     * Annotated for API 23 because the button calls Activity.requestPermissions. The raw array is
     * computed again at click time and the request is skipped if it is null.
     */
    private static Dialog permissionDialogToAuthorize(
            final int permission, final Activity activity, final int requestCode,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        return permissionDialogToAuthorize(permission, activity,
                new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (approvedListener != null) {
                            approvedListener.onClick(dialog, which);
                        }
                        final String[] rawPermissions = rawPermissions(permission);
                        if (rawPermissions != null) {
                            activity.requestPermissions(rawPermissions, requestCode);
                        }
                    }
                }, canceledListener);
    }

    /**
     * Checks getHost at click time because the fragment may have detached after the dialog was
     * shown. The support Fragment's requestPermissions needs a host.
     */
    private static Dialog permissionDialogToAuthorize(
            final int permission, final Fragment fragment, final int requestCode,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        return permissionDialogToAuthorize(permission, fragment.getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (approvedListener != null) {
                            approvedListener.onClick(dialog, which);
                        }
                        if (fragment.getHost() != null && rawPermissions(permission) != null) {
                            fragment.requestPermissions(
                                    rawPermissions(permission), requestCode);
                        }
                    }
                }, canceledListener);
    }

    /**
     * Shared builder for all three authorize variants. It returns null for an unmapped code or a
     * null context. Title and message come from the request string lookups, and there is one
     * positive button. The dialog is dismissed before approvedListener runs, so any activity
     * started by the listener opens with the dialog already gone.
     */
    private static Dialog permissionDialogToAuthorize(
            int permission, Context context,
            DialogInterface.OnClickListener approvedListener,
            DialogInterface.OnCancelListener canceledListener) {
        if (rawPermissions(permission) == null || context == null) {
            return null;
        }
        final String title = permissionRequestTitle(permission, context);
        final String message = permissionRequestMessage(permission, context);
        final String positiveButton = context.getString(
                R.string.permission_request_positive_button);

        final Dialog dialog = DialogUtils.createAlertDialog(context, title, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (approvedListener != null) {
                            approvedListener.onClick(dialog, which);
                        }
                    }
                }, positiveButton);
        // Wrapping allows a null canceledListener. Dialog fires onCancel for back presses and
        // outside touches, not for the button, which dismisses.
        dialog.setOnCancelListener(dialog1 -> {
            if (canceledListener != null) {
                canceledListener.onCancel(dialog1);
            }
        });
        return dialog;
    }

    /**
     * Packs the raw permissions under "key_permissions" and, when not null, requestForm under
     * "key_request_form". params is merged afterwards, so any of its keys with the same names
     * override these. NEW_TASK lets a non-Activity context start the activity. SINGLE_TOP with
     * CLEAR_TOP reuses an instance already at the top.
     */
    static void showPermissionActivity(
            int permission, Context context, String requestForm, Bundle params) {
        Bundle arguments = new Bundle();
        arguments.putStringArray("key_permissions", rawPermissions(permission));
        if (requestForm != null) {
            arguments.putString("key_request_form", requestForm);
        }
        // putAll runs last, so caller-supplied extras win on key clashes.
        if (params != null) {
            arguments.putAll(params);
        }
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(arguments);
        context.startActivity(intent);
        // The operation log is recorded only after startActivity returns. If the start throws,
        // nothing is logged.
        LogAgent.collectOpLog("FT17503");
    }

    /**
     * Click order: the builder dismisses the dialog, then this handler opens the settings screen
     * and runs approvedListener, then the builder schedules the denied toast 3 s later.
     */
    public static Dialog permissionDialogToAppInfo(
            int permission, final Context context,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        return permissionDialogDenied(permission, context,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showApplicationDetailsSettings(context);
                        if (approvedListener != null) {
                            approvedListener.onClick(dialog, which);
                        }
                    }
                }, canceledListener);
    }

    /**
     * Unlike the authorize builder, this does not check the raw array. An unmapped code passes
     * null title and message to createAlertDialog. The title reuses the request title, and the
     * message is the denied text.
     */
    public static Dialog permissionDialogDenied(
            final int permission, final Context context,
            final DialogInterface.OnClickListener approvedListener,
            final DialogInterface.OnCancelListener canceledListener) {
        if (context == null) {
            return null;
        }

        final String title = permissionRequestTitle(permission, context);
        final String message = permissionDeniedMessage(permission, context);
        final String positiveButton = context.getString(
                R.string.permission_request_positive_button);

        final Dialog dialog = DialogUtils.createAlertDialog(context, title, message,
                (dialog1, which) -> {
                    dialog1.dismiss();
                    if (approvedListener != null) {
                        approvedListener.onClick(dialog1, which);
                    }
                    // The toast is scheduled after approvedListener. Its 3 s delay lets it appear
                    // over the settings screen opened just before.
                    showToast(permission, context);
                }, positiveButton);
        dialog.setOnCancelListener(dialog1 -> {
            if (canceledListener != null) {
                canceledListener.onCancel(dialog1);
            }
        });
        return dialog;
    }

    /**
     * The "package:" URI built from the app's own name opens its details page. NEW_TASK is
     * required when the context is not an Activity.
     */
    static void showApplicationDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a Looper thread,
     * normally the main one. A null or empty text (an unmapped code) schedules nothing.
     */
    static void showToast(int permission, final Context context) {
        String toastMsg = permissionDeniedToast(permission, context);
        if (!TextUtils.isEmpty(toastMsg)) {
            final String toast = toastMsg;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastTip(context, null, toast).show();
                }
            }, 3000);
        }
    }

    /**
     * Returns a new array on each call. Order matters: onRequestPermissionsResult reads index 0,
     * which is WRITE_EXTERNAL_STORAGE for storage and ACCESS_FINE_LOCATION for location.
     */
    static String[] rawPermissions(int permission) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            case PERMISSION_RECORD:
                return new String[] {
                        Manifest.permission.RECORD_AUDIO
                };
            case PERMISSION_CONTACTS:
                return new String[] {
                        Manifest.permission.READ_CONTACTS
                };
            case PERMISSION_LOCATION:
                return new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            case PERMISSION_CAMERA:
                return new String[] {
                        Manifest.permission.CAMERA
                };
            default:
                break;
        }
        return null;
    }

    /**
     * Inverse of rawPermissions: either string of a pair maps to the same code. Null, empty or
     * unlisted strings give PERMISSION_UNKNOWN.
     */
    public static int permissionType(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return PERMISSION_UNKNOWN;
        }
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return PERMISSION_EXTERNAL_STORAGE;
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return PERMISSION_RECORD;
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            return PERMISSION_CONTACTS;
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return PERMISSION_LOCATION;
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return PERMISSION_CAMERA;
        }
        return PERMISSION_UNKNOWN;
    }

    /**
     * All strings in the group must be granted. Example: storage with WRITE granted but READ not
     * returns false. An unmapped code has no array, so the loop is skipped and the result is true.
     */
    private static boolean checkPermission(int permission, Context context) {
        String[] rawPermissions = rawPermissions(permission);
        if (rawPermissions != null) {
            for (String rawPermission : rawPermissions) {
                if (!RequestPermissionUtil.checkPermission(context, rawPermission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Storage, recording and contacts use dedicated RunConfig accessors. Location and camera use
     * the generic key "permission_<code>_denied_times" with a default of 0. Unmapped codes report
     * 0.
     */
    public static int permissionDeniedTimes(int permission) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return RunConfig.getExternalStoragePermissionDeniedTimes();
            case PERMISSION_RECORD:
                return RunConfig.getRecordPermissionDeniedTimes();
            case PERMISSION_CONTACTS:
                return RunConfig.getContactsPermissionDeniedTimes();
            case PERMISSION_LOCATION:
            case PERMISSION_CAMERA:
                return RunConfig.getInt("permission_" + permission + "_denied_times", 0);
            default:
                break;
        }
        return 0;
    }

    /**
     * Returns null for an unmapped code. The context must be non-null because every branch reads a
     * string resource.
     */
    public static String permissionRequestTitle(int permission, Context context) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return context.getString(
                        R.string.storage_permission_request_title);
            case PERMISSION_RECORD:
                return context.getString(
                        R.string.record_permission_request_title);
            case PERMISSION_CONTACTS:
                return context.getString(
                        R.string.contact_permission_request_title);
            case PERMISSION_LOCATION:
                return context.getString(
                        R.string.location_permission_request_title);
            case PERMISSION_CAMERA:
                return context.getString(
                        R.string.camera_permission_request_title);
            default:
                break;
        }
        return null;
    }

    /**
     * Body text of the authorize dialog. Null for an unmapped code.
     */
    public static String permissionRequestMessage(int permission, Context context) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return context.getString(
                        R.string.storage_permission_request_message);
            case PERMISSION_RECORD:
                return context.getString(
                        R.string.record_permission_request_message);
            case PERMISSION_CONTACTS:
                return context.getString(
                        R.string.contact_permission_request_message);
            case PERMISSION_LOCATION:
                return context.getString(
                        R.string.location_permission_request_message);
            case PERMISSION_CAMERA:
                return context.getString(
                        R.string.camera_permission_request_message);
            default:
                break;
        }
        return null;
    }

    /**
     * Body text of the settings dialog. Null for an unmapped code.
     */
    public static String permissionDeniedMessage(int permission, Context context) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return context.getString(
                        R.string.storage_permission_request_denied_message);
            case PERMISSION_RECORD:
                return context.getString(
                        R.string.record_permission_request_denied_message);
            case PERMISSION_CONTACTS:
                return context.getString(
                        R.string.contact_permission_request_denied_message);
            case PERMISSION_LOCATION:
                return context.getString(
                        R.string.location_permission_request_denied_message);
            case PERMISSION_CAMERA:
                return context.getString(
                        R.string.camera_permission_request_denied_message);
            default:
                break;
        }
        return null;
    }

    /**
     * Text of the delayed toast. The null returned for unmapped codes makes showToast skip it.
     */
    public static String permissionDeniedToast(int permission, Context context) {
        switch (permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                return context.getString(
                        R.string.storage_permission_denied_toast);
            case PERMISSION_RECORD:
                return context.getString(
                        R.string.record_permission_denied_toast);
            case PERMISSION_CONTACTS:
                return context.getString(
                        R.string.contact_permission_denied_toast);
            case PERMISSION_LOCATION:
                return context.getString(
                        R.string.location_permission_denied_toast);
            case PERMISSION_CAMERA:
                return context.getString(
                        R.string.camera_permission_denied_toast);
            default:
                break;
        }
        return null;
    }

    private static void readAddressDomainNames() {
        long current = System.currentTimeMillis();
        // The list is built on the first call and then kept for 12 hours. The read time starts at
        // 0, so the 12-hour check always passes on that first call. Once the list is non-null,
        // even if empty, it is rebuilt only after 12 hours have passed.
        if (ADDRESS_DOMAIN_NAMES == null
                || Math.abs(current - ADDRESS_DOMAIN_READ_TIME) >= 1000 * 3600 * 12) {
            List<String> addressDomainNames = new ArrayList<String>();

            Class c = UrlAddressesConstants.class;
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                try {
                    // get(null) reads static fields. For an instance field it throws, and the
                    // catch below skips that field.
                    Object value = fields[i].get(null);
                    if (!(value instanceof String)) {
                        continue;
                    }

                    String url = UrlAddresses.getUrlNonblocking((String) value);
                    if (!TextUtils.isEmpty(url)) {
                        String host = new URL(url).getHost();
                        if (host != null) {
                            if (!addressDomainNames.contains(host.toLowerCase())) {
                                addressDomainNames.add(host.toLowerCase());
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Ignored
                }
            }
            // The list and its timestamp are set only after the loop completes, so an empty result
            // is still cached for 12 hours.
            ADDRESS_DOMAIN_NAMES = addressDomainNames;
            ADDRESS_DOMAIN_READ_TIME = current;
        }
    }

    public static boolean isSecureDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String domainName = host.toLowerCase();

        for (int i = 0; i < SECURE_DOMAIN_NAMES.length; i++) {
            if (domainName.endsWith(SECURE_DOMAIN_NAMES[i])) {
                return true;
            }
        }

        // Reached only when no suffix matched. On the first such call, and on the first one once
        // the list is 12 hours old, this runs the reflective scan of the address constants.
        readAddressDomainNames();
        // Stays non-null after the first rebuild. The check covers the case where the rebuild has
        // not assigned it.
        if (ADDRESS_DOMAIN_NAMES != null) {
            for (int i = 0; i < ADDRESS_DOMAIN_NAMES.size(); i++) {
                if (ADDRESS_DOMAIN_NAMES.get(i).equals(domainName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 简单申请权限
     */
    @Deprecated
    public static void simpleRequestPermissions(final Context context, String[] permissions) {
        // Starts RequestPermissionActivity with the caller's raw strings as given. There is no
        // grant check, no dialog, no denial count and no operation log.
        Bundle arguments = new Bundle();
        arguments.putStringArray("key_permissions", permissions);
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Same immediate launch, with the request form fixed to "form_person".
     */
    @Deprecated
    public static void simpleRequestOCRPermissionsFormPerson(final Context context, String[] permissions) {
        Bundle arguments = new Bundle();
        arguments.putStringArray("key_permissions", permissions);
        arguments.putString("key_request_form", "form_person");
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * Adds the caller's requestForm and an "ocr_func_pos" int to the extras. A null requestForm is
     * stored as a null value, unlike showPermissionActivity, which omits it.
     */
    @Deprecated
    public static void simpleRequestOCRPermissions(final Context context, String[] permissions, int ocrUsePosId, String requestForm) {
        Bundle arguments = new Bundle();
        arguments.putStringArray("key_permissions", permissions);
        arguments.putString("key_request_form", requestForm);
        arguments.putInt("ocr_func_pos", ocrUsePosId);
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    /**
     * 弹出权限请求对话框，提示给sdcard读写权限
     *
     * @param context                 弹出对话框所用的Context
     */
    @Deprecated
    public static void requestExternalStoragePermission(
            Context context, String title, String message) {
        // Forwards to the five-argument storage overload with a null request form, params and
        // listeners, and discards its boolean result.
        requestExternalStoragePermission(context, null, null, null, null);
    }

    /**
     * Like the overload above, but keeps canceledListener so the caller hears when the dialog is
     * cancelled.
     */
    @Deprecated
    public static void requestExternalStoragePermission(Context context,
                                                        String title,
                                                        String message,
                                                        DialogInterface.OnCancelListener canceledListener) {
        requestExternalStoragePermission(context, null, null, null, canceledListener);
    }

    /**
     * Returns the dialog without showing it, or null after running onPermissionGranted when
     * storage is already granted. The authorize-or-settings choice comes from the stored denial
     * count.
     */
    @Deprecated
    public static Dialog requestExternalStoragePermission(Context context,
                                                          String title,
                                                          String message,
                                                          String positiveButton,
                                                          String negativeButton,
                                                          int timesToAllowUserDenied,
                                                          String requestFrom,
                                                          OnPermissionGranted onPermissionGranted) {
        return requestPermissionOld(PERMISSION_EXTERNAL_STORAGE,context, requestFrom,null, null, null, onPermissionGranted);
    }

    /**
     * 检测sdcard读写权限
     */
    @Deprecated
    public static void requestExternalStoragePermission(final Fragment fragment,
                                                        String title,
                                                        String message,
                                                        String positiveButton,
                                                        String negativeButton,
                                                        final int requestCode,
                                                        final int timesToAllowUserDenied,
                                                        final OnPermissionGranted onPermissionGranted) {
        // Delegates to the public Fragment requestPermission with requestCode and
        // onPermissionGranted, which shows any dialog itself.
        requestPermission(PERMISSION_EXTERNAL_STORAGE,fragment, requestCode,null, null, onPermissionGranted);
    }

    /**
     * 检测sdcard读写权限
     */
    @Deprecated
    public static void requestExternalStoragePermission(
            Activity activity, String title, String message,
            String positiveButton, String negativeButton,
            final int requestCode,
            final int timesToAllowUserDenied,
            final OnPermissionGranted onPermissionGranted) {
        // Delegates to the public Activity requestPermission. The callback runs only when storage
        // is already granted.
        requestPermission(PERMISSION_EXTERNAL_STORAGE,activity,requestCode,null,null,onPermissionGranted);
    }

    @Deprecated
    public static void requestExternalStoragePermissionOnce(
            Activity activity, String title, String message,
            String positiveButton,
            final int requestCode,
            final int timesToAllowUserDenied,
            final OnPermissionGranted onPermissionGranted) {
        // Makes the same call as the overload above, so it behaves identically.
        requestPermission(PERMISSION_EXTERNAL_STORAGE,activity,requestCode,null,null,onPermissionGranted);
    }

    /**
     * 检测sdcard读写权限
     *
     * @return 请求权限的对话框，已拥有sd卡读写权限时返回null
     */
    @Deprecated
    public static Dialog requestExternalStoragePermissionWithStyle(
            Context context, String title, String message,
            String positiveButton, String negativeButton,
            int timesToAllowUserDenied,
            OnPermissionGranted onPermissionGranted) {
        // Checks WRITE_EXTERNAL_STORAGE alone, not the READ half of the group. Here the caller's
        // timesToAllowUserDenied picks the path: 0 or 1 builds a dialog that requests WRITE only
        // through RequestPermissionActivity, and 2 or more builds a settings dialog with the
        // storage toast type. The dialog is returned unshown.
        if (RequestPermissionUtil.checkPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (onPermissionGranted != null) {
                onPermissionGranted.doWork();
            }
            return null;
        }
        if (timesToAllowUserDenied < 2) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return requestPermissionsWithStyle(context, title, message, positiveButton, permissions);
        } else {
            return requestPermissionsToAppInfoWithStyle(context, title,
                    negativeButton, positiveButton,
                    SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST);
        }
    }

    @Deprecated
    private static Dialog requestPermissionOld(int permission, Context context, String requestForm, Bundle params,
                                              DialogInterface.OnClickListener approvedListener,
                                              DialogInterface.OnCancelListener canceledListener,
                                              final OnPermissionGranted onPermissionGranted){
        // Mirrors the private Context requestPermission but returns the dialog for the caller to
        // show. The grant callback runs only on the already-granted path.
        if (checkPermission(permission, context)) {
            if (onPermissionGranted != null) {
                onPermissionGranted.doWork();
            }
            return null;
        }

        int times = permissionDeniedTimes(permission);
        if (times < RequestPermissionHelper.TIMES_ALLOW_USER_DENIED) {
            return permissionDialogToAuthorize(permission, context, requestForm, params,
                    approvedListener, canceledListener);
        } else {
            return permissionDialogToAppInfo(permission, context,
                    approvedListener, canceledListener);
        }
    }

    /**
     * 跳转到应用详情界面
     */
    @Deprecated
    public static Dialog requestPermissionsToAppInfo(final Context context,
                                                     String title,
                                                     String message,
                                                     String positiveButton,
                                                     final int showType,
                                                     final DialogInterface.OnClickListener done) {
        // Has no permission check and no cancel listener. On click it dismisses, opens the
        // settings screen with SINGLE_TOP, NEW_TASK and CLEAR_TOP, runs done, and then schedules
        // the toast for the mapped code. showType 3 maps to PERMISSION_UNKNOWN, so no toast
        // appears.
        return DialogUtils.createAlertDialog(context, title, message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        if (done != null) {
                            done.onClick(dialog, which);
                        }
                        showToast(permissionWithToast(showType), context);
                    }
                }, positiveButton);
    }

    @Deprecated
    public static Dialog requestPermissionsWithStyle(final Context context, String title,
                                               String message, String positiveButton,
                                               final String[] permissions) {
        // The button starts RequestPermissionActivity with exactly the given strings, without a
        // request form or the operation log.
        return DialogUtils.createAlertDialog(context, title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle arguments = new Bundle();
                arguments.putStringArray("key_permissions", permissions);
                Intent intent = new Intent(context, RequestPermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(arguments);
                context.startActivity(intent);
            }
        }, positiveButton);
    }

    @Deprecated
    public static Dialog requestPermissionsToAppInfoWithStyle(final Context context, String title,
                                                        String message, String positiveButton,
                                                        final int showType) {
        // Same settings-and-toast click as requestPermissionsToAppInfo, but without the done
        // callback.
        return DialogUtils.createAlertDialog(context, title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                showToast(permissionWithToast(showType), context);
            }
        }, positiveButton);
    }

    /**
     * 将toast显示类型转换为权限类型
     */
    @Deprecated
    static int permissionWithToast(int permission) {
        // Codes 1 and 2 both map to contacts. Code 3 (phone) has no case and falls to
        // PERMISSION_UNKNOWN, so the resulting toast text is null and showToast shows nothing.
        switch (permission) {
            case SHOW_RECORD_PERMISSION_TOAST:
                return PERMISSION_RECORD;
            case SHOW_CONTACTS_AND_PHONE_PERMISSION_TOAST:
            case SHOW_CONTACTS_PERMISSION_TOAST:
                return PERMISSION_CONTACTS;
            case SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST:
                return PERMISSION_EXTERNAL_STORAGE;
            default:
                break;
        }
        return PERMISSION_UNKNOWN;
    }

}
