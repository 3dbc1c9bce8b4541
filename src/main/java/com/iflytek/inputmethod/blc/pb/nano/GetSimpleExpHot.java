/*
 * Defines two protobuf messages: a request that carries only a common request header, and a
 * response that carries a common response header plus one string. Both follow the usual nano
 * message cycle. clear() sets defaults, and writeTo() and computeSerializedSize() skip a null
 * header or empty string in the same way, so the size matches the output. mergeFrom() loops over
 * tags, reads field 1 into the header, and hands unknown tags to ProtoFieldUtils until a zero tag
 * or a false result ends the loop.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetSimpleExpHot {
    // This interface denotes a collection of message types

    final class Request extends MessageNano {
        /**
         * Lazily created shared empty array. The volatile field plus the locked second check give
         * every caller the same instance.
         */
        private static volatile Request[] _emptyArray;

        public static Request[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Request[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * This is the only field. When it is null, the message serializes to just the base-class
         * output.
         */
        public CommonProtos.CommonRequest base;

        public Request() {
            clear();
        }

        /**
         * Resets the header and marks the cached size as not computed, so it is recomputed on next
         * use.
         */
        public Request clear() {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                // With no header, the size is just the base-class size.
                return size + ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public Request mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10 (field 1, length-delimited) is known here. Everything else goes to
                // ProtoFieldUtils, and a false result ends parsing.
                if (tag != 10) {
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Repeated field-1 records merge into the same header object instead of
                    // replacing it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                }
            }
        }

        public static Request parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Request(), data);
        }

        public static Request parseFrom(CodedInputReader input) {
            return new Request().mergeFrom(input);
        }
    }

    final class Response extends MessageNano {
        private static volatile Response[] _emptyArray;

        public static Response[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Response[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        /**
         * Despite its name, this is a single string field rather than a repeated one, and nothing
         * in this class splits its contents.
         */
        public String resIdList;

        public Response() {
            clear();
        }

        public Response clear() {
            base = null;
            resIdList = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.resIdList.equals("")) {
                output.writeString(2, this.resIdList);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // The empty-string check must match the one in writeTo() so the size agrees with the
            // bytes written.
            if (!this.resIdList.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.resIdList);
            }
            return size;
        }

        @Override
        public Response mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Tag 18 is field 2. A later occurrence replaces an earlier string.
                        this.resIdList = input.readString();
                    }
                } else {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                }
            }
        }

        /**
         * Builds a fresh Response and merges the whole byte array into it through MessageNano.
         */
        public static Response parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Response(), data);
        }

        public static Response parseFrom(CodedInputReader input) {
            return new Response().mergeFrom(input);
        }
    }
}
