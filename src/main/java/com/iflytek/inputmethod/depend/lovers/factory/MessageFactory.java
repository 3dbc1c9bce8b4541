/*
 * Turns message beans into JSON and MessageInfo records back into beans, with one shared Gson
 * instance for both directions.
 */
package com.iflytek.inputmethod.depend.lovers.factory;

import com.google.gson.Gson;
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.entities.bean.BaseMessageBean;
import com.iflytek.inputmethod.depend.lovers.entities.bean.SkinMessageBean;

/**
 * 情侣消息解析工厂类
 */

public class MessageFactory {

    private static Gson mGson = new Gson();

    /**
     * 编码
     */
    public static <T extends BaseMessageBean> String encode(T message) {
        return mGson.toJson(message);
    }

    /**
     * 解析成消息Bean
     */
    public static <T extends BaseMessageBean> T decode(MessageInfo messageInfo) {
        // Only type 6 (TYPE_MSG_SKIN) is parsed, into a SkinMessageBean. Any other type, a parse
        // exception, or a null result from Gson leaves this null, and a plain BaseMessageBean is
        // made below.
        BaseMessageBean decodeData = null;
        try {
            switch (messageInfo.getMsgType()) {
                case MessageContents.TYPE_MSG_SKIN:
                    decodeData = mGson.fromJson(messageInfo.getContent(), SkinMessageBean.class);
                    break;
            }
        } catch (Exception e) {

        }
        if (decodeData == null) {
            decodeData = new BaseMessageBean();
        }
        // The raw content, type and create time are copied onto every result, so even the fallback
        // bean carries the original JSON text.
        decodeData.setMsgContent(messageInfo.getContent());
        decodeData.setMsgType(messageInfo.getMsgType());
        decodeData.setCreateTime(messageInfo.getCreateTime());
        // The cast is unchecked, so callers should only expect a SkinMessageBean when the type is
        // 6.
        return (T) decodeData;
    }
}
