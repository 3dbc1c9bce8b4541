/*
 * Handles the outcome of a single permission request for the hosting activity. A grant optionally
 * opens a settings screen from the activity's stored extras and then finishes. A denial either
 * shows an app-info dialog, whose dismissal finishes the activity through DismissListener, or
 * finishes at once.
 */
package app;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;
import com.iflytek.libdynamicpermission.external.BasePermissionListener;
import com.iflytek.libdynamicpermission.external.ImeDynamicPermissionHelper;
import com.iflytek.libdynamicpermission.external.PermissionDeniedResponse;
import com.iflytek.libdynamicpermission.external.PermissionGrantedResponse;

public class PermissionListener extends BasePermissionListener {

    final DynamicPermissionMainActivity activity;

    public PermissionListener(DynamicPermissionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        super.onPermissionGranted(response);
        // Launches only when extras were stored and launchType is not -1. The application context
        // keeps the launch independent of the finishing activity.
        if (activity.launchExtras != null && activity.launchType != -1) {
            SettingLauncher.launch(activity.getApplicationContext(), activity.launchExtras, activity.launchType);
        }
        activity.finish();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        super.onPermissionDenied(response);
        // On API 23+, when no rationale should be shown for storage, as after a permanent denial,
        // the system prompt cannot help, so the user is pointed to the app info screen instead.
        boolean isNotRequired = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isNotRequired) {
            Dialog gotoAppDialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            gotoAppDialog.setOnDismissListener(new DismissListener(this));
            activity.showPermissionDialog(gotoAppDialog);
        } else {
            activity.finish();
        }
    }
}
