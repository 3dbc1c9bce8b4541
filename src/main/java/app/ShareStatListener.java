/*
 * Logs an operation event for each share to a positive platform code, with the platform and a
 * fixed source of 2; zero or negative codes and dismissals log nothing.
 */
package app;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.share.IShareListener;

class ShareStatListener implements IShareListener {

	final LoversQuickReply manager;

	ShareStatListener(LoversQuickReply manager) {
		this.manager = manager;
	}

	@Override
	public void onSharedTo(int platform) {
		if (platform > 0) {
			LogAgent.collectOpLog("FT58704", MapUtils.create().append("d_type", String.valueOf(platform)).append("d_from", String.valueOf(2)).map());
		}
	}

	@Override
	public void onDismissed() {
	}
}
