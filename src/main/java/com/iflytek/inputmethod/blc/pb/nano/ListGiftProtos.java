/*
 * Converts gift data to and from the protocol buffer wire format through three message types: Gift
 * holds one record of ids, nicknames, product details, two float prices and many string fields;
 * GiftListReq carries a shared request header plus type and paging numbers; GiftListResp carries a
 * shared response header, three repeated Gift lists and a total. Each type follows the same cycle:
 * clear() sets defaults, writeTo() emits fields in ascending field-number order,
 * computeSerializedSize() adds up the same fields under the same conditions, and mergeFrom() reads
 * tag after tag until the input ends, folding values into the current object. The response nests
 * Gift messages, so its output and size depend on each Gift's own writeTo and
 * computeSerializedSize.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The interface declares no methods and serves as a namespace; classes nested in an interface are
 * implicitly public and static, so they are used as ListGiftProtos.Gift and so on.
 */
public interface ListGiftProtos {
    /**
     * One gift record whose wire field numbers run from 1 to 23 in the order the fields are
     * declared, from id through updatedAt.
     */
    final class Gift extends MessageNano {

        /**
         * Holds one shared zero-length array; volatile makes the finished array visible to threads
         * that read it outside the lock.
         */
        private static volatile Gift[] _emptyArray;

        public static Gift[] emptyArray() {
            // The first null check skips locking once the array exists; the second, inside the
            // lock, stops two threads that both saw null from each creating an array.
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Gift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int status;
        public long customerId;
        public String customerNickname;
        public long presenteeId;
        public String presenteeNickname;
        public String productType;
        public String productId;
        public String productName;
        /**
         * Both float prices travel as fixed 32-bit values, so each always takes 4 value bytes
         * whatever the number.
         */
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
        public String updatedAt;


        /**
         * Starting from clear() means every string field begins as an empty string rather than
         * null.
         */
        public Gift() {
            this.clear();
        }

        /**
         * Resets every field to the default that writeTo treats as absent (0 or the empty string)
         * and returns this so calls can be chained; the string fields are compared with equals in
         * writeTo and computeSerializedSize, so clear() is what keeps them non-null.
         */
        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift clear() {
            this.id = 0L;
            this.status = 0;
            this.customerId = 0L;
            this.customerNickname = "";
            this.presenteeId = 0L;
            this.presenteeNickname = "";
            this.productType = "";
            this.productId = "";
            this.productName = "";
            this.price = 0.0F;
            this.originPrice = 0.0F;
            this.message = "";
            this.shareUrl = "";
            this.preUrl = "";
            this.gainAt = "";
            this.createdAt = "";
            this.messagePic = "";
            this.secret = "";
            this.giftBgColor = "";
            this.giftDesc = "";
            this.giftBgUrl = "";
            this.keywordUrl = "";
            this.updatedAt = "";
            // Setting -1 marks the cached serialized size as not yet computed, so a size taken
            // before the reset is not reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Each field is skipped while it holds its default, so a field set back to 0 or the
            // empty string adds nothing to the output.
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }

            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }

            if (this.customerId != 0L) {
                output.writeInt64(3, this.customerId);
            }

            if (!this.customerNickname.equals("")) {
                output.writeString(4, this.customerNickname);
            }

            if (this.presenteeId != 0L) {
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

            // Unlike the other fields, price and originPrice are written even when 0.0; each takes
            // 5 bytes (one tag byte plus 4 fixed bytes), so every serialized Gift is at least 10
            // bytes long.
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

            if (!this.updatedAt.equals("")) {
                output.writeString(23, this.updatedAt);
            }

            // Output from the base class is written after all declared fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must keep exactly the same skip conditions as writeTo; when a Gift is nested in
            // GiftListResp, this size becomes its length prefix, so any difference would throw off
            // the enclosing message.
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += ProtoOutputWriter.computeInt64Size(1, this.id);
            }

            if (this.status != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, this.status);
            }

            if (this.customerId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(3, this.customerId);
            }

