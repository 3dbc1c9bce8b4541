/*
 * Defines messages for fetching tag summaries. GetTagSummaryRequest sends a CommonRequest base and
 * one tagIds string. GetTagSummaryResponse returns a CommonResponse base and a repeated list of
 * TagSummary records, each with id, name, cover image URL and two int fields. Each message clears
 * itself on construction, writes only non-default fields in ascending field order and sizes itself
 * under the same conditions in computeSerializedSize. mergeFrom loops over wire tags until it
 * reads a tag of 0 or skipField reports false.
 */
package com.iflytek.inputmethod.blc.pb.tag.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

public interface GetTagSummary {
    /**
     * Field numbers are tagId 1, name 2, type 3, relateResCount 4 and coverImageUrl 5; type and
     * relateResCount are int32 varints, the rest are strings.
     */
    final class TagSummary extends MessageNano {
        private static volatile TagSummary[] _emptyArray;

        /**
         * Same double-checked lazy creation as the other messages; the monitor is the shared
         * ProtoLock.LOCK, taken only while the array is still null.
         */
        public static TagSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String coverImageUrl;
        public String name;
        public int relateResCount;
        public String tagId;
        public int type;

        public TagSummary() {
            this.clear();
        }

        /**
         * Zero and "" are the values writeTo treats as absent, so a cleared summary adds no bytes
         * of its own fields.
         */
        public TagSummary clear() {
            this.tagId = "";
            this.name = "";
            this.type = 0;
            this.relateResCount = 0;
            this.coverImageUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (!this.tagId.equals("")) {
                output.writeString(1, this.tagId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            // type and relateResCount are sent only when non-zero, so a reader cannot tell an
            // explicit 0 from an absent field.
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (this.relateResCount != 0) {
                output.writeInt32(4, this.relateResCount);
            }
            if (!this.coverImageUrl.equals("")) {
                output.writeString(5, this.coverImageUrl);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fields writeTo emits, under the same non-default conditions, on top of the
         * base class's size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tagId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.tagId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (this.type != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.type);
            }
            if (this.relateResCount != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.relateResCount);
            }
            if (!this.coverImageUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.coverImageUrl);
            }
            return size;
        }

        /**
         * Tags 24 and 32 are fields 3 and 4 with varint wire type; 10, 18 and 42 are
         * length-delimited strings. A later occurrence of a field overwrites an earlier one.
         */
        @Override
        public TagSummary mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.tagId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.relateResCount = input.readInt32();
                        continue;
                    }
                    case 42: {
                        this.coverImageUrl = input.readString();
                        continue;
                    }
                }
            }
        }

        public static TagSummary parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new TagSummary(), data);
        }

        public static TagSummary parseFrom(final CodedInputReader input) {
            return new TagSummary().mergeFrom(input);
        }
    }

    /**
     * Wraps the response base at field 1 and the tagSummaries list, written as one field 2 record
     * per non-null element.
     */
    final class GetTagSummaryResponse extends MessageNano {
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse[] _emptyArray;

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse[] emptyArray() {
            if (com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse._emptyArray == null) {
                        com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse._emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse[0];
                    }
                }
            }
            return com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse._emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public TagSummary[] tagSummaries;

        public GetTagSummaryResponse() {
            this.clear();
        }

        public GetTagSummaryResponse clear() {
            base = null;
            // Starts with the shared zero-length TagSummary array, so the write loop has nothing
            // to emit and the field is never null after clear.
            this.tagSummaries = com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.TagSummary.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if(base != null) {
                output.writeMessage(1, base);
            }
            // Null entries are skipped, and a null array is also tolerated here even though clear
            // never leaves it null.
            if (this.tagSummaries != null && this.tagSummaries.length > 0) {
                for (int i = 0; i < this.tagSummaries.length; ++i) {
                    final TagSummary element = this.tagSummaries[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (this.tagSummaries != null && this.tagSummaries.length > 0) {
                for (int i = 0; i < this.tagSummaries.length; ++i) {
                    final TagSummary element = this.tagSummaries[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 merges into an existing base or creates one; tag 18 starts a run of summaries
         * that are appended to any already held.
         */
        @Override
        public GetTagSummaryResponse mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if(base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        continue;
                    }
                    case 18: {
                        // Sizes the new array for the whole run of consecutive field 2 records.
                        // Example: with none held and a run of 1, the array has length 1, the loop
                        // below is skipped and the single summary is read after it.
                        final int repeatedArrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                        int index = (this.tagSummaries == null) ? 0 : this.tagSummaries.length;
                        final TagSummary[] newArray = new TagSummary[index + repeatedArrayLength];
                        if (index != 0) {
                            System.arraycopy(this.tagSummaries, 0, newArray, 0, index);
                        }
                        // Each summary but the last is followed by readTag to step past the next
                        // record's tag; the final one leaves tag reading to the outer loop so the
                        // tag after the run is dispatched normally.
                        while (index < newArray.length - 1) {
                            newArray[index] = new TagSummary();
                            input.readMessage(newArray[index]);
                            input.readTag();
                            ++index;
                        }
                        newArray[index] = new TagSummary();
                        input.readMessage(newArray[index]);
                        // The field is replaced only after the whole run has been read into the
                        // new array.
                        this.tagSummaries = newArray;
                        continue;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse parseFrom(final CodedInputReader input) {
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary.GetTagSummaryResponse().mergeFrom(input);
        }
    }

    /**
     * Carries the request base at field 1 and tagIds as a single string at field 2; the code
     * applies no splitting or format check to tagIds.
     */
    final class GetTagSummaryRequest extends MessageNano {
        private static volatile GetTagSummaryRequest[] _emptyArray;

        public static GetTagSummaryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTagSummaryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public String tagIds;

        public GetTagSummaryRequest() {
            this.clear();
        }

        public GetTagSummaryRequest clear() {
            base = null;
            this.tagIds = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes base when present and tagIds when non-empty; these are the same conditions
         * computeSerializedSize uses.
         */
        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if(base != null) {
                output.writeMessage(1, base);
            }
            if (!this.tagIds.equals("")) {
                output.writeString(2, this.tagIds);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!this.tagIds.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.tagIds);
            }
            return size;
        }

        /**
         * Reads base into an existing or newly created CommonRequest and overwrites tagIds on each
         * occurrence; unknown tags are skipped until skipField reports false.
         */
        @Override
        public GetTagSummaryRequest mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if(base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        continue;
                    }
                    case 18: {
                        this.tagIds = input.readString();
                        continue;
                    }
                }
            }
        }

        /**
         * Fills a new request from the whole byte array.
         */
        public static GetTagSummaryRequest parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new GetTagSummaryRequest(), data);
        }

        /**
         * Parses a new request from the reader's current position.
         */
        public static GetTagSummaryRequest parseFrom(final CodedInputReader input) {
            return new GetTagSummaryRequest().mergeFrom(input);
        }
    }
}
