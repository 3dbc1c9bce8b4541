/*
 * Defines the protobuf nano messages that carry a rule query and its reply. The request carries a
 * common header and a timestamp string. The reply carries a common header, three int32 limits, a
 * URL string and a timestamp. Each class resets its fields in clear(), writes non-default fields
 * in field-number order in writeTo, computes that same byte count in computeSerializedSize, and
 * rebuilds itself tag by tag in mergeFrom, skipping any tags it does not recognise.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetLabelRuleProtos {

    final class LabelRuleRequest extends MessageNano {

        /**
         * Lazily built zero-length array shared by all callers; the volatile read and ProtoLock's
         * shared lock together make the double-checked creation publish safely.
         */
        private static volatile LabelRuleRequest[] _emptyArray;

        public static LabelRuleRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LabelRuleRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        /**
         * Never null after clear() or mergeFrom; writeTo calls equals on it, so assigning null
         * would fail at serialisation.
         */
        public String timestamp;

        public LabelRuleRequest() {
            clear();
        }

        public LabelRuleRequest clear() {
            base = null;
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.timestamp.equals("")) {
                output.writeString(2, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field for field; a change to one method needs the same change in the
            // other.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.timestamp.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.timestamp);
            }
            return size;
        }

        @Override
        public LabelRuleRequest mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 merges into the existing header instead of replacing
                        // it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    case 18: {
                        this.timestamp = input.readString();
                        break;
                    }
                    default: {
                        // When the skip helper returns false, parsing stops and the partly filled
                        // message is returned as is.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static LabelRuleRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new LabelRuleRequest(), data);
        }

        public static LabelRuleRequest parseFrom(
                CodedInputReader input) {
            return new LabelRuleRequest().mergeFrom(input);
        }
    }

    final class LabelRuleResponse extends MessageNano {

        private static volatile LabelRuleResponse[] _emptyArray;

        /**
         * Same lazy-creation pattern and shared lock as LabelRuleRequest.emptyArray.
         */
        public static LabelRuleResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LabelRuleResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        /**
         * Plain int32 fields; zero is the default, so a reply with a zero limit is
         * indistinguishable on the wire from one that omits it.
         */
        public int maxNum;
        public int maxDay;
        public int upFreq;
        public String regUrl;
        public String timestamp;

        public LabelRuleResponse() {
            clear();
        }

        public LabelRuleResponse clear() {
            base = null;
            maxNum = 0;
            maxDay = 0;
            upFreq = 0;
            regUrl = "";
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // A negative int32 still goes out as a sign-extended varint of ten bytes, which
            // computeInt32Size accounts for in the size method.
            if (this.maxNum != 0) {
                output.writeInt32(2, this.maxNum);
            }
            if (this.maxDay != 0) {
                output.writeInt32(3, this.maxDay);
            }
            if (this.upFreq != 0) {
                output.writeInt32(4, this.upFreq);
            }
            if (!this.regUrl.equals("")) {
                output.writeString(5, this.regUrl);
            }
            if (!this.timestamp.equals("")) {
                output.writeString(6, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Totals the superclass part plus each non-default field, under the same conditions
            // writeTo uses, so the result matches the bytes written.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.maxNum != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, this.maxNum);
            }
            if (this.maxDay != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.maxDay);
            }
            if (this.upFreq != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.upFreq);
            }
            if (!this.regUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.regUrl);
            }
            if (!this.timestamp.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.timestamp);
            }
            return size;
        }

        @Override
        public LabelRuleResponse mergeFrom(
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
                        break;
                    }
                    // Tags 16, 24 and 32 are fields 2 to 4 as varints; 42 and 50 are fields 5 and
                    // 6 as length-delimited strings.
                    case 16: {
                        this.maxNum = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.maxDay = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.upFreq = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.regUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.timestamp = input.readString();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh reply and fills it from the complete byte array through the library's
         * static merge helper.
         */
        public static LabelRuleResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new LabelRuleResponse(), data);
        }

        public static LabelRuleResponse parseFrom(
                CodedInputReader input) {
            return new LabelRuleResponse().mergeFrom(input);
        }
    }
}
