/*
 * Builds a protobuf tab-suggestion request from the shared client info and the current editor
 * state, queues it through RequestManager, and starts a 500 ms timeout on the handler.
 * TabSugListener receives the network result, passes either a tab count or a failure to the
 * Callback, and removes the timeout message when the request completes. If the timeout fires
 * first, TabSugHandler cancels the stored request and reports failure. The callback, handler and
 * request fields are shared with those two classes, and request stays null until requestTabSug has
 * run once.
 */
package app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.GetAiTabSugProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.thirdservice.intentengine.utils.IntentEngineLogUtils;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * tab推荐发送请求类
 */
public class AiTabSugRequester {

	/**
	 * Receiver of results; it may be null, in which case notifyFailure does nothing and
	 * TabSugListener drops successful results too.
	 */
	Callback callback;
	
	/**
	 * 请求获取tab推荐数结果回调
	 *
	 */
	public static interface Callback{
		
		/**
		 * 请求成功
		 * @param tabNum	推荐展示tab数
		 */
		void onTabNum(int tabNum);
		
		/**
		 * 请求失败
		 */
		void onFailure();
	}
	
	public AiTabSugRequester(Callback callback){
		this.callback = callback;
	}
	
	/**
	 * 通知客户端请求失败
	 */
	final void notifyFailure() {
		if(callback != null){
			callback.onFailure();
		}
	}
	
	/**
	 * 请求
	 * @param service	IME
	 */
	public void requestTabSug(ImeCoreService service) {
		// Without the shared common block no request can be built, so the caller gets onFailure at
		// once and neither a network call nor a timeout is scheduled.
		CommonProtos.CommonRequest common = ClientInfoManager.getInstance().getCommonProtos();
		if (common == null) {
			notifyFailure();
			return;
		}
		GetAiTabSugProtos.AiTabSugReq req = new GetAiTabSugProtos.AiTabSugReq();
	    req.base = common;
	    // A null service still sends a request, with only the base block filled in.
	    if(service != null){
	    	EditorInfo editorInfo = service.getEditorInfo();
			if(editorInfo != null){
				req.inputtype = String.valueOf(editorInfo.inputType);
				req.imeoption = String.valueOf(editorInfo.imeOptions);
				req.textfield = String.valueOf(editorInfo.fieldId);
 			}
			String content = service.getCompleteCommitText();
			req.content = content;
			req.score = IntentEngineLogUtils.getIntentParseLogString(req.content);
	    }
		request = new BlcPbRequest.Builder()
				.listener(listener).operionType(185)
				.url(UrlAddresses.getUrlNonblocking("airmd"))
				.body(req).apiName("tabsug").version("4.0").build();
		RequestManager.addRequest(request);
		// Removing any pending timeout first means back-to-back calls keep a single 500 ms timer
		// counted from the latest call; the request field is overwritten, so a timeout cancels
		// only the newest request.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 500L);
	}
	
	/**
	 * 处理请求响应超时类
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TabSugHandler(this, this);
	
	/**
	 * 请求句柄
	 */
	BlcPbRequest request;
	
	/**
	 * 请求监听类
	 */
	private RequestListener<GetAiTabSugProtos.AiTabSugResp> listener = new TabSugListener(this);
}
