/*
 * Turns the result of a multi-permission request into parallel name and result arrays, reports
 * them, shows a success toast when fine location was granted, and then closes the hosting
 * activity. Denied entries are collected before granted ones, and the two lists grow together, so
 * index i of each describes the same permission. The activity is finished on every path, including
 * a null report.
 */
package app;

import android.content.pm.PackageManager;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.datacollect.permission.MultiPermissionLogHelper;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;
import com.iflytek.libdynamicpermission.external.BaseMultiplePermissionsListener;
import com.iflytek.libdynamicpermission.external.MultiplePermissionsReport;
import com.iflytek.libdynamicpermission.external.PermissionDeniedResponse;
import com.iflytek.libdynamicpermission.external.PermissionGrantedResponse;

import java.util.ArrayList;
import java.util.List;

public class MultiPermissionListener extends BaseMultiplePermissionsListener {

    final DynamicPermissionMainActivity activity;

    public MultiPermissionListener(DynamicPermissionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report != null) {
            List<String> permissionList = new ArrayList<>();
            List<Integer> resultList = new ArrayList<>();

            List<PermissionDeniedResponse> deniesList = report.getDeniedPermissionResponses();
            List<PermissionGrantedResponse> grantedList = report.getGrantedPermissionResponses();

            // Null denied responses are left out of both lists at once, which keeps names and
            // results aligned.
            if (deniesList != null && !deniesList.isEmpty()) {
                for (PermissionDeniedResponse response : deniesList) {
                    if (response != null) {
                        permissionList.add(response.getPermissionName());
                        resultList.add(PackageManager.PERMISSION_DENIED);
                    }
                }
            }

            if (grantedList != null && !grantedList.isEmpty()) {
                for (PermissionGrantedResponse response : grantedList) {
                    permissionList.add(response.getPermissionName());
                    resultList.add(PackageManager.PERMISSION_GRANTED);
                }
            }

            // Nothing is reported when both lists came out empty. Example: denied CAMERA and
            // granted ACCESS_FINE_LOCATION give permissions [CAMERA, ACCESS_FINE_LOCATION] and
            // results [PERMISSION_DENIED (-1), PERMISSION_GRANTED (0)].
            if (!permissionList.isEmpty() && !resultList.isEmpty()) {
                int[] results = new int[resultList.size()];
                for(int i=0 ; i<resultList.size() ; i++){
                    results[i] = resultList.get(i);
                }
                String[] permissions = permissionList.toArray(new String[0]);
                //上报数据
                MultiPermissionLogHelper.onRequestPermissionResult(permissions, results, "2");
                // The lengths match by construction. The scan stops at the first granted
                // fine-location entry, so the toast appears at most once.
                if(permissions.length == results.length){
                    for(int i=0; i<permissions.length; i++){
                        if("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(permissions[i])
                                && results[i] == PackageManager.PERMISSION_GRANTED){
                            ToastUtils.show(activity, R.string.auto_update_local_dict_success, false);
                            break;
                        }
                    }
                }
            }
        }

        // Reached whatever the report held, so the host activity closes in every case.
        activity.finish();
    }
}
