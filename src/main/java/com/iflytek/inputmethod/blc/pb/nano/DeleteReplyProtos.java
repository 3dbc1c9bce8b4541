/*
 * Holds the request and reply messages for deleting a reply. DeleteReplyRequest carries a nested
 * CommonRequest, a reply id and a business type string, and BaseResponse carries only a nested
 * CommonResponse. Construction runs clear(), writeTo emits the fields in number order,
 * computeSerializedSize counts the same fields under the same conditions, and mergeFrom reads them
 * back by tag. Any field added to writeTo needs a matching term in computeSerializedSize and a
 * case in mergeFrom.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface DeleteReplyProtos {

    final class DeleteReplyRequest extends MessageNano {
        /**
         * Zero-length array shared by all callers of emptyArray; volatile so the unlocked check
         * sees a finished array.
         */
        private static volatile DeleteReplyRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String replyid;
        public String biztype;

        /**
         * Checks once without the lock and once inside ProtoLock.lock, so the array is built only
         * once even under concurrent first calls.
         */
        public static DeleteReplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteReplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteReplyRequest() {
            clear();
        }

        /**
         * Defaults are a null base and empty strings; cachedSize -1 discards any size computed
         * before.
         */
        public DeleteReplyRequest clear() {
            base = null;
            replyid = "";
            biztype = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Both strings are written even when empty; an empty replyid still takes two bytes,
            // one for tag 18 and one for length 0.
            output.writeString(2, replyid);
            output.writeString(3, biztype);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each term matches a write in writeTo; only base is conditional.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, replyid);
            size += ProtoOutputWriter.computeStringSize(3, biztype);
            return size;
        }

        @Override
        public DeleteReplyRequest mergeFrom(CodedInputReader input) {
            // Tags are (field << 3) | 2 here: 10 for base, 18 for replyid, 26 for biztype; tag 0
            // ends the message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown fields are skipped; a false from skipField ends parsing with the
                    // fields read so far.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Reuses an existing base, so repeated field 1 entries merge into one
                        // nested request.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        replyid = input.readString();
                        break;
                    }
                    case 26: {
                        // The last biztype in the stream replaces any earlier one.
                        biztype = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new, cleared request.
         */
        public static DeleteReplyRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new DeleteReplyRequest(), data);
        }

        public static DeleteReplyRequest parseFrom(CodedInputReader input) {
            return new DeleteReplyRequest().mergeFrom(input);
        }
    }

    /**
     * Reply holding only a nested CommonResponse; with base null it writes no fields of its own.
     */
    final class BaseResponse extends MessageNano {
        private static volatile BaseResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        public static BaseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BaseResponse() {
            clear();
        }

        /**
         * Clears the nested response and marks the cached size as not computed.
         */
        public BaseResponse clear() {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds field 1 only when base is set, in step with writeTo.
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            return size;
        }

        @Override
        public BaseResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 10 is field 1, length-delimited; the response is created once and then
                    // merged into.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                }
            }
        }

        public static BaseResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BaseResponse(), data);
        }

        /**
         * Fills a fresh response from a stream already at the message start.
         */
        public static BaseResponse parseFrom(CodedInputReader input) {
            return new BaseResponse().mergeFrom(input);
        }
    }
}
