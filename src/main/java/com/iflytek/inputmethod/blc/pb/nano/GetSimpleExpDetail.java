/*
 * Defines the protobuf messages for one request/response exchange: a request with a common header,
 * a resource id and a flag, and a response with a common header, a string and a list of detail
 * entries. Each detail entry wraps one info record plus a list of further info records. Every
 * class follows the same cycle: clear() sets defaults, and writeTo() and computeSerializedSize()
 * skip the same default-valued fields so the computed size matches the bytes written. mergeFrom()
 * reads tags until a zero tag, decodes the known field numbers and hands every other tag to
 * ProtoFieldUtils. Nested messages are written, sized and parsed recursively through their own
 * methods.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetSimpleExpDetail {
    // This interface denotes a collection of message types

    final class SimpleExpInfo extends MessageNano {
        /**
         * Shared zero-length array, created on the first call to emptyArray(). It is volatile so
         * that a thread which sees it non-null also sees the finished array.
         */
        private static volatile SimpleExpInfo[] _emptyArray;

        public static SimpleExpInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check inside the lock stops two racing threads from each
                // creating an array, so every caller gets the same instance.
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All ten fields are strings on the wire, including downCount and uptime. An empty string
         * means unset, and such a field is skipped by writeTo().
         */
        public String resId;
        public String clientId;
        public String name;
        public String desc;
        public String imgUrl;
        public String downCount;
        public String uptime;
        public String author;
        public String source;
        public String backupLinkUrl;

        public SimpleExpInfo() {
            clear();
        }

        /**
         * Restores every field to its default and returns this for chaining. The -1 cachedSize
         * marks the serialized size as not yet computed, so a reused message is not sized from
         * stale data.
         */
        public SimpleExpInfo clear() {
            resId = "";
            clientId = "";
            name = "";
            desc = "";
            imgUrl = "";
            downCount = "";
            uptime = "";
            author = "";
            source = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Fields are written in ascending field-number order. Each one is skipped when empty,
            // and these checks must match those in computeSerializedSize().
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(5, this.imgUrl);
            }
            if (!this.downCount.equals("")) {
                output.writeString(6, this.downCount);
            }
            if (!this.uptime.equals("")) {
                output.writeString(7, this.uptime);
            }
            if (!this.author.equals("")) {
                output.writeString(8, this.author);
            }
            if (!this.source.equals("")) {
                output.writeString(9, this.source);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(10, this.backupLinkUrl);
            }
            // Base-class output follows the known fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size and adds the tagged length of each non-empty string.
            // If these conditions drift from writeTo(), the declared size will not match the bytes
            // written.
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.clientId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.desc);
            }
            if (!this.imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.imgUrl);
            }
            if (!this.downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.downCount);
            }
            if (!this.uptime.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.uptime);
            }
            if (!this.author.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.author);
            }
            if (!this.source.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.source);
            }
            if (!this.backupLinkUrl.equals("")) {
                // The last field returns directly, which gives the same total as adding it and
                // falling through.
                return size + ProtoOutputWriter.computeStringSize(10, this.backupLinkUrl);
            }
            return size;
        }

        @Override
        public SimpleExpInfo mergeFrom(CodedInputReader input) {
            while (true) {
                // Each tag is the field number shifted left by 3 plus wire type 2 for
                // length-delimited strings. So field 1 is 10, field 2 is 18, and so on up to field
                // 10 at 82.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends the loop and returns the message as read so far.
                    case 0:
                        return this;
                    case 10:
                        // A repeated tag overwrites the earlier value, so the last occurrence in
                        // the input wins.
                        this.resId = input.readString();
                        break;
                    case 18:
                        this.clientId = input.readString();
                        break;
                    case 26:
                        this.name = input.readString();
                        break;
                    case 34:
                        this.desc = input.readString();
                        break;
                    case 42:
                        this.imgUrl = input.readString();
                        break;
                    case 50:
                        this.downCount = input.readString();
                        break;
                    case 58:
                        this.uptime = input.readString();
                        break;
                    case 66:
                        this.author = input.readString();
                        break;
                    case 74:
                        this.source = input.readString();
                        break;
                    case 82:
                        this.backupLinkUrl = input.readString();
                        break;
                    default:
                        // Any tag not listed goes to ProtoFieldUtils, including a known field
                        // number with a different wire type (for example 8, which is field 1 as a
                        // varint). A false result stops parsing and returns the partly filled
                        // message.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh message and merges the whole byte array into it through MessageNano.
         */
        public static SimpleExpInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SimpleExpInfo(), data);
        }

        /**
         * Parses into a fresh message, starting from the reader's current position.
         */
        public static SimpleExpInfo parseFrom(CodedInputReader input) {
            return new SimpleExpInfo().mergeFrom(input);
        }
    }

    final class SimpleExpDetail extends MessageNano {
        /**
         * Same lazily created shared empty array as in SimpleExpInfo, here for SimpleExpDetail.
         */
        private static volatile SimpleExpDetail[] _emptyArray;

        public static SimpleExpDetail[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The main record is null when absent. recommendItemList holds the extra records and
         * defaults to SimpleExpInfo's shared empty array rather than null.
         */
        public SimpleExpInfo item;
        public SimpleExpInfo[] recommendItemList;

        public SimpleExpDetail() {
            clear();
        }

        public SimpleExpDetail clear() {
            item = null;
            // Using the shared zero-length array means an empty list needs no allocation, and
            // writeTo() sees length 0 instead of null.
            recommendItemList = SimpleExpInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.item != null) {
                output.writeMessage(1, this.item);
            }
            // Each non-null entry is written as its own field-2 record and null entries are
            // dropped, so a reparsed list can be shorter than this array.
            if (this.recommendItemList != null && this.recommendItemList.length > 0) {
                for (SimpleExpInfo element : this.recommendItemList) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo(): the item is counted once under field 1, then one field-2 message
            // size is added per non-null list element.
            int size = super.computeSerializedSize();
            if (this.item != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.item);
            }
            if (this.recommendItemList != null && this.recommendItemList.length > 0) {
                for (SimpleExpInfo element : this.recommendItemList) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SimpleExpDetail mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited messages.
                // Anything else goes to ProtoFieldUtils.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Gets how many field-2 entries to allocate for. The loop below reads
                        // exactly that many, so this count must equal the run of consecutive
                        // field-2 records at this point in the input.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        // New entries are appended after any read in earlier runs. For example, 2
                        // existing entries plus a count of 3 give a 5-slot array, with slots 0 and
                        // 1 copied over.
                        int i = this.recommendItemList == null ? 0 : this.recommendItemList.length;
                        SimpleExpInfo[] newArray = new SimpleExpInfo[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.recommendItemList, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by readTag(), which consumes the
                        // next field-2 tag. In the example this fills slots 2 and 3 and consumes
                        // two tags.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SimpleExpInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last entry is read without consuming a tag, because the outer loop
                        // reads the next tag itself. In the example this fills slot 4.
                        newArray[i] = new SimpleExpInfo();
                        input.readMessage(newArray[i]);
                        this.recommendItemList = newArray;
                    }
                } else {
                    // A second field-1 record is merged into the existing item instead of
                    // replacing it.
                    if (this.item == null) {
                        this.item = new SimpleExpInfo();
                    }
                    input.readMessage(this.item);
                }
            }
        }

        public static SimpleExpDetail parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SimpleExpDetail(), data);
        }

        public static SimpleExpDetail parseFrom(CodedInputReader input) {
            return new SimpleExpDetail().mergeFrom(input);
        }
    }

    final class SimpleExpDetailResponse extends MessageNano {
        private static volatile SimpleExpDetailResponse[] _emptyArray;

        public static SimpleExpDetailResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpDetailResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * base is null when absent, statUrl is empty when unset, and simpleExpDetail defaults to
         * SimpleExpDetail's shared empty array.
         */
        public CommonProtos.CommonResponse base;
        public String statUrl;
        public SimpleExpDetail[] simpleExpDetail;

        public SimpleExpDetailResponse() {
            clear();
        }

        public SimpleExpDetailResponse clear() {
            base = null;
            statUrl = "";
            simpleExpDetail = SimpleExpDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The header goes out as field 1, then the non-empty string as field 2, then each
            // non-null detail as its own field-3 record.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            if (this.simpleExpDetail != null && this.simpleExpDetail.length > 0) {
                for (SimpleExpDetail element : this.simpleExpDetail) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must stay in step with writeTo(): header size, then the string, then one field-3
            // message size per non-null detail.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.statUrl);
            }
            if (this.simpleExpDetail != null && this.simpleExpDetail.length > 0) {
                for (SimpleExpDetail element : this.simpleExpDetail) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SimpleExpDetailResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags are 10 for the header, 18 for statUrl and 26 for field-3 details, all
                // length-delimited.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Same batched append as recommendItemList: take the count for the run
                            // of tag-26 records, grow the array by that many, and keep earlier
                            // entries at the front.
                            int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 26);
                            int i = this.simpleExpDetail == null ? 0 : this.simpleExpDetail.length;
                            SimpleExpDetail[] newArray = new SimpleExpDetail[(arrayLength + i)];
                            if (i != 0) {
                                System.arraycopy(this.simpleExpDetail, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new SimpleExpDetail();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            // The final entry is read without a trailing readTag(), so the outer
                            // loop sees the next tag.
                            newArray[i] = new SimpleExpDetail();
                            input.readMessage(newArray[i]);
                            this.simpleExpDetail = newArray;
                        }
                    } else {
                        this.statUrl = input.readString();
                    }
                } else {
                    // When field 1 repeats, the header is merged into the existing instance.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                }
            }
        }

        public static SimpleExpDetailResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SimpleExpDetailResponse(), data);
        }

        public static SimpleExpDetailResponse parseFrom(CodedInputReader input) {
            return new SimpleExpDetailResponse().mergeFrom(input);
        }
    }

    final class SimpleExpDetailRequest extends MessageNano {
        private static volatile SimpleExpDetailRequest[] _emptyArray;

        public static SimpleExpDetailRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpDetailRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * base is null when absent and resId is empty when unset. Both are then left out of the
         * output.
         */
        public CommonProtos.CommonRequest base;
        public String resId;
        public boolean isGetRecommendList;

        public SimpleExpDetailRequest() {
            clear();
        }

        public SimpleExpDetailRequest clear() {
            base = null;
            resId = "";
            isGetRecommendList = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.resId.equals("")) {
                output.writeString(2, this.resId);
            }
            // The flag is written only when true, so on the wire false cannot be told apart from
            // absent.
            if (this.isGetRecommendList) {
                output.writeBool(3, this.isGetRecommendList);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.resId);
            }
            if (this.isGetRecommendList) {
                return size + ProtoOutputWriter.computeBoolSize(3, this.isGetRecommendList);
            }
            return size;
        }

        @Override
        public SimpleExpDetailRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        // Tag 24 is field 3 with wire type 0 (varint), the encoding used for the
                        // bool. Tags 10 and 18 are the length-delimited header and resId.
                        if (tag != 24) {
                            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.isGetRecommendList = input.readBool();
                        }
                    } else {
                        this.resId = input.readString();
                    }
                } else {
                    // Repeated header records merge into the same object.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                }
            }
        }

        public static SimpleExpDetailRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SimpleExpDetailRequest(), data);
        }

        public static SimpleExpDetailRequest parseFrom(CodedInputReader input) {
            return new SimpleExpDetailRequest().mergeFrom(input);
        }
    }
}
