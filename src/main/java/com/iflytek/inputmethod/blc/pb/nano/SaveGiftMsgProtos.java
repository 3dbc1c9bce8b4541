/*
 * Protobuf message types for a gift-message edit request and a gift list response. Each one clears
 * itself to defaults, reports its encoded size, writes its fields and reads them back. Callers
 * build or clear a message, then serialize it through writeTo, whose byte count must match
 * computeSerializedSize because nested messages are length-prefixed with that size. Parsing runs
 * mergeFrom over a reader until it meets a zero tag or a field it cannot skip. Both types carry a
 * common request or response header as field 1, and they share ProtoLock.LOCK only to create their
 * empty arrays lazily.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SaveGiftMsgProtos {
    public static final class GiftMsgEditReq extends MessageNano {
        /**
         * Created on the first emptyArray call and then shared; it is volatile so the unlocked
         * first check in emptyArray never sees a half-published array.
         */
        private static volatile GiftMsgEditReq[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String giftId;
        public String message;
        public String messagePic;

        public static GiftMsgEditReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a separate array.
                    if (_emptyArray == null) {
                        _emptyArray = new GiftMsgEditReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftMsgEditReq() {
            clear();
        }

        /**
         * Resets every field to its protobuf default, a null header and empty strings, so a reused
         * instance keeps nothing from an earlier parse; cachedSize returns to -1 so a size
         * computed for old contents is not reused.
         */
        public GiftMsgEditReq clear() {
            this.base = null;
            this.message = "";
            this.giftId = "";
            this.messagePic = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // All three strings are written even when empty, unlike in GiftListResp, so an empty
            // message still costs a tag byte and a zero length byte; computeSerializedSize adds
            // the same three fields so the two stay equal. Fields go out in number order, message
            // as 2 before giftId as 3, not in declaration order.
            output.writeString(2, this.message);
            output.writeString(3, this.giftId);
            output.writeString(4, this.messagePic);
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, this.message) + ProtoOutputWriter.computeStringSize(3, this.giftId) + ProtoOutputWriter.computeStringSize(4, this.messagePic);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GiftMsgEditReq mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each tag is the field number times eight plus the wire type, so 10, 18, 26 and
                // 34 are fields 1 to 4, all length-delimited; any other tag goes to skipField, and
                // a false result stops parsing with the fields read so far kept.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (!ProtoFieldUtils.skipField(in, tag)) {
                                    return this;
                                }
                            } else {
                                this.messagePic = in.readString();
                            }
                        } else {
                            this.giftId = in.readString();
                        }
                    } else {
                        this.message = in.readString();
                    }
                } else {
                    // An existing header is reused, so a second field 1 in the input merges into
                    // it instead of replacing it, while a repeated string field simply overwrites
                    // the earlier value.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static GiftMsgEditReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftMsgEditReq(), data);
        }

        public static GiftMsgEditReq parseFrom(CodedInputReader cis) {
            return new GiftMsgEditReq().mergeFrom(cis);
        }
    }

    public static final class GiftListResp extends MessageNano {
        private static volatile GiftListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String data;

        public static GiftListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftListResp() {
            clear();
        }

        public GiftListResp clear() {
            this.base = null;
            this.data = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Empty data is left out of the output, and on parse it stays at the "" set by clear,
            // so empty and absent read back the same; computeSerializedSize skips it under the
            // same test.
            if (!this.data.equals("")) {
                output.writeString(2, this.data);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.data.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.data);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GiftListResp mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the header and 18 is data, both length-delimited; every other tag is
                // skipped.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                    } else {
                        this.data = in.readString();
                    }
                } else {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static GiftListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftListResp(), data);
        }

        public static GiftListResp parseFrom(CodedInputReader cis) {
            return new GiftListResp().mergeFrom(cis);
        }
    }
}
