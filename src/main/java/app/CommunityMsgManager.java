package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetMsgItemProtos;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.common.util.BadgeUtils;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.constants.MessageCenterConstants;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator;

/**
 * Community message related management class
 * 
 */
public class CommunityMsgManager {
		
	final static String TAG = "bcn";
	
	private Context context;
	
	private BlcPbRequest request;

	private RequestListener<GetMsgItemProtos.MsgItemResponse> listener = new CommunityMsgListener(this);
	
	/**
	 * Construct
	 * 
	 * @param context
	 */
	CommunityMsgManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Show community notices
	 * 
	 * @param msgItems message items
	 */
	void showCommunityNotices(GetMsgItemProtos.MsgItem[] msgItems) {
		int badge = 0;
        int num = 0;
        String prompt;
        NoticeItem item;
        for(GetMsgItemProtos.MsgItem msgItem : msgItems) {
        	num = NumberParser.parseInt(msgItem.number, 0);
        	if (num > 0) {
        		prompt = getMsgText(msgItem.code, num);
        		if (!TextUtils.isEmpty(prompt)) {
            		badge += num;
        			item = new NoticeItem();
        			item.mShowId = 2001;
        			item.mTitle = context.getString(R.string.community_msg_title);
        			item.mPrompt = prompt;
        			item.mBadge = 1;
        			LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT45514").map());
        			postNotice(item, msgItem.code.hashCode(), getNotifyId(msgItem.code));
        		}
        	}
        }
        //show the total count on desktop badge
        BadgeUtils.showBadge(context, badge);
	}
	
	/**
	 * Get notice content
	 * 
	 * @param code A code to identify the message center message belongs to
	 * @param num messages number
	 * @return content
	 */
	private String getMsgText(String code, int num) {
		if ("comment".equals(code)) {
			return String.format(context.getString(R.string.community_msg_comment), num);
		} else if ("upvote".equals(code)) {
			return String.format(context.getString(R.string.community_msg_like), num);
		} else if ("newfans".equals(code)) {
			return String.format(context.getString(R.string.community_msg_fans), num);
		} else if ("system".equals(code)) {
			return String.format(context.getString(R.string.community_msg_system), num);
		}
		return null;
	}
	
	/**
	 * Send community message request
	 */
	void requestCommunityMsg() {
		if (request != null) {
			request.cancel();
		}
        
		GetMsgItemProtos.MsgItemRequest param = new GetMsgItemProtos.MsgItemRequest();
    	param.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        
        BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        request = builder
        	.listener(listener)
        	.url(UrlAddresses.getUrlNonblocking("msgcentersys"))
        	.apiName("msgitem")
        	.version("4.0")
        	.operionType(163)
        	.body(param)
        	.method(NetRequest.RequestType.POST)
        	.build();
        request.setClientKey("time_out_5_sec");
        //send request
        RequestManager.addRequest(request);
	}
	
    /**
     * Post notification
     * 
     * @param item notification data
     * @param msgId a content-related identifier can be used to replace old notification with the new one
     * @param notifyId identifier for notification
     */
	private void postNotice(NotifyItem item, int msgId, int notifyId) {
		Bundle data = new Bundle();
		data.putBoolean("from_notification", true);
		Intent intent = SettingsNavigator.getIntent(context, notifyId, data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NotificationController.newInstance(context)
			.postNotification(MessageCenterConstants.TAG, msgId, context, R.drawable.app_icon, intent, null, 
					item.mTitle != null ? item.mTitle : context.getString(R.string.app_name), item.mPrompt, false);
	}
	
	/**
	 * Generate different notification identifier according to code
	 * 
	 * @param code A code to identify the message center message belongs to
	 * @return identifier
	 */
	private int getNotifyId(String code) {
		if ("comment".equals(code)) {
			return 600;
		} else if ("upvote".equals(code)) {
			return 601;
		} else if ("newfans".equals(code)) {
			return 603;
		}
		return 602;
	}
	
	/**
	 * Cancel request
	 */
	void cancelRequest() {
		if (request != null) {
			request.cancel();
		}
	}

}
