/*
 * Batch step that commits the text returned by the service's real-time data service and then
 * selects all. It works on the service given at construction, not on the run argument, and reports
 * true only if both calls succeed.
 */
package app;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;

final class CommitAndSelectAllRunnable implements InputConnectionService.BatchRunnable {
    final InputConnectionService service;

    CommitAndSelectAllRunnable(InputConnectionService service) {
        this.service = service;
    }

    @Override
    public boolean run(InputConnectionService service) {
        if (this.service.commitText(this.service.getRealTimeDataService().getText(), 1)) {
            return this.service.selectAll();
        }
        return false;
    }
}
