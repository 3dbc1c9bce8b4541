package com.iflytek.libdynamicpermission.external;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * A screen without content that asks the system for the permissions in the "key_permissions"
 * extra, hands the answer to RequestPermissionHelper.onRequestPermissionsResult (which counts
 * denials) and closes.
 */
public class RequestPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent() == null ? null
                : getIntent().getStringArrayExtra("key_permissions");
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
