/*
 * Shows the guide dialog after a delay unless another dialog or popup is up, and persists that it
 * was shown so the guide is not offered again.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class NavBarGuideShowTask implements Runnable {
    final NavBarGuide owner;

    NavBarGuideShowTask(NavBarGuide navBarGuide) {
        owner = navBarGuide;
    }

    @Override
    public void run() {
        // When skipped here, the flag stays unset and a later counted check can schedule the
        // dialog again.
        if (owner.imeShowService.isDialogShowing()
                || owner.imeShowService.isPopShowing()) {
            return;
        }
        owner.imeShowService.showDialog(owner.guideDialog, false);
        RunConfig.setIsNavBarGuideShown(true);
    }
}
