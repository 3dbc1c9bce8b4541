/*
 * Defines three protobuf-nano message types: a gift record, a request holding a common request
 * plus a gift id, and a response nesting a common response and one Gift. Every type follows the
 * same cycle. The constructor calls clear to set defaults, and writeTo emits fields in ascending
 * field number. computeSerializedSize must add up exactly what writeTo emits, and mergeFrom reads
 * wire tags until tag 0 or until an unknown field cannot be skipped. When a GiftListResp is
 * written or parsed, the nested Gift goes through its own writeTo and mergeFrom. All emptyArray
 * caches are created lazily under the single ProtoLock.LOCK object.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Acts only as a namespace; nested types of an interface are implicitly public and static, so each
 * message class can be used as DetailGiftProtos.Gift without an outer instance.
 */
public interface DetailGiftProtos {

    // message gift
    final class Gift extends MessageNano {

        /**
         * Lazily built zero-length array handed out by emptyArray; volatile so a thread that reads
         * it as non-null also sees the fully constructed array.
         */
        private static volatile Gift[] _emptyArray;
        public long id;
        public int status;
        public long customerId;
        /**
         * String fields must never be null: writeTo and computeSerializedSize call equals on each,
         * so a null would throw NullPointerException; clear sets them to the empty string instead.
         */
        public String customerNickname;
        public long presenteeId;
        public String presenteeNickname;
        public String productType;
        public String productId;
        public String productName;
        public float price;
        public float originPrice;
        public String message;
        public String shareUrl;
        public String preUrl;
        public String gainAt;
        public String createdAt;
        public String messagePic;
        public String secret;
        public String giftBgColor;
        public String giftDesc;
        public String giftBgUrl;
        public String keywordUrl;

        /**
         * Double-checked locking: the outer check skips the lock once the array exists, and the
         * inner check stops two threads that both saw null from each creating one. A zero-length
         * array has no elements to change, so one shared instance can serve every caller.
         */
        public static Gift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Gift[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear so a new instance and a reset instance start from identical defaults.
         */
        public Gift() {
            clear();
        }

        /**
         * Resets every field to 0, 0F or the empty string and returns this, so a reset can be
         * chained into a later mergeFrom.
         */
        public Gift clear() {
            id = 0L;
            status = 0;
            customerId = 0L;
            customerNickname = "";
            presenteeId = 0L;
            presenteeNickname = "";
            productType = "";
            productId = "";
            productName = "";
            price = 0F;
            originPrice = 0F;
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
            // -1 marks the serialized size as not yet computed, so the next size query after a
            // reset recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Skips integer fields holding 0 and string fields holding the empty string, so an
         * otherwise default Gift writes only fields 10 and 11 of its own.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            if (customerId != 0L) {
                output.writeInt64(3, customerId);
            }
            if (!customerNickname.equals("")) {
                output.writeString(4, customerNickname);
            }
            if (presenteeId != 0L) {
                output.writeInt64(5, presenteeId);
            }
            if (!presenteeNickname.equals("")) {
                output.writeString(6, presenteeNickname);
            }
            if (!productType.equals("")) {
                output.writeString(7, productType);
            }
            if (!productId.equals("")) {
                output.writeString(8, productId);
            }
            if (!productName.equals("")) {
                output.writeString(9, productName);
            }
            // price and originPrice are written even when 0F, unlike every other field here. Each
            // costs 5 bytes: a one-byte tag (85 or 93) plus four fixed bytes.
            output.writeFloat(10, price);
            output.writeFloat(11, originPrice);
            if (!message.equals("")) {
                output.writeString(12, message);
            }
            if (!shareUrl.equals("")) {
                output.writeString(13, shareUrl);
            }
            if (!preUrl.equals("")) {
                output.writeString(14, preUrl);
            }
            if (!gainAt.equals("")) {
                output.writeString(15, gainAt);
            }
            if (!createdAt.equals("")) {
                output.writeString(16, createdAt);
            }
            if (!messagePic.equals("")) {
                output.writeString(17, messagePic);
            }
            if (!secret.equals("")) {
                output.writeString(18, secret);
            }
            if (!giftBgColor.equals("")) {
                output.writeString(19, giftBgColor);
            }
            if (!giftDesc.equals("")) {
                output.writeString(20, giftDesc);
            }
            if (!giftBgUrl.equals("")) {
                output.writeString(21, giftBgUrl);
            }
            if (!keywordUrl.equals("")) {
                output.writeString(22, keywordUrl);
            }
            // The base class contribution is written after all declared fields.
            super.writeTo(output);
        }

        /**
         * Must apply the same condition as writeTo, field for field, so the reported size equals
         * the bytes actually written. For an all-default Gift the result is the base size plus 10,
         * from the two unconditional floats.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += ProtoOutputWriter.computeInt64Size(1, id);
            }
            if (status != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, status);
            }
            if (customerId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(3, customerId);
            }
            if (!customerNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, customerNickname);
            }
            if (presenteeId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(5, presenteeId);
            }
            if (!presenteeNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, presenteeNickname);
            }
            if (!productType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, productType);
            }
            if (!productId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, productId);
            }
            if (!productName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, productName);
            }
            // Unconditional to match the unconditional float writes in writeTo.
            size += ProtoOutputWriter.computeFloatSize(10, price);
            size += ProtoOutputWriter.computeFloatSize(11, originPrice);
            if (!message.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, message);
            }
            if (!shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, shareUrl);
            }
            if (!preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, preUrl);
            }
            if (!gainAt.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, gainAt);
            }
            if (!createdAt.equals("")) {
                size += ProtoOutputWriter.computeStringSize(16, createdAt);
            }
            if (!messagePic.equals("")) {
                size += ProtoOutputWriter.computeStringSize(17, messagePic);
            }
            if (!secret.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, secret);
            }
            if (!giftBgColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(19, giftBgColor);
            }
            if (!giftDesc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, giftDesc);
            }
            if (!giftBgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, giftBgUrl);
            }
            if (!keywordUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(22, keywordUrl);
            }
            return size;
        }

        /**
         * Each case value is a raw wire tag, field number times 8 plus the wire type: 8 is field 1
         * as varint, 34 is field 4 length-delimited, and 85 is field 10 as fixed32 (10×8+5).
         * Fields absent from the input keep their current values, so merging into an uncleared
         * instance overlays rather than replaces.
         */
        @Override
        public Gift mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // No protobuf field has number 0, so tag 0 ends parsing and returns the
                    // message as read so far.
                    case 0:
                        return this;
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                    case 24: {
                        customerId = input.readInt64();
                        break;
                    }
                    case 34: {
                        customerNickname = input.readString();
                        break;
                    }
                    case 40: {
                        presenteeId = input.readInt64();
                        break;
                    }
                    case 50: {
                        presenteeNickname = input.readString();
                        break;
                    }
                    case 58: {
                        productType = input.readString();
                        break;
                    }
                    case 66: {
                        productId = input.readString();
                        break;
                    }
                    case 74: {
                        productName = input.readString();
                        break;
                    }
                    // Floats use the fixed32 wire type 5, so their tags end in 5 rather than 0 or
                    // 2.
                    case 85: {
                        price = input.readFloat();
                        break;
                    }
                    case 93: {
                        originPrice = input.readFloat();
                        break;
                    }
                    case 98: {
                        message = input.readString();
                        break;
                    }
                    case 106: {
                        shareUrl = input.readString();
                        break;
                    }
                    case 114: {
                        preUrl = input.readString();
                        break;
                    }
                    case 122: {
                        gainAt = input.readString();
                        break;
                    }
                    // Field 16 is the first whose tag exceeds 127 (16×8+2 = 130), so its tag takes
                    // two bytes on the wire.
                    case 130: {
                        createdAt = input.readString();
                        break;
                    }
                    case 138: {
                        messagePic = input.readString();
                        break;
                    }
                    case 146: {
                        secret = input.readString();
                        break;
                    }
                    case 154: {
                        giftBgColor = input.readString();
                        break;
                    }
                    case 162: {
                        giftDesc = input.readString();
                        break;
                    }
                    case 170: {
                        giftBgUrl = input.readString();
                        break;
                    }
                    case 178: {
                        keywordUrl = input.readString();
                        break;
                    }
                    // Unknown tags go to ProtoFieldUtils.skipField; when it returns false, parsing
                    // stops and the partly filled message is returned instead of an error being
                    // raised.
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh Gift and has MessageNano.mergeFrom parse the whole array into it.
         */
        public static Gift parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Gift(), data);
        }

