/*
 * Posted by the manager on event 5 to refresh the popup API from PopupApiHelper, but only when the
 * manager holds an input mode manager and the API exists.
 */
package app;

import com.iflytek.inputmethod.depend.popup.DoutuLianXiangPopupApi;
import com.iflytek.inputmethod.depend.popup.PopupApiHelper;

class DoutuRefreshRunnable implements Runnable {
    final BxKbViewShowManager manager;

    DoutuRefreshRunnable(BxKbViewShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.inputModeManager != null) {
            DoutuLianXiangPopupApi api = PopupApiHelper.getDoutuLianXiangPopupApi();
            if (api != null) {
                api.refresh();
            }
        }
    }
}
