/*
 * Defines protobuf nano messages for a request and a response: the request carries a common header
 * and a client id, and the response carries a common header, one detail record, a repeated list of
 * recommendation records and a string. Each class holds its fields as public mutable members and
 * resets them to defaults in clear(). writeTo emits non-default fields in ascending field-number
 * order, computeSerializedSize adds up the matching byte count, and mergeFrom reads fields back by
 * switching on the wire tag. The detail and recommendation records share fields 1–29 with the same
 * numbers and wire types, and both can nest a ShareLockInfo at field 22. All five emptyArray
 * caches synchronize on the same ProtoLock.LAZY_INIT_LOCK.
 */
package com.iflytek.inputmethod.blc.pb.app.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Groups the message classes so they are referred to as SkinMiddlePageProto.X; the interface
 * declares no members of its own beyond these nested classes.
 */
public interface SkinMiddlePageProto {
    /**
     * Request message: field 1 is an optional nested CommonRequest header and field 2 is the
     * client id string.
     */
    public final static class SkinMiddlePageRequest extends
            MessageNano {

        /**
         * Declared volatile so that a thread which sees a non-null reference also sees a fully
         * built array under the double-checked locking below.
         */
        private static volatile SkinMiddlePageRequest[] _emptyArray;

        /**
         * Returns one shared zero-length array that is created on the first call. The outer null
         * check skips the lock on later calls. The inner check stops two threads that both passed
         * the outer check from each creating an array. Sharing one instance causes no interference
         * because a zero-length array has no slots to change.
         */
        public static SkinMiddlePageRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinMiddlePageRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom allocates it
         * the first time tag 10 appears.
         */
        public CommonProtos.CommonRequest base;

        /**
         * Set to "" by clear(). Unlike every other string field in this file, it is sent even when
         * empty.
         */
        public String clientId;


        /**
         * Delegates to clear() so every field starts at its default and the string field is never
         * null.
         */
        public SkinMiddlePageRequest() {
            clear();
        }

        /**
         * Resets every field and returns this, so an instance can be reused before another
         * mergeFrom. Setting cachedSize to -1 marks the size inherited from MessageNano as not yet
         * computed, so a value computed for earlier contents is not reused.
         */
        public SkinMiddlePageRequest clear() {
            base = null;
            clientId = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The header is written only when set; a null header adds no bytes.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // There is no emptiness check, so an empty clientId still produces tag 18 followed by
            // a zero length, which is two bytes on the wire.
            output.writeString(2, this.clientId);
            // The base class output comes after the known fields, and computeSerializedSize starts
            // from the base class size, so both methods count the same bytes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class count, then adds one term for each field that writeTo
            // writes, under the same condition.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Mirrors the unconditional write in writeTo; changing only one of the two would make
            // the reported size disagree with the bytes actually written.
            size += ProtoOutputWriter.computeStringSize(2, this.clientId);
            return size;
        }

        @Override
        public SkinMiddlePageRequest mergeFrom(CodedInputReader input) {
            while (true) {
                // A tag packs the field number and wire type as (field << 3) | type, so 10 is
                // field 1 with length-delimited type 2 and 18 is field 2 with type 2.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is what the reader returns at the end of input, and it ends the loop.
                    case 0:
                        return this;
                    case 10: {
                        // An existing header is reused, so a second field-1 entry merges into the
                        // first instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // A repeated string field just overwrites the earlier value, so the last
                        // value read wins.
                        this.clientId = input.readString();
                        break;
                    }
                    default: {
                        // Unrecognised tags go to ProtoFieldUtils; when it returns false, parsing
                        // stops and the message as read so far is returned.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance through MessageNano.mergeFrom.
         */
        public static SkinMiddlePageRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinMiddlePageRequest(), data);
        }

        /**
         * Reads from a reader that is already positioned into a new instance, consuming input
         * until mergeFrom returns.
         */
        public static SkinMiddlePageRequest parseFrom(CodedInputReader input) {
            return new SkinMiddlePageRequest().mergeFrom(input);
        }
    }


    /**
     * Response message: field 1 is a common header, field 2 is one SkinMiddlePageDetail, field 3
     * is a repeated RecommendThemeInfo and field 4 is a string.
     */
    public final static class SkinMiddlePageResponse extends
            MessageNano {

        /**
         * The same volatile lazy cache as the request class uses, guarded by the same shared lock.
         */
        private static volatile SkinMiddlePageResponse[] _emptyArray;

        /**
         * Hands out one shared zero-length array, created on first use with the same
         * double-checked pattern as the other classes.
         */
        public static SkinMiddlePageResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinMiddlePageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null when absent; mergeFrom fills it when tag 10 appears.
         */
        public CommonProtos.CommonResponse base;

        /**
         * Null when absent; mergeFrom creates it on the first tag 18 and merges any later
         * occurrences into the same instance.
         */
        public SkinMiddlePageDetail skinMiddlePagedetail;

        /**
         * clear() sets this to the shared empty array rather than null. writeTo and
         * computeSerializedSize still check for null because the field is public and can be
         * reassigned, and they skip null entries inside the array.
         */
        public RecommendThemeInfo[] recommendList;

        /**
         * Field 4 is written only when it is not the empty string, so a reader sees "" and absence
         * the same way.
         */
        public java.lang.String themeClientIDRecommendListUser;

        public SkinMiddlePageResponse() {
            clear();
        }

        /**
         * recommendList gets RecommendThemeInfo.emptyArray(), so the length checks and the append
         * logic in mergeFrom see length 0 rather than null.
         */
        public SkinMiddlePageResponse clear() {
            base = null;
            skinMiddlePagedetail = null;
            recommendList = RecommendThemeInfo.emptyArray();
            themeClientIDRecommendListUser = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.skinMiddlePagedetail != null) {
                output.writeMessage(2, this.skinMiddlePagedetail);
            }
            // Each non-null element is written as its own field-3 entry. For example, an array {a,
            // null, b} produces two entries, and a reader rebuilds a two-element list.
            if (this.recommendList != null && this.recommendList.length > 0) {
                for (int i = 0; i < this.recommendList.length; i++) {
                    RecommendThemeInfo element = this.recommendList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // An empty string is skipped, which matches the default that clear() gives a reader.
            if (!this.themeClientIDRecommendListUser.equals("")) {
                output.writeString(4, this.themeClientIDRecommendListUser);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.skinMiddlePagedetail != null) {
                size += ProtoOutputWriter.computeMessageSize(2, this.skinMiddlePagedetail);
            }
            // This must skip the same null elements that writeTo skips; otherwise the size would
            // count entries that are never written.
            if (this.recommendList != null && this.recommendList.length > 0) {
                for (int i = 0; i < this.recommendList.length; i++) {
                    RecommendThemeInfo element = this.recommendList[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.themeClientIDRecommendListUser.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.themeClientIDRecommendListUser);
            }
            return size;
        }

        /**
         * The default branch appears before the numbered cases, but Java switch dispatch does not
         * depend on case order, so only tags not listed reach it.
         */
        @Override
        public SkinMiddlePageResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 marks the end of input and returns the merged message.
                    case 0:
                        return this;
                    default: {
                        // If the unknown-field handler returns false, parsing stops with whatever
                        // has been read so far.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A header that already exists is reused, so repeated field-1 entries
                        // merge together.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        if (this.skinMiddlePagedetail == null) {
                            this.skinMiddlePagedetail = new SkinMiddlePageDetail();
                        }
                        input.readMessage(this.skinMiddlePagedetail);
                        break;
                    }
                    case 26: {
                        // The count returned by getRepeatedFieldArrayLength for tag 26 sets how
                        // many new elements are read. They are appended after any elements already
                        // in recommendList, so separate runs of field 3 accumulate instead of
                        // replacing each other.
                        int i = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 26);
                        int j = this.recommendList == null ? 0 : this.recommendList.length;
                        // For example, 2 existing elements and a count of 3 give temp a length of
                        // 5, and slots 0 and 1 are copied from the old array.
                        RecommendThemeInfo[] temp = new RecommendThemeInfo[j
                                + i];
                        if (j != 0) {
                            System.arraycopy(this.recommendList, 0, temp, 0, j);
                        }
                        // The loop fills every new slot except the last, reading one message and
                        // then consuming the next tag without checking it. With j starting at 2
                        // and a length of 5, it fills slots 2 and 3.
                        for (; j < temp.length - 1; j++) {
                            temp[j] = new RecommendThemeInfo();
                            input.readMessage(temp[j]);
                            input.readTag();
                        }
                        // The last element is read after the loop with no readTag after it, so the
                        // outer loop's readTag picks up whatever follows the run; in the example
                        // this fills slot 4.
                        temp[j] = new RecommendThemeInfo();
                        input.readMessage(temp[j]);
                        // The field is replaced by the larger array only after every new element
                        // has been read.
                        this.recommendList = temp;
                        break;
                    }
                    case 34: {
                        // Field 4, tag 34 = (4 << 3) | 2; a later occurrence overwrites an earlier
                        // one.
                        this.themeClientIDRecommendListUser = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new response.
         */
        public static SkinMiddlePageResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinMiddlePageResponse(), data);
        }

        /**
         * Parses from a reader into a new response, stopping where mergeFrom returns.
         */
        public static SkinMiddlePageResponse parseFrom(CodedInputReader input) {
            return new SkinMiddlePageResponse().mergeFrom(input);
        }
    }


