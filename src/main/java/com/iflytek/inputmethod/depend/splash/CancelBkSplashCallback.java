package com.iflytek.inputmethod.depend.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Would cancel the splash ad shown on a return from the background when one of the app's screens
 * starts. The splash ad service is not part of this build, so there is nothing to cancel.
 */
public class CancelBkSplashCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
