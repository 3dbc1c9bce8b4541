/*
 * Background step queued by UserWordOptController.scheduleFilter: it requests a download when the
 * candidate cache resources are absent, stops when the engine needs a rollback, and otherwise
 * hands off to runFilterIfDue.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.DictCandidateEngineRollBack;
import com.iflytek.inputmethod.util.DictFilterFileUtil;

class FilterTask implements Runnable {

	final UserWordOptController controller;
	
	FilterTask(UserWordOptController owner) {
		controller = owner;
	}

	@Override
	public void run() {
		if (!DictFilterFileUtil.isCandidateCacheLibResExsits(controller.context)) {
			if (Logging.isDebugLogging()) {
				Logging.d("uwopt1", "need to download");
			}
			controller.requestDownload();
			return;
		} else {
			if (DictCandidateEngineRollBack.needRollBack()) {
				if (Logging.isDebugLogging()) {
					Logging.d("uwopt1", "a bad engine cannot do filter");
				}
				return;
			}
		}
		// The elapsed-time, IME-state and foreground-package checks are all made inside the
		// controller.
		controller.runFilterIfDue();

	}

}
