/*
 * Defines three message classes that encode and decode themselves in the protobuf wire format. The
 * outer envelope holds identity strings, integer codes and a sequence number. It also holds two
 * optional nested messages: a block of numeric settings in field 10 and a payload in field 11. The
 * payload repeats several identity fields under its own numbering and adds content strings,
 * timestamps, a status and a string-to-string map in field 99. Every class writes only non-default
 * fields in ascending field order, sizes them the same way, and parses by switching on the raw
 * tag. Nested messages are merged into rather than replaced, and the map goes through ProtoLock
 * helpers for writing, sizing and merging.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoMapEntries;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * Only groups the three message classes; it declares nothing of its own.
 */
public interface WsMessage {
    final class Message extends MessageNano {

        /**
         * Shared zero-length array, created once under ProtoLock.LOCK with the same double-checked
         * pattern used by the other message classes.
         */
        private static volatile Message[] _emptyArray;

        public static Message[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers 1 to 13 follow declaration order; ints and longs equal to 0 and empty
         * strings count as unset and are not written.
         */
        public int optionType;

        public String traceId;

        public int chatType;

        public String sendId;

        public String recvId;

        public String groupId;

        public long seqId;

        public String uniqueId;

        public int msgType;

        /**
         * Nested messages for fields 10 and 11; null means absent, and then nothing is written for
         * them.
         */
        public SysConfig sysConfig;

        public MessageData data;

        public int storageType;

        public long sendTemp;

        public Message() {
            clear();
        }

        /**
         * Leaves every string non-null, which the equals checks in writeTo and
         * computeSerializedSize need, and drops both nested messages.
         */
        public Message clear() {
            optionType = 0;
            traceId = "";
            chatType = 0;
            sendId = "";
            recvId = "";
            groupId = "";
            seqId = 0L;
            uniqueId = "";
            msgType = 0;
            sysConfig = null;
            data = null;
            storageType = 0;
            sendTemp = 0L;
            // Marks any size cached before the reset as stale.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            // Fields go out in ascending field number, each only when it differs from its default.
            if (optionType != 0) {
                out.writeInt32(1, optionType);
            }
            if (!traceId.equals("")) {
                out.writeString(2, traceId);
            }
            if (chatType != 0) {
                out.writeInt32(3, chatType);
            }
            if (!sendId.equals("")) {
                out.writeString(4, sendId);
            }
            if (!recvId.equals("")) {
                out.writeString(5, recvId);
            }
            if (!groupId.equals("")) {
                out.writeString(6, groupId);
            }
            if (seqId != 0L) {
                out.writeInt64(7, seqId);
            }
            if (!uniqueId.equals("")) {
                out.writeString(8, uniqueId);
            }
            if (msgType != 0) {
                out.writeInt32(9, msgType);
            }
            if (sysConfig != null) {
                out.writeMessage(10, sysConfig);
            }
            if (data != null) {
                out.writeMessage(11, data);
            }
            if (storageType != 0) {
                out.writeInt32(12, storageType);
            }
            if (sendTemp != 0L) {
                out.writeInt64(13, sendTemp);
            }
            // The base class writes last, mirroring the base size that computeSerializedSize
            // starts from.
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must mirror writeTo branch for branch; a field added to one method and not the other
            // gives a size that disagrees with the bytes written.
            if (optionType != 0) {
                size += ProtoOutputWriter.computeInt32Size(1, optionType);
            }
            if (!traceId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, traceId);
            }
            if (chatType != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, chatType);
            }
            if (!sendId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, sendId);
            }
            if (!recvId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, recvId);
            }
            if (!groupId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, groupId);
            }
            if (seqId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(7, seqId);
            }
            if (!uniqueId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, uniqueId);
            }
            if (msgType != 0) {
                size += ProtoOutputWriter.computeInt32Size(9, msgType);
            }
            if (sysConfig != null) {
                size += ProtoOutputWriter.computeMessageSize(10, sysConfig);
            }
            if (data != null) {
                size += ProtoOutputWriter.computeMessageSize(11, data);
            }
            if (storageType != 0) {
                size += ProtoOutputWriter.computeInt32Size(12, storageType);
            }
            if (sendTemp != 0L) {
                size += ProtoOutputWriter.computeInt64Size(13, sendTemp);
            }
            return size;
        }

        @Override
        public Message mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                // Tags are (field << 3) | wire type: 8, 24, 56, 72, 96 and 104 are varint fields
                // 1, 3, 7, 9, 12 and 13; 18, 34, 42, 50 and 66 are string fields 2, 4, 5, 6 and 8;
                // 82 and 90 are the nested messages in fields 10 and 11.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // A scalar or string field that appears more than once keeps the last
                        // value read.
                        optionType = in.readInt32();
                        break;
                    case 18:
                        traceId = in.readString();
                        break;
                    case 24:
                        chatType = in.readInt32();
                        break;
                    case 34:
                        sendId = in.readString();
                        break;
                    case 42:
                        recvId = in.readString();
                        break;
                    case 50:
                        groupId = in.readString();
                        break;
                    case 56:
                        seqId = in.readInt64();
                        break;
                    case 66:
                        uniqueId = in.readString();
                        break;
                    case 72:
                        msgType = in.readInt32();
                        break;
                    case 82:
                        // An existing SysConfig is kept and merged into, so two field-10 records
                        // combine rather than the second replacing the first.
                        if (sysConfig == null) {
                            sysConfig = new SysConfig();
                        }
                        in.readMessage(this.sysConfig);
                        break;
                    case 90:
                        // Same merge rule as field 10: a second field-11 record updates the
                        // payload already held.
                        if (data == null) {
                            data = new MessageData();
                        }
                        in.readMessage(this.data);
                        break;
                    case 96:
                        storageType = in.readInt32();
                        break;
                    case 104:
                        sendTemp = in.readInt64();
                        break;
                    // Any other tag is skipped; when skipField returns false, reading stops with
                    // the fields gathered so far.
                    default:
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new Message.
         */
        public static Message parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Message(), data);
        }

        /**
         * Reads from the reader's current position until tag 0 or until skipField stops the loop.
         */
        public static Message parseFrom(CodedInputReader input) {
            return new Message().mergeFrom(input);
        }
    }

    final class SysConfig extends MessageNano {

        /**
         * Shared zero-length array, built lazily under the same lock as the other classes.
         */
        private static volatile SysConfig[] _emptyArray;

        public static SysConfig[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SysConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All five fields are numeric and default to 0, and a 0 value is never written, so 0
         * cannot be sent explicitly.
         */
        public long seqId;

        public long retryTimeMs;

        public int maxAllowedRetryAmount;

        public long maxServerMsgId;

        public long delayClosingTimeMs;

        public SysConfig() {
            clear();
        }

        /**
         * Resets all five numbers to 0 and invalidates the cached size.
         */
        public SysConfig clear() {
            seqId = 0L;
            retryTimeMs = 0L;
            maxAllowedRetryAmount = 0;
            maxServerMsgId = 0L;
            delayClosingTimeMs = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            if (seqId != 0L) {
                out.writeInt64(1, seqId);
            }
            if (retryTimeMs != 0L) {
                out.writeInt64(2, retryTimeMs);
            }
            if (maxAllowedRetryAmount != 0) {
                out.writeInt32(3, maxAllowedRetryAmount);
            }
            if (maxServerMsgId != 0L) {
                out.writeInt64(4, maxServerMsgId);
            }
            if (delayClosingTimeMs != 0L) {
                out.writeInt64(5, delayClosingTimeMs);
            }
            // Base-class output follows the declared fields, as in the other classes.
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            // Counts the same five fields under the same non-zero tests as writeTo.
            int size = super.computeSerializedSize();
            if (seqId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(1, seqId);
            }
            if (retryTimeMs != 0L) {
                size += ProtoOutputWriter.computeInt64Size(2, retryTimeMs);
            }
            if (maxAllowedRetryAmount != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, maxAllowedRetryAmount);
            }
            if (maxServerMsgId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(4, maxServerMsgId);
            }
            if (delayClosingTimeMs != 0L) {
                size += ProtoOutputWriter.computeInt64Size(5, delayClosingTimeMs);
            }
            return size;
        }

        @Override
        public SysConfig mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0 (varint).
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        seqId = in.readInt64();
                        break;
                    case 16:
                        retryTimeMs = in.readInt64();
                        break;
                    case 24:
                        maxAllowedRetryAmount = in.readInt32();
                        break;
                    case 32:
                        maxServerMsgId = in.readInt64();
                        break;
                    case 40:
                        delayClosingTimeMs = in.readInt64();
                        break;
                    default:
                        // Unknown tags are skipped, and a false result from skipField ends parsing
                        // with the values read so far.
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new SysConfig.
         */
        public static SysConfig parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SysConfig(), data);
        }

        public static SysConfig parseFrom(CodedInputReader input) {
            return new SysConfig().mergeFrom(input);
        }
    }

    final class MessageData extends MessageNano {

        /**
         * Shared zero-length array, built lazily under the same lock as the other classes.
         */
        private static volatile MessageData[] _emptyArray;

        public static MessageData[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeats several envelope fields under its own numbering: chatType is field 1 here but
         * field 3 in Message, and sendId is field 2 here but field 4 there.
         */
        public int chatType;

        public String sendId;

        public String recvId;

        public String groupId;

        public long seqId;

        public String uniqueId;

        public String senderNickname;

        public String senderFaceURL;

        public String contentType;

        public String content;

        public int msgType;

        public long sendTime;

        public long createTime;

        public int status;

        /**
         * Map field 99; clear() sets it to null, and a null map writes nothing and adds nothing to
         * the size.
         */
        public Map<String, String> options;

        public MessageData() {
            clear();
        }

        /**
         * Resets every string to empty so the equals checks hold, zeroes the numbers and drops the
         * map.
         */
        public MessageData clear() {
            chatType = 0;
            sendId = "";
            recvId = "";
            groupId = "";
            seqId = 0L;
            uniqueId = "";
            senderNickname = "";
            senderFaceURL = "";
            contentType = "";
            content = "";
            msgType = 0;
            sendTime = 0L;
            createTime = 0L;
            status = 0;
            options = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            if (chatType != 0) {
                out.writeInt32(1, chatType);
            }
            if (!sendId.equals("")) {
                out.writeString(2, sendId);
            }
            if (!recvId.equals("")) {
                out.writeString(3, recvId);
            }
            if (!groupId.equals("")) {
                out.writeString(4, groupId);
            }
            if (seqId != 0L) {
                out.writeInt64(5, seqId);
            }
            if (!uniqueId.equals("")) {
                out.writeString(6, uniqueId);
            }
            if (!senderNickname.equals("")) {
                out.writeString(7, senderNickname);
            }
            if (!senderFaceURL.equals("")) {
                out.writeString(8, senderFaceURL);
            }
            if (!contentType.equals("")) {
                out.writeString(9, contentType);
            }
            if (!content.equals("")) {
                out.writeString(10, content);
            }
            if (msgType != 0) {
                out.writeInt32(11, msgType);
            }
            if (sendTime != 0L) {
                out.writeInt64(12, sendTime);
            }
            if (createTime != 0L) {
                out.writeInt64(13, createTime);
            }
            if (status != 0) {
                out.writeInt32(14, status);
            }
            // Written as field 99 through ProtoLock.writeMap; computeMapSize receives the same
            // field number and type arguments, so the two calls must change together.
            if (options != null) {
                ProtoLock.writeMap(out, options, 99, 9, 9);
            }
            // Base-class output follows the map, matching the base size counted first in
            // computeSerializedSize.
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            // Sums each field under the same condition writeTo uses to decide whether to write it.
            int size = super.computeSerializedSize();
            if (chatType != 0) {
                size += ProtoOutputWriter.computeInt32Size(1, chatType);
            }
            if (!sendId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, sendId);
            }
            if (!recvId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, recvId);
            }
            if (!groupId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, groupId);
            }
            if (seqId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(5, seqId);
            }
            if (!uniqueId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, uniqueId);
            }
            if (!senderNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, senderNickname);
            }
            if (!senderFaceURL.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, senderFaceURL);
            }
            if (!contentType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, contentType);
            }
            if (!content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, content);
            }
            if (msgType != 0) {
                size += ProtoOutputWriter.computeInt32Size(11, msgType);
            }
            if (sendTime != 0L) {
                size += ProtoOutputWriter.computeInt64Size(12, sendTime);
            }
            if (createTime != 0L) {
                size += ProtoOutputWriter.computeInt64Size(13, createTime);
            }
            if (status != 0) {
                size += ProtoOutputWriter.computeInt32Size(14, status);
            }
            if (options != null) {
                size += ProtoLock.computeMapSize(options, 99, 9, 9);
            }
            return size;
        }

        @Override
        public MessageData mergeFrom(CodedInputReader in) {
            // One default entry builder is made per mergeFrom call and passed to every map-entry
            // read in that call.
            ProtoMapEntries.Builder optionsDefaultEntry = ProtoMapEntries.defaultBuilder();
            while (true) {
                int tag = in.readTag();
                // Tags are (field << 3) | wire type: 8, 40, 88, 96, 104 and 112 are varint fields
                // 1, 5, 11, 12, 13 and 14; 18, 26, 34, 50, 58, 66, 74 and 82 are string fields 2,
                // 3, 4, 6, 7, 8, 9 and 10.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        chatType = in.readInt32();
                        break;
                    case 18:
                        sendId = in.readString();
                        break;
                    case 26:
                        recvId = in.readString();
                        break;
                    case 34:
                        groupId = in.readString();
                        break;
                    case 40:
                        seqId = in.readInt64();
                        break;
                    case 50:
                        uniqueId = in.readString();
                        break;
                    case 58:
                        senderNickname = in.readString();
                        break;
                    case 66:
                        senderFaceURL = in.readString();
                        break;
                    case 74:
                        contentType = in.readString();
                        break;
                    case 82:
                        content = in.readString();
                        break;
                    case 88:
                        msgType = in.readInt32();
                        break;
                    case 96:
                        sendTime = in.readInt64();
                        break;
                    case 104:
                        createTime = in.readInt64();
                        break;
                    case 112:
                        status = in.readInt32();
                        break;
                    // 794 is field 99 with wire type 2 (99 << 3 | 2 = 794), one map entry per
                    // record; inside an entry, 10 and 18 are the tags of the key (field 1) and
                    // value (field 2), both length-delimited.
                    case 794:
                        // The helper's return value replaces options, so each entry is merged into
                        // the map returned by the previous call.
                        options = ProtoLock.mergeMapEntry(in, options, optionsDefaultEntry,
                                9, 9, null, 10, 18);
                        break;
                    default:
                        // Unknown tags are skipped; if skipField returns false, reading stops and
                        // the fields and map entries already read are kept.
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new MessageData.
         */
        public static MessageData parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new MessageData(), data);
        }

        /**
         * Reads from the reader's current position until tag 0 or until skipField stops the loop.
         */
        public static MessageData parseFrom(CodedInputReader input) {
            return new MessageData().mergeFrom(input);
        }
    }
}
