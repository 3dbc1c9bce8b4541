/*
 * Defines a request message and a response message in protocol buffer nano form. The request holds
 * a shared request header, an int32 size and an int64 moreId. The response holds a shared response
 * header, a list of WsMessage.MessageData entries, an int32 isEnd and its own int64 moreId. Each
 * message writes only fields that differ from their defaults and counts the same fields in
 * computeSerializedSize. It reads them back in mergeFrom by switching on wire tags, appending to
 * the list and overwriting scalars. The three methods must stay in step whenever a field is added
 * or renumbered.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

/**
 * Only groups the nested message classes.
 */
public interface PullMessage {

    public final static class PullMessageRequest extends MessageNano {
    
        /**
         * Shared zero-length array of this type, created once under the common lock and published
         * through the volatile field.
         */
        private static volatile PullMessageRequest[] _emptyArray;
        public static PullMessageRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullMessageRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public CommonProtos.CommonRequest base = null;
    
        /**
         * Field 2, an int32 sent as a varint and omitted when 0.
         */
        public int size;
    
        /**
         * Field 3, an int64 omitted when 0L.
         */
        public long moreId;
    
        public PullMessageRequest() {
            clear();
        }
    
        public PullMessageRequest clear() {
            base = null;
            size = 0;
            moreId = 0L;
            // Resetting cachedSize to -1 forces the next size query to recount.
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Zero values are not written. A reader therefore finds the field missing and keeps
            // its cleared default of 0; moreId below behaves the same way.
            if (this.size != 0) {
                output.writeInt32(2, this.size);
            }
            if (this.moreId != 0L) {
                output.writeInt64(3, this.moreId);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            // The local variable named size hides the field of the same name, so the field must be
            // reached as this.size throughout this method.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += app.ProtoOutputWriter
                    .computeMessageSize(1, this.base);
            }
            if (this.size != 0) {
                size += app.ProtoOutputWriter.computeInt32Size(2,
                        this.size);
            }
            if (this.moreId != 0L) {
                size += app.ProtoOutputWriter.computeInt64Size(3,
                        this.moreId);
            }
            return size;
        }
    
        @Override
        public PullMessageRequest mergeFrom(
                app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A 0 tag means no more input.
                    case 0: {
                        return this;
                    }
                    default: {
                        // An unknown tag that parseUnknownField rejects ends parsing with whatever
                        // has been read so far.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing header is merged into, not replaced.
                        if (this.base == null) {
                          this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    // Tag 16 is field 2 with the varint wire type; tag 24 below is field 3.
                    case 16: {
                        this.size = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.moreId = input.readInt64();
                        break;
                    }
                }
            }
        }
    
        public static PullMessageRequest parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh request.
            return MessageNano.mergeFrom(new PullMessageRequest(), data);
        }
    
        public static PullMessageRequest parseFrom(
                app.CodedInputReader input) {
            return new PullMessageRequest().mergeFrom(input);
        }
    }
    public final static class PullMessageResponse extends
            MessageNano {
    
        private static volatile PullMessageResponse[] _emptyArray;
        public static PullMessageResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullMessageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public CommonProtos.CommonResponse base = null;
    
        /**
         * Repeated field 2; clear() sets it to the shared MessageData empty array.
         */
        public WsMessage.MessageData[] messageDataList;
    
        /**
         * Field 3, an int32 omitted when 0.
         */
        public int isEnd;
    
        /**
         * Field 4, an int64 omitted when 0L and read back under tag 32.
         */
        public long moreId;
    
        public PullMessageResponse() {
            clear();
        }
    
        public PullMessageResponse clear() {
            base = null;
            messageDataList = WsMessage.MessageData.emptyArray();
            isEnd = 0;
            moreId = 0L;
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null entry becomes one length-delimited field-2 record; null entries are
            // skipped here and in computeSerializedSize.
            if (this.messageDataList != null && this.messageDataList.length > 0) {
                for (int i = 0; i < this.messageDataList.length; i++) {
                    WsMessage.MessageData element = this.messageDataList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.isEnd != 0) {
                output.writeInt32(3, this.isEnd);
            }
            if (this.moreId != 0L) {
                output.writeInt64(4, this.moreId);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            // Must count exactly the records writeTo emits: non-null entries, the header when
            // present, and nonzero scalars.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += app.ProtoOutputWriter
                    .computeMessageSize(1, this.base);
            }
            if (this.messageDataList != null && this.messageDataList.length > 0) {
                for (int i = 0; i < this.messageDataList.length; i++) {
                    WsMessage.MessageData element = this.messageDataList[i];
                    if (element != null) {
                        size += app.ProtoOutputWriter
                            .computeMessageSize(2, element);
                    }
                }
            }
            if (this.isEnd != 0) {
                size += app.ProtoOutputWriter.computeInt32Size(3,
                        this.isEnd);
            }
            if (this.moreId != 0L) {
                size += app.ProtoOutputWriter.computeInt64Size(4,
                        this.moreId);
            }
            return size;
        }
    
        @Override
        public PullMessageResponse mergeFrom(
                app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.base == null) {
                          this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // New entries are appended after any already held. With an empty list and
                        // a count of 1, newArray has length 1. The loop body does not run (0 < 0
                        // is false), and the single entry is read after it.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = this.messageDataList == null
                              ? 0
                              : this.messageDataList.length;
                        WsMessage.MessageData[] newArray = new WsMessage.MessageData[i + arrayLength];
                        if (i != 0) {
                            System
                                .arraycopy(this.messageDataList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WsMessage.MessageData();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag 18 that precedes the next entry. The last
                            // entry skips this, so the outer loop reads the next field's tag.
                            input.readTag();
                        }
                        newArray[i] = new WsMessage.MessageData();
                        input.readMessage(newArray[i]);
                        this.messageDataList = newArray;
                        break;
                    }
                    // Tag 24 is field 3 as a varint; tag 32 below is field 4.
                    case 24: {
                        this.isEnd = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.moreId = input.readInt64();
                        break;
                    }
                }
            }
        }
    
        public static PullMessageResponse parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh response.
            return MessageNano.mergeFrom(new PullMessageResponse(), data);
        }
    
        public static PullMessageResponse parseFrom(
                app.CodedInputReader input) {
            return new PullMessageResponse().mergeFrom(input);
        }
    }
}
