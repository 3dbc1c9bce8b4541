/*
 * Protobuf messages for setting a background image. The request carries a common header, an image
 * URL and an audit flag; the response carries only a common response header. Each type clears to
 * defaults in its constructor, writes its fields in field-number order through writeTo and reports
 * a matching byte count from computeSerializedSize. mergeFrom reads tags until it meets a zero tag
 * or a field that skipField refuses. The lazily built empty arrays share ProtoLock.LOCK with the
 * other message types.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SelfBgImgDressUpProtos {
    public static final class BaseResponse extends MessageNano {
        /**
         * Built once, on the first emptyArray call; volatile so a reader that skips the lock sees
         * a fully constructed array.
         */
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

        /**
         * With only a header field, clearing means dropping the header and invalidating the cached
         * size.
         */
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
            // A null header adds nothing to the size, matching writeTo, which also omits the
            // header when it is null.
            return this.base != null ? size + ProtoOutputWriter.computeMessageSize(1, this.base) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public BaseResponse mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10, field 1 with wire type 2, is known here; any other field in the
                // input is passed over instead of ending the parse, unless skipField returns
                // false.
                if (tag != 10) {
                    if (!ProtoFieldUtils.skipField(in, tag)) {
                        return this;
                    }
                } else {
                    // Reusing an existing header means repeated field 1 occurrences merge into one
                    // object.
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

        public static BaseResponse parseFrom(CodedInputReader input) {
            return new BaseResponse().mergeFrom(input);
        }
    }

    public static final class SelfBgImgDressUpRequest extends MessageNano {
        private static volatile SelfBgImgDressUpRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String imgUrl;
        public boolean needAudit;

        public static SelfBgImgDressUpRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SelfBgImgDressUpRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SelfBgImgDressUpRequest() {
            clear();
        }

        public SelfBgImgDressUpRequest clear() {
            this.base = null;
            this.imgUrl = "";
            // needAudit defaults to false and is written even then, so the size always includes
            // its tag and one value byte.
            this.needAudit = false;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            output.writeString(2, this.imgUrl);
            // Written as a varint bool under tag 24, which is field 3 times eight with wire type
            // 0; mergeFrom maps that tag back to readBool.
            output.writeBool(3, this.needAudit);
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, this.imgUrl) + ProtoOutputWriter.computeBoolSize(3, this.needAudit);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SelfBgImgDressUpRequest mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10 and 18 are the length-delimited fields 1 and 2, and 24 is the varint
                // field 3. For example, a request with no header, an empty imgUrl and needAudit
                // true encodes as the four bytes 18, 0, 24, 1.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!ProtoFieldUtils.skipField(in, tag)) {
                                return this;
                            }
                        } else {
                            this.needAudit = in.readBool();
                        }
                    } else {
                        this.imgUrl = in.readString();
                    }
                } else {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static SelfBgImgDressUpRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SelfBgImgDressUpRequest(), data);
        }

        public static SelfBgImgDressUpRequest parseFrom(CodedInputReader input) {
            return new SelfBgImgDressUpRequest().mergeFrom(input);
        }
    }
}
