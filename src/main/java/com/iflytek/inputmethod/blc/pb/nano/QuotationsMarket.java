/*
 * Defines the request, response and item messages exchanged for quotation categories, collections,
 * collection detail, quotation pages, batch summaries and keyword search, each hand-coded in the
 * protobuf wire format. Every class follows one cycle: the constructor calls clear() to set
 * defaults, writeTo emits set fields in ascending field-number order, computeSerializedSize must
 * count exactly those bytes, and mergeFrom rebuilds fields by switching on raw wire tags. Every
 * request and response class carries a CommonProtos base message as field 1, and responses embed
 * the item classes as nested or repeated fields. Each class also hands out a shared zero-length
 * array from emptyArray(), created lazily under one lock common to all classes here, which clear()
 * uses as the default for repeated fields.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so each message is used as
 * QuotationsMarket.X without any outer instance, and all of them share the imports and lock
 * declared for this file.
 */
public interface QuotationsMarket {

    /**
     * Request message with a single field, the CommonRequest in field 1; an instance whose base is
     * left null writes no fields of its own, so its serialized form is whatever the base class
     * adds.
     */
    final class QuotationsParentCategoryListReq extends MessageNano {
        /**
         * Cached zero-length array returned by emptyArray(); it is volatile so that the
         * double-checked creation below publishes the finished array to other threads before they
         * can see a non-null reference.
         */
        private static volatile QuotationsParentCategoryListReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        /**
         * Returns one shared empty array and creates it at most once: the unlocked null test keeps
         * later calls cheap, and the second test inside the lock stops two racing threads from
         * each assigning their own array. ProtoLock.LOCK is the same lock object for every class
         * in this interface, so first calls in different classes also serialize on it.
         */
        public static QuotationsParentCategoryListReq[] emptyArray() {
            if (QuotationsParentCategoryListReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsParentCategoryListReq._emptyArray == null) {
                        QuotationsParentCategoryListReq._emptyArray = new QuotationsParentCategoryListReq[0];
                    }
                }
            }
            return QuotationsParentCategoryListReq._emptyArray;
        }

        /**
         * The constructor delegates to clear(), so a freshly built instance and one that has been
         * cleared hold identical defaults.
         */
        public QuotationsParentCategoryListReq() {
            this.clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained; setting
         * cachedSize to -1 marks any previously computed size as stale, which matters because the
         * fields may have changed since it was cached.
         */
        public QuotationsParentCategoryListReq clear() {
            this.base = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // A null base is simply omitted; when present it goes out as field 1,
            // length-delimited, which means tag byte 10 followed by the nested message's size
            // varint and then its bytes.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The base class write runs after this class's own fields, so anything it emits lands
            // after field 1.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits; if the two disagree about which fields are
            // written, the length prefix computed for this message when it is nested inside
            // another will not match the body actually written.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size;
        }

        /**
         * Reads tags until the input ends or a tag cannot be skipped, merging into the current
         * state instead of resetting it, so calling it twice on one instance combines both inputs
         * and a fresh instance is needed for a clean parse.
         */
        @Override
        public QuotationsParentCategoryListReq mergeFrom(
                final CodedInputReader input) {
            while (true) {
                // A tag packs the field number and wire type as (field << 3) | type, so the 10
                // below is field 1 with wire type 2, length-delimited.
                final int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is exhausted, which is the normal end of a
                    // message.
                    case 0:
                        return this;
                    case 10: {
                        // An existing base is reused rather than replaced, so a second field-1
                        // entry merges its fields into the first instead of discarding it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    default: {
                        // Fields this class does not know are skipped, so input that carries extra
                        // fields still parses; a false result from skipField stops parsing and
                        // returns whatever has been read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance through the MessageNano helper, which
         * drives this class's mergeFrom over the whole array.
         */
        public static QuotationsParentCategoryListReq parseFrom(
                final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsParentCategoryListReq(),
                    data);
        }

        /**
         * Parses from a reader already positioned at this message; mergeFrom consumes until the
         * reader reports the end, so a caller reading a nested message must have limited the
         * reader to that message's length first.
         */
        public static QuotationsParentCategoryListReq parseFrom(
                final CodedInputReader input) {
            return new QuotationsParentCategoryListReq().mergeFrom(input);
        }
    }

    /**
     * Response holding the CommonResponse as field 1 and a repeated list of
     * QuotationsParentCategoryInfo items as field 2.
     */
    final class QuotationsParentCategoryListResp extends MessageNano {
        private static volatile QuotationsParentCategoryListResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果body
        // </pre>
        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2, one length-delimited entry per item; clear() sets it to the shared
         * empty array, and both writeTo and computeSerializedSize also tolerate a null array or
         * null elements.
         */
        public QuotationsParentCategoryInfo[] parentCategoryInfo;

        /**
         * Same double-checked lazy creation as in the other classes, guarded by the shared lock;
         * the returned array has length 0, so sharing it between callers cannot expose data.
         */
        public static QuotationsParentCategoryListResp[] emptyArray() {
            if (QuotationsParentCategoryListResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsParentCategoryListResp._emptyArray == null) {
                        QuotationsParentCategoryListResp._emptyArray = new QuotationsParentCategoryListResp[0];
                    }
                }
            }
            return QuotationsParentCategoryListResp._emptyArray;
        }

        public QuotationsParentCategoryListResp() {
            this.clear();
        }

        public QuotationsParentCategoryListResp clear() {
            this.base = null;
            // Assigning the shared empty array avoids an allocation per instance; mergeFrom builds
            // a new array instead of writing into the old one, so the shared instance is never
            // filled in.
            this.parentCategoryInfo = QuotationsParentCategoryInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null element becomes its own field-2 entry under tag 18; null slots are
            // skipped, so an array {a, null, b} writes two entries and parses back as a
            // two-element array.
            if (this.parentCategoryInfo != null && this.parentCategoryInfo.length > 0) {
                for (int i = 0; i < this.parentCategoryInfo.length; ++i) {
                    final QuotationsParentCategoryInfo element = this.parentCategoryInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Base class output follows the repeated list, after all fields this class writes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Applies the same null and empty checks as writeTo element by element;
            // computeMessageSize counts the tag byte, the length varint and the nested body for
            // each entry.
            if (this.parentCategoryInfo != null && this.parentCategoryInfo.length > 0) {
                for (int i = 0; i < this.parentCategoryInfo.length; ++i) {
                    final QuotationsParentCategoryInfo element = this.parentCategoryInfo[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Parses base and the category list; scalar-free, so every field it understands either
         * merges into an existing message or appends to the list.
         */
        @Override
        public QuotationsParentCategoryListResp mergeFrom(
                final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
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
                    // Tag 18 is field 2 with wire type 2, one category entry; (2 << 3) | 2 = 18.
                    case 18: {
                        // arrayLength is how many entries the loop below reads in one pass; the
                        // loop relies on those entries arriving back to back under the same tag,
                        // because between entries it consumes a tag without checking its value.
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 18);
                        // Entries already parsed are kept and the new ones appended, so category
                        // entries spread across the input, or across two mergeFrom calls,
                        // accumulate in arrival order.
                        final int i = (this.parentCategoryInfo == null) ? 0 : this.parentCategoryInfo.length;
                        final QuotationsParentCategoryInfo[] newArray = new QuotationsParentCategoryInfo[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.parentCategoryInfo, 0,
                                    newArray, 0, i);
                        }
                        // Worked example: with 2 existing entries and arrayLength 3, newArray has
                        // length 5; indexes 0 and 1 are copied, j runs over 2 and 3 reading a
                        // message then consuming the next tag, and index 4 is filled last.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new QuotationsParentCategoryInfo();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        // The final entry is read without consuming a following tag, so the outer
                        // loop's readTag sees whichever field comes next in the input.
                        newArray[newArray.length - 1] = new QuotationsParentCategoryInfo();
                        input.readMessage(newArray[newArray.length - 1]);
                        // The new array replaces the field only after all entries in the run are
                        // read; until then the old array stays in place.
                        this.parentCategoryInfo = newArray;
                        continue;
                    }
                    default: {
                        // An unskippable tag ends parsing early and returns the partly filled
                        // message.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Builds a fresh response and fills it from the whole byte array.
         */
        public static QuotationsParentCategoryListResp parseFrom(
                final byte[] data) {
            return MessageNano.mergeFrom(
                    new QuotationsParentCategoryListResp(), data);
        }

        /**
         * Builds a fresh response and reads it from the reader until the reader reports the end.
         */
        public static QuotationsParentCategoryListResp parseFrom(
                final CodedInputReader input) {
            return new QuotationsParentCategoryListResp().mergeFrom(input);
        }
    }

    /**
     * Item message with five string fields numbered 1 to 5, all length-delimited; it is the
     * repeated element in field 2 of QuotationsParentCategoryListResp.
     */
    final class QuotationsParentCategoryInfo extends MessageNano {
        private static volatile QuotationsParentCategoryInfo[] _emptyArray;

        // <pre>
        // 集合ID
        // </pre>
        public String cId;

        // <pre>
        // 集合名称
        // </pre>
        public String name;

        // <pre>
        // 标题图片url
        // </pre>
        public String titleImageUrl;

        // <pre>
        // bubble url
        // </pre>
        public String bubbleUrl;

        // <pre>
        // 选中状态下的标题图片url
        // </pre>
        public String titleImageUrlSelected;

        /**
         * Shared empty array used by QuotationsParentCategoryListResp.clear() as the default for
         * its list.
         */
        public static QuotationsParentCategoryInfo[] emptyArray() {
            if (QuotationsParentCategoryInfo._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsParentCategoryInfo._emptyArray == null) {
                        QuotationsParentCategoryInfo._emptyArray = new QuotationsParentCategoryInfo[0];
                    }
                }
            }
            return QuotationsParentCategoryInfo._emptyArray;
        }

        /**
         * Runs clear() so every string starts as the empty string instead of null.
         */
        public QuotationsParentCategoryInfo() {
            this.clear();
        }

        /**
         * Strings default to the empty string, not null, so writeTo can call equals on them
         * without a null check; callers must keep them non-null, because a null field makes
         * writeTo and computeSerializedSize throw NullPointerException.
         */
        public QuotationsParentCategoryInfo clear() {
            this.cId = "";
            this.name = "";
            this.titleImageUrl = "";
            this.bubbleUrl = "";
            this.titleImageUrlSelected = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // An empty string counts as unset and is omitted, so a field set to the empty string
            // and one never set produce identical bytes and both parse back as empty.
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.titleImageUrl.equals("")) {
                output.writeString(3, this.titleImageUrl);
            }
            if (!this.bubbleUrl.equals("")) {
                output.writeString(4, this.bubbleUrl);
            }
            if (!this.titleImageUrlSelected.equals("")) {
                output.writeString(5, this.titleImageUrlSelected);
            }
            // Base class output follows the five string fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The emptiness tests must match writeTo field by field; computeStringSize counts the
            // tag byte, the length varint and the UTF-8 bytes, so "abc" in field 1 adds 1 + 1 + 3
            // = 5.
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.titleImageUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.titleImageUrl);
            }
            if (!this.bubbleUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.bubbleUrl);
            }
            if (!this.titleImageUrlSelected.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.titleImageUrlSelected);
            }
            return size;
        }

        /**
         * Each string field is overwritten by its latest occurrence, so an input carrying field 2
         * twice leaves only the second name.
         */
        @Override
        public QuotationsParentCategoryInfo mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each (n << 3) | 2 for a
                    // length-delimited string.
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.titleImageUrl = input.readString();
                        continue;
                    }
                    case 34: {
                        this.bubbleUrl = input.readString();
                        continue;
                    }
                    case 42: {
                        this.titleImageUrlSelected = input.readString();
                        continue;
                    }
                    default: {
                        // Unknown fields are skipped; a false result from skipField ends the parse
                        // with the fields read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh item.
         */
        public static QuotationsParentCategoryInfo parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsParentCategoryInfo(), data);
        }

        /**
         * Reads a fresh item from a reader that must already be bounded to this item's bytes.
         */
        public static QuotationsParentCategoryInfo parseFrom(final CodedInputReader input) {
            return new QuotationsParentCategoryInfo().mergeFrom(input);
        }
    }

    /**
     * Request carrying base as field 1 and three int32 varints: categoryId as field 2, page as
     * field 3 and size as field 4.
     */
    final class QuotationsCollectionListReq extends MessageNano {
        private static volatile QuotationsCollectionListReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        /**
         * Field 2; unlike page and size it is written even when 0, so every serialized request
         * carries it.
         */
        public int categoryId;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        /**
         * Lazily creates the shared empty array of this request type under the common lock.
         */
        public static QuotationsCollectionListReq[] emptyArray() {
            if (QuotationsCollectionListReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionListReq._emptyArray == null) {
                        QuotationsCollectionListReq._emptyArray = new QuotationsCollectionListReq[0];
                    }
                }
            }
            return QuotationsCollectionListReq._emptyArray;
        }

        public QuotationsCollectionListReq() {
            this.clear();
        }

        /**
         * Numeric fields reset to 0, which for page and size also means the field is left out of
         * the output.
         */
        public QuotationsCollectionListReq clear() {
            this.base = null;
            this.categoryId = 0;
            this.page = 0;
            this.size = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Written unconditionally: a categoryId of 0 still costs two bytes, tag 16 and a
            // one-byte varint 0, and computeSerializedSize adds the same two bytes.
            output.writeInt32(2, this.categoryId);
            // page and size are skipped when 0, so a receiver cannot tell 0 from absent; both
            // parse back as 0 either way.
            if (this.page != 0) {
                output.writeInt32(3, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local named size shadows the field of the same name, which is why the field is
            // always reached as this.size in this method.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Int32 sizes follow the varint width: 5 adds 1 + 1 = 2 bytes, 300 adds 1 + 2 = 3, and
            // a negative value is sign-extended to ten varint bytes, so -1 adds 11.
            size += ProtoOutputWriter.computeInt32Size(2, this.categoryId);
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            return size;
        }

        @Override
        public QuotationsCollectionListReq mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // Tags 16, 24 and 32 are fields 2, 3 and 4 with wire type 0, a varint: (2 <<
                    // 3) | 0 = 16.
                    case 16: {
                        this.categoryId = input.readInt32();
                        continue;
                    }
                    case 24: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        continue;
                    }
                    default: {
                        // Unknown tags are skipped, and a false result from skipField returns the
                        // request as parsed so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh request.
         */
        public static QuotationsCollectionListReq parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionListReq(), data);
        }

        /**
         * Reads a fresh request from the reader until it reports the end.
         */
        public static QuotationsCollectionListReq parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionListReq().mergeFrom(input);
        }
    }

    /**
     * Paged response: base as field 1, parentCategory as field 2, repeated
     * QuotationsCollectionInfo as field 3, then page, size and total as int32 fields 4 to 6.
     */
    final class QuotationsCollectionListResp extends MessageNano {
        private static volatile QuotationsCollectionListResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果base
        // </pre>
        public CommonProtos.CommonResponse base;

        // <pre>
        // 分类ID
        // </pre>
        public int parentCategory;

        // <pre>
        // 集合一览信息
        // </pre>
        public QuotationsCollectionInfo[] collectionInfo;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        // <pre>
        // 总资源数
        // </pre>
        public int total;

        /**
         * Shared empty array of this response type, created once under the common lock.
         */
        public static QuotationsCollectionListResp[] emptyArray() {
            if (QuotationsCollectionListResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionListResp._emptyArray == null) {
                        QuotationsCollectionListResp._emptyArray = new QuotationsCollectionListResp[0];
                    }
                }
            }
            return QuotationsCollectionListResp._emptyArray;
        }

        public QuotationsCollectionListResp() {
            this.clear();
        }

        /**
         * The list defaults to the shared empty QuotationsCollectionInfo array and the ints to 0,
         * which writeTo omits except for parentCategory.
         */
        public QuotationsCollectionListResp clear() {
            this.base = null;
            this.parentCategory = 0;
            this.collectionInfo = QuotationsCollectionInfo.emptyArray();
            this.page = 0;
            this.size = 0;
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // parentCategory is written even when 0, matching the unconditional size term in
            // computeSerializedSize; the remaining ints are left out at 0.
            output.writeInt32(2, this.parentCategory);
            // Collections go out as repeated field 3 under tag 26, between parentCategory and
            // page, keeping ascending field-number order; null slots are skipped.
            if (this.collectionInfo != null && this.collectionInfo.length > 0) {
                for (int i = 0; i < this.collectionInfo.length; ++i) {
                    final QuotationsCollectionInfo element = this.collectionInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.page != 0) {
                output.writeInt32(4, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(5, this.size);
            }
            if (this.total != 0) {
                output.writeInt32(6, this.total);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the size field, so the field is read as this.size throughout.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Always counted, matching the unconditional write of field 2; parentCategory 7 adds 1
            // tag byte plus 1 value byte.
            size += ProtoOutputWriter.computeInt32Size(2, this.parentCategory);
            if (this.collectionInfo != null && this.collectionInfo.length > 0) {
                for (int i = 0; i < this.collectionInfo.length; ++i) {
                    final QuotationsCollectionInfo element = this.collectionInfo[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.size);
            }
            if (this.total != 0) {
                size += ProtoOutputWriter.computeInt32Size(6, this.total);
            }
            return size;
        }

        /**
         * Merges base, overwrites the ints with their last occurrence and appends collection
         * entries to those already held.
         */
        @Override
        public QuotationsCollectionListResp mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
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
                    case 16: {
                        this.parentCategory = input.readInt32();
                        continue;
                    }
                    // Tag 26 is field 3, length-delimited, and starts a run of collection entries
                    // appended to any already parsed.
                    case 26: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 26);
                        // Here j counts existing entries and k walks the new slots; with none
                        // parsed and arrayLength 1, the loop body never runs and only the final
                        // read fills index 0.
                        final int j = (this.collectionInfo == null) ? 0
                                : this.collectionInfo.length;
                        final QuotationsCollectionInfo[] newArray = new QuotationsCollectionInfo[j
                                + arrayLength];
                        if (j != 0) {
                            System.arraycopy(this.collectionInfo, 0,
                                    newArray, 0, j);
                        }
                        // Every slot but the last is followed by a readTag that consumes the next
                        // entry's tag, which the loop assumes is 26 again.
                        for (int k = j; k < newArray.length - 1; ++k) {
                            newArray[k] = new QuotationsCollectionInfo();
                            input.readMessage(newArray[k]);
                            input.readTag();
                        }
                        // The last entry leaves the following tag unread for the outer switch.
                        newArray[newArray.length - 1] = new QuotationsCollectionInfo();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.collectionInfo = newArray;
                        continue;
                    }
                    case 32: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 40: {
                        this.size = input.readInt32();
                        continue;
                    }
                    // Tag 48 is field 6 as a varint: (6 << 3) | 0 = 48.
                    case 48: {
                        this.total = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static QuotationsCollectionListResp parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionListResp(), data);
        }

        /**
         * Reads a fresh response from the reader until it reports the end.
         */
        public static QuotationsCollectionListResp parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionListResp().mergeFrom(input);
        }
    }

    /**
     * Collection item of nine string fields numbered 1 to 9; it is the repeated element in field 3
     * of QuotationsCollectionListResp.
     */
    final class QuotationsCollectionInfo extends MessageNano {
        private static volatile QuotationsCollectionInfo[] _emptyArray;

        // <pre>
        // 集合ID
        // </pre>
        public String cId;

        // <pre>
        // 集合名称
        // </pre>
        public String name;

        // <pre>
        // 集合描述
        // </pre>
        public String description;

        // <pre>
        // 集合封面URL
        // </pre>
        public String preImg;

        /**
         * Field 5, held as a string; like every string in this class it is omitted when empty and
         * must never be null.
         */
        public String downCount;

        // <pre>
        // 集合url
        // </pre>
        public String linkUrl;

        // <pre>
        // 版本
        // </pre>
        public String version;

        // <pre>
        // 作者id
        // </pre>
        public String authorId;

        /**
         * Field 6; declared last but numbered between downCount and linkUrl, so output order
         * follows field numbers rather than declaration order.
         */
        public String counts;

        /**
         * Shared empty array used as the default list in QuotationsCollectionListResp.
         */
        public static QuotationsCollectionInfo[] emptyArray() {
            if (QuotationsCollectionInfo._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionInfo._emptyArray == null) {
                        QuotationsCollectionInfo._emptyArray = new QuotationsCollectionInfo[0];
                    }
                }
            }
            return QuotationsCollectionInfo._emptyArray;
        }

        public QuotationsCollectionInfo() {
            this.clear();
        }

        /**
         * clear() lists counts out of declaration order; the order is irrelevant, what matters is
         * that every string ends non-null, because writeTo calls equals on each.
         */
        public QuotationsCollectionInfo clear() {
            this.cId = "";
            this.name = "";
            this.description = "";
            this.preImg = "";
            this.downCount = "";
            this.counts = "";
            this.linkUrl = "";
            this.version = "";
            this.authorId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Fields are written in ascending number, with downCount as 5, counts as 6 and linkUrl
            // as 7; the same names carry different numbers in QuotationsCollectionDetail, so field
            // numbers must not be copied between these classes.
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.preImg.equals("")) {
                output.writeString(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                output.writeString(5, this.downCount);
            }
            if (!this.counts.equals("")) {
                output.writeString(6, this.counts);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(7, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(8, this.version);
            }
            if (!this.authorId.equals("")) {
                output.writeString(9, this.authorId);
            }
            // Base class output follows the nine strings.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo's emptiness tests; for example cId "42" and name "ab" with the rest
            // empty give (1 + 1 + 2) + (1 + 1 + 2) = 8 bytes before the base class term.
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.description);
            }
            if (!this.preImg.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.downCount);
            }
            if (!this.counts.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.counts);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.version);
            }
            if (!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.authorId);
            }
            return size;
        }

        /**
         * Each string is overwritten by its last occurrence; unknown tags are skipped.
         */
        @Override
        public QuotationsCollectionInfo mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tags step by 8 per field number, so 10, 18, 26 and so on up to 74 are fields
                    // 1 to 9, each length-delimited.
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.description = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preImg = input.readString();
                        continue;
                    }
                    case 42: {
                        this.downCount = input.readString();
                        continue;
                    }
                    // Tag 50 is field 6, counts, in this class; in QuotationsCollectionDetail the
                    // same tag carries linkUrl.
                    case 50: {
                        this.counts = input.readString();
                        continue;
                    }
                    case 58: {
                        this.linkUrl = input.readString();
                        continue;
                    }
                    case 66: {
                        this.version = input.readString();
                        continue;
                    }
                    // Tag 74 is field 9, (9 << 3) | 2, the highest field this class knows.
                    case 74: {
                        this.authorId = input.readString();
                        continue;
                    }
                    default: {
                        // A false result from skipField returns the item with whatever fields were
                        // read.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh collection item.
         */
        public static QuotationsCollectionInfo parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionInfo(), data);
        }

        /**
         * Reads a fresh collection item from a reader bounded to its bytes.
         */
        public static QuotationsCollectionInfo parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionInfo().mergeFrom(input);
        }
    }

    /**
     * Request for one collection: base as field 1, cId as field 2 and an open-ended list of
     * CommonProtos.Entry as field 99.
     */
    final class QuotationsCollectionDetailReq extends MessageNano {
        private static volatile QuotationsCollectionDetailReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        // <pre>
        // 资源id
        // </pre>
        public String cId;

        // <pre>
        // 扩展用，可以不填写
        // </pre>
        public CommonProtos.Entry[] extra;

        /**
         * Lazily creates the shared empty array of this request type under the common lock.
         */
        public static QuotationsCollectionDetailReq[] emptyArray() {
            if (QuotationsCollectionDetailReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionDetailReq._emptyArray == null) {
                        QuotationsCollectionDetailReq._emptyArray = new QuotationsCollectionDetailReq[0];
                    }
                }
            }
            return QuotationsCollectionDetailReq._emptyArray;
        }

        public QuotationsCollectionDetailReq() {
            this.clear();
        }

        /**
         * extra defaults to the shared empty Entry array, so a request built without extras writes
         * no field 99 at all.
         */
        public QuotationsCollectionDetailReq clear() {
            this.base = null;
            this.cId = "";
            this.extra = CommonProtos.Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // cId is written even when empty: the empty string still emits tag 18 and a zero
            // length, two bytes in all, which computeSerializedSize counts too.
            output.writeString(2, this.cId);
            // Extra entries use field 99; its tag (99 << 3) | 2 = 794 is above 127 and needs two
            // varint bytes, which computeMessageSize includes for each entry.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Counted unconditionally to match the unconditional write; cId "abc" adds 1 + 1 + 3 =
            // 5 bytes.
            size += ProtoOutputWriter.computeStringSize(2, this.cId);
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges base, overwrites cId with its last occurrence and appends extra entries.
         */
        @Override
        public QuotationsCollectionDetailReq mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        this.cId = input.readString();
                        continue;
                    }
                    // Tag 794 is field 99, length-delimited; each run of Entry messages is
                    // appended to the entries already present.
                    case 794: {
                        // The run length assumes consecutive field-99 entries, since the loop
                        // below consumes the tag between entries without checking it.
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 794);
                        final int i = (this.extra == null) ? 0 : this.extra.length;
                        final CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        // Worked example: no prior extras and a run of 2 give newArray length 2; j
                        // = 0 reads one entry and consumes the next tag, then index 1 is read
                        // last.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new CommonProtos.Entry();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new CommonProtos.Entry();
                        input.readMessage(newArray[newArray.length - 1]);
                        // The field is swapped to the new array only after the whole run is read.
                        this.extra = newArray;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh request.
         */
        public static QuotationsCollectionDetailReq parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionDetailReq(), data);
        }

        /**
         * Reads a fresh request from the reader until it reports the end.
         */
        public static QuotationsCollectionDetailReq parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionDetailReq().mergeFrom(input);
        }
    }

    /**
     * Response wrapping base as field 1 and a single nested QuotationsCollectionDetail as field 2.
     */
    final class QuotationsCollectionDetailResp extends MessageNano {
        private static volatile QuotationsCollectionDetailResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果base
        // </pre>
        public CommonProtos.CommonResponse base;

        // <pre>
        // 集合详情信息
        // </pre>
        public QuotationsCollectionDetail collectionDetail;

        /**
         * Shared empty array of this response type, created once under the common lock.
         */
        public static QuotationsCollectionDetailResp[] emptyArray() {
            if (QuotationsCollectionDetailResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionDetailResp._emptyArray == null) {
                        QuotationsCollectionDetailResp._emptyArray = new QuotationsCollectionDetailResp[0];
                    }
                }
            }
            return QuotationsCollectionDetailResp._emptyArray;
        }

        public QuotationsCollectionDetailResp() {
            this.clear();
        }

        /**
         * collectionDetail defaults to null rather than an empty instance, so a response without
         * field 2 parses with it still null and callers must check before reading it.
         */
        public QuotationsCollectionDetailResp clear() {
            this.base = null;
            this.collectionDetail = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Written only when present; an empty but non-null detail still emits tag 18 and a
            // zero length.
            if (this.collectionDetail != null) {
                output.writeMessage(2, this.collectionDetail);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Same null test as writeTo; the size includes the tag, the length varint and the
            // detail's own computed size.
            if (this.collectionDetail != null) {
                size += ProtoOutputWriter.computeMessageSize(2, this.collectionDetail);
            }
            return size;
        }

        @Override
        public QuotationsCollectionDetailResp mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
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
                    // Tag 18 is field 2, the nested detail message.
                    case 18: {
                        // A second field-2 entry merges into the same detail object: its strings
                        // overwrite earlier values and its son categories are appended.
                        if (this.collectionDetail == null) {
                            this.collectionDetail = new QuotationsCollectionDetail();
                        }
                        input.readMessage(this.collectionDetail);
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static QuotationsCollectionDetailResp parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionDetailResp(), data);
        }

        /**
         * Reads a fresh response from the reader until it reports the end.
         */
        public static QuotationsCollectionDetailResp parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionDetailResp().mergeFrom(input);
        }
    }

    /**
     * Full collection record: eleven strings in fields 1 to 11, a bool in field 12, a string in
     * field 13 and repeated QuotationsSonCategoryInfo in field 14.
     */
    final class QuotationsCollectionDetail extends MessageNano {
        private static volatile QuotationsCollectionDetail[] _emptyArray;

        // <pre>
        // 集合ID
        // </pre>
        public String cId;

        // <pre>
        // 集合名称
        // </pre>
        public String name;

        // <pre>
        // 集合描述
        // </pre>
        public String description;

        // <pre>
        // 集合封面URL
        // </pre>
        public String preImg;

        /**
         * Field 5, held as a string and omitted when empty.
         */
        public String downCount;

        // <pre>
        // 集合url
        // </pre>
        public String linkUrl;

        // <pre>
        // 版本
        // </pre>
        public String version;

        // <pre>
        // 作者名称
        // </pre>
        public String authorName;

        // <pre>
        // 作者头像
        // </pre>
        public String authorPhotoUrl;

        // <pre>
        // 作者信息
        // </pre>
        public String authorId;

        // <pre>
        // 点赞数
        // </pre>
        public String praiseCount;

        // <pre>
        // 是否点赞
        // </pre>
        public boolean isUpvote;

        /**
         * Field 13, declared and numbered after isUpvote; in QuotationsCollectionInfo the same
         * name is field 6.
         */
        public String counts;

        /**
         * Repeated field 14 of nested son-category items; clear() sets it to their shared empty
         * array.
         */
        public QuotationsSonCategoryInfo[] sonCategoryInfo;

        /**
         * Shared empty array of detail messages, created lazily under the common lock.
         */
        public static QuotationsCollectionDetail[] emptyArray() {
            if (QuotationsCollectionDetail._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionDetail._emptyArray == null) {
                        QuotationsCollectionDetail._emptyArray = new QuotationsCollectionDetail[0];
                    }
                }
            }
            return QuotationsCollectionDetail._emptyArray;
        }

        public QuotationsCollectionDetail() {
            this.clear();
        }

        /**
         * All thirteen strings become non-null empty strings, the bool false and the list the
         * shared empty array; writeTo relies on the strings being non-null.
         */
        public QuotationsCollectionDetail clear() {
            this.cId = "";
            this.name = "";
            this.description = "";
            this.preImg = "";
            this.downCount = "";
            this.linkUrl = "";
            this.version = "";
            this.authorName = "";
            this.authorPhotoUrl = "";
            this.authorId = "";
            this.praiseCount = "";
            this.isUpvote = false;
            this.counts = "";
            this.sonCategoryInfo = QuotationsSonCategoryInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Each string is written only when non-empty, in field-number order, with linkUrl as 6
            // and version as 7 here.
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.preImg.equals("")) {
                output.writeString(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                output.writeString(5, this.downCount);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(6, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(7, this.version);
            }
            if (!this.authorName.equals("")) {
                output.writeString(8, this.authorName);
            }
            if (!this.authorPhotoUrl.equals("")) {
                output.writeString(9, this.authorPhotoUrl);
            }
            if (!this.authorId.equals("")) {
                output.writeString(10, this.authorId);
            }
            if (!this.praiseCount.equals("")) {
                output.writeString(11, this.praiseCount);
            }
            // Only true is written, as tag 96 and one byte 1; false is the default and costs
            // nothing, so false and an absent field cannot be told apart after parsing.
            if (this.isUpvote) {
                output.writeBool(12, this.isUpvote);
            }
            if (!this.counts.equals("")) {
                output.writeString(13, this.counts);
            }
            // Son categories come last as field 14 entries under tag 114; null slots are skipped.
            if (this.sonCategoryInfo != null && this.sonCategoryInfo.length > 0) {
                for (int i = 0; i < this.sonCategoryInfo.length; ++i) {
                    final QuotationsSonCategoryInfo element = this.sonCategoryInfo[i];
                    if (element != null) {
                        output.writeMessage(14, element);
                    }
                }
            }
            // Base class output follows field 14.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The size checks mirror writeTo one for one, including the bool and the list.
            int size = super.computeSerializedSize();
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.description);
            }
            if (!this.preImg.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.downCount);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.version);
            }
            if (!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.authorName);
            }
            if (!this.authorPhotoUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.authorPhotoUrl);
            }
            if (!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.authorId);
            }
            if (!this.praiseCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.praiseCount);
            }
            // A true bool adds 2 bytes: one tag byte and one value byte.
            if (this.isUpvote) {
                size += ProtoOutputWriter.computeBoolSize(12, this.isUpvote);
            }
            if (!this.counts.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.counts);
            }
            // Each non-null son category adds its tag byte, length varint and body; null slots add
            // nothing, as in writeTo.
            if (this.sonCategoryInfo != null && this.sonCategoryInfo.length > 0) {
                for (int i = 0; i < this.sonCategoryInfo.length; ++i) {
                    final QuotationsSonCategoryInfo element = this.sonCategoryInfo[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(14, element);
                    }
                }
            }
            return size;
        }

        /**
         * Strings and the bool are overwritten by their last occurrence, while son categories
         * accumulate across runs.
         */
        @Override
        public QuotationsCollectionDetail mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.description = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preImg = input.readString();
                        continue;
                    }
                    case 42: {
                        this.downCount = input.readString();
                        continue;
                    }
                    case 50: {
                        this.linkUrl = input.readString();
                        continue;
                    }
                    case 58: {
                        this.version = input.readString();
                        continue;
                    }
                    case 66: {
                        this.authorName = input.readString();
                        continue;
                    }
                    case 74: {
                        this.authorPhotoUrl = input.readString();
                        continue;
                    }
                    // Tag 82 is field 10, authorId, computed as (10 << 3) | 2.
                    case 82: {
                        this.authorId = input.readString();
                        continue;
                    }
                    case 90: {
                        this.praiseCount = input.readString();
                        continue;
                    }
                    // Tag 96 is field 12 with wire type 0, the one varint field in this message.
                    case 96: {
                        this.isUpvote = input.readBool();
                        continue;
                    }
                    // Tag 106 is field 13, counts, as (13 << 3) | 2.
                    case 106: {
                        this.counts = input.readString();
                        continue;
                    }
                    // Tag 114 is field 14, length-delimited; each run of son-category entries is
                    // appended to those already parsed.
                    case 114: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 114);
                        // i counts existing son categories, which are copied to the front of the
                        // new array before the new ones are read.
                        final int i = (this.sonCategoryInfo == null) ? 0
                                : this.sonCategoryInfo.length;
                        final QuotationsSonCategoryInfo[] newArray = new QuotationsSonCategoryInfo[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sonCategoryInfo, 0,
                                    newArray, 0, i);
                        }
                        // For a run of 3 with 1 existing entry, newArray has length 4; j runs over
                        // 1 and 2, each followed by a consumed tag, and index 3 is read last.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new QuotationsSonCategoryInfo();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new QuotationsSonCategoryInfo();
                        // The last entry is read without consuming the next tag, leaving it for
                        // the outer loop.
                        input.readMessage(newArray[newArray.length - 1]);
                        this.sonCategoryInfo = newArray;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh detail message.
         */
        public static QuotationsCollectionDetail parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionDetail(), data);
        }

        /**
         * Reads a fresh detail message from a reader bounded to its bytes.
         */
        public static QuotationsCollectionDetail parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionDetail().mergeFrom(input);
        }
    }

    /**
     * Small item with cId as field 1 and name as field 2, both strings; it is the repeated element
     * in field 14 of QuotationsCollectionDetail.
     */
    final class QuotationsSonCategoryInfo extends MessageNano {
        private static volatile QuotationsSonCategoryInfo[] _emptyArray;

        // <pre>
        // 集合id
        // </pre>
        public String cId;

        // <pre>
        // 集合名称
        // </pre>
        public String name;

        /**
         * Shared empty array used as the default son-category list in QuotationsCollectionDetail.
         */
        public static QuotationsSonCategoryInfo[] emptyArray() {
            if (QuotationsSonCategoryInfo._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsSonCategoryInfo._emptyArray == null) {
                        QuotationsSonCategoryInfo._emptyArray = new QuotationsSonCategoryInfo[0];
                    }
                }
            }
            return QuotationsSonCategoryInfo._emptyArray;
        }

        public QuotationsSonCategoryInfo() {
            this.clear();
        }

        /**
         * Both strings reset to empty rather than null, which writeTo depends on.
         */
        public QuotationsSonCategoryInfo clear() {
            this.cId = "";
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Empty strings are omitted, so an item with both fields empty writes no fields of its
            // own.
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // cId "12" with an empty name gives 1 + 1 + 2 = 4 bytes before the base class term.
            int size = super.computeSerializedSize();
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            return size;
        }

        @Override
        public QuotationsSonCategoryInfo mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 is field 1 and tag 18 field 2; the last occurrence of each wins.
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    default: {
                        // A false result from skipField returns the item as parsed so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh son-category item.
         */
        public static QuotationsSonCategoryInfo parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsSonCategoryInfo(), data);
        }

        /**
         * Reads a fresh son-category item from a bounded reader.
         */
        public static QuotationsSonCategoryInfo parseFrom(final CodedInputReader input) {
            return new QuotationsSonCategoryInfo().mergeFrom(input);
        }
    }

    /**
     * Paged request for one collection's quotations: base 1, cId 2, page 3, size 4 and extra
     * entries under field 99.
     */
    final class QuotationsListReq extends MessageNano {
        private static volatile QuotationsListReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        // <pre>
        // 资源id
        // </pre>
        public String cId;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        // <pre>
        // 扩展用，可以不填写
        // </pre>
        public CommonProtos.Entry[] extra;

        /**
         * Lazily creates the shared empty array of this request type under the common lock.
         */
        public static QuotationsListReq[] emptyArray() {
            if (QuotationsListReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsListReq._emptyArray == null) {
                        QuotationsListReq._emptyArray = new QuotationsListReq[0];
                    }
                }
            }
            return QuotationsListReq._emptyArray;
        }

        public QuotationsListReq() {
            this.clear();
        }

        /**
         * Defaults leave page and size at 0, which omits them, but cId is still written as an
         * empty string.
         */
        public QuotationsListReq clear() {
            this.base = null;
            this.cId = "";
            this.page = 0;
            this.size = 0;
            this.extra = CommonProtos.Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Written unconditionally, so an empty cId still costs two bytes, tag 18 and length 0,
            // matching computeSerializedSize.
            output.writeString(2, this.cId);
            // page and size are omitted at 0; negative values are written as ten-byte varints.
            if (this.page != 0) {
                output.writeInt32(3, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            // Extra entries follow the ints as field 99, each with a two-byte tag 794.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the size field, so the field is read as this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Counted unconditionally to match the write of field 2.
            size += ProtoOutputWriter.computeStringSize(2, this.cId);
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges base, overwrites cId, page and size with their last values and appends extra
         * entries.
         */
        @Override
        public QuotationsListReq mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 24: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        continue;
                    }
                    // Tag 794 is field 99; the run of Entry messages is appended after any
                    // existing extras.
                    case 794: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 794);
                        final int i = (this.extra == null) ? 0
                                : this.extra.length;
                        final CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0,
                                    newArray, 0, i);
                        }
                        // The loop consumes the tag between entries and assumes it is 794 again.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new CommonProtos.Entry();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new CommonProtos.Entry();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.extra = newArray;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh request.
         */
        public static QuotationsListReq parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsListReq(), data);
        }

        /**
         * Reads a fresh request from the reader until it reports the end.
         */
        public static QuotationsListReq parseFrom(final CodedInputReader input) {
            return new QuotationsListReq().mergeFrom(input);
        }
    }

    /**
     * Page of QuotationsList items as repeated field 2, followed by page, size and total as int32
     * fields 3 to 5, with base as field 1.
     */
    final class QuotationsListResp extends MessageNano {
        private static volatile QuotationsListResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果body
        // </pre>
        public CommonProtos.CommonResponse base;

        // <pre>
        // 话术内容
        // </pre>
        public QuotationsList[] list;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        /**
         * Field 5, written only when nonzero; a response with total 0 parses the same as one
         * without the field.
         */
        public int total;

        /**
         * Shared empty array of this response type, created once under the common lock.
         */
        public static QuotationsListResp[] emptyArray() {
            if (QuotationsListResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsListResp._emptyArray == null) {
                        QuotationsListResp._emptyArray = new QuotationsListResp[0];
                    }
                }
            }
            return QuotationsListResp._emptyArray;
        }

        public QuotationsListResp() {
            this.clear();
        }

        /**
         * The list defaults to the shared empty QuotationsList array, so a cleared response writes
         * only base when base is set.
         */
        public QuotationsListResp clear() {
            this.base = null;
            this.list = QuotationsList.emptyArray();
            this.page = 0;
            this.size = 0;
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null quotation becomes a field-2 entry under tag 18; null slots are
            // dropped.
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; ++i) {
                    final QuotationsList element = this.list[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.page != 0) {
                output.writeInt32(3, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            if (this.total != 0) {
                output.writeInt32(5, this.total);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the size field, so the field is read as this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Matches writeTo entry by entry, counting tag, length varint and body for each
            // non-null quotation.
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; ++i) {
                    final QuotationsList element = this.list[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            if (this.total != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.total);
            }
            return size;
        }

        /**
         * Merges base, appends quotation entries and overwrites page, size and total with their
         * last values.
         */
        @Override
        public QuotationsListResp mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // Tag 18 is field 2, starting a run of quotation entries.
                    case 18: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 18);
                        // j counts existing quotations and k walks the new slots; with 3 existing
                        // and a run of 1, newArray has length 4 and only the final read fills
                        // index 3.
                        final int j = (this.list == null) ? 0
                                : this.list.length;
                        final QuotationsList[] newArray = new QuotationsList[j + arrayLength];
                        if (j != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, j);
                        }
                        for (int k = j; k < newArray.length - 1; ++k) {
                            newArray[k] = new QuotationsList();
                            input.readMessage(newArray[k]);
                            // Consumes the tag of the next entry in the run without checking it.
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new QuotationsList();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.list = newArray;
                        continue;
                    }
                    case 24: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        continue;
                    }
                    // Tag 40 is field 5, total, as (5 << 3) | 0.
                    case 40: {
                        this.total = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static QuotationsListResp parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsListResp(), data);
        }

        /**
         * Reads a fresh response from the reader until it reports the end.
         */
        public static QuotationsListResp parseFrom(final CodedInputReader input) {
            return new QuotationsListResp().mergeFrom(input);
        }
    }

    /**
     * Quotation entry with resId as field 1 and text as field 2, both strings.
     */
    final class QuotationsList extends MessageNano {
        private static volatile QuotationsList[] _emptyArray;

        // <pre>
        // 资源ID
        // </pre>
        public String resId;

        /**
         * Field 2 string; like resId it must stay non-null, because writeTo calls equals on it.
         */
        public String text;

        /**
         * Shared empty array used as the default list in QuotationsListResp.
         */
        public static QuotationsList[] emptyArray() {
            if (QuotationsList._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsList._emptyArray == null) {
                        QuotationsList._emptyArray = new QuotationsList[0];
                    }
                }
            }
            return QuotationsList._emptyArray;
        }

        public QuotationsList() {
            this.clear();
        }

        /**
         * Both strings reset to empty, which also means neither is written.
         */
        public QuotationsList clear() {
            this.resId = "";
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Empty strings are omitted; a non-empty one is written as tag, length and UTF-8
            // bytes.
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes count UTF-8 bytes, not characters: text of two CJK characters is 6 bytes, so
            // field 2 adds 1 + 1 + 6 = 8.
            if (!this.resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.resId);
            }
            if (!this.text.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.text);
            }
            return size;
        }

        /**
         * The last occurrence of each string wins; unknown tags are skipped.
         */
        @Override
        public QuotationsList mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.resId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.text = input.readString();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh quotation.
         */
        public static QuotationsList parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsList(), data);
        }

        /**
         * Reads a fresh quotation from a bounded reader.
         */
        public static QuotationsList parseFrom(final CodedInputReader input) {
            return new QuotationsList().mergeFrom(input);
        }
    }

    /**
     * Batch request: base as field 1, a repeated list of string IDs as field 2 and extra entries
     * as field 99.
     */
    final class BatchQuotationsCollectionSummaryReq extends MessageNano {
        private static volatile BatchQuotationsCollectionSummaryReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        // <pre>
        // 集合ID
        // </pre>
        public String[] cId;

        // <pre>
        // 扩展用，可以不填写
        // </pre>
        public CommonProtos.Entry[] extra;

        /**
         * Lazily creates the shared empty array of this request type under the common lock.
         */
        public static BatchQuotationsCollectionSummaryReq[] emptyArray() {
            if (BatchQuotationsCollectionSummaryReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (BatchQuotationsCollectionSummaryReq._emptyArray == null) {
                        BatchQuotationsCollectionSummaryReq._emptyArray = new BatchQuotationsCollectionSummaryReq[0];
                    }
                }
            }
            return BatchQuotationsCollectionSummaryReq._emptyArray;
        }

        public BatchQuotationsCollectionSummaryReq() {
            this.clear();
        }

        /**
         * The ID list defaults to ProtoFieldUtils.EMPTY_STRING_ARRAY, which mergeFrom replaces
         * with a new array instead of filling in.
         */
        public BatchQuotationsCollectionSummaryReq clear() {
            this.base = null;
            this.cId = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            this.extra = CommonProtos.Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null ID is written as its own field-2 string under tag 18, not packed; null
            // slots are dropped, while empty strings are still written.
            if (this.cId != null && this.cId.length > 0) {
                for (int i = 0; i < this.cId.length; ++i) {
                    final String element = this.cId[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // Extra entries follow the IDs as field 99.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element2 = this.extra[i];
                    if (element2 != null) {
                        output.writeMessage(99, element2);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.cId != null && this.cId.length > 0) {
                // dataCount counts only non-null IDs so that the tag bytes added below match the
                // entries writeTo emits.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.cId.length; ++i) {
                    final String element = this.cId[i];
                    if (element != null) {
                        ++dataCount;
                        // computeStringSizeNoTag counts the length varint plus the UTF-8 bytes,
                        // leaving the tag to be added separately.
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                // Worked example: IDs {"a", null, "bc"} give dataCount 2 and dataSize (1 + 1) + (1
                // + 2) = 5, and the next line adds 2 for 7 in all; one byte per tag suffices
                // because 18 is below 128.
                size += dataSize;
                // one tag byte per string element
                size += 1 * dataCount;
            }
            // Each non-null extra adds a two-byte tag, its length varint and its body.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element2 = this.extra[i];
                    if (element2 != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element2);
                    }
                }
            }
            return size;
        }

        /**
         * Merges base, appends IDs and appends extra entries.
         */
        @Override
        public BatchQuotationsCollectionSummaryReq mergeFrom(
                final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // Tag 18 is field 2; strings are read inline with readString rather than as
                    // nested messages, then appended like the message lists.
                    case 18: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 18);
                        // i counts IDs already held, which are copied ahead of the new ones.
                        final int i = (this.cId == null) ? 0 : this.cId.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cId, 0, newArray, 0, i);
                        }
                        // Worked example: no prior IDs and a run of 3 give newArray length 3; j =
                        // 0 and 1 read a string and consume the next tag, then index 2 is read
                        // last.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readString();
                        this.cId = newArray;
                        continue;
                    }
                    // Tag 794 is field 99; the Entry run is appended after any existing extras.
                    case 794: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 794);
                        final int i = (this.extra == null) ? 0 : this.extra.length;
                        final CommonProtos.Entry[] newArray2 = new CommonProtos.Entry[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0,
                                    newArray2, 0, i);
                        }
                        // Consumes the tag between Entry messages, assuming it is 794 again.
                        for (int j = i; j < newArray2.length - 1; ++j) {
                            newArray2[j] = new CommonProtos.Entry();
                            input.readMessage(newArray2[j]);
                            input.readTag();
                        }
                        newArray2[newArray2.length - 1] = new CommonProtos.Entry();
                        input.readMessage(newArray2[newArray2.length - 1]);
                        this.extra = newArray2;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh request.
         */
        public static BatchQuotationsCollectionSummaryReq parseFrom(
                final byte[] data) {
            return MessageNano.mergeFrom(
                    new BatchQuotationsCollectionSummaryReq(), data);
        }

        /**
         * Reads a fresh request from the reader until it reports the end.
         */
        public static BatchQuotationsCollectionSummaryReq parseFrom(
                final CodedInputReader input) {
            return new BatchQuotationsCollectionSummaryReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying base as field 1 and a repeated QuotationsCollectionSummary list as field
     * 2.
     */
    final class BatchQuotationsCollectionSummaryResp extends MessageNano {
        private static volatile BatchQuotationsCollectionSummaryResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果body
        // </pre>
        public CommonProtos.CommonResponse base;

        // <pre>
        // 集合梗概信息
        // </pre>
        public QuotationsCollectionSummary[] collectionsummary;

        /**
         * Shared empty array of this response type, created once under the common lock.
         */
        public static BatchQuotationsCollectionSummaryResp[] emptyArray() {
            if (BatchQuotationsCollectionSummaryResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (BatchQuotationsCollectionSummaryResp._emptyArray == null) {
                        BatchQuotationsCollectionSummaryResp._emptyArray = new BatchQuotationsCollectionSummaryResp[0];
                    }
                }
            }
            return BatchQuotationsCollectionSummaryResp._emptyArray;
        }

        public BatchQuotationsCollectionSummaryResp() {
            this.clear();
        }

        /**
         * The summary list defaults to the shared empty array, so an empty response writes only
         * base when base is set.
         */
        public BatchQuotationsCollectionSummaryResp clear() {
            this.base = null;
            this.collectionsummary = QuotationsCollectionSummary.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null summary becomes a field-2 entry under tag 18; null slots are skipped.
            if (this.collectionsummary != null && this.collectionsummary.length > 0) {
                for (int i = 0; i < this.collectionsummary.length; ++i) {
                    final QuotationsCollectionSummary element =
                            this.collectionsummary[i];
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
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Mirrors writeTo's null checks so the reported size matches the written bytes.
            if (this.collectionsummary != null && this.collectionsummary.length > 0) {
                for (int i = 0; i < this.collectionsummary.length; ++i) {
                    final QuotationsCollectionSummary element =
                            this.collectionsummary[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges base and appends summary entries to those already held.
         */
        @Override
        public BatchQuotationsCollectionSummaryResp mergeFrom(
                final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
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
                    // Tag 18 is field 2, starting a run of summary entries.
                    case 18: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 18);
                        final int i = (this.collectionsummary == null) ? 0
                                : this.collectionsummary.length;
                        final QuotationsCollectionSummary[] newArray = new QuotationsCollectionSummary[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.collectionsummary, 0,
                                    newArray, 0, i);
                        }
                        // Each entry but the last is followed by a consumed tag, which the loop
                        // assumes is 18 again.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new QuotationsCollectionSummary();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        // The last summary leaves the following tag for the outer switch.
                        newArray[newArray.length - 1] = new QuotationsCollectionSummary();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.collectionsummary = newArray;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static BatchQuotationsCollectionSummaryResp parseFrom(
                final byte[] data) {
            return MessageNano.mergeFrom(
                    new BatchQuotationsCollectionSummaryResp(), data);
        }

        /**
         * Reads a fresh response from the reader until it reports the end.
         */
        public static BatchQuotationsCollectionSummaryResp parseFrom(
                final CodedInputReader input) {
            return new BatchQuotationsCollectionSummaryResp().mergeFrom(input);
        }
    }

    /**
     * Summary of one collection: eight string fields numbered 1 to 8, with auditStatus as field 7
     * and authorId as field 8.
     */
    final class QuotationsCollectionSummary extends MessageNano {
        private static volatile QuotationsCollectionSummary[] _emptyArray;

        // <pre>
        // 集合ID
        // </pre>
        public String cId;

        // <pre>
        // 集合名称
        // </pre>
        public String name;

        // <pre>
        // 集合描述
        // </pre>
        public String description;

        // <pre>
        // 集合封面URL
        // </pre>
        public String preImg;

        // <pre>
        // 集合url
        // </pre>
        public String linkUrl;

        // <pre>
        // 版本
        // </pre>
        public String version;

        // <pre>
        // 审查状态
        // </pre>
        public String auditStatus;

        // <pre>
        // 作者id
        // </pre>
        public String authorId;

        /**
         * Shared empty array used as the default list in BatchQuotationsCollectionSummaryResp.
         */
        public static QuotationsCollectionSummary[] emptyArray() {
            if (QuotationsCollectionSummary._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsCollectionSummary._emptyArray == null) {
                        QuotationsCollectionSummary._emptyArray = new QuotationsCollectionSummary[0];
                    }
                }
            }
            return QuotationsCollectionSummary._emptyArray;
        }

        public QuotationsCollectionSummary() {
            this.clear();
        }

        /**
         * All eight strings reset to empty rather than null, which writeTo depends on.
         */
        public QuotationsCollectionSummary clear() {
            this.cId = "";
            this.name = "";
            this.description = "";
            this.preImg = "";
            this.linkUrl = "";
            this.version = "";
            this.auditStatus = "";
            this.authorId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Strings are written only when non-empty, in field-number order, with linkUrl as 5
            // and version as 6 here.
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.preImg.equals("")) {
                output.writeString(4, this.preImg);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(6, this.version);
            }
            if (!this.auditStatus.equals("")) {
                output.writeString(7, this.auditStatus);
            }
            if (!this.authorId.equals("")) {
                output.writeString(8, this.authorId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo's emptiness tests; auditStatus "1" alone gives 1 + 1 + 1 = 3 bytes
            // before the base class term.
            int size = super.computeSerializedSize();
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.description);
            }
            if (!this.preImg.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
            }

            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.version);
            }
            if (!this.auditStatus.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.auditStatus);
            }
            if (!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.authorId);
            }
            return size;
        }

        /**
         * Each string is overwritten by its last occurrence; unknown tags are skipped.
         */
        @Override
        public QuotationsCollectionSummary mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.description = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preImg = input.readString();
                        continue;
                    }
                    // Tag 42 is field 5, which in this class is linkUrl; in
                    // QuotationsCollectionInfo and QuotationsSearchInfo the same tag carries
                    // downCount.
                    case 42: {
                        this.linkUrl = input.readString();
                        continue;
                    }
                    case 50: {
                        this.version = input.readString();
                        continue;
                    }
                    // Tag 58 is field 7, auditStatus, as (7 << 3) | 2.
                    case 58: {
                        this.auditStatus = input.readString();
                        continue;
                    }
                    case 66: {
                        this.authorId = input.readString();
                        continue;
                    }
                    default: {
                        // A false result from skipField returns the summary with whatever fields
                        // were read.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh summary.
         */
        public static QuotationsCollectionSummary parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsCollectionSummary(), data);
        }

        /**
         * Reads a fresh summary from a bounded reader.
         */
        public static QuotationsCollectionSummary parseFrom(final CodedInputReader input) {
            return new QuotationsCollectionSummary().mergeFrom(input);
        }
    }

    /**
     * Keyword search request: base 1, keyword 2, page 3, size 4 and extra entries as field 99.
     */
    final class QuotationsSearchReq extends MessageNano {
        private static volatile QuotationsSearchReq[] _emptyArray;

        // Common Request
        // <pre>
        // 请求params
        // </pre>
        public CommonProtos.CommonRequest base;

        // <pre>
        // 搜索文本
        // </pre>
        public String keyword;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        // <pre>
        // 扩展用，可以不填写
        // </pre>
        public CommonProtos.Entry[] extra;

        /**
         * Lazily creates the shared empty array of this request type under the common lock.
         */
        public static QuotationsSearchReq[] emptyArray() {
            if (QuotationsSearchReq._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsSearchReq._emptyArray == null) {
                        QuotationsSearchReq._emptyArray = new QuotationsSearchReq[0];
                    }
                }
            }
            return QuotationsSearchReq._emptyArray;
        }

        public QuotationsSearchReq() {
            this.clear();
        }

        /**
         * Defaults omit page, size and extras, but the keyword is still written as an empty
         * string.
         */
        public QuotationsSearchReq clear() {
            this.base = null;
            this.keyword = "";
            this.page = 0;
            this.size = 0;
            this.extra = CommonProtos.Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Written unconditionally, so an empty keyword still costs two bytes, tag 18 and
            // length 0, which computeSerializedSize also counts.
            output.writeString(2, this.keyword);
            // page and size are omitted at 0 and parse back as 0 either way.
            if (this.page != 0) {
                output.writeInt32(3, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the size field, so the field is read as this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Always counted to match the unconditional write; a keyword of two CJK characters
            // adds 1 + 1 + 6 = 8 bytes.
            size += ProtoOutputWriter.computeStringSize(2, this.keyword);
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; ++i) {
                    final CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges base, overwrites keyword, page and size with their last values and appends
         * extras.
         */
        @Override
        public QuotationsSearchReq mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        this.keyword = input.readString();
                        continue;
                    }
                    case 24: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        continue;
                    }
                    // Tag 794 is field 99; the run of Entry messages is appended after any
                    // existing extras.
                    case 794: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 794);
                        final int i = (this.extra == null) ? 0 : this.extra.length;
                        final CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0,
                                    newArray, 0, i);
                        }
                        // Consumes the tag between entries, assuming the run continues with 794.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new CommonProtos.Entry();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new CommonProtos.Entry();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.extra = newArray;
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh request.
         */
        public static QuotationsSearchReq parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsSearchReq(), data);
        }

        /**
         * Reads a fresh request from the reader until it reports the end.
         */
        public static QuotationsSearchReq parseFrom(final CodedInputReader input) {
            return new QuotationsSearchReq().mergeFrom(input);
        }
    }

    /**
     * Paged search result: base 1, repeated QuotationsSearchInfo as field 2, then page, size and
     * total as int32 fields 3 to 5.
     */
    final class QuotationsSearchResp extends MessageNano {
        private static volatile QuotationsSearchResp[] _emptyArray;

        // Common Response
        // <pre>
        // 结果body
        // </pre>
        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2 of search hits; clear() sets it to the shared empty array.
         */
        public QuotationsSearchInfo[] searchInfo;

        // <pre>
        // 第几页
        // </pre>
        public int page;

        // <pre>
        // 每页个数
        // </pre>
        public int size;

        // <pre>
        // 总资源数
        // </pre>
        public int total;

        /**
         * Shared empty array of this response type, created once under the common lock.
         */
        public static QuotationsSearchResp[] emptyArray() {
            if (QuotationsSearchResp._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsSearchResp._emptyArray == null) {
                        QuotationsSearchResp._emptyArray = new QuotationsSearchResp[0];
                    }
                }
            }
            return QuotationsSearchResp._emptyArray;
        }

        public QuotationsSearchResp() {
            this.clear();
        }

        /**
         * Resets the hit list to the shared empty array and the ints to 0, all of which writeTo
         * then omits.
         */
        public QuotationsSearchResp clear() {
            this.base = null;
            this.searchInfo = QuotationsSearchInfo.emptyArray();
            this.page = 0;
            this.size = 0;
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null hit becomes a field-2 entry under tag 18; null slots are dropped.
            if (this.searchInfo != null && this.searchInfo.length > 0) {
                for (int i = 0; i < this.searchInfo.length; ++i) {
                    final QuotationsSearchInfo element = this.searchInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.page != 0) {
                output.writeInt32(3, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            if (this.total != 0) {
                output.writeInt32(5, this.total);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the size field, so the field is read as this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.searchInfo != null && this.searchInfo.length > 0) {
                for (int i = 0; i < this.searchInfo.length; ++i) {
                    final QuotationsSearchInfo element = this.searchInfo[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (this.page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
            }
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            if (this.total != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.total);
            }
            return size;
        }

        /**
         * Merges base, appends hits and overwrites page, size and total with their last values.
         */
        @Override
        public QuotationsSearchResp mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // Tag 18 is field 2, starting a run of search hits appended to those already
                    // parsed.
                    case 18: {
                        final int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(
                                input, 18);
                        final int i = (this.searchInfo == null) ? 0 : this.searchInfo.length;
                        final QuotationsSearchInfo[] newArray = new QuotationsSearchInfo[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.searchInfo, 0,
                                    newArray, 0, i);
                        }
                        // With 0 existing hits and a run of 2, j = 0 reads one hit and consumes
                        // the next tag, then index 1 is read last.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new QuotationsSearchInfo();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new QuotationsSearchInfo();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.searchInfo = newArray;
                        continue;
                    }
                    case 24: {
                        this.page = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        continue;
                    }
                    // Tag 40 is field 5, total; a total of 0 is never written, so it cannot be
                    // distinguished from absent.
                    case 40: {
                        this.total = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static QuotationsSearchResp parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsSearchResp(), data);
        }

        /**
         * Reads a fresh response from the reader until it reports the end.
         */
        public static QuotationsSearchResp parseFrom(final CodedInputReader input) {
            return new QuotationsSearchResp().mergeFrom(input);
        }
    }

    /**
     * Search hit with the same nine string fields and numbering as QuotationsCollectionInfo,
     * including downCount as 5 and counts as 6 ahead of linkUrl as 7.
     */
    final class QuotationsSearchInfo extends MessageNano {
        private static volatile QuotationsSearchInfo[] _emptyArray;

        // <pre>
        // 资源id
        // </pre>
        public String cId;

        // <pre>
        // 资源名称
        // </pre>
        public String name;

        // <pre>
        // 资源描述
        // </pre>
        public String description;

        // <pre>
        // 资源预览图
        // </pre>
        public String preImg;

        /**
         * Field 5, held as a string and omitted when empty.
         */
        public String downCount;

        // <pre>
        // 集合url
        // </pre>
        public String linkUrl;

        // <pre>
        // 版本
        // </pre>
        public String version;

        // <pre>
        // 作者id
        // </pre>
        public String authorId;

        /**
         * Field 6; declared last but numbered before linkUrl, so output order follows field
         * numbers.
         */
        public String counts;

        /**
         * Shared empty array used as the default hit list in QuotationsSearchResp.
         */
        public static QuotationsSearchInfo[] emptyArray() {
            if (QuotationsSearchInfo._emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (QuotationsSearchInfo._emptyArray == null) {
                        QuotationsSearchInfo._emptyArray = new QuotationsSearchInfo[0];
                    }
                }
            }
            return QuotationsSearchInfo._emptyArray;
        }

        public QuotationsSearchInfo() {
            this.clear();
        }

        /**
         * All nine strings reset to empty rather than null, which writeTo depends on.
         */
        public QuotationsSearchInfo clear() {
            this.cId = "";
            this.name = "";
            this.description = "";
            this.preImg = "";
            this.downCount = "";
            this.counts = "";
            this.linkUrl = "";
            this.version = "";
            this.authorId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            // Strings are written only when non-empty, in field-number order from cId (1) to
            // authorId (9).
            if (!this.cId.equals("")) {
                output.writeString(1, this.cId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.preImg.equals("")) {
                output.writeString(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                output.writeString(5, this.downCount);
            }
            if (!this.counts.equals("")) {
                output.writeString(6, this.counts);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(7, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(8, this.version);
            }
            if (!this.authorId.equals("")) {
                output.writeString(9, this.authorId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo's emptiness tests; name "ab" alone gives 1 + 1 + 2 = 4 bytes before
            // the base class term.
            if (!this.cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.description);
            }
            if (!this.preImg.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
            }
            if (!this.downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.downCount);
            }
            if (!this.counts.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.counts);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.version);
            }
            if (!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.authorId);
            }
            return size;
        }

        /**
         * Each string is overwritten by its last occurrence; unknown tags are skipped.
         */
        @Override
        public QuotationsSearchInfo mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.cId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.description = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preImg = input.readString();
                        continue;
                    }
                    case 42: {
                        this.downCount = input.readString();
                        continue;
                    }
                    // Tag 50 is field 6, counts, matching the numbering in
                    // QuotationsCollectionInfo.
                    case 50: {
                        this.counts = input.readString();
                        continue;
                    }
                    case 58: {
                        this.linkUrl = input.readString();
                        continue;
                    }
                    case 66: {
                        this.version = input.readString();
                        continue;
                    }
                    case 74: {
                        this.authorId = input.readString();
                        continue;
                    }
                    default: {
                        // A false result from skipField returns the hit with whatever fields were
                        // read.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a standalone byte array into a fresh search hit.
         */
        public static QuotationsSearchInfo parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new QuotationsSearchInfo(), data);
        }

        /**
         * Reads a fresh search hit from a reader bounded to its bytes.
         */
        public static QuotationsSearchInfo parseFrom(final CodedInputReader input) {
            return new QuotationsSearchInfo().mergeFrom(input);
        }
    }
}