        /**
         * Uses a fresh instance so no values from an earlier message carry over; reading stops
         * where this message's mergeFrom returns.
         */
        public static Gift parseFrom(CodedInputReader input) {
            return new Gift().mergeFrom(input);
        }
    }

    // message gift detail req
    final class GiftDetailReq extends MessageNano {

        private static volatile GiftDetailReq[] _emptyArray;
        /**
         * Stays null when absent; writeTo and computeSerializedSize then omit field 1 entirely.
         */
        public CommonProtos.CommonRequest base;
        public String giftId;

        public static GiftDetailReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftDetailReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftDetailReq() {
            clear();
        }

        /**
         * Drops base rather than clearing it, so an object previously assigned is left untouched
         * and the next mergeFrom creates a new one.
         */
        public GiftDetailReq clear() {
            base = null;
            giftId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // giftId is written even when empty, unlike Gift's string fields, so field 2 always
            // appears; giftId must be non-null.
            output.writeString(2, giftId);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            // Unconditional to match the unconditional write of field 2.
            size += ProtoOutputWriter.computeStringSize(2, giftId);
            return size;
        }

        @Override
        public GiftDetailReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reuses an existing base instead of replacing it, so a repeated field-1 entry
                    // is read into the same object.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // 18 is field 2, length-delimited (2×8+2); a later occurrence overwrites an
                    // earlier one.
                    case 18: {
                        giftId = input.readString();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a fresh request.
         */
        public static GiftDetailReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftDetailReq(), data);
        }

        public static GiftDetailReq parseFrom(CodedInputReader input) {
            return new GiftDetailReq().mergeFrom(input);
        }
    }

    // message gift list resp
    final class GiftListResp extends MessageNano {

        private static volatile GiftListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        /**
         * Holds one nested Gift under field 2, null when absent.
         */
        public Gift data;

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

        /**
         * Drops both nested messages rather than clearing them, so the next mergeFrom allocates
         * new ones.
         */
        public GiftListResp clear() {
            base = null;
            data = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (data != null) {
                // The Gift goes out as a length-delimited nested message under tag 18, so its
                // computeSerializedSize feeds this message's size.
                output.writeMessage(2, data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (data != null) {
                size += ProtoOutputWriter.computeMessageSize(2, data);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited nested messages.
         */
        @Override
        public GiftListResp mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // As with base, an existing Gift is reused, so Gift's overlay behaviour
                    // applies to repeated field-2 entries.
                    case 18: {
                        if (data == null) {
                            data = new Gift();
                        }
                        input.readMessage(data);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a fresh response.
         */
        public static GiftListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftListResp(), data);
        }

        public static GiftListResp parseFrom(CodedInputReader input) {
            return new GiftListResp().mergeFrom(input);
        }
    }
}
