/*
 * Network listener that turns the tab-suggestion response into a call on the owner's callback.
 * onError, a null response, or a tabnum that is empty or not all digits ends in notifyFailure.
 * onComplete removes the pending timeout message, so the handler does not also report failure.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.search.nano.GetAiTabSugProtos;

/**
 * tab推荐请求监听类
 */
class TabSugListener implements RequestListener<GetAiTabSugProtos.AiTabSugResp> {

	TabSugListener(AiTabSugRequester aiTabSugRequester) {
		super();
		owner = aiTabSugRequester;
	}
	
	/**
	 * 请求成功处理
	 */
	@Override
	public void onSuccess(GetAiTabSugProtos.AiTabSugResp response, long requestCode) {
		handleResponse(response, requestCode);
	}
	
	/**
	 * 请求响应
	 */
	public void handleResponse(GetAiTabSugProtos.AiTabSugResp response, long requestCode) {
		if(owner.callback == null){
			return;
		}
		boolean success = false;
		if(response != null ){
			String tabnum = response.tabnum;
			// isDigitsOnly rejects signs and spaces: "3" gives onTabNum(3), while "", "-1" or "3a"
			// lead to notifyFailure.
			if(!TextUtils.isEmpty(tabnum)
					&& TextUtils.isDigitsOnly(tabnum)){
				owner.callback.onTabNum(Integer.parseInt(tabnum));
				success = true;
			}
		}
		if(!success){
			owner.notifyFailure();
		}
	}

	@Override
	public void onError(FlyNetException exception, long requestCode) {
		owner.notifyFailure();
	}

	@Override
	public void onComplete(long requestCode) {
		owner.handler.removeMessages(1);
	}
	
	/**
	 * AiTabSugRequester
	 */
	private final AiTabSugRequester owner;

}
