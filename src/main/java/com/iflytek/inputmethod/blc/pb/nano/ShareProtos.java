/*
 * Protobuf messages for a share action. ShareRequest sends a common header plus three string
 * fields for a business type, a resource type and a resource id; BaseResponse returns only a
 * common response header. Each type resets itself through clear in its constructor and writes its
 * fields in field-number order. Its byte count must agree with what writeTo emits. Parsing loops
 * on tags until it meets a zero tag or a field that cannot be skipped. Empty arrays are created
 * once under the shared ProtoLock.LOCK.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ShareProtos {
    public static final class ShareRequest extends MessageNano {
        /**
         * Holds the single shared zero-length array; volatile so a thread that skips the lock in
         * emptyArray never sees a half-published reference.
         */
        private static volatile ShareRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String biztype;
        public String resid;
        public String restype;

        public static ShareRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShareRequest() {
            clear();
        }

        /**
         * biztype is field 2, restype field 3 and resid field 4, though they are declared in a
         * different order; clear, writeTo and mergeFrom all follow the field order.
         */
        public ShareRequest clear() {
            this.base = null;
            this.biztype = "";
            this.restype = "";
            this.resid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // All three strings are sent even when empty: with no header and every string empty,
            // they alone give the six bytes 18, 0, 26, 0, 34, 0, and computeSerializedSize counts
            // the same six.
            output.writeString(2, this.biztype);
            output.writeString(3, this.restype);
            output.writeString(4, this.resid);
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, this.biztype) + ProtoOutputWriter.computeStringSize(3, this.restype) + ProtoOutputWriter.computeStringSize(4, this.resid);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ShareRequest mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags decode as the field number times eight plus the wire type, so 10, 18, 26
                // and 34 are fields 1 to 4 in length-delimited form; a repeated tag overwrites the
                // earlier string.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (!ProtoFieldUtils.skipField(in, tag)) {
                                    return this;
                                }
                            } else {
                                this.resid = in.readString();
                            }
                        } else {
                            this.restype = in.readString();
                        }
                    } else {
                        this.biztype = in.readString();
                    }
                } else {
                    // The header object is created only when first seen and reused afterwards, so
                    // repeated field 1 data merges into it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static ShareRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ShareRequest(), data);
        }

        public static ShareRequest parseFrom(CodedInputReader cis) {
            return new ShareRequest().mergeFrom(cis);
        }
    }

    public static final class BaseResponse extends MessageNano {
        private static volatile BaseResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        public static BaseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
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

        public BaseResponse clear() {
            this.base = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both the size and writeTo depend only on whether base is set, so they agree whether
            // the header is null or not.
            return this.base != null ? size + ProtoOutputWriter.computeMessageSize(1, this.base) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public BaseResponse mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only field 1 is recognised; any other tag goes to skipField, and a false result
                // ends parsing early with base as read so far.
                if (tag != 10) {
                    if (!ProtoFieldUtils.skipField(in, tag)) {
                        return this;
                    }
                } else {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static BaseResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BaseResponse(), data);
        }

        public static BaseResponse parseFrom(CodedInputReader cis) {
            return new BaseResponse().mergeFrom(cis);
        }
    }
}