    /**
     * Recommendation record with 29 fields: strings at fields 1–21, 23, 24 and 26–29, a nested
     * ShareLockInfo at field 22 and a bool at field 25.
     */
    public final static class RecommendThemeInfo extends
            MessageNano {

        /**
         * Lazy cache for the shared empty array that SkinMiddlePageResponse.clear() assigns to
         * recommendList.
         */
        private static volatile RecommendThemeInfo[] _emptyArray;

        /**
         * Same double-checked creation as the other emptyArray methods; every call after the first
         * returns the same instance without locking.
         */
        public static RecommendThemeInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecommendThemeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers follow declaration order, from resId at 1 and clientId at 2 through to
         * upgradeUrl at 21. Each string defaults to "" and is sent only when it is not empty.
         */
        public java.lang.String resId;

        public java.lang.String clientId;

        public java.lang.String name;

        public java.lang.String preUrl;

        public java.lang.String linkUrl;

        public java.lang.String version;

        public java.lang.String uptime;

        public java.lang.String imgUrl;

        public java.lang.String shareText;

        public java.lang.String shareImgUrl;

        public java.lang.String shareUrl;

        public java.lang.String authorName;

        public java.lang.String imgZipUrl;

        public java.lang.String attachedType;

        public java.lang.String fileCheck;

        public java.lang.String backupLinkUrl;

        public java.lang.String backupImgZipUrl;

        public java.lang.String videoUrl;

        public java.lang.String unlockType;

        public java.lang.String upgradeType;

        public java.lang.String upgradeUrl;

        /**
         * Field 22, the only nested message in this record; it is null when absent.
         */
        public ShareLockInfo shareLock;

        /**
         * <pre>
         * 皮肤价格
         * </pre>
         *
         * <code>optional string price = 23;</code>
         */
        public java.lang.String price;

        /**
         * <pre>
         * 赞数据
         * </pre>
         *
         * <code>optional string upvoteCount = 24;</code>
         */
        public java.lang.String upvoteCount;

        /**
         * <pre>
         * 是否点赞
         * </pre>
         *
         * <code>optional bool isUpvote = 25;</code>
         */
        public boolean isUpvote;

        /**
         * <code>optional string type = 26;</code>
         */
        public java.lang.String type;

        /**
         * <pre>
         * 皮肤原价
         * </pre>
         *
         * <code>optional string originalPrice = 27;</code>
         */
        public java.lang.String originalPrice;

        /**
         * <pre>
         * 皮肤现价
         * </pre>
         *
         * <code>optional string presentPrice = 28;</code>
         */
        public java.lang.String presentPrice;

        /**
         * Field 29, tag 234; it has the same "" default and skip-when-empty rule as the other
         * strings.
         */
        public java.lang.String lockControl;

        /**
         * Delegates to clear() so no string field starts out null; writeTo calls equals on each
         * one.
         */
        public RecommendThemeInfo() {
            clear();
        }

        /**
         * Every string goes back to "", shareLock to null and isUpvote to false. These are exactly
         * the values writeTo treats as absent, so a cleared instance writes none of its own
         * fields.
         */
        public RecommendThemeInfo clear() {
            resId = "";
            clientId = "";
            name = "";
            preUrl = "";
            linkUrl = "";
            version = "";
            uptime = "";
            imgUrl = "";
            shareText = "";
            shareImgUrl = "";
            shareUrl = "";
            authorName = "";
            imgZipUrl = "";
            attachedType = "";
            fileCheck = "";
            backupLinkUrl = "";
            backupImgZipUrl = "";
            videoUrl = "";
            unlockType = "";
            upgradeType = "";
            upgradeUrl = "";
            shareLock = null;
            price = "";
            upvoteCount = "";
            isUpvote = false;
            type = "";
            originalPrice = "";
            presentPrice = "";
            lockControl = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws java.io.IOException {
            // Every field follows the same pattern: it is written only when it differs from its
            // clear() default, and fields go out in ascending field-number order.
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(6, this.version);
            }
            if (!this.uptime.equals("")) {
                output.writeString(7, this.uptime);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(8, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                output.writeString(9, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(10, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(11, this.shareUrl);
            }
            if (!this.authorName.equals("")) {
                output.writeString(12, this.authorName);
            }
            if (!this.imgZipUrl.equals("")) {
                output.writeString(13, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                output.writeString(14, this.attachedType);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(15, this.fileCheck);
            }
            // From field 16 on, the tag value is 128 or more (130 for field 16), so its varint
            // encoding takes two bytes instead of one.
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(16, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                output.writeString(17, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(18, this.videoUrl);
            }
            if (!this.unlockType.equals("")) {
                output.writeString(19, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                output.writeString(20, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(21, this.upgradeUrl);
            }
            // shareLock is written as a length-delimited nested message, so an instance whose
            // strings are all empty still produces its tag and a zero length.
            if (this.shareLock != null) {
                output.writeMessage(22, this.shareLock);
            }
            if (!this.price.equals("")) {
                output.writeString(23, this.price);
            }
            if (!this.upvoteCount.equals("")) {
                output.writeString(24, this.upvoteCount);
            }
            // Only true is sent, as varint 1 under tag 200; false is the default, so leaving it
            // out loses nothing.
            if (this.isUpvote != false) {
                output.writeBool(25, this.isUpvote);
            }
            if (!this.type.equals("")) {
                output.writeString(26, this.type);
            }
            if (!this.originalPrice.equals("")) {
                output.writeString(27, this.originalPrice);
            }
            if (!this.presentPrice.equals("")) {
                output.writeString(28, this.presentPrice);
            }
            if (!this.lockControl.equals("")) {
                output.writeString(29, this.lockControl);
            }
            // The base class output comes last, matching computeSerializedSize, which starts from
            // the base class count.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds one term per field under exactly the condition writeTo uses. For example, resId
            // "abc" adds 1 tag byte, 1 length byte and 3 content bytes, 5 bytes in all.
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
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preUrl);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.version);
            }
            if (!this.uptime.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.uptime);
            }
            if (!this.imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.shareUrl);
            }
            if (!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.authorName);
            }
            if (!this.imgZipUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.attachedType);
            }
            if (!this.fileCheck.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.fileCheck);
            }
            // Fields 16 and above need two tag bytes, so a backupLinkUrl of "x" counts 2 + 1 + 1 =
            // 4 bytes.
            if (!this.backupLinkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(16, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(17, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, this.videoUrl);
            }
            if (!this.unlockType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(19, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, this.upgradeUrl);
            }
            // computeMessageSize counts the nested message's own size plus its tag and length
            // prefix.
            if (this.shareLock != null) {
                size += ProtoOutputWriter.computeMessageSize(22, this.shareLock);
            }
            if (!this.price.equals("")) {
                size += ProtoOutputWriter.computeStringSize(23, this.price);
            }
            if (!this.upvoteCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(24, this.upvoteCount);
            }
            // A true bool costs 3 bytes: two for tag 200 and one for the value.
            if (this.isUpvote != false) {
                size += ProtoOutputWriter.computeBoolSize(25, this.isUpvote);
            }
            if (!this.type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(26, this.type);
            }
            if (!this.originalPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(27, this.originalPrice);
            }
            if (!this.presentPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(28, this.presentPrice);
            }
            if (!this.lockControl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(29, this.lockControl);
            }
            return size;
        }

        /**
         * Case values are the field tags: (field << 3) | 2 for the strings and the nested message
         * (for example 130 for field 16), and (field << 3) | 0 = 200 for the varint bool at field
         * 25.
         */
        @Override
        public RecommendThemeInfo mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so the merged record is returned.
                    case 0:
                        return this;
                    case 10: {
                        this.resId = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.preUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.version = input.readString();
                        break;
                    }
                    case 58: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 66: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    case 74: {
                        this.shareText = input.readString();
                        break;
                    }
                    case 82: {
                        this.shareImgUrl = input.readString();
                        break;
                    }
                    case 90: {
                        this.shareUrl = input.readString();
                        break;
                    }
                    case 98: {
                        this.authorName = input.readString();
                        break;
                    }
                    case 106: {
                        this.imgZipUrl = input.readString();
                        break;
                    }
                    case 114: {
                        this.attachedType = input.readString();
                        break;
                    }
                    case 122: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    case 130: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                    case 138: {
                        this.backupImgZipUrl = input.readString();
                        break;
                    }
                    case 146: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 154: {
                        this.unlockType = input.readString();
                        break;
                    }
                    case 162: {
                        this.upgradeType = input.readString();
                        break;
                    }
                    case 170: {
                        this.upgradeUrl = input.readString();
                        break;
                    }
                    case 178: {
                        // A second field-22 entry merges into the existing ShareLockInfo instead
                        // of replacing it.
                        if (this.shareLock == null) {
                            this.shareLock = new ShareLockInfo();
                        }
                        input.readMessage(this.shareLock);
                        break;
                    }
                    case 186: {
                        this.price = input.readString();
                        break;
                    }
                    case 194: {
                        this.upvoteCount = input.readString();
                        break;
                    }
                    case 200: {
                        // readBool reads a varint, which matches wire type 0 in tag 200.
                        this.isUpvote = input.readBool();
                        break;
                    }
                    case 210: {
                        this.type = input.readString();
                        break;
                    }
                    case 218: {
                        this.originalPrice = input.readString();
                        break;
                    }
                    case 226: {
                        this.presentPrice = input.readString();
                        break;
                    }
                    case 234: {
                        this.lockControl = input.readString();
                        break;
                    }
                    default: {
                        // Tags with no case, including field 30, go to the unknown-field handler;
                        // a false result stops parsing here.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new record through MessageNano.mergeFrom.
         */
        public static RecommendThemeInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new RecommendThemeInfo(), data);
        }

