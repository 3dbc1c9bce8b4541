/*
 * Converts between protobuf websocket messages and stored MessageInfo rows. parseMessage decodes
 * bytes, toMessageInfo maps received data into an unread row, and encodeMessage builds an outgoing
 * message with fresh ids and serializes it. Both directions form the row id as uniqueId followed
 * by seqId, so uniqueId "ab" with seqId 7 gives "ab7".
 */
package app;

import com.iflytek.inputmethod.blc.pb.nano.WsMessage.Message;
import com.iflytek.inputmethod.blc.pb.nano.WsMessage.MessageData;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;

import java.util.UUID;

import okio.ByteString;

public class DealMessageUtils {
    public static Message parseMessage(byte[] message){
        Message msg = null;
        try {
            msg = Message.parseFrom(message);
            LogUtils.log("正常解析消息---");

        } catch (Exception e) {
            // Any parse failure is only logged, and the method returns null.
            LogUtils.log("解析消息出错---");
        }
        return msg;
    }
    public static MessageInfo toMessageInfo(MessageData msg, boolean isFromResponse){
        // A null input gives a null row rather than an empty one.
        if (msg == null) {
            return null;
        } else {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setMessageId(msg.uniqueId + msg.seqId);
            messageInfo.setRecId(msg.recvId);
            messageInfo.setSendId(msg.sendId);
            messageInfo.setChatType(msg.chatType);
            messageInfo.setGroupId(msg.groupId);
            messageInfo.setMsgType(msg.msgType);
            messageInfo.setContentType(msg.contentType);
            messageInfo.setContent(msg.content);
            messageInfo.setSeqId(msg.seqId);
            messageInfo.setCreateTime(msg.sendTime);
            // The caller's flag is stored as un_line, and every converted row starts unread.
            messageInfo.setUnLine(isFromResponse);
            messageInfo.setRead(false);
        return messageInfo;
        }
    }
    public static ByteString encodeMessage(long seq, MessageInfo msg) {
        Message wsMessage = new Message();
        MessageData messageData = new MessageData();
        wsMessage.optionType = 1;
        // traceId and uniqueId are two separate random UUIDs, and only uniqueId is copied into the
        // data payload.
        wsMessage.traceId = UUID.randomUUID().toString();
        wsMessage.chatType = msg.getChatType();
        wsMessage.sendId = msg.getSendId();
        wsMessage.recvId = msg.getRecId();
        wsMessage.msgType = msg.getMsgType();
        wsMessage.seqId = seq;
        wsMessage.uniqueId = UUID.randomUUID().toString();
        messageData.msgType = msg.getMsgType();
        messageData.sendId = msg.getSendId();
        messageData.recvId = msg.getRecId();
        messageData.seqId = seq;
        messageData.uniqueId = wsMessage.uniqueId;
        messageData.contentType = msg.getContentType();
        messageData.content = msg.getContent();
        messageData.chatType = msg.getChatType();
        // The two clock reads are separate calls and may differ by a millisecond.
        messageData.sendTime = System.currentTimeMillis();
        messageData.createTime = System.currentTimeMillis();
        wsMessage.data = messageData;
        // Writes the new id back into the caller's MessageInfo, so the caller can store the row
        // under the same id that the payload carries.
        msg.setMessageId(wsMessage.uniqueId + wsMessage.seqId);

        return toByteString(wsMessage);
    }
    public static ByteString toByteString(Message msg) {
        return ByteString.of(Message.toByteArray(msg));
    }
}
