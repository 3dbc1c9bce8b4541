/*
 * Holds the request and reply messages for deleting a posting. DeletePostingRequest carries a
 * nested CommonRequest and a posting id, and BaseResponse carries only a nested CommonResponse.
 * Each message resets through clear() when constructed and serializes through writeTo. It sizes
 * itself through computeSerializedSize, which applies the same field tests as writeTo, and
 * mergeFrom rebuilds it from a tag stream.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface DeletePostingProtos {

    final class DeletePostingRequest extends MessageNano {
        /**
         * Shared empty array, created on first call to emptyArray and read without a lock
         * afterwards; volatile makes that unlocked read see the finished array.
         */
        private static volatile DeletePostingRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String postingid;

        /**
         * The second null test inside the lock covers two threads that both passed the first test.
         */
        public static DeletePostingRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeletePostingRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeletePostingRequest() {
            clear();
        }

        /**
         * Sets base to null and postingid to empty; cachedSize -1 forces the next size query to
         * recompute.
         */
        public DeletePostingRequest clear() {
            base = null;
            postingid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // postingid is written unconditionally, so an empty id still appears on the wire as
            // field 2 with length 0.
            output.writeString(2, postingid);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Same order and conditions as writeTo: the optional base, then the always-present id.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, postingid);
            return size;
        }

        @Override
        public DeletePostingRequest mergeFrom(CodedInputReader input) {
            // Loops over tags until the input ends: 10 is (1 << 3) | 2 and 18 is (2 << 3) | 2,
            // both length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown fields are skipped; when skipField returns false the loop ends and
                    // the partly filled message is returned.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An already present base is merged into, not replaced.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // A second field 2 overwrites the first id.
                        postingid = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a newly cleared request.
         */
        public static DeletePostingRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new DeletePostingRequest(), data);
        }

        /**
         * Fills a fresh request from a stream positioned at the message start.
         */
        public static DeletePostingRequest parseFrom(CodedInputReader input) {
            return new DeletePostingRequest().mergeFrom(input);
        }
    }

    /**
     * Reply with only a nested CommonResponse in field 1; a message with a null base writes no
     * fields of its own.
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
         * Drops the nested response and marks the cached size stale with -1.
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
            // Counts field 1 only when base is set, as writeTo writes it only then.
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
                    // Tag 10 = (1 << 3) | 2; the nested response is created on first sight and
                    // merged into afterwards.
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
