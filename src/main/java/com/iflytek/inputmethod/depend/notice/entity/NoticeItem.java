package com.iflytek.inputmethod.depend.notice.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice shown on the keyboard (menu badge, custom candidate, float window): what it is, where
 * it shows, what a tap does and when it is valid.
 */
public class NoticeItem {

    public long mMsgId;
    public int mTypeId;
    public int mShowId;
    public int mKeyCode;
    public int mActionId;
    public String mBusinessType;
    public String mTitle;
    public String mPrompt;
    public String mPicUrl;
    public int mBadge;
    public long mStartTime;
    public long mEndTime;

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("msgId", mMsgId);
            json.put("typeId", mTypeId);
            json.put("showId", mShowId);
            json.put("keyCode", mKeyCode);
            json.put("actionId", mActionId);
            json.put("businessType", mBusinessType);
            json.put("title", mTitle);
            json.put("prompt", mPrompt);
            json.put("picUrl", mPicUrl);
            json.put("badge", mBadge);
            json.put("startTime", mStartTime);
            json.put("endTime", mEndTime);
        } catch (JSONException e) {
            // put only fails on non-finite numbers, which these fields cannot hold
        }
        return json;
    }
}
