/*
 * Defines two protocol-buffer message classes on the nano runtime: a record of four strings, and a
 * response holding a common header plus a repeated list of those records. The record writes and
 * sizes all four strings unconditionally. The response writes the header only when set and skips
 * null list slots. Both decode in mergeFrom by switching on wire tags, with the response appending
 * each run of records to the list it already holds.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetCardLoayoutProtos {

    /**
     * Message of four string fields numbered 1 to 4; GetCardLayoutResponse holds these as its
     * repeated field 2.
     */
    public static final class CardLayout extends MessageNano {

        /**
         * Shared zero-length array, created once under double-checked locking on the shared lock;
         * GetCardLayoutResponse.clear uses it as the default for cards.
         */
        private static volatile CardLayout[] _emptyArray;
        public static CardLayout[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardLayout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String cardId;
        public String biz;
        public String layout;
        public String cardTitle;

        public CardLayout() {
            clear();
        }

        public CardLayout clear() {
            cardId = "";
            biz = "";
            layout = "";
            cardTitle = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            // All four strings are written even when empty, so a cleared record still encodes to 8
            // bytes: four tag bytes each followed by a zero length.
            output.writeString(1, this.cardId);
            output.writeString(2, this.biz);
            output.writeString(3, this.layout);
            output.writeString(4, this.cardTitle);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Counts the four strings unconditionally to stay equal to what writeTo emits.
            // Example: cardId = "ab" with the others empty gives 4 + 2 + 2 = 8 bytes.
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter
                    .computeStringSize(1, this.cardId);
            size += ProtoOutputWriter
                    .computeStringSize(2, this.biz);
            size += ProtoOutputWriter
                    .computeStringSize(3, this.layout);
            size += ProtoOutputWriter
                    .computeStringSize(4, this.cardTitle);
            return size;
        }

        @Override
        public CardLayout mergeFrom(
                CodedInputReader input) {
            while (true) {
                // 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; 0 ends parsing, and a
                // later occurrence of a field overwrites the earlier value.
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
                        this.cardTitle = input.readString();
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

        public static CardLayout parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new CardLayout(), data);
        }

        public static CardLayout parseFrom(
                CodedInputReader input) {
            return new CardLayout().mergeFrom(input);
        }
    }

    /**
     * Response message: optional header as field 1 and repeated CardLayout as field 2.
     */
    public static final class GetCardLayoutResponse extends MessageNano {

        private static volatile GetCardLayoutResponse[] _emptyArray;
        public static GetCardLayoutResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCardLayoutResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public CardLayout[] cards;

        public GetCardLayoutResponse() {
            clear();
        }

        public GetCardLayoutResponse clear() {
            base = null;
            // Starts cards as the shared empty array; a null header means field 1 is not written.
            cards = CardLayout.emptyArray();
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
            // Writes each non-null CardLayout as its own field-2 record, and computeSerializedSize
            // skips the same null slots.
            if (this.cards != null && this.cards.length > 0) {
                for (int i = 0; i < this.cards.length; i++) {
                    CardLayout element = this.cards[i];
                    if (element != null) {
                        output
                                .writeMessage(2, element);
                    }
                }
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
                    CardLayout element = this.cards[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetCardLayoutResponse mergeFrom(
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
                        // The helper is given tag 18, and its result is the number of records to
                        // add after the existing ones. Example: 3 held and arrayLength 2 gives 5
                        // slots, 3 copied, slots 3 and 4 read.
                        int arrayLength = ProtoFieldUtils
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.cards == null ? 0 : this.cards.length;
                        CardLayout[] newArray = new CardLayout[i
                                + arrayLength];
                        if (i != 0) {
                            System
                                    .arraycopy(this.cards, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CardLayout();
                            input
                                    .readMessage(newArray[i]);
                            // Consumes the field-2 tag that precedes the next record. The final
                            // record is read below without it, so the outer loop reads the tag
                            // after the run.
                            input.readTag();
                        }
                        newArray[i] = new CardLayout();
                        input.readMessage(newArray[i]);
                        // Set only after the whole run is read; earlier records stay first, so a
                        // second mergeFrom appends.
                        this.cards = newArray;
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

        public static GetCardLayoutResponse parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new GetCardLayoutResponse(), data);
        }

        public static GetCardLayoutResponse parseFrom(
                CodedInputReader input) {
            return new GetCardLayoutResponse().mergeFrom(input);
        }
    }
}
