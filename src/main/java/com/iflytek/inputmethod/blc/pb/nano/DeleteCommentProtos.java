/*
 * Holds the request and reply messages for removing a comment. DeleteCommentRequest sends a nested
 * CommonRequest plus a comment id and a business type string, and BaseResponse returns only a
 * nested CommonResponse. Each message clears its fields in the constructor, writes them in
 * field-number order in writeTo, counts the same bytes in computeSerializedSize and reads them
 * back by tag in mergeFrom. The write side and the size side must stay in step, since the computed
 * size has to equal the bytes written.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface DeleteCommentProtos {

    final class DeleteCommentRequest extends MessageNano {
        /**
         * Lazily built shared empty array; volatile pairs with the double-checked lock in
         * emptyArray so no thread sees a half-made value.
         */
        private static volatile DeleteCommentRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String commentid;
        public String biztype;

        /**
         * Creates the array at most once under ProtoLock.lock; later calls return it without
         * locking.
         */
        public static DeleteCommentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteCommentRequest() {
            clear();
        }

        /**
         * Defaults are a null base and empty ids; cachedSize -1 stops a size computed for earlier
         * contents from being reused.
         */
        public DeleteCommentRequest clear() {
            base = null;
            commentid = "";
            biztype = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // commentid and biztype are always written, even as empty strings; each empty one
            // still adds a tag byte and a zero length byte.
            output.writeString(2, commentid);
            output.writeString(3, biztype);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo term for term; dropping a write without dropping its term here would
            // make the size too large.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, commentid);
            size += ProtoOutputWriter.computeStringSize(3, biztype);
            return size;
        }

        @Override
        public DeleteCommentRequest mergeFrom(CodedInputReader input) {
            // Tags decode as (field << 3) | wire type: 10 is field 1, 18 field 2 and 26 field 3,
            // all length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unrecognized fields are skipped; a false from skipField ends parsing and
                    // returns the message as filled so far.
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
                        // The last commentid in the stream wins.
                        commentid = input.readString();
                        break;
                    }
                    case 26: {
                        biztype = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new, cleared request.
         */
        public static DeleteCommentRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new DeleteCommentRequest(), data);
        }

        public static DeleteCommentRequest parseFrom(CodedInputReader input) {
            return new DeleteCommentRequest().mergeFrom(input);
        }
    }

    /**
     * Reply carrying only the nested CommonResponse; with base null it writes no fields of its
     * own.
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
         * Clearing drops the nested response and the cached size.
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
            // A null base contributes nothing, matching writeTo.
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
                    // Field 1 is the only known tag here; anything else goes to the default skip.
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

        public static BaseResponse parseFrom(CodedInputReader input) {
            return new BaseResponse().mergeFrom(input);
        }
    }
}
