/*
 * Defines a nano protobuf message for a paged user-list request. It holds a shared request header,
 * a type string, page size, page number and a user id. writeTo and computeSerializedSize visit the
 * fields in field-number order under matching conditions. mergeFrom reads them back by tag until
 * the input ends or a tag cannot be skipped.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ListUserProtos {
    public static final class ListUserRequest extends MessageNano {
        private static volatile ListUserRequest[] _emptyArray;

        /**
         * Lazily creates one shared zero-length array. The volatile field and the second null
         * check under ProtoLock.LOCK make concurrent first callers get the same instance.
         */
        public static ListUserRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListUserRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String type;

        public int pagesize;

        public int pagenum;

        public String userid;

        public ListUserRequest() {
            clear();
        }

        public ListUserRequest clear() {
            this.base = null;
            this.type = "";
            this.pagesize = 0;
            this.pagenum = 0;
            this.userid = "";
            // -1 marks the cached serialized size as not yet computed, so a cleared message is
            // measured again.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike userid, fields 2 to 4 are written even when empty or zero, so every encoded
            // request carries them.
            output.writeString(2, this.type);
            output.writeInt32(3, this.pagesize);
            output.writeInt32(4, this.pagenum);
            if (!this.userid.equals("")) {
                output.writeString(5, this.userid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            size += ProtoOutputWriter.computeStringSize(2, this.type);
            size += ProtoOutputWriter.computeInt32Size(3, this.pagesize);
            size += ProtoOutputWriter.computeInt32Size(4, this.pagenum);
            // Must use the same empty check as writeTo so that the computed size matches the bytes
            // written.
            if (!this.userid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.userid);
            }
            return size;
        }

        @Override
        public ListUserRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // A repeated field 1 merges into the existing header instead of replacing it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.type = input.readString();
                } else if (tag == 24) {
                    this.pagesize = input.readInt32();
                } else if (tag == 32) {
                    this.pagenum = input.readInt32();
                } else if (tag == 42) {
                    this.userid = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        public static ListUserRequest parseFrom(byte[] bs) {
            return MessageNano.mergeFrom(new ListUserRequest(), bs);
        }

        public static ListUserRequest parseFrom(CodedInputReader input) {
            return new ListUserRequest().mergeFrom(input);
        }
    }
}
