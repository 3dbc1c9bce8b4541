/*
 * Defines the protobuf nano messages for one request/response exchange. The request carries a
 * common header, a type, a page number and a page size. The response carries a common header, a
 * repeated list of KeysInfo records and a count. Each message resets its public fields in clear()
 * and writes them in writeTo in field-number order. computeSerializedSize returns the byte count
 * of that same output, and mergeFrom rebuilds the message by dispatching on wire tags. Parsing a
 * response calls KeysInfo.mergeFrom once for each list entry, so all three classes rely on the
 * same reader and writer helpers.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface GetKeyListProtos {

    final class KeysListRequest extends MessageNano {

        /**
         * Shared zero-length array, created at most once; volatile so the double-checked lock
         * below publishes a fully built array to other threads.
         */
        private static volatile KeysListRequest[] _emptyArray;

        public static KeysListRequest[] emptyArray() {
            if (_emptyArray == null) {
                // The lock object comes from ProtoLock and is shared with the other message
                // classes' lazy initialisers, so contention on it is not limited to this class.
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means field 1 is left out of the output; mergeFrom creates it on first sight of tag
         * 10.
         */
        public CommonProtos.CommonRequest base;
        public long type;
        public long pageNo;
        public long pageSize;

        public KeysListRequest() {
            clear();
        }

        /**
         * Restores every field to its proto3 default and returns this, so a parsed instance can be
         * reused before another mergeFrom.
         */
        public KeysListRequest clear() {
            base = null;
            type = 0;
            pageNo = 0;
            pageSize = 0;
            // -1 marks the inherited cached size as stale, so the next size query recomputes it
            // instead of using a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike the response's count, these three int64 fields are written without a zero
            // check, so a zero page number still takes two bytes on the wire (one tag byte plus
            // one varint byte).
            output.writeInt64(2, this.type);
            output.writeInt64(3, this.pageNo);
            output.writeInt64(4, this.pageSize);
            // Any output from the superclass follows the declared fields; computeSerializedSize
            // adds its size first, so both methods must keep covering the same set of writes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must stay in step with writeTo: every field and condition added there needs the
            // matching compute call here, or the length prefix of an enclosing message will
            // disagree with the bytes actually written.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            size += ProtoOutputWriter.computeInt64Size(2, this.type);
            size += ProtoOutputWriter.computeInt64Size(3, this.pageNo);
            size += ProtoOutputWriter.computeInt64Size(4, this.pageSize);
            return size;
        }

        @Override
        public KeysListRequest mergeFrom(
                CodedInputReader input) {
            // Loops tag by tag until the input ends or an unknown tag cannot be skipped; fields
            // already set are overwritten by later values, not cleared first.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag is how the reader signals the end of input or of the current
                    // embedded message.
                    case 0:
                        return this;
                    // Tags are (field number << 3) | wire type, so 10 is field 1 with
                    // length-delimited type 2, and 16, 24, 32 are fields 2 to 4 as varints.
                    case 10: {
                        // Reuses an existing header so a second occurrence of field 1 merges into
                        // it rather than replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 16: {
                        this.type = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.pageNo = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.pageSize = input.readInt64();
                        break;
                    }
                    default: {
                        // Unrecognised tags are handed to the skip helper; a false result ends
                        // parsing and returns the fields read so far.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the library's
         * static merge helper.
         */
        public static KeysListRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KeysListRequest(), data);
        }


        public static KeysListRequest parseFrom(
                CodedInputReader input) {
            return new KeysListRequest().mergeFrom(input);
        }
    }

    final class KeysListResponse extends MessageNano {

        private static volatile KeysListResponse[] _emptyArray;

        public static KeysListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        /**
         * clear() sets this to the shared empty array, not null, although writeTo and
         * computeSerializedSize also accept null.
         */
        public GetKeyListProtos.KeysInfo[] info;
        public long count;

        public KeysListResponse() {
            clear();
        }

        public KeysListResponse clear() {
            base = null;
            // Shares one zero-length array across instances; this works because mergeFrom always
            // replaces the array instead of writing into it.
            info = KeysInfo.emptyArray();
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.info != null && this.info.length > 0) {
                for (int i = 0; i < this.info.length; i++) {
                    GetKeyListProtos.KeysInfo element = this.info[i];
                    // Null slots are skipped here and in computeSerializedSize alike, so the size
                    // stays consistent with the output.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Zero is the default and is omitted, so a receiver reading a missing field 3 gets 0
            // again.
            if (this.count != 0) {
                output.writeInt64(3, this.count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.info != null && this.info.length > 0) {
                for (int i = 0; i < this.info.length; i++) {
                    GetKeyListProtos.KeysInfo element = this.info[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (this.count != 0) {
                size += ProtoOutputWriter.computeInt64Size(3, this.count);
            }
            return size;
        }

        @Override
        public KeysListResponse mergeFrom(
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
                    case 18: {
                        // Append all consecutive repeated entries to the existing array
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                18);
                        // Starts writing after any entries kept from an earlier merge; for
                        // example, with 2 stored entries and arrayLength 3, newArray has 5 slots,
                        // the old 2 are copied, and slots 2 to 4 are parsed.
                        int i = this.info == null ? 0 : this.info.length;
                        GetKeyListProtos.KeysInfo[] newArray = new GetKeyListProtos.KeysInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.info, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by a readTag that consumes the
                        // next tag 18, placing the reader at that entry's data; in the example,
                        // slots 2 and 3 are read this way.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GetKeyListProtos.KeysInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the run; the code expects arrayLength to
                        // count at least the current entry.
                        newArray[i] = new GetKeyListProtos.KeysInfo();
                        input.readMessage(newArray[i]);
                        this.info = newArray;
                        break;
                    }
                    case 24: {
                        this.count = input.readInt64();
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

        public static KeysListResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KeysListResponse(), data);
        }

        public static KeysListResponse parseFrom(
                CodedInputReader input) {
            return new KeysListResponse().mergeFrom(input);
        }
    }

    /**
     * One record in the response list; every field is a scalar, so it nests no further messages.
     */
    final class KeysInfo extends MessageNano {

        private static volatile KeysInfo[] _emptyArray;

        public static KeysInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The string fields must not be null when writeTo or computeSerializedSize runs, because
         * both call equals on them; clear() and mergeFrom only ever store non-null strings.
         */
        public String clientId;
        public String name;
        public String description;
        public String version;
        public String preUrl;
        public long downCount;
        public String price;
        public String originalPrice;
        public String linkUrl;
        public boolean locked;
        public boolean supportKeyAlpha;
        public String label;
        public String preUrlMixed;
        public String preUrlSingle;
        public String authorId;
        public String authorName;

        public KeysInfo() {
            clear();
        }

        /**
         * Empty strings, zero and false are the proto3 defaults; the serialisers treat exactly
         * these values as absent.
         */
        public KeysInfo clear() {
            clientId = "";
            name = "";
            description = "";
            version = "";
            preUrl = "";
            downCount = 0;
            price = "";
            originalPrice = "";
            linkUrl = "";
            locked = false;
            supportKeyAlpha = false;
            label = "";
            preUrlMixed = "";
            preUrlSingle = "";
            authorId = "";
            authorName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // A field equal to its default is not written, so an instance holding only defaults
            // serialises to zero bytes besides any superclass output.
            if (!this.clientId.equals("")) {
                output.writeString(1, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.version.equals("")) {
                output.writeString(4, this.version);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(5, this.preUrl);
            }
            if (this.downCount != 0) {
                output.writeInt64(6, this.downCount);
            }
            if (!this.price.equals("")) {
                output.writeString(7, this.price);
            }
            if (!this.originalPrice.equals("")) {
                output.writeString(8, this.originalPrice);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(9, this.linkUrl);
            }
            // Booleans go out only when true, as a one-byte varint after a one-byte tag.
            if (this.locked) {
                output.writeBool(10, this.locked);
            }
            if (this.supportKeyAlpha) {
                output.writeBool(11, this.supportKeyAlpha);
            }
            if (!this.label.equals("")) {
                output.writeString(12, this.label);
            }
            if (!this.preUrlMixed.equals("")) {
                output.writeString(13, this.preUrlMixed);
            }
            if (!this.preUrlSingle.equals("")) {
                output.writeString(14, this.preUrlSingle);
            }
            if (!this.authorId.equals("")) {
                output.writeString(15, this.authorId);
            }
            if (!this.authorName.equals("")) {
                output.writeString(16, this.authorName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each condition here must match the one in writeTo for the same field number, or the
            // reported size will differ from the bytes written.
            int size = super.computeSerializedSize();
            if (!this.clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.clientId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.description);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.version);
            }
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.preUrl);
            }
            if (this.downCount != 0) {
                size += ProtoOutputWriter.computeInt64Size(6, this.downCount);
            }
            if (!this.price.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.price);
            }
            if (!this.originalPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.originalPrice);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.linkUrl);
            }
            if (this.locked) {
                size += ProtoOutputWriter.computeBoolSize(10, this.locked);
            }
            if (this.supportKeyAlpha) {
                size += ProtoOutputWriter.computeBoolSize(11, this.supportKeyAlpha);
            }
            if (!this.label.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.label);
            }
            if (!this.preUrlMixed.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.preUrlMixed);
            }
            if (!this.preUrlSingle.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.preUrlSingle);
            }
            if (!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.authorId);
            }
            if (!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(16, this.authorName);
            }
            return size;
        }

        @Override
        public KeysInfo mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.description = input.readString();
                        break;
                    }
                    case 34: {
                        this.version = input.readString();
                        break;
                    }
                    case 42: {
                        this.preUrl = input.readString();
                        break;
                    }
                    // Tag 48 is field 6 with varint type; tags 80 and 88 below are likewise fields
                    // 10 and 11 as varints.
                    case 48: {
                        this.downCount = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.price = input.readString();
                        break;
                    }
                    case 66: {
                        this.originalPrice = input.readString();
                        break;
                    }
                    case 74: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 80: {
                        this.locked = input.readBool();
                        break;
                    }
                    case 88: {
                        this.supportKeyAlpha = input.readBool();
                        break;
                    }
                    case 98: {
                        this.label = input.readString();
                        break;
                    }
                    case 106: {
                        this.preUrlMixed = input.readString();
                        break;
                    }
                    case 114: {
                        this.preUrlSingle = input.readString();
                        break;
                    }
                    case 122: {
                        this.authorId = input.readString();
                        break;
                    }
                    // Field 16 with length-delimited type gives 130, which needs a two-byte varint
                    // on the wire, the only tag in this class above one byte.
                    case 130: {
                        this.authorName = input.readString();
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

        public static KeysInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KeysInfo(), data);
        }

        public static KeysInfo parseFrom(
                CodedInputReader input) {
            return new KeysInfo().mergeFrom(input);
        }
    }
}
