/*
 * Plain stand-in for the maker's version-update library (it asks the app store server for a
 * newer version and downloads it). No update server can be had, so a check always ends with
 * "no update could be found", told through the display callback as a toast.
 */
package com.iflytek.libversionupdate;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public final class VersionUpdate {

    private final Context context;
    private IImeShow display;
    private boolean destroyed;

    private VersionUpdate(Context context) {
        this.context = context;
    }

    /** from names the screen that asks (3: the keyboard); silent checks tell nothing. */
    public static VersionUpdate create(Context context, AssistProcessService assistService, int from, boolean silent) {
        return new VersionUpdate(context);
    }

    public void setDisplayCallback(IImeShow display) {
        this.display = display;
    }

    public void checkUpdate() {
        if (!destroyed && display != null) {
            display.showToastTip(app.R.string.version_update_unavailable);
        }
    }

    public void destory() {
        destroyed = true;
        display = null;
    }
}
