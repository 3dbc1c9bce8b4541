/*
 * Timeout side of a tab-suggestion request: any message passed to onMessage cancels the
 * requester's stored request if it is present and not yet cancelled, then reports failure through
 * the requester. isOwnerDestroyed always returns false, so this handler never treats its owner as
 * destroyed.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.WeakHoldHandler;

/**
 * 处理请求响应超时
 *
 */
class TabSugHandler extends WeakHoldHandler<AiTabSugRequester> {

	final AiTabSugRequester requester;

	TabSugHandler(AiTabSugRequester aiTabSugRequester, AiTabSugRequester owner) {
		super(owner);
		requester = aiTabSugRequester;
	}

	@Override
	public boolean isObjectMarkAsDestroyed(AiTabSugRequester owner) {
		return isOwnerDestroyed(owner);
	}

	@Override
	public void onMessage(AiTabSugRequester owner, Message msg) {
		handleTimeout(owner, msg);
	}
	
	/**
	 * 请求超时处理  
	 */
	protected void handleTimeout(AiTabSugRequester owner, Message msg) {
		if(requester.request != null && !requester.request.isCanceled()) {
			requester.request.cancel();
		}
		requester.notifyFailure();
	}
	
	/**
	 * 始终视为未销毁
	 */
	protected boolean isOwnerDestroyed(AiTabSugRequester owner) {
		return false;
	}
}
