/*
 * Runnable that records a permission-granted log entry with the handler's context, so the work
 * runs on whichever thread executes the task.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.permission.MultiPermissionLogHelper;

class PermissionGrantLogTask implements Runnable {

    final AssistHandler manager;

    PermissionGrantLogTask(AssistHandler manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MultiPermissionLogHelper.recordPermissionGrantedLog(manager.context);
    }
}
