/*
 * Receives the community message list reply and hands its items to the manager, which turns them
 * into notifications and a badge count. A null response or a response without items stops
 * silently. Errors are logged only when debug logging is on.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetMsgItemProtos;

/**
 * Callback listener for community message request
 * 
 */
class CommunityMsgListener implements RequestListener {

	final CommunityMsgManager manager;
	
	/**
	 * Construct
	 * 
	 * @param manager
	 */
	CommunityMsgListener(CommunityMsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object object, long callTime) {
		GetMsgItemProtos.MsgItemResponse response = (GetMsgItemProtos.MsgItemResponse) object;
		handleMsgResponse(response, callTime);
	}
	
	public void handleMsgResponse(GetMsgItemProtos.MsgItemResponse response, long callTime) {
		if (response == null) {
			return;
		}
        if (Logging.isDebugLogging()) {
            Logging.i(CommunityMsgManager.TAG, "getAllCommunityMsg success, all num: " + response.total);
        }
        GetMsgItemProtos.MsgItem[] msgItems = response.item;
        // An empty array is still passed on, in which case the manager posts no notice and shows a
        // badge count of zero.
        if (msgItems == null) {
        	return;
        }
        manager.showCommunityNotices(msgItems);
	}

	@Override
	public void onError(FlyNetException e, long callTime) {
        if (Logging.isDebugLogging()) {
        	Logging.i(CommunityMsgManager.TAG, "getAllCommunityMsg error: " + e);
        }
	}

	@Override
	public void onComplete(long callTime) {
	}
}
