package app;

import android.app.Activity;

/**
 * Closes the contacts permission screen once the contacts read has been tried, whatever the
 * outcome.
 */
public class ContactPermissionCallback {

    private final Activity activity;

    public ContactPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public void onResult(boolean granted) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