            if (!this.customerNickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.customerNickname);
            }

            if (this.presenteeId != 0L) {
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

            // Counted without a condition, matching the unconditional writes; together the two
            // prices add 10 bytes.
            size += ProtoOutputWriter.computeFloatSize(10, this.price);
            size += ProtoOutputWriter.computeFloatSize(11, this.originPrice);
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

            if (!this.keywordUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(22, this.keywordUrl);
            }

            if (!this.updatedAt.equals("")) {
                size += ProtoOutputWriter.computeStringSize(23, this.updatedAt);
            }

            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift mergeFrom(
                CodedInputReader input) {
            // Each tag is the field number times 8 plus the wire type, for example 34 = 4*8+2 is
            // customerNickname as a length-delimited string and 85 = 10*8+5 is price as a fixed
            // 32-bit float. When a field appears twice, the later value overwrites the earlier
            // one.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag ends the parse and returns the object filled so far.
                    case 0:
                        return this;
                    case 8:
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
                    // From field 16 on, tags no longer fit in one byte: 16*8+2 = 130, which is
                    // above 127, so these fields cost one more byte each on the wire.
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
                    case 186:
                        this.updatedAt = input.readString();
                        break;
                    // Unrecognised tags go to parseUnknownField; when it returns false, parsing
                    // stops and the object is returned as filled up to that point.
                    default:
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh Gift through the base-class mergeFrom helper.
         */
        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift(), data);
        }

        /**
         * Reads from the reader's current position into a new Gift until mergeFrom stops.
         */
        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift parseFrom(
                CodedInputReader input) {
            return new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.Gift().mergeFrom(input);
        }
    }

    /**
     * Response wrapper with a shared header at field 1, three repeated Gift lists at fields 2, 3
     * and 4, and a total at field 5.
     */
    final class GiftListResp extends MessageNano {

        private static volatile GiftListResp[] _emptyArray;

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

        /**
         * Left null when absent, and writeTo and computeSerializedSize then skip it.
         */
        public CommonProtos.CommonResponse base;
        /**
         * The three lists default to the shared zero-length Gift array rather than null; these
         * fields are public, though, so the output code still checks for null arrays and null
         * entries.
         */
        public ListGiftProtos.Gift[] dataGain;
        public ListGiftProtos.Gift[] dataWait;
        public ListGiftProtos.Gift[] dataBlank;
        public int total;

        public GiftListResp() {
            this.clear();
        }

        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListResp clear() {
            this.base = null;
            this.dataGain = ListGiftProtos.Gift.emptyArray();
            this.dataWait = ListGiftProtos.Gift.emptyArray();
            this.dataBlank = ListGiftProtos.Gift.emptyArray();
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            int i;
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            // Each non-null element becomes its own field-2 record, so a list of three Gifts
            // yields three length-delimited records with the same tag, while null slots are left
            // out.
            if (this.dataGain != null && this.dataGain.length > 0) {
                for (i = 0; i < this.dataGain.length; ++i) {
                    ListGiftProtos.Gift element = this.dataGain[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            if (this.dataWait != null && this.dataWait.length > 0) {
                for (i = 0; i < this.dataWait.length; ++i) {
                    ListGiftProtos.Gift element = this.dataWait[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            if (this.dataBlank != null && this.dataBlank.length > 0) {
                for (i = 0; i < this.dataBlank.length; ++i) {
                    ListGiftProtos.Gift element = this.dataBlank[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }

            if (this.total != 0) {
                output.writeInt32(5, this.total);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo element by element, so null entries are left out of the size exactly
            // as they are left out of the output.
            int size = super.computeSerializedSize();
            int i;
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            if (this.dataGain != null && this.dataGain.length > 0) {
                for (i = 0; i < this.dataGain.length; ++i) {
                    ListGiftProtos.Gift element = this.dataGain[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }

            if (this.dataWait != null && this.dataWait.length > 0) {
                for (i = 0; i < this.dataWait.length; ++i) {
                    ListGiftProtos.Gift element = this.dataWait[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }

            if (this.dataBlank != null && this.dataBlank.length > 0) {
                for (i = 0; i < this.dataBlank.length; ++i) {
                    ListGiftProtos.Gift element = this.dataBlank[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(4, element);
                    }
                }
            }

            if (this.total != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.total);
            }

            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListResp mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Tag 10 is field 1, length-delimited; it merges into an existing header object
                // instead of replacing it, so two header records combine into one.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else {
                    int arrayLength;
                    int i;
                    // Tag 18 appends a run of dataGain entries to the current array. For example,
                    // with 2 existing entries and arrayLength 3, newArray has 5 slots: slots 0 and
                    // 1 are copied, slots 2 and 3 are read in the loop with the tag after each
                    // consumed, and slot 4 is read last.
                    if (tag == 18) {
                        // The code below reads exactly arrayLength messages, so this count must
                        // equal the number of back-to-back field-2 records starting here.
                        arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        i = this.dataGain == null ? 0 : this.dataGain.length;
                        ListGiftProtos.Gift[] newArray = new ListGiftProtos.Gift[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.dataGain, 0, newArray, 0, i);
                        }

                        // the tag following each element except the last is consumed here
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ListGiftProtos.Gift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The last element is read outside the loop so the tag that follows the
                        // run is left for the outer loop's readTag call.
                        newArray[i] = new ListGiftProtos.Gift();
                        input.readMessage(newArray[i]);
                        this.dataGain = newArray;
                    } else if (tag == 26) {
                        arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 26);
                        i = this.dataWait == null ? 0 : this.dataWait.length;
                        ListGiftProtos.Gift[] newArray = new ListGiftProtos.Gift[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.dataWait, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ListGiftProtos.Gift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new ListGiftProtos.Gift();
                        input.readMessage(newArray[i]);
                        this.dataWait = newArray;
                    } else if (tag == 34) {
                        arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 34);
                        i = this.dataBlank == null ? 0 : this.dataBlank.length;
                        ListGiftProtos.Gift[] newArray = new ListGiftProtos.Gift[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.dataBlank, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ListGiftProtos.Gift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new ListGiftProtos.Gift();
                        input.readMessage(newArray[i]);
                        this.dataBlank = newArray;
                    } else if (tag == 40) {
                        this.total = input.readInt32();
                    } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh GiftListResp through the base-class helper.
         */
        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListResp parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos
                            .GiftListResp(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListResp parseFrom(
                CodedInputReader input) {
            return new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListResp()
                    .mergeFrom(input);
        }
    }

    /**
     * Request message with an optional shared header at field 1, followed by type, pageNo and
     * pageSize at fields 2 to 4.
     */
    final class GiftListReq extends MessageNano {

        private static volatile GiftListReq[] _emptyArray;

        public static GiftListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public int type;
        public int pageNo;
        public int pageSize;

        public GiftListReq() {
            this.clear();
        }

        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListReq clear() {
            this.base = null;
            this.type = 0;
            this.pageNo = 0;
            this.pageSize = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The header is the only field skipped when unset; the three numbers below are always
            // written.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            // These are written even when 0, so all three always appear; a value from 0 to 127
            // takes 2 bytes (one tag byte and one value byte).
            output.writeInt32(2, this.type);
            output.writeInt32(3, this.pageNo);
            output.writeInt32(4, this.pageSize);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            // Counted without a condition, matching the unconditional writes in writeTo.
            size += ProtoOutputWriter.computeInt32Size(2, this.type);
            size += ProtoOutputWriter.computeInt32Size(3, this.pageNo);
            size += ProtoOutputWriter.computeInt32Size(4, this.pageSize);
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListReq mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // As in GiftListResp, header records merge into an existing CommonRequest rather
                // than replacing it.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 16) {
                    this.type = input.readInt32();
                } else if (tag == 24) {
                    this.pageNo = input.readInt32();
                } else if (tag == 32) {
                    this.pageSize = input.readInt32();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListReq parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos
                            .GiftListReq(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListReq parseFrom(
                CodedInputReader input) {
            return new com.iflytek.inputmethod.blc.pb.nano.ListGiftProtos.GiftListReq()
                    .mergeFrom(input);
        }
    }
}
