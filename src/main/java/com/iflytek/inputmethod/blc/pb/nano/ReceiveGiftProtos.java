/*
 * Defines three protobuf-nano messages. The first is a request with a common request header and
 * two strings. The second is a response with a common response header, a string payload and one
 * nested record. The third is that record: three int64 ids, an int32 status, two float prices and
 * sixteen strings. All three classes share one lifecycle: clear() restores defaults and
 * invalidates the cached size, computeSerializedSize and writeTo visit the fields in the same
 * order under the same conditions, and mergeFrom dispatches on the raw tag value until the end of
 * input. GainReq writes its two strings even when they are empty, and Gift writes both floats even
 * at zero. Every other field is skipped when it holds its default value.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ReceiveGiftProtos {
    public static final class GainReq extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile, so a thread that
         * reads it as non-null also sees the fully built array.
         */
        private static volatile GainReq[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String giftId;
        public String userNickName;

        /**
         * Uses a check, lock, re-check sequence, so only the first caller to hold the lock
         * allocates the array and later calls skip the lock.
         */
        public static GainReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GainReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GainReq() {
            clear();
        }

        /**
         * Both strings reset to empty. Because writeTo has no default check for them, the empty
         * string is exactly what gets written when they are never set.
         */
        public GainReq clear() {
            base = null;
            userNickName = "";
            giftId = "";
            // -1 marks the cached serialized size as unknown, so it is computed again before it is
            // next used.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike the header, fields 2 and 6 are written unconditionally, so an empty nickname
            // or gift id still goes on the wire as a zero-length string.
            output.writeString(2, this.userNickName);
            output.writeString(6, this.giftId);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Both string sizes are added without any condition, to match writeTo. The set of
            // fields counted here must always equal the set that writeTo emits.
            return (size + ProtoOutputWriter.computeStringSize(2, this.userNickName)) + ProtoOutputWriter.computeStringSize(6, this.giftId);
        }

        @Override
        public GainReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, the header, merged into any existing instance. Tag 18 is
                // field 2 (2 << 3 | 2) and tag 50 is field 6 (6 << 3 | 2). Field numbers 3 to 5
                // are never matched and go to parseUnknownField.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.userNickName = input.readString();
                } else if (tag != 50) {
                    // A false result from parseUnknownField ends parsing early and returns the
                    // fields read so far.
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.giftId = input.readString();
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the base class
         * helper.
         */
        public static GainReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GainReq(), data);
        }

        /**
         * Reads from an already positioned reader until the reader reports tag 0.
         */
        public static GainReq parseFrom(CodedInputReader input) {
            return new GainReq().mergeFrom(input);
        }
    }

    public static final class GiftListResp extends MessageNano {
        private static volatile GiftListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String data;
        public Gift gift;

        public static GiftListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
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

        /**
         * The defaults are no header, an empty data string and no nested record. Each of these is
         * exactly what writeTo skips.
         */
        public GiftListResp clear() {
            base = null;
            data = "";
            gift = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The data string is written only when it is non-empty, so assigning null to it makes
            // writeTo and computeSerializedSize throw NullPointerException.
            if (!this.data.equals("")) {
                output.writeString(2, this.data);
            }
            if (this.gift != null) {
                output.writeMessage(3, this.gift);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.data.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.data);
            }
            // The last optional field returns directly instead of adding to size and falling
            // through. The result is the same sum.
            if (this.gift != null) {
                return size + ProtoOutputWriter.computeMessageSize(3, this.gift);
            }
            return size;
        }

        @Override
        public GiftListResp mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10 and 26 are fields 1 and 3, both nested messages that are merged into any
                // existing instance. Tag 18 is field 2, and the last string read replaces any
                // earlier one.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.data = input.readString();
                } else if (tag != 26) {
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    if (this.gift == null) {
                        this.gift = new Gift();
                    }
                    input.readMessage(this.gift);
                }
            }
        }

        public static GiftListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftListResp(), data);
        }

        public static GiftListResp parseFrom(CodedInputReader input) {
            return new GiftListResp().mergeFrom(input);
        }
    }

    /**
     * Flat record whose field numbers 1 to 22 follow the order used in clear() and writeTo, not
     * the order of the declarations below. id, customerId and presenteeId are int64, status is
     * int32, price and originPrice are float, and every other field is a string.
     */
    public static final class Gift extends MessageNano {
        private static volatile Gift[] _emptyArray;
        public String createdAt;
        public long customerId;
        public String customerNickname;
        public String gainAt;
        public String giftBgColor;
        public String giftBgUrl;
        public String giftDesc;
        public long id;
        public String keywordUrl;
        public String message;
        public String messagePic;
        public float originPrice;
        public String preUrl;
        public long presenteeId;
        public String presenteeNickname;
        public float price;
        public String productId;
        public String productName;
        public String productType;
        public String secret;
        public String shareUrl;
        public int status;

        public static Gift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Gift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Gift() {
            clear();
        }

        /**
         * Every string starts empty and every number starts at zero. writeTo treats these values
         * as absent for every field except price and originPrice.
         */
        public Gift clear() {
            id = 0;
            status = 0;
            customerId = 0;
            customerNickname = "";
            presenteeId = 0;
            presenteeNickname = "";
            productType = "";
            productId = "";
            productName = "";
            price = 0.0f;
            originPrice = 0.0f;
            message = "";
            shareUrl = "";
            preUrl = "";
            gainAt = "";
            createdAt = "";
            messagePic = "";
            secret = "";
            giftBgColor = "";
            giftDesc = "";
            giftBgUrl = "";
            keywordUrl = "";
            // -1 marks the cached serialized size as unknown, so it is recomputed before it is
            // next used.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Numeric fields holding 0 and strings equal to "" are not written. As a result, a
            // zero id and a missing id look the same to a reader.
            if (this.id != 0) {
                output.writeInt64(1, this.id);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (this.customerId != 0) {
                output.writeInt64(3, this.customerId);
            }
            if (!this.customerNickname.equals("")) {
                output.writeString(4, this.customerNickname);
            }
            if (this.presenteeId != 0) {
                output.writeInt64(5, this.presenteeId);
            }
            if (!this.presenteeNickname.equals("")) {
                output.writeString(6, this.presenteeNickname);
            }
            if (!this.productType.equals("")) {
                output.writeString(7, this.productType);
            }
            if (!this.productId.equals("")) {
                output.writeString(8, this.productId);
            }
            if (!this.productName.equals("")) {
                output.writeString(9, this.productName);
            }
            // price and originPrice are written even at 0.0, each as a fixed32 float, so every
            // serialized record carries fields 10 and 11.
            output.writeFloat(10, this.price);
            output.writeFloat(11, this.originPrice);
            if (!this.message.equals("")) {
                output.writeString(12, this.message);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(13, this.shareUrl);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(14, this.preUrl);
            }
            if (!this.gainAt.equals("")) {
                output.writeString(15, this.gainAt);
            }
            // From field 16 onward the tag value exceeds 127 (16 << 3 | 2 is 130), so these tags
            // take two bytes as varints.
            if (!this.createdAt.equals("")) {
                output.writeString(16, this.createdAt);
            }
            if (!this.messagePic.equals("")) {
                output.writeString(17, this.messagePic);
            }
            if (!this.secret.equals("")) {
                output.writeString(18, this.secret);
            }
            if (!this.giftBgColor.equals("")) {
                output.writeString(19, this.giftBgColor);
            }
            if (!this.giftDesc.equals("")) {
                output.writeString(20, this.giftDesc);
            }
            if (!this.giftBgUrl.equals("")) {
                output.writeString(21, this.giftBgUrl);
            }
            if (!this.keywordUrl.equals("")) {
                output.writeString(22, this.keywordUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                size += ProtoOutputWriter.computeInt64Size(1, this.id);
            }
            if (this.status != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, this.status);
            }
            if (this.customerId != 0) {
                size += ProtoOutputWriter.computeInt64Size(3, this.customerId);
            }
            if (!this.customerNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.customerNickname);
            }
            if (this.presenteeId != 0) {
                size += ProtoOutputWriter.computeInt64Size(5, this.presenteeId);
            }
            if (!this.presenteeNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.presenteeNickname);
            }
            if (!this.productType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.productType);
            }
            if (!this.productId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.productId);
            }
            if (!this.productName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.productName);
            }
            // Both float sizes are always added, to match writeTo. Each one costs a one-byte tag
            // plus four value bytes, so together they add 10 bytes to every record whatever their
            // values.
            size = size + ProtoOutputWriter.computeFloatSize(10, this.price) + ProtoOutputWriter.computeFloatSize(11, this.originPrice);
            if (!this.message.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.message);
            }
            if (!this.shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.shareUrl);
            }
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.preUrl);
            }
            if (!this.gainAt.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.gainAt);
            }
            if (!this.createdAt.equals("")) {
                size += ProtoOutputWriter.computeStringSize(16, this.createdAt);
            }
            if (!this.messagePic.equals("")) {
                size += ProtoOutputWriter.computeStringSize(17, this.messagePic);
            }
            if (!this.secret.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, this.secret);
            }
            if (!this.giftBgColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(19, this.giftBgColor);
            }
            if (!this.giftDesc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.giftDesc);
            }
            if (!this.giftBgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, this.giftBgUrl);
            }
            // The last optional field returns directly. The total covers the same fields, in the
            // same order, that writeTo emits.
            if (!this.keywordUrl.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(22, this.keywordUrl);
            }
            return size;
        }

        @Override
        public Gift mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each case is the full tag: the field number shifted left three bits plus the
                // wire type. Varints end in 0 (8 is field 1), length-delimited strings end in 2
                // (34 is field 4), and fixed32 floats end in 5 (85 is field 10).
                switch (tag) {
                    case 8:
                        // Scalars and strings are overwritten by their last occurrence in the
                        // input. No field of this record merges.
                        this.id = input.readInt64();
                        break;
                    case 16:
                        this.status = input.readInt32();
                        break;
                    case 24:
                        this.customerId = input.readInt64();
                        break;
                    case 34:
                        this.customerNickname = input.readString();
                        break;
                    case 40:
                        this.presenteeId = input.readInt64();
                        break;
                    case 50:
                        this.presenteeNickname = input.readString();
                        break;
                    case 58:
                        this.productType = input.readString();
                        break;
                    case 66:
                        this.productId = input.readString();
                        break;
                    case 74:
                        this.productName = input.readString();
                        break;
                    case 85:
                        this.price = input.readFloat();
                        break;
                    case 93:
                        this.originPrice = input.readFloat();
                        break;
                    case 98:
                        this.message = input.readString();
                        break;
                    case 106:
                        this.shareUrl = input.readString();
                        break;
                    case 114:
                        this.preUrl = input.readString();
                        break;
                    case 122:
                        this.gainAt = input.readString();
                        break;
                    // 130 is field 16 with wire type 2. This is the first case whose tag is
                    // encoded in two bytes.
                    case 130:
                        this.createdAt = input.readString();
                        break;
                    case 138:
                        this.messagePic = input.readString();
                        break;
                    case 146:
                        this.secret = input.readString();
                        break;
                    case 154:
                        this.giftBgColor = input.readString();
                        break;
                    case 162:
                        this.giftDesc = input.readString();
                        break;
                    case 170:
                        this.giftBgUrl = input.readString();
                        break;
                    case 178:
                        this.keywordUrl = input.readString();
                        break;
                    // Tags that match no case go here, including a known field number arriving
                    // with a different wire type, such as price sent as a varint with tag 80. A
                    // false result ends parsing early and keeps the fields read so far.
                    default:
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the base class
         * helper.
         */
        public static Gift parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Gift(), data);
        }

        /**
         * Reads from an already positioned reader until the reader reports tag 0.
         */
        public static Gift parseFrom(CodedInputReader input) {
            return new Gift().mergeFrom(input);
        }
    }
}
