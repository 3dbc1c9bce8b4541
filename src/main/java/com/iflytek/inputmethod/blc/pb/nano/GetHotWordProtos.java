/*
 * Defines nano protobuf messages: two request/response pairs, plus the five-string WordCard
 * message that both responses carry. Each type writes itself with writeTo and sizes itself with
 * computeSerializedSize, and the two apply identical field conditions. mergeFrom parses by looping
 * over tags until a zero tag or an unknown field it cannot skip. Both requests put a CommonRequest
 * in field 1 and both responses a CommonResponse; WordCardListResp repeats WordCard in field 2
 * while WordCardResp holds at most one. Every type lazily shares one zero-length array through
 * emptyArray, guarded by ProtoLock.LAZY_INIT_LOCK.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Groups the message classes as nested types; the interface itself declares no members.
 */
public interface GetHotWordProtos {
    /**
     * Request whose only field is number 1, an optional CommonRequest; with base null no bytes are
     * written for that field.
     */
    final class WordCardListReq extends MessageNano {
        public CommonProtos.CommonRequest base;
        /**
         * Zero-length array shared by every caller of emptyArray; volatile so a fully created
         * array is visible to other threads once the field is set.
         */
        private static volatile WordCardListReq[] _emptyArray;

        public static WordCardListReq[] emptyArray() {
            // Double-checked locking: the outer check skips the lock once the array exists, and
            // the inner check stops two threads that both saw null from each creating one.
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WordCardListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WordCardListReq() {
            // The constructor resets through clear, so new and reused instances start from the
            // same defaults.
            clear();
        }

        public WordCardListReq clear() {
            base = null;
            // -1 marks the cached serialized size as not yet computed, so a size from before the
            // reset is not reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // A null base is omitted entirely; computeSerializedSize applies the same test, and
            // the two must stay in step or the size and the written bytes disagree.
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Fields are written in ascending field number, and the base class's writeTo is called
            // after them.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class size and adds the encoded size of each field that writeTo
            // would emit.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            return size;
        }

        @Override
        public WordCardListReq mergeFrom(CodedInputReader input) {
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | type, so 10 is
                // field 1 with the length-delimited type 2: (1 << 3) | 2 = 10.
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag ends parsing; protobuf readers return 0 at the end of input.
                    case 0:
                        return this;
                    case 10:
                        // An existing base is reused, so a repeated field 1 is read into the same
                        // object rather than a fresh one.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    default:
                        // Unknown tags are skipped; when parseUnknownField returns false, parsing
                        // stops and the message is returned with whatever was read so far.
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static WordCardListReq parseFrom(byte[] data) {
            // Fills a fresh instance from the whole byte array through the shared MessageNano
            // helper.
            return MessageNano.mergeFrom(new WordCardListReq(), data);
        }

        public static WordCardListReq parseFrom(CodedInputReader input) {
            // Reads from a reader already positioned at the message, stopping at a zero tag or an
            // unskippable field.
            return new WordCardListReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a CommonResponse in field 1 and zero or more WordCard entries repeated in
     * field 2.
     */
    final class WordCardListResp extends MessageNano {
        public CommonProtos.CommonResponse base;
        public WordCard[] wordlist;
        private static volatile WordCardListResp[] _emptyArray;

        public static WordCardListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WordCardListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WordCardListResp() {
            clear();
        }

        public WordCardListResp clear() {
            base = null;
            // Defaults to the shared empty array rather than null, so a cleared message lists no
            // cards; writeTo still checks for null because the field is public.
            wordlist = WordCard.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (wordlist != null && wordlist.length > 0) {
                // Each non-null card is written as its own field-2 entry, and null slots are
                // skipped, so the count written can be lower than wordlist.length.
                for (WordCard wordCard : wordlist) {
                    if (wordCard != null) {
                        output.writeMessage(2, wordCard);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            // Skips null slots exactly as writeTo does, so the computed size covers only the cards
            // actually written.
            if (wordlist != null && wordlist.length > 0) {
                for (WordCard wordCard : wordlist) {
                    if (wordCard != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, wordCard);
                    }
                }
            }
            return size;
        }

        @Override
        public WordCardListResp mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    // 18 is field 2 with the length-delimited type: (2 << 3) | 2 = 18.
                    case 18:
                        // Grow the array by the number of consecutive entries with this tag
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        // New cards are appended after any already parsed, so separate runs of
                        // field 2 accumulate; for example, 2 existing cards plus a run of 3 gives
                        // a 5-slot array with i starting at 2.
                        int i = wordlist == null ? 0 : wordlist.length;
                        WordCard[] newArray = new WordCard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(wordlist, 0, newArray, 0, i);
                        }
                        // All but the last entry are read here, each followed by readTag to
                        // consume the next field-2 tag; with i = 2 and length 5 this fills slots 2
                        // and 3.
                        while (i < newArray.length - 1) {
                            newArray[i] = new WordCard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        // The last slot (4 in the example) is read without consuming the tag after
                        // it, leaving that tag for the outer loop's readTag.
                        newArray[i] = new WordCard();
                        input.readMessage(newArray[i]);
                        // Earlier cards were copied into the front of newArray, so they keep their
                        // positions and the new ones follow.
                        wordlist = newArray;
                        break;
                    default:
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static WordCardListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WordCardListResp(), data);
        }

        public static WordCardListResp parseFrom(CodedInputReader input) {
            return new WordCardListResp().mergeFrom(input);
        }
    }

    /**
     * Request carrying a CommonRequest in field 1 and a hotword string in field 2.
     */
    final class WordCardReq extends MessageNano {
        public CommonProtos.CommonRequest base;
        public String hotword;
        private static volatile WordCardReq[] _emptyArray;

        public static WordCardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WordCardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WordCardReq() {
            clear();
        }

        public WordCardReq clear() {
            base = null;
            // hotword defaults to "", so the unconditional write and size below have a value even
            // if it was never set.
            hotword = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Unlike the optional fields, hotword is written even when empty, so field 2 always
            // appears in the output; computeSerializedSize adds its size unconditionally to match.
            output.writeString(2, hotword);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, hotword);
        }

        @Override
        public WordCardReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        // A repeated field 2 overwrites the earlier value, so the last occurrence
                        // wins.
                        hotword = input.readString();
                        break;
                    default:
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static WordCardReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WordCardReq(), data);
        }

        public static WordCardReq parseFrom(CodedInputReader input) {
            return new WordCardReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a CommonResponse in field 1 and at most one WordCard in field 2.
     */
    final class WordCardResp extends MessageNano {
        public CommonProtos.CommonResponse base;
        public WordCard wordcard;
        private static volatile WordCardResp[] _emptyArray;

        public static WordCardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WordCardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WordCardResp() {
            clear();
        }

        public WordCardResp clear() {
            base = null;
            wordcard = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // The card is written as one nested field-2 message only when present.
            if (wordcard != null) {
                output.writeMessage(2, wordcard);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (wordcard != null) {
                size += ProtoOutputWriter.computeMessageSize(2, wordcard);
            }
            return size;
        }

        @Override
        public WordCardResp mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        // A second field-2 entry is read into the existing card rather than a new
                        // one.
                        if (wordcard == null) {
                            wordcard = new WordCard();
                        }
                        input.readMessage(wordcard);
                        break;
                    default:
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static WordCardResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WordCardResp(), data);
        }

        public static WordCardResp parseFrom(CodedInputReader input) {
            return new WordCardResp().mergeFrom(input);
        }
    }

    /**
     * Message with five string fields numbered 1 to 5, each written only when non-empty.
     */
    final class WordCard extends MessageNano {
        public String hotword;
        public String rank;
        public String desc;
        public String impl;
        public String tip;
        private static volatile WordCard[] _emptyArray;

        public static WordCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WordCard[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WordCard() {
            clear();
        }

        public WordCard clear() {
            // Empty strings are both the defaults and the absent marker: writeTo omits a field
            // equal to "", so a field set to "" and one never set serialize the same way.
            hotword = "";
            rank = "";
            desc = "";
            impl = "";
            tip = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // equals is called on each field, so all five strings must be non-null when writing or
            // sizing.
            if (!hotword.equals("")) {
                output.writeString(1, hotword);
            }
            if (!rank.equals("")) {
                output.writeString(2, rank);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            if (!impl.equals("")) {
                output.writeString(4, impl);
            }
            if (!tip.equals("")) {
                output.writeString(5, tip);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Tests the same five conditions as writeTo, so the computed size matches the bytes
            // written.
            if (!hotword.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, hotword);
            }
            if (!rank.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, rank);
            }
            if (!desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, desc);
            }
            if (!impl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, impl);
            }
            if (!tip.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, tip);
            }
            return size;
        }

        @Override
        public WordCard mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        hotword = input.readString();
                        break;
                    case 18:
                        rank = input.readString();
                        break;
                    // Tags 26, 34 and 42 are fields 3, 4 and 5 with wire type 2; for example, (5
                    // << 3) | 2 = 42.
                    case 26:
                        desc = input.readString();
                        break;
                    case 34:
                        impl = input.readString();
                        break;
                    case 42:
                        // A string field seen more than once keeps the last value read.
                        tip = input.readString();
                        break;
                    default:
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static WordCard parseFrom(byte[] data) {
            // Builds a new card from a complete byte array via MessageNano.mergeFrom.
            return MessageNano.mergeFrom(new WordCard(), data);
        }

        public static WordCard parseFrom(CodedInputReader input) {
            return new WordCard().mergeFrom(input);
        }
    }
}
