/*
 * Opens the permission help page when the link text in the error dialog is tapped. It hides the
 * soft window through the manager's imeCoreService, looks up the page URL, launches the page
 * titled with the failure-reason string, and logs the tap as FT61002.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class SettingsLinkClickListener implements View.OnClickListener {

    final PermissionDialogManager manager;

    public SettingsLinkClickListener(PermissionDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View paramView) {
        manager.imeCoreService.hideSoftWindow();
        String url = UrlAddresses.getUrlNonblocking("speechpermissiontipaddr");
        CommonSettingUtils.launchMmpActivity(manager.context, url, manager.context.getString(R.string.permission_failure_reason), true, -1);
        manager.logPermissionOp("FT61002", "d_show", "2");

    }
}
