/*
 * Defines two protobuf-nano messages for a gift request and its reply. PresentReq carries a nested
 * CommonRequest plus product, price and gift display fields. GiftListResp carries a nested
 * CommonResponse and one string. Each type clears itself in its constructor, serializes in
 * writeTo, counts its bytes in computeSerializedSize and rebuilds itself from a tag stream in
 * mergeFrom. writeTo and computeSerializedSize must include and skip exactly the same fields, or
 * the computed size will not match the bytes written.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface CreateGiftProtos {

    final class PresentReq extends MessageNano {
        /**
         * Shared zero-length array built once by emptyArray; volatile so the unlocked read in
         * emptyArray sees a fully built array.
         */
        private static volatile PresentReq[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String userNickName;
        public String productType;
        public String productId;
        public String productName;
        public float originPrice;
        public float price;
        public String preUrl;
        public String giftBgColor;
        public String giftDesc;
        public String giftBgUrl;
        public String keywordUrl;

        /**
         * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
         * second test inside ProtoLock.lock stops two threads from each creating an array, so
         * every caller gets the same instance.
         */
        public static PresentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new PresentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PresentReq() {
            clear();
        }

        /**
         * Resets every field to its default: null for the nested message, empty strings and 0f
         * prices. cachedSize -1 marks the stored size as not computed. Returns this, so the
         * constructor and parseFrom start from a clean message.
         */
        public PresentReq clear() {
            base = null;
            userNickName = "";
            productType = "";
            productId = "";
            productName = "";
            originPrice = 0f;
            price = 0f;
            preUrl = "";
            giftBgColor = "";
            giftDesc = "";
            giftBgUrl = "";
            keywordUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The nested request is written as field 1 only when present; a null base adds no
            // bytes.
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Fields 2 through 8 are written even when empty or zero, so an empty userNickName
            // still costs a tag and a zero length on the wire.
            output.writeString(2, userNickName);
            output.writeString(3, productType);
            output.writeString(4, productId);
            output.writeString(5, productName);
            output.writeFloat(6, originPrice);
            output.writeFloat(7, price);
            output.writeString(8, preUrl);
            // Fields 9 to 12 are left out entirely when empty. computeSerializedSize repeats these
            // same tests so the counted size matches the written bytes.
            if (!giftBgColor.equals("")) {
                output.writeString(9, giftBgColor);
            }
            if (!giftDesc.equals("")) {
                output.writeString(10, giftDesc);
            }
            if (!giftBgUrl.equals("")) {
                output.writeString(11, giftBgUrl);
            }
            if (!keywordUrl.equals("")) {
                output.writeString(12, keywordUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's count; each term below mirrors one write in writeTo, in
            // the same order and under the same condition.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, userNickName);
            size += ProtoOutputWriter.computeStringSize(3, productType);
            size += ProtoOutputWriter.computeStringSize(4, productId);
            size += ProtoOutputWriter.computeStringSize(5, productName);
            // A float is fixed-width, so these two terms do not depend on the price value: 0f
            // counts the same as 12.5f.
            size += ProtoOutputWriter.computeFloatSize(6, originPrice);
            size += ProtoOutputWriter.computeFloatSize(7, price);
            size += ProtoOutputWriter.computeStringSize(8, preUrl);
            if (!giftBgColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, giftBgColor);
            }
            if (!giftDesc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, giftDesc);
            }
            if (!giftBgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, giftBgUrl);
            }
            if (!keywordUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, keywordUrl);
            }
            return size;
        }

        @Override
        public PresentReq mergeFrom(CodedInputReader input) {
            // Reads tags until one ends the message. Each tag packs the field number and wire type
            // as (field << 3) | type, so 10 is field 1 length-delimited, 53 is field 6 as a 32-bit
            // fixed value, and 98 is (12 << 3) | 2, field 12.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is used up, so the message is complete.
                    case 0:
                        return this;
                    // Unknown tags are skipped; if skipField reports false, reading stops and the
                    // fields read so far are kept.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An existing nested request is merged into rather than replaced, so two
                        // field 1 entries combine into one base.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // A repeated string field simply overwrites the earlier value; the last
                        // occurrence wins.
                        userNickName = input.readString();
                        break;
                    }
                    case 26: {
                        productType = input.readString();
                        break;
                    }
                    case 34: {
                        productId = input.readString();
                        break;
                    }
                    case 42: {
                        productName = input.readString();
                        break;
                    }
                    // 53 = (6 << 3) | 5: field 6, read as a 4-byte float.
                    case 53: {
                        originPrice = input.readFloat();
                        break;
                    }
                    case 61: {
                        price = input.readFloat();
                        break;
                    }
                    case 66: {
                        preUrl = input.readString();
                        break;
                    }
                    case 74: {
                        giftBgColor = input.readString();
                        break;
                    }
                    case 82: {
                        giftDesc = input.readString();
                        break;
                    }
                    case 90: {
                        giftBgUrl = input.readString();
                        break;
                    }
                    case 98: {
                        keywordUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh, cleared message and fills it from the whole byte array through
         * MessageNano.mergeFrom.
         */
        public static PresentReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new PresentReq(), data);
        }

        /**
         * Reads from a stream already positioned at the message; stops at the first tag 0 or when
         * skipField reports false.
         */
        public static PresentReq parseFrom(CodedInputReader input) {
            return new PresentReq().mergeFrom(input);
        }
    }

    /**
     * Reply holding a nested CommonResponse in field 1 and a single string payload in field 2.
     */
    final class GiftListResp extends MessageNano {
        private static volatile GiftListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String data;

        public static GiftListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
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
            base = null;
            data = "";
            // cachedSize -1 drops any size computed for earlier contents.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // An empty data string is not written, so after a round trip an absent field and an
            // empty one both read back as "".
            if (!data.equals("")) {
                output.writeString(2, data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!data.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, data);
            }
            return size;
        }

        @Override
        public GiftListResp mergeFrom(CodedInputReader input) {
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
                    // Tag 10 is field 1, length-delimited; the nested response is created the
                    // first time it is seen and reused after that.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // Tag 18 = (2 << 3) | 2; a later occurrence replaces the earlier string.
                        data = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GiftListResp(), data);
        }

        /**
         * A new message is cleared by its constructor, so only fields present in the stream differ
         * from the defaults.
         */
        public static GiftListResp parseFrom(CodedInputReader input) {
            return new GiftListResp().mergeFrom(input);
        }
    }
}
