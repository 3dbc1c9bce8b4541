/*
 * Defines three protocol-buffer message classes on the nano runtime: a parameter record with four
 * strings and a repeated list of common key entries, a request combining a common header, a flag,
 * a repeated list of those parameter records, two strings and a 32-bit number, and a response
 * combining a common header, a repeated list of card contents and a 32-bit count. The request
 * nests the parameter record as field 3 and decodes it with that class's own mergeFrom. Every
 * class pairs writeTo with a computeSerializedSize that checks the same conditions. Every class
 * decodes in mergeFrom by switching on wire tags and appending repeated fields to what it already
 * holds.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetCardContentProtos {

    /**
     * Parameter message: strings in fields 1 to 4 and repeated CommonProtos.Entry records in field
     * 5.
     */
    public static final class CardParam extends MessageNano {

        /**
         * One zero-length array shared by all callers, created under double-checked locking on the
         * shared lock; GetCardContentRequest.clear uses it as the default for params.
         */
        private static volatile CardParam[] _emptyArray;
        public static CardParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String cardId;
        public String biz;
        public String layout;
        public String time;
        public CommonProtos.Entry[] extras;

        public CardParam() {
            clear();
        }

        public CardParam clear() {
            cardId = "";
            biz = "";
            layout = "";
            time = "";
            // Defaults extras to the shared empty array instead of null; -1 below marks the cached
            // size as stale after the reset.
            extras = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            // cardId is written even when empty, while the other three strings are dropped when
            // empty. Example: an empty cardId still costs 2 bytes, tag 10 plus a zero length.
            // computeSerializedSize counts it the same way; biz, layout and time must be non-null
            // because equals is called on them.
            output.writeString(1, this.cardId);
            if (!this.biz.equals("")) {
                output.writeString(2, this.biz);
            }
            if (!this.layout.equals("")) {
                output.writeString(3, this.layout);
            }
            if (!this.time.equals("")) {
                output.writeString(4, this.time);
            }
            // Entries are written in array order as separate field-5 records, skipping null slots,
            // which computeSerializedSize skips as well.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    CommonProtos.Entry element = this.extras[i];
                    if (element != null) {
                        output
                                .writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must match writeTo condition for condition, since a nesting writeMessage prefixes
            // this message with the size computed here. Example: cardId = "a" alone gives 1 + 1 +
            // 1 = 3 bytes.
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter
                    .computeStringSize(1, this.cardId);
            if (!this.biz.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(2, this.biz);
            }
            if (!this.layout.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(3, this.layout);
            }
            if (!this.time.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(4, this.time);
            }
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    CommonProtos.Entry element = this.extras[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CardParam mergeFrom(
                CodedInputReader input) {
            while (true) {
                // Tags 10, 18, 26 and 34 are string fields 1 to 4 (field number shifted left 3, OR
                // wire type 2), 42 is the repeated field 5, and 0 ends parsing.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.cardId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.biz = input.readString();
                        continue;
                    }
                    case 26: {
                        this.layout = input.readString();
                        continue;
                    }
                    case 34: {
                        this.time = input.readString();
                        continue;
                    }
                    case 42: {
                        // The helper is given tag 42, and its result is the number of entries to
                        // append after the current ones. Example: extras holds 1 and arrayLength
                        // is 2, so newArray has 3 slots, slot 0 is copied and slots 1 and 2 are
                        // read.
                        int arrayLength = ProtoFieldUtils
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.extras == null ? 0 : this.extras.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                                + arrayLength];
                        if (i != 0) {
                            System
                                    .arraycopy(this.extras, 0, newArray, 0, i);
                        }
                        // Each entry except the last is followed by readTag, which consumes the
                        // field-5 tag of the next entry. The last entry is read without one so the
                        // outer loop gets the tag that follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input
                                    .readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        // Installed only after every read, keeping prior entries first; a second
                        // mergeFrom appends rather than replaces.
                        this.extras = newArray;
                        continue;
                    }
                    default: {
                        // A false result from parseUnknownField stops parsing and returns the
                        // fields read so far.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static CardParam parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new CardParam(), data);
        }

        public static CardParam parseFrom(
                CodedInputReader input) {
            return new CardParam().mergeFrom(input);
        }
    }

    /**
     * Request message: header (1), bool flag (2), repeated CardParam (3), string moreCardId (4),
     * int32 size (5), string moreResId (6).
     */
    public static final class GetCardContentRequest extends MessageNano {

        private static volatile GetCardContentRequest[] _emptyArray;
        public static GetCardContentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCardContentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public boolean getAll;
        public CardParam[] params;
        public String moreCardId;
        /**
         * computeSerializedSize declares a local named size that hides this field, so there the
         * field is reached only as this.size.
         */
        public int size;
        public String moreResId;

        public GetCardContentRequest() {
            clear();
        }

        public GetCardContentRequest clear() {
            base = null;
            getAll = false;
            // Every default is non-null, so the equals calls in writeTo and computeSerializedSize
            // do not meet a null string after clear.
            params = CardParam.emptyArray();
            moreCardId = "";
            size = 0;
            moreResId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            if (this.base != null) {
                output
                        .writeMessage(1, this.base);
            }
            // The flag is written only when true, costing 2 bytes: tag 16 and a single varint
            // byte.
            if (this.getAll) {
                output
                        .writeBool(2, this.getAll);
            }
            if (this.params != null && this.params.length > 0) {
                for (int i = 0; i < this.params.length; i++) {
                    CardParam element = this.params[i];
                    if (element != null) {
                        output
                                .writeMessage(3, element);
                    }
                }
            }
            if (!this.moreCardId.equals("")) {
                output
                        .writeString(4, this.moreCardId);
            }
            // Omitted when 0; a negative int32 is sign-extended as a varint and takes 10 bytes
            // plus the tag byte.
            if (this.size != 0) {
                output
                        .writeInt32(5, this.size);
            }
            if (!this.moreResId.equals("")) {
                output
                        .writeString(6, this.moreResId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This local total hides the field size; the field-5 branch below must keep using
            // this.size, or it would test the running byte count.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter
                        .computeMessageSize(1, this.base);
            }
            if (this.getAll) {
                size += ProtoOutputWriter
                        .computeBoolSize(2, this.getAll);
            }
            if (this.params != null && this.params.length > 0) {
                for (int i = 0; i < this.params.length; i++) {
                    CardParam element = this.params[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (!this.moreCardId.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(4, this.moreCardId);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter
                        .computeInt32Size(5, this.size);
            }
            if (!this.moreResId.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(6, this.moreResId);
            }
            return size;
        }

        @Override
        public GetCardContentRequest mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing header is merged into, so repeated field-1 data accumulates
                        // on one instance.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 16: {
                        this.getAll = input.readBool();
                        continue;
                    }
                    case 26: {
                        // Appends CardParam records with the same count-then-read scheme as
                        // extras: arrayLength - 1 reads each followed by a tag read, then one
                        // final read. A later occurrence of field 3 in the input extends params
                        // again.
                        int arrayLength = ProtoFieldUtils
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.params == null ? 0 : this.params.length;
                        CardParam[] newArray = new CardParam[i + arrayLength];
                        if (i != 0) {
                            System
                                    .arraycopy(this.params, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CardParam();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CardParam();
                        input.readMessage(newArray[i]);
                        this.params = newArray;
                        continue;
                    }
                    case 34: {
                        this.moreCardId = input.readString();
                        continue;
                    }
                    case 40: {
                        // Tag 40 is field 5 with wire type 0 (varint); tags 34 and 50 are the
                        // string fields 4 and 6.
                        this.size = input.readInt32();
                        continue;
                    }
                    case 50: {
                        this.moreResId = input.readString();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static GetCardContentRequest parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new GetCardContentRequest(), data);
        }

        public static GetCardContentRequest parseFrom(
                CodedInputReader input) {
            return new GetCardContentRequest().mergeFrom(input);
        }
    }

    /**
     * Response message: optional header (1), repeated CardCommonProtos.CardContent (2) and an
     * int32 count (3) that is dropped when 0.
     */
    public static final class GetCardContentResponse extends MessageNano {

        private static volatile GetCardContentResponse[] _emptyArray;
        public static GetCardContentResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCardContentResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public CardCommonProtos.CardContent[] cards;
        public int count;

        public GetCardContentResponse() {
            clear();
        }

        public GetCardContentResponse clear() {
            base = null;
            // Defaults cards to the shared CardContent empty array so writeTo starts with nothing
            // to loop over.
            cards = CardCommonProtos.CardContent.emptyArray();
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            if (this.base != null) {
                output
                        .writeMessage(1, this.base);
            }
            // Null card slots are skipped, so the written record count can be below cards.length.
            if (this.cards != null && this.cards.length > 0) {
                for (int i = 0; i < this.cards.length; i++) {
                    CardCommonProtos.CardContent element = this.cards[i];
                    if (element != null) {
                        output
                                .writeMessage(2, element);
                    }
                }
            }
            if (this.count != 0) {
                output
                        .writeInt32(3, this.count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter
                        .computeMessageSize(1, this.base);
            }
            if (this.cards != null && this.cards.length > 0) {
                for (int i = 0; i < this.cards.length; i++) {
                    CardCommonProtos.CardContent element = this.cards[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.count != 0) {
                size += ProtoOutputWriter
                        .computeInt32Size(3, this.count);
            }
            return size;
        }

        @Override
        public GetCardContentResponse mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        int arrayLength = ProtoFieldUtils
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.cards == null ? 0 : this.cards.length;
                        CardCommonProtos.CardContent[] newArray = new CardCommonProtos.CardContent[i
                                + arrayLength];
                        if (i != 0) {
                            System
                                    .arraycopy(this.cards, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CardCommonProtos.CardContent();
                            input
                                    .readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CardCommonProtos.CardContent();
                        input.readMessage(newArray[i]);
                        // Replaced only after all reads succeed in sequence; merging two inputs
                        // concatenates their card lists.
                        this.cards = newArray;
                        continue;
                    }
                    case 24: {
                        this.count = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Builds a fresh response and fills it from the whole byte array through the MessageNano
         * helper.
         */
        public static GetCardContentResponse parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new GetCardContentResponse(), data);
        }

        public static GetCardContentResponse parseFrom(
                CodedInputReader input) {
            return new GetCardContentResponse().mergeFrom(input);
        }
    }
}