        /**
         * Parses from a positioned reader into a new record.
         */
        public static RecommendThemeInfo parseFrom(CodedInputReader input) {
            return new RecommendThemeInfo().mergeFrom(input);
        }
    }

    /**
     * Detail record: it has the same field numbers, types and defaults as RecommendThemeInfo for
     * fields 1–29, plus engineType as string field 30.
     */
    public final static class SkinMiddlePageDetail extends
            MessageNano {

        /**
         * The same volatile lazy cache and shared lock as the other message classes.
         */
        private static volatile SkinMiddlePageDetail[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on the first call under the common lock.
         */
        public static SkinMiddlePageDetail[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinMiddlePageDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Numbered in declaration order from resId at 1 to upgradeUrl at 21, exactly as in
         * RecommendThemeInfo.
         */
        public java.lang.String resId;

        public java.lang.String clientId;

        public java.lang.String name;

        public java.lang.String preUrl;

        public java.lang.String linkUrl;

        public java.lang.String version;

        public java.lang.String uptime;

        public java.lang.String imgUrl;

        public java.lang.String shareText;

        public java.lang.String shareImgUrl;

        public java.lang.String shareUrl;

        public java.lang.String authorName;

        public java.lang.String imgZipUrl;

        public java.lang.String attachedType;

        public java.lang.String fileCheck;

        public java.lang.String backupLinkUrl;

        public java.lang.String backupImgZipUrl;

        public java.lang.String videoUrl;

        public java.lang.String unlockType;

        public java.lang.String upgradeType;

        public java.lang.String upgradeUrl;

        /**
         * Field 22; null when absent and created by mergeFrom on the first tag 178 = (22 << 3) |
         * 2.
         */
        public ShareLockInfo shareLock;

        /**
         * <pre>
         * 皮肤价格
         * </pre>
         *
         * <code>optional string price = 23;</code>
         */
        public java.lang.String price;

        /**
         * <pre>
         * 赞数据
         * </pre>
         *
         * <code>optional string upvoteCount = 24;</code>
         */
        public java.lang.String upvoteCount;

        /**
         * <pre>
         * 是否点赞
         * </pre>
         *
         * <code>optional bool isUpvote = 25;</code>
         */
        public boolean isUpvote;

        /**
         * <code>optional string type = 26;</code>
         */
        public java.lang.String type;

        /**
         * <pre>
         * 皮肤原价
         * </pre>
         *
         * <code>optional string originalPrice = 27;</code>
         */
        public java.lang.String originalPrice;

        /**
         * <pre>
         * 皮肤现价
         * </pre>
         *
         * <code>optional string presentPrice = 28;</code>
         */
        public java.lang.String presentPrice;

        /**
         * <code>optional string lockControl = 29;</code>
         */
        public java.lang.String lockControl;

        /**
         * Field 30, the only field this record has that RecommendThemeInfo lacks; its tag is 242 =
         * (30 << 3) | 2.
         */
        public java.lang.String engineType;

        /**
         * Delegates to clear() so every string starts at "" and writeTo can call equals without a
         * null check.
         */
        public SkinMiddlePageDetail() {
            clear();
        }

        /**
         * Resets all thirty fields to the values writeTo treats as absent and marks the cached
         * size as not computed.
         */
        public SkinMiddlePageDetail clear() {
            resId = "";
            clientId = "";
            name = "";
            preUrl = "";
            linkUrl = "";
            version = "";
            uptime = "";
            imgUrl = "";
            shareText = "";
            shareImgUrl = "";
            shareUrl = "";
            authorName = "";
            imgZipUrl = "";
            attachedType = "";
            fileCheck = "";
            backupLinkUrl = "";
            backupImgZipUrl = "";
            videoUrl = "";
            unlockType = "";
            upgradeType = "";
            upgradeUrl = "";
            shareLock = null;
            price = "";
            upvoteCount = "";
            isUpvote = false;
            type = "";
            originalPrice = "";
            presentPrice = "";
            lockControl = "";
            engineType = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1–30 in ascending order, skipping empty strings, a null shareLock and a
         * false isUpvote.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws java.io.IOException {
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(6, this.version);
            }
            if (!this.uptime.equals("")) {
                output.writeString(7, this.uptime);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(8, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                output.writeString(9, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(10, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(11, this.shareUrl);
            }
            if (!this.authorName.equals("")) {
                output.writeString(12, this.authorName);
            }
            if (!this.imgZipUrl.equals("")) {
                output.writeString(13, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                output.writeString(14, this.attachedType);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(15, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(16, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                output.writeString(17, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(18, this.videoUrl);
            }
            if (!this.unlockType.equals("")) {
                output.writeString(19, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                output.writeString(20, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(21, this.upgradeUrl);
            }
            // A present shareLock is written even if all its strings are empty; it then carries
            // just its tag and a zero length.
            if (this.shareLock != null) {
                output.writeMessage(22, this.shareLock);
            }
            if (!this.price.equals("")) {
                output.writeString(23, this.price);
            }
            if (!this.upvoteCount.equals("")) {
                output.writeString(24, this.upvoteCount);
            }
            // Only a true value is written; false is the default that clear() gives a reader.
            if (this.isUpvote != false) {
                output.writeBool(25, this.isUpvote);
            }
            if (!this.type.equals("")) {
                output.writeString(26, this.type);
            }
            if (!this.originalPrice.equals("")) {
                output.writeString(27, this.originalPrice);
            }
            if (!this.presentPrice.equals("")) {
                output.writeString(28, this.presentPrice);
            }
            if (!this.lockControl.equals("")) {
                output.writeString(29, this.lockControl);
            }
            // engineType is the last known field written, just before the base class output.
            if (!this.engineType.equals("")) {
                output.writeString(30, this.engineType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo term by term; the extra engineType term at the end is what
            // distinguishes this from the RecommendThemeInfo size.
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
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preUrl);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.version);
            }
            if (!this.uptime.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.uptime);
            }
            if (!this.imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.shareUrl);
            }
            if (!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.authorName);
            }
            if (!this.imgZipUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.attachedType);
            }
            if (!this.fileCheck.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(16, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(17, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, this.videoUrl);
            }
            if (!this.unlockType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(19, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, this.upgradeUrl);
            }
            // The nested size includes ShareLockInfo's own content plus two tag bytes and its
            // length prefix.
            if (this.shareLock != null) {
                size += ProtoOutputWriter.computeMessageSize(22, this.shareLock);
            }
            if (!this.price.equals("")) {
                size += ProtoOutputWriter.computeStringSize(23, this.price);
            }
            if (!this.upvoteCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(24, this.upvoteCount);
            }
            // A true isUpvote adds 3 bytes: two for tag 200 and one for the value.
            if (this.isUpvote != false) {
                size += ProtoOutputWriter.computeBoolSize(25, this.isUpvote);
            }
            if (!this.type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(26, this.type);
            }
            if (!this.originalPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(27, this.originalPrice);
            }
            if (!this.presentPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(28, this.presentPrice);
            }
            if (!this.lockControl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(29, this.lockControl);
            }
            // Field 30 needs two tag bytes, so engineType "ab" counts 2 + 1 + 2 = 5 bytes.
            if (!this.engineType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(30, this.engineType);
            }
            return size;
        }

        /**
         * Mirrors RecommendThemeInfo.mergeFrom with one extra case, 242, for engineType; string
         * fields overwrite, and the nested shareLock merges.
         */
        @Override
        public SkinMiddlePageDetail mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.resId = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.preUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.version = input.readString();
                        break;
                    }
                    case 58: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 66: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    case 74: {
                        this.shareText = input.readString();
                        break;
                    }
                    case 82: {
                        this.shareImgUrl = input.readString();
                        break;
                    }
                    case 90: {
                        this.shareUrl = input.readString();
                        break;
                    }
                    case 98: {
                        this.authorName = input.readString();
                        break;
                    }
                    case 106: {
                        this.imgZipUrl = input.readString();
                        break;
                    }
                    case 114: {
                        this.attachedType = input.readString();
                        break;
                    }
                    case 122: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    case 130: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                    case 138: {
                        this.backupImgZipUrl = input.readString();
                        break;
                    }
                    case 146: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 154: {
                        this.unlockType = input.readString();
                        break;
                    }
                    case 162: {
                        this.upgradeType = input.readString();
                        break;
                    }
                    case 170: {
                        this.upgradeUrl = input.readString();
                        break;
                    }
                    case 178: {
                        // Reuses an existing shareLock, so repeated field-22 entries merge into
                        // one instance.
                        if (this.shareLock == null) {
                            this.shareLock = new ShareLockInfo();
                        }
                        input.readMessage(this.shareLock);
                        break;
                    }
                    case 186: {
                        this.price = input.readString();
                        break;
                    }
                    case 194: {
                        this.upvoteCount = input.readString();
                        break;
                    }
                    case 200: {
                        // Wire type 0 varint for field 25; any later occurrence overwrites the
                        // earlier value.
                        this.isUpvote = input.readBool();
                        break;
                    }
                    case 210: {
                        this.type = input.readString();
                        break;
                    }
                    case 218: {
                        this.originalPrice = input.readString();
                        break;
                    }
                    case 226: {
                        this.presentPrice = input.readString();
                        break;
                    }
                    case 234: {
                        this.lockControl = input.readString();
                        break;
                    }
                    // Tag 242 is field 30, which only this class reads into a field of its own.
                    case 242: {
                        this.engineType = input.readString();
                        break;
                    }
                    default: {
                        // Unknown tags are passed on; a false result ends parsing with the fields
                        // read so far.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new detail record.
         */
        public static SkinMiddlePageDetail parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinMiddlePageDetail(), data);
        }

        /**
         * Parses from a reader into a new detail record.
         */
        public static SkinMiddlePageDetail parseFrom(CodedInputReader input) {
            return new SkinMiddlePageDetail().mergeFrom(input);
        }
    }


    /**
     * Nested share-lock message with four string fields, numbered 1 to 4 in declaration order;
     * both record classes embed it at field 22.
     */
    public final static class ShareLockInfo extends
            MessageNano {

        /**
         * The same volatile lazy cache and shared lock as the other classes.
         */
        private static volatile ShareLockInfo[] _emptyArray;

        /**
         * Creates the shared zero-length array once and returns it on every call.
         */
        public static ShareLockInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareLockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <code>optional string buttonText = 1;</code>
         */
        public java.lang.String buttonText;

        /**
         * <code>optional string guideImgUrl = 2;</code>
         */
        public java.lang.String guideImgUrl;
        /**
         * Field 3, tag 26; like the other three, it is written only when it is not empty.
         */
        public java.lang.String sharedRedirectUrl;
        /**
         * Field 4, tag 34; it defaults to "" after clear().
         */
        public java.lang.String guideSuccImgUrl;

        /**
         * Delegates to clear() so all four strings start as "" rather than null.
         */
        public ShareLockInfo() {
            clear();
        }

        /**
         * Resets the four strings and the cached size; a cleared instance writes no fields of its
         * own.
         */
        public ShareLockInfo clear() {
            buttonText = "";
            guideImgUrl = "";
            sharedRedirectUrl = "";
            guideSuccImgUrl = "";

            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(ProtoOutputWriter output) throws java.io.IOException {
            // Each of the four strings is written only when it is not empty, in field order 1 to
            // 4, followed by the base class output.
            if (!this.buttonText.equals("")) {
                output.writeString(1, this.buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                output.writeString(2, this.guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                output.writeString(3, this.sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                output.writeString(4, this.guideSuccImgUrl);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo; for example, buttonText "ok" alone counts 1 tag byte, 1 length byte
            // and 2 content bytes, 4 bytes in all.
            int size = super.computeSerializedSize();
            if (!this.buttonText.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.guideSuccImgUrl);
            }
            return size;
        }

        @Override
        public ShareLockInfo mergeFrom(
                CodedInputReader input) {
            // Reads tags until end of input (0) or until the unknown-field handler returns false;
            // repeated entries for the same field overwrite each other.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.buttonText = input.readString();
                        break;
                    }
                    case 18: {
                        this.guideImgUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.sharedRedirectUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.guideSuccImgUrl = input.readString();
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
         * Parses a byte array into a new ShareLockInfo.
         */
        public static ShareLockInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ShareLockInfo(), data);
        }

        /**
         * Parses from a reader into a new ShareLockInfo; when nested, the enclosing mergeFrom
         * calls readMessage rather than this method.
         */
        public static ShareLockInfo parseFrom(CodedInputReader input) {
            return new ShareLockInfo().mergeFrom(input);
        }
    }
}
