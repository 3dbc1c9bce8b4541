/*
 * Defines three protocol-buffer message classes on the nano runtime: an item record of four
 * strings, a request holding a common header plus two 64-bit paging numbers, and a response
 * holding a common header, a repeated list of item records and a 64-bit count. The response nests
 * the item record as its field 2 and builds it through the item's own constructor and mergeFrom.
 * Each class resets its fields in clear, encodes them in writeTo and sizes them in
 * computeSerializedSize under the same conditions. Each class decodes in mergeFrom by switching on
 * the wire tag until a zero tag or an unknown-field stop.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetBoughtSkinListProtos {

    /**
     * Message of four length-delimited string fields numbered 1 to 4, read and written in
     * field-number order; ThemeSkinListResponse stores these as its repeated field 2.
     */
    public static final class ThemeSkinInfo extends MessageNano {

        /**
         * Lazily built zero-length array shared by every caller; volatile plus the second null
         * check under the shared lock publish exactly one instance, and an array with no slots
         * cannot be altered, so sharing it is harmless.
         */
        private static volatile ThemeSkinInfo[] _emptyArray;
        public static ThemeSkinInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSkinInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String clientId;
        public String name;
        public String version;
        public String preUrl;

        public ThemeSkinInfo() {
            // Routing construction through clear means a new instance starts with every string set
            // to "" rather than null, which writeTo and computeSerializedSize depend on.
            clear();
        }

        public ThemeSkinInfo clear() {
            clientId = "";
            name = "";
            version = "";
            preUrl = "";
            // -1 marks the serialized size as not yet computed, so the next size query on the
            // MessageNano base recomputes it instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            // Empty strings are left off the wire, and a reader keeps "" for a missing field
            // because clear set it; every string field must be non-null here because equals is
            // called on each one.
            if (!this.clientId.equals("")) {
                output.writeString(1, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.version.equals("")) {
                output.writeString(3, this.version);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, or an enclosing writeMessage would
            // emit a length prefix that disagrees with the bytes written. Example: only clientId =
            // "abc" gives 1 tag byte + 1 length byte + 3 = 5 bytes.
            int size = super.computeSerializedSize();
            if (!this.clientId.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(1, this.clientId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(2, this.name);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(3, this.version);
            }
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(4, this.preUrl);
            }
            return size;
        }

        @Override
        public ThemeSkinInfo mergeFrom(
                CodedInputReader input) {
            while (true) {
                // A tag is field number shifted left 3 bits OR wire type, so 10, 18, 26 and 34 are
                // fields 1 to 4 with type 2 (length-delimited); 0 cannot belong to any field and
                // ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.clientId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.version = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preUrl = input.readString();
                        continue;
                    }
                    default: {
                        // Any other tag goes to parseUnknownField; a false result stops parsing
                        // and returns the fields read so far, otherwise the loop moves on to the
                        // next tag.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the MessageNano
         * helper.
         */
        public static ThemeSkinInfo parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new ThemeSkinInfo(), data);
        }

        public static ThemeSkinInfo parseFrom(
                CodedInputReader input) {
            // Reads from the reader's current position until a zero tag or an unknown-field stop,
            // leaving the reader wherever parsing ended.
            return new ThemeSkinInfo().mergeFrom(input);
        }
    }

    /**
     * Request message: optional nested header as field 1, then two 64-bit varint fields 2 and 3.
     */
    public static final class ThemeSkinListRequest extends MessageNano {

        private static volatile ThemeSkinListRequest[] _emptyArray;
        public static ThemeSkinListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSkinListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public long pageNo;
        public long pageSize;

        public ThemeSkinListRequest() {
            clear();
        }

        public ThemeSkinListRequest clear() {
            // A null header is simply not written, and mergeFrom creates one only when field 1
            // appears.
            base = null;
            pageNo = 0L;
            pageSize = 0L;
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
            // Unlike the string fields above, both paging numbers are written even when 0, and
            // computeSerializedSize counts them unconditionally too. Example: pageNo = 0 costs tag
            // byte 16 plus one zero byte, so 2 bytes.
            output
                    .writeInt64(2, this.pageNo);
            output
                    .writeInt64(3, this.pageSize);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter
                        .computeMessageSize(1, this.base);
            }
            size += ProtoOutputWriter
                    .computeInt64Size(2, this.pageNo);
            size += ProtoOutputWriter
                    .computeInt64Size(3, this.pageSize);
            return size;
        }

        @Override
        public ThemeSkinListRequest mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing header is merged into rather than replaced, so several
                        // field-1 occurrences, or a second mergeFrom call, combine into one
                        // header.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // 16 and 24 are fields 2 and 3 with wire type 0 (varint); a later occurrence
                    // overwrites the earlier value.
                    case 16: {
                        this.pageNo = input.readInt64();
                        continue;
                    }
                    case 24: {
                        this.pageSize = input.readInt64();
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

        public static ThemeSkinListRequest parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new ThemeSkinListRequest(), data);
        }

        public static ThemeSkinListRequest parseFrom(
                CodedInputReader input) {
            return new ThemeSkinListRequest().mergeFrom(input);
        }
    }

    /**
     * Response message: optional header as field 1, repeated ThemeSkinInfo as field 2 and a 64-bit
     * count as field 3 that is omitted when 0.
     */
    public static final class ThemeSkinListResponse extends MessageNano {

        private static volatile ThemeSkinListResponse[] _emptyArray;
        public static ThemeSkinListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSkinListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public ThemeSkinInfo[] info;
        public long count;

        public ThemeSkinListResponse() {
            clear();
        }

        public ThemeSkinListResponse clear() {
            base = null;
            // Starts from the shared empty array rather than null, although writeTo and mergeFrom
            // still accept a null info.
            info = ThemeSkinInfo.emptyArray();
            count = 0L;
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
            // Null slots are skipped, so the number of field-2 records written can be less than
            // info.length; computeSerializedSize skips the same slots.
            if (this.info != null && this.info.length > 0) {
                for (int i = 0; i < this.info.length; i++) {
                    ThemeSkinInfo element = this.info[i];
                    if (element != null) {
                        output
                                .writeMessage(2, element);
                    }
                }
            }
            if (this.count != 0L) {
                output
                        .writeInt64(3, this.count);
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
            if (this.info != null && this.info.length > 0) {
                for (int i = 0; i < this.info.length; i++) {
                    ThemeSkinInfo element = this.info[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.count != 0L) {
                size += ProtoOutputWriter
                        .computeInt64Size(3, this.count);
            }
            return size;
        }

        @Override
        public ThemeSkinListResponse mergeFrom(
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
                        // The helper is given tag 18, and its result is used as the number of
                        // consecutive elements to add. These are appended after any elements
                        // already held. Example: info holds 2 and arrayLength is 3, so newArray
                        // has 5 slots, slots 0 and 1 are copied, and slots 2 to 4 are read.
                        int arrayLength = ProtoFieldUtils
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.info == null ? 0 : this.info.length;
                        ThemeSkinInfo[] newArray = new ThemeSkinInfo[i
                                + arrayLength];
                        if (i != 0) {
                            System
                                    .arraycopy(this.info, 0, newArray, 0, i);
                        }
                        // Reads every new element except the last; the readTag after each one
                        // consumes the repeated field-2 tag that precedes the next element. The
                        // last element is read without a following readTag so the outer loop reads
                        // whatever tag comes after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeSkinInfo();
                            input
                                    .readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeSkinInfo();
                        input.readMessage(newArray[i]);
                        // Replacing the array only after all reads keeps earlier elements at the
                        // front, so merging two inputs concatenates their item lists.
                        this.info = newArray;
                        continue;
                    }
                    case 24: {
                        this.count = input.readInt64();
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

        public static ThemeSkinListResponse parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new ThemeSkinListResponse(), data);
        }

        public static ThemeSkinListResponse parseFrom(
                CodedInputReader input) {
            return new ThemeSkinListResponse().mergeFrom(input);
        }
    }
}
