/*
 * Defines the wire format for a splash-ad exchange as three protobuf messages: a request
 * describing the device and ad slot, a response that carries a list of ad records, and the ad
 * record itself. Each message class follows the same cycle: clear() sets every field to its
 * default, writeTo() emits only fields that differ from that default in ascending field-number
 * order, and computeSerializedSize() adds up the same fields' encoded bytes. mergeFrom() reads
 * tags until a zero tag, overwrites scalar fields and appends to repeated ones. The response nests
 * AdvertisementInfo records, and request and response both nest CommonProtos messages. The only
 * state shared across instances is each class's lazily created empty array, guarded by
 * ProtoLock.LOCK.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the three message classes; it declares no methods or constants of
 * its own.
 */
public interface GetSplashAd {

    /**
     * One ad record, using field numbers 1, 5 to 24, 26 to 28 and 30 to 47. Strings default to "",
     * numbers to 0, the flag to false and each repeated string field to a shared empty array, so a
     * record straight from the constructor serializes to zero bytes of its own fields.
     */
    public static final class AdvertisementInfo extends MessageNano {
        /**
         * Lazily created shared zero-length array. It is volatile so a thread that sees it
         * non-null also sees a fully built array.
         */
        private static volatile AdvertisementInfo[] _emptyArray;
        public String id;
        public String title;
        public String desc;
        public int matType;
        public String matUrl;
        public String matHtml;
        public String[] matContent;
        public String icon;
        public int action;
        public String actionParam;
        public String deepLink;
        public String[] noticeUrl;
        public String[] clickNoticeUrl;
        public String[] ignoreNoticeUrl;
        public int showTime;
        public boolean isFullScreen;
        public String pkgName;
        public String[] downStartUrls;
        public String[] downSuccUrls;
        public String[] installStartUrls;
        public String[] installSuccUrls;
        public long expirationTime;
        public String downUrl;
        public long matId;
        public String[] icons;
        public String[] totalDownCount;
        public int appType;
        public String logoUrl;
        public String versionCode;
        public String pkgSize;
        public int downloadCount;
        public int stars;
        public String pkgMd5;
        public String versionName;
        public String adSource;
        public String adsource;
        public String[] wakeSuccUrls;
        public String[] wakeFailUrls;
        public String type;
        public String sessionId;
        public String voiceAppId;
        public String voiceLibId;

        /**
         * Uses double-checked locking: the unsynchronized test skips the lock once the array
         * exists, and the second test inside the lock stops two racing threads from each creating
         * an array. After the first call, every call returns the same instance. A zero-length
         * array has no slots to change, so handing one instance to every caller needs no copying.
         */
        public static AdvertisementInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdvertisementInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so that strings and arrays start at "" and empty arrays rather than Java's
         * null, which the equals("") checks in writeTo and computeSerializedSize expect.
         */
        public AdvertisementInfo() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo treats as absent, and returns this so
         * calls can be chained. mergeFrom appends to repeated fields, so an instance that is
         * reused for a second parse needs clear() first or it will keep the old elements in front
         * of the new ones.
         */
        public AdvertisementInfo clear() {
            id = "";
            title = "";
            desc = "";
            matType = 0;
            matUrl = "";
            matHtml = "";
            // Repeated fields get the shared empty array rather than null, so the length checks in
            // writeTo and computeSerializedSize skip them without a null case.
            matContent = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            icon = "";
            action = 0;
            actionParam = "";
            deepLink = "";
            noticeUrl = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            clickNoticeUrl = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            ignoreNoticeUrl = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            showTime = 0;
            isFullScreen = false;
            pkgName = "";
            downStartUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            downSuccUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            installStartUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            installSuccUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            // expirationTime and matId are 64-bit and reset to 0L, which the != 0L checks in
            // writeTo treat as absent.
            expirationTime = 0L;
            downUrl = "";
            matId = 0L;
            icons = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            totalDownCount = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            appType = 0;
            logoUrl = "";
            versionCode = "";
            pkgSize = "";
            downloadCount = 0;
            stars = 0;
            pkgMd5 = "";
            versionName = "";
            adSource = "";
            adsource = "";
            wakeSuccUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            wakeFailUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            type = "";
            sessionId = "";
            voiceAppId = "";
            voiceLibId = "";
            // A cachedSize of -1 marks the serialized size as not computed, so a later size query
            // recomputes it rather than reuse a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips any field at its default.
         * Because clear() starts from those same defaults, a round trip gives back equal values.
         * It also means an explicit "" or 0 is not told apart from an unset field, since neither
         * is sent.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            // Field 1 as a length-delimited string goes out with tag (1 << 3) | 2 = 10, the value
            // that case 10 in mergeFrom matches.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.title.equals("")) {
                output.writeString(5, this.title);
            }
            if (!this.desc.equals("")) {
                output.writeString(6, this.desc);
            }
            // int32 fields are varint encoded; a value of 0 is left out, so the reader keeps its
            // own default of 0.
            if (this.matType != 0) {
                output.writeInt32(7, this.matType);
            }
            if (!this.matUrl.equals("")) {
                output.writeString(8, this.matUrl);
            }
            if (!this.matHtml.equals("")) {
                output.writeString(9, this.matHtml);
            }
            // Each element goes out as its own tag-and-string pair with field number 10. A null
            // element is skipped rather than written as empty, so the reader can get fewer
            // elements than this array holds; computeSerializedSize skips the same nulls so the
            // two totals agree.
            if (this.matContent != null && this.matContent.length > 0) {
                for (int i = 0; i < this.matContent.length; i++) {
                    String element = this.matContent[i];
                    if (element != null) {
                        output.writeString(10, element);
                    }
                }
            }
            if (!this.icon.equals("")) {
                output.writeString(11, this.icon);
            }
            if (this.action != 0) {
                output.writeInt32(12, this.action);
            }
            if (!this.actionParam.equals("")) {
                output.writeString(13, this.actionParam);
            }
            if (!this.deepLink.equals("")) {
                output.writeString(14, this.deepLink);
            }
            if (this.noticeUrl != null && this.noticeUrl.length > 0) {
                for (int i = 0; i < this.noticeUrl.length; i++) {
                    String element = this.noticeUrl[i];
                    if (element != null) {
                        output.writeString(15, element);
                    }
                }
            }
            // Field 16 and higher need a two-byte tag on the wire; the write call handles that,
            // but computeSerializedSize has to count it separately.
            if (this.clickNoticeUrl != null && this.clickNoticeUrl.length > 0) {
                for (int i = 0; i < this.clickNoticeUrl.length; i++) {
                    String element = this.clickNoticeUrl[i];
                    if (element != null) {
                        output.writeString(16, element);
                    }
                }
            }
            if (this.ignoreNoticeUrl != null && this.ignoreNoticeUrl.length > 0) {
                for (int i = 0; i < this.ignoreNoticeUrl.length; i++) {
                    String element = this.ignoreNoticeUrl[i];
                    if (element != null) {
                        output.writeString(17, element);
                    }
                }
            }
            if (this.showTime != 0) {
                output.writeInt32(18, this.showTime);
            }
            // Only true is written; false is the default and is omitted.
            if (this.isFullScreen != false) {
                output.writeBool(19, this.isFullScreen);
            }
            if (!this.pkgName.equals("")) {
                output.writeString(20, this.pkgName);
            }
            if (this.downStartUrls != null && this.downStartUrls.length > 0) {
                for (int i = 0; i < this.downStartUrls.length; i++) {
                    String element = this.downStartUrls[i];
                    if (element != null) {
                        output.writeString(21, element);
                    }
                }
            }
            if (this.downSuccUrls != null && this.downSuccUrls.length > 0) {
                for (int i = 0; i < this.downSuccUrls.length; i++) {
                    String element = this.downSuccUrls[i];
                    if (element != null) {
                        output.writeString(22, element);
                    }
                }
            }
            if (this.installStartUrls != null && this.installStartUrls.length > 0) {
                for (int i = 0; i < this.installStartUrls.length; i++) {
                    String element = this.installStartUrls[i];
                    if (element != null) {
                        output.writeString(23, element);
                    }
                }
            }
            if (this.installSuccUrls != null && this.installSuccUrls.length > 0) {
                for (int i = 0; i < this.installSuccUrls.length; i++) {
                    String element = this.installSuccUrls[i];
                    if (element != null) {
                        output.writeString(24, element);
                    }
                }
            }
            // Field 26 is int64 and is written as a varint, so its size depends on the value, not
            // on a fixed eight bytes.
            if (this.expirationTime != 0L) {
                output.writeInt64(26, this.expirationTime);
            }
            if (!this.downUrl.equals("")) {
                output.writeString(27, this.downUrl);
            }
            if (this.matId != 0L) {
                output.writeInt64(28, this.matId);
            }
            if (this.icons != null && this.icons.length > 0) {
                for (int i = 0; i < this.icons.length; i++) {
                    String element = this.icons[i];
                    if (element != null) {
                        output.writeString(30, element);
                    }
                }
            }
            if (this.totalDownCount != null && this.totalDownCount.length > 0) {
                for (int i = 0; i < this.totalDownCount.length; i++) {
                    String element = this.totalDownCount[i];
                    if (element != null) {
                        output.writeString(31, element);
                    }
                }
            }
            if (this.appType != 0) {
                output.writeInt32(32, this.appType);
            }
            if (!this.logoUrl.equals("")) {
                output.writeString(33, this.logoUrl);
            }
            if (!this.versionCode.equals("")) {
                output.writeString(34, this.versionCode);
            }
            if (!this.pkgSize.equals("")) {
                output.writeString(35, this.pkgSize);
            }
            if (this.downloadCount != 0) {
                output.writeInt32(36, this.downloadCount);
            }
            if (this.stars != 0) {
                output.writeInt32(37, this.stars);
            }
            if (!this.pkgMd5.equals("")) {
                output.writeString(38, this.pkgMd5);
            }
            if (!this.versionName.equals("")) {
                output.writeString(39, this.versionName);
            }
            if (!this.adSource.equals("")) {
                output.writeString(40, this.adSource);
            }
            if (!this.adsource.equals("")) {
                output.writeString(41, this.adsource);
            }
            if (this.wakeSuccUrls != null && this.wakeSuccUrls.length > 0) {
                for (int i = 0; i < this.wakeSuccUrls.length; i++) {
                    String element = this.wakeSuccUrls[i];
                    if (element != null) {
                        output.writeString(42, element);
                    }
                }
            }
            if (this.wakeFailUrls != null && this.wakeFailUrls.length > 0) {
                for (int i = 0; i < this.wakeFailUrls.length; i++) {
                    String element = this.wakeFailUrls[i];
                    if (element != null) {
                        output.writeString(43, element);
                    }
                }
            }
            if (!this.type.equals("")) {
                output.writeString(44, this.type);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(45, this.sessionId);
            }
            if (!this.voiceAppId.equals("")) {
                output.writeString(46, this.voiceAppId);
            }
            if (!this.voiceLibId.equals("")) {
                output.writeString(47, this.voiceLibId);
            }
            // The base class writes last, after all of this message's own fields.
            super.writeTo(output);
        }

        /**
         * Must agree, field for field, with writeTo: the same default checks and the same
         * null-element skips. Nested messages carry a length prefix taken from this size, so a
         * mismatch would misframe the bytes that follow. Single fields use helpers that include
         * the tag. Repeated strings add the bodies without tags and then one tag cost per written
         * element.
         */
        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size, matching the super.writeTo call at the end of
            // writeTo.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.id);
            }
            if (!this.title.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.title);
            }
            if (!this.desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.desc);
            }
            if (this.matType != 0) {
                size += ProtoOutputWriter.computeInt32Size(7, this.matType);
            }
            if (!this.matUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.matUrl);
            }
            if (!this.matHtml.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.matHtml);
            }
            // Counts only non-null elements, the ones writeTo actually emits, so dataCount can be
            // less than the array length.
            if (this.matContent != null && this.matContent.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.matContent.length; i++) {
                    String element = this.matContent[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 10's tag is 82, which fits in one varint byte. For example, {"ab", null,
                // "c"} gives dataCount 2 and dataSize (1+2)+(1+1) = 5, because each string costs a
                // one-byte length prefix plus its bytes here. The total is 5 + 1*2 = 7.
                size += 1 * dataCount;
            }
            if (!this.icon.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.icon);
            }
            if (this.action != 0) {
                size += ProtoOutputWriter.computeInt32Size(12, this.action);
            }
            if (!this.actionParam.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.actionParam);
            }
            if (!this.deepLink.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.deepLink);
            }
            if (this.noticeUrl != null && this.noticeUrl.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.noticeUrl.length; i++) {
                    String element = this.noticeUrl[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 15 has tag 122, still under 128, so each element costs one tag byte; this
                // is the highest field number that fits.
                size += 1 * dataCount;
            }
            if (this.clickNoticeUrl != null && this.clickNoticeUrl.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.clickNoticeUrl.length; i++) {
                    String element = this.clickNoticeUrl[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 16 has tag (16 << 3) | 2 = 130, and any tag of 128 or more takes two
                // varint bytes (130 encodes as 0x82 0x01). So each element adds 2 rather than 1.
                size += 2 * dataCount;
            }
            if (this.ignoreNoticeUrl != null && this.ignoreNoticeUrl.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.ignoreNoticeUrl.length; i++) {
                    String element = this.ignoreNoticeUrl[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.showTime != 0) {
                size += ProtoOutputWriter.computeInt32Size(18, this.showTime);
            }
            if (this.isFullScreen != false) {
                // A boolean costs the tag plus one byte; it is only counted when true, as in
                // writeTo.
                size += ProtoOutputWriter.computeBoolSize(19, this.isFullScreen);
            }
            if (!this.pkgName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.pkgName);
            }
            if (this.downStartUrls != null && this.downStartUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.downStartUrls.length; i++) {
                    String element = this.downStartUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.downSuccUrls != null && this.downSuccUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.downSuccUrls.length; i++) {
                    String element = this.downSuccUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.installStartUrls != null && this.installStartUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.installStartUrls.length; i++) {
                    String element = this.installStartUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.installSuccUrls != null && this.installSuccUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.installSuccUrls.length; i++) {
                    String element = this.installSuccUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.expirationTime != 0L) {
                // Int64 size varies with the value, so this uses the value-aware helper rather
                // than a fixed width.
                size += ProtoOutputWriter.computeInt64Size(26, this.expirationTime);
            }
            if (!this.downUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(27, this.downUrl);
            }
            if (this.matId != 0L) {
                size += ProtoOutputWriter.computeInt64Size(28, this.matId);
            }
            if (this.icons != null && this.icons.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.icons.length; i++) {
                    String element = this.icons[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 30 has tag 242, which also needs two varint bytes per element.
                size += 2 * dataCount;
            }
            if (this.totalDownCount != null && this.totalDownCount.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.totalDownCount.length; i++) {
                    String element = this.totalDownCount[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (this.appType != 0) {
                size += ProtoOutputWriter.computeInt32Size(32, this.appType);
            }
            if (!this.logoUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(33, this.logoUrl);
            }
            if (!this.versionCode.equals("")) {
                size += ProtoOutputWriter.computeStringSize(34, this.versionCode);
            }
            if (!this.pkgSize.equals("")) {
                size += ProtoOutputWriter.computeStringSize(35, this.pkgSize);
            }
            if (this.downloadCount != 0) {
                size += ProtoOutputWriter.computeInt32Size(36, this.downloadCount);
            }
            if (this.stars != 0) {
                size += ProtoOutputWriter.computeInt32Size(37, this.stars);
            }
            if (!this.pkgMd5.equals("")) {
                size += ProtoOutputWriter.computeStringSize(38, this.pkgMd5);
            }
            if (!this.versionName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(39, this.versionName);
            }
            if (!this.adSource.equals("")) {
                size += ProtoOutputWriter.computeStringSize(40, this.adSource);
            }
            if (!this.adsource.equals("")) {
                size += ProtoOutputWriter.computeStringSize(41, this.adsource);
            }
            if (this.wakeSuccUrls != null && this.wakeSuccUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.wakeSuccUrls.length; i++) {
                    String element = this.wakeSuccUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Fields 42 and 43 have tags 338 and 346, both two-byte tags like every repeated
                // field from 16 upward.
                size += 2 * dataCount;
            }
            if (this.wakeFailUrls != null && this.wakeFailUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.wakeFailUrls.length; i++) {
                    String element = this.wakeFailUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (!this.type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(44, this.type);
            }
            if (!this.sessionId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(45, this.sessionId);
            }
            if (!this.voiceAppId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(46, this.voiceAppId);
            }
            if (!this.voiceLibId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(47, this.voiceLibId);
            }
            // The total covers only non-default fields plus the base class's share, so a freshly
            // cleared record adds nothing of its own.
            return size;
        }

        /**
         * Reads tags one at a time and dispatches on the whole tag, which is (fieldNumber << 3) |
         * wireType. A known field number that arrives with a different wire type does not match
         * its case and goes to default. Scalar fields take the last value seen, and repeated
         * fields grow by appending, so merging into a record that already holds data extends its
         * lists.
         */
        @Override
        public AdvertisementInfo mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends the loop and returns the record with whatever was read so
                    // far.
                    case 0:
                        return this;
                    default: {
                        // Gets unmatched tags, including field numbers 2 to 4, 25 and 29, and
                        // known fields sent with an unexpected wire type (for example id sent as a
                        // varint, tag 8). Nothing from the skipped field is stored in this record,
                        // so writeTo will not send it back out. When the helper returns false,
                        // parsing stops and the record as filled so far is returned.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    // Tag 42 is field 5, wire type 2.
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    case 50: {
                        this.desc = input.readString();
                        break;
                    }
                    // Tag 56 is field 7 with wire type 0 (varint), hence readInt32 instead of
                    // readString.
                    case 56: {
                        this.matType = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.matUrl = input.readString();
                        break;
                    }
                    case 74: {
                        this.matHtml = input.readString();
                        break;
                    }
                    // Tag 82 is field 10. The helper gives how many values of this field come in a
                    // row, and the new array holds the old elements followed by that many new
                    // ones. For example, with 2 existing elements and arrayLength 3, newArray has
                    // length 5, slots 0 and 1 are copied, and slots 2 to 4 are read.
                    case 82: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                82);
                        // Treats a null field as empty so that a caller who set the field to null
                        // can still merge.
                        int i = this.matContent == null ? 0 : this.matContent.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.matContent, 0, newArray, 0, i);
                        }
                        // Between consecutive values it reads and drops the repeated tag, which
                        // this run already accounted for. It stops one short of the end so the
                        // last value is read without taking the next tag, which the outer loop
                        // then reads and dispatches.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // After the loop, i equals newArray.length - 1, the last slot. Its value
                        // is read here and nothing past it is consumed.
                        newArray[i] = input.readString();
                        // The field is assigned only once the array is full, so the old array
                        // object is never changed in place.
                        this.matContent = newArray;
                        break;
                    }
                    case 90: {
                        this.icon = input.readString();
                        break;
                    }
                    case 96: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 106: {
                        this.actionParam = input.readString();
                        break;
                    }
                    case 114: {
                        this.deepLink = input.readString();
                        break;
                    }
                    // Tag 122 is field 15; it uses the same append-and-copy steps as matContent.
                    case 122: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                122);
                        int i = this.noticeUrl == null ? 0 : this.noticeUrl.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.noticeUrl, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.noticeUrl = newArray;
                        break;
                    }
                    // Tag 130 is field 16 with wire type 2, the first repeated field whose tag
                    // takes two bytes on the wire.
                    case 130: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                130);
                        int i = this.clickNoticeUrl == null ? 0 : this.clickNoticeUrl.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.clickNoticeUrl, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.clickNoticeUrl = newArray;
                        break;
                    }
                    case 138: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                138);
                        int i = this.ignoreNoticeUrl == null ? 0 : this.ignoreNoticeUrl.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ignoreNoticeUrl, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.ignoreNoticeUrl = newArray;
                        break;
                    }
                    // Tag 144 is field 18 with wire type 0.
                    case 144: {
                        this.showTime = input.readInt32();
                        break;
                    }
                    // Tag 152 is field 19 with wire type 0. readBool turns any nonzero varint into
                    // true.
                    case 152: {
                        this.isFullScreen = input.readBool();
                        break;
                    }
                    case 162: {
                        this.pkgName = input.readString();
                        break;
                    }
                    case 170: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                170);
                        int i = this.downStartUrls == null ? 0 : this.downStartUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.downStartUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.downStartUrls = newArray;
                        break;
                    }
                    case 178: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                178);
                        int i = this.downSuccUrls == null ? 0 : this.downSuccUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.downSuccUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.downSuccUrls = newArray;
                        break;
                    }
                    case 186: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                186);
                        int i = this.installStartUrls == null ? 0 : this.installStartUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.installStartUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.installStartUrls = newArray;
                        break;
                    }
                    case 194: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                194);
                        int i = this.installSuccUrls == null ? 0 : this.installSuccUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.installSuccUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.installSuccUrls = newArray;
                        break;
                    }
                    // Tag 208 is field 26 with wire type 0, read as a 64-bit varint.
                    case 208: {
                        this.expirationTime = input.readInt64();
                        break;
                    }
                    case 218: {
                        this.downUrl = input.readString();
                        break;
                    }
                    // Tag 224 is field 28 with wire type 0.
                    case 224: {
                        this.matId = input.readInt64();
                        break;
                    }
                    // Tag 242 is field 30; it appends in the same way as the other repeated string
                    // fields.
                    case 242: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                242);
                        int i = this.icons == null ? 0 : this.icons.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.icons, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.icons = newArray;
                        break;
                    }
                    case 250: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                250);
                        int i = this.totalDownCount == null ? 0 : this.totalDownCount.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.totalDownCount, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.totalDownCount = newArray;
                        break;
                    }
                    // Tag 256 is field 32 with wire type 0.
                    case 256: {
                        this.appType = input.readInt32();
                        break;
                    }
                    case 266: {
                        this.logoUrl = input.readString();
                        break;
                    }
                    case 274: {
                        this.versionCode = input.readString();
                        break;
                    }
                    case 282: {
                        this.pkgSize = input.readString();
                        break;
                    }
                    case 288: {
                        this.downloadCount = input.readInt32();
                        break;
                    }
                    case 296: {
                        this.stars = input.readInt32();
                        break;
                    }
                    case 306: {
                        this.pkgMd5 = input.readString();
                        break;
                    }
                    case 314: {
                        this.versionName = input.readString();
                        break;
                    }
                    // Tags 322 and 330 are fields 40 and 41, which fill adSource and adsource
                    // separately; each keeps its own value, and neither is copied into the other.
                    case 322: {
                        this.adSource = input.readString();
                        break;
                    }
                    case 330: {
                        this.adsource = input.readString();
                        break;
                    }
                    // Tag 338 is field 42; wake URLs append like the other URL lists.
                    case 338: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                338);
                        int i = this.wakeSuccUrls == null ? 0 : this.wakeSuccUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.wakeSuccUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.wakeSuccUrls = newArray;
                        break;
                    }
                    case 346: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                346);
                        int i = this.wakeFailUrls == null ? 0 : this.wakeFailUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.wakeFailUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.wakeFailUrls = newArray;
                        break;
                    }
                    case 354: {
                        this.type = input.readString();
                        break;
                    }
                    case 362: {
                        this.sessionId = input.readString();
                        break;
                    }
                    case 370: {
                        this.voiceAppId = input.readString();
                        break;
                    }
                    // Tag 378 is (47 << 3) | 2, the highest field number in this record.
                    case 378: {
                        this.voiceLibId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new record through the library's mergeFrom, so the
         * result starts from clear() defaults and no earlier list contents are carried in.
         */
        public static AdvertisementInfo parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new AdvertisementInfo(), data);
        }

        /**
         * Parses from a reader that is already open, stopping at a zero tag or when an unknown
         * field cannot be skipped. Any bytes after that are left in the reader.
         */
        public static AdvertisementInfo parseFrom(
                CodedInputReader input) {
            return new AdvertisementInfo().mergeFrom(input);
        }
    }

    /**
     * Reply carrying an optional common header in field 1, any number of AdvertisementInfo records
     * in field 2 and key/value extras in field 99.
     */
    public static final class AdvertisementResponse extends MessageNano {
        private static volatile AdvertisementResponse[] _emptyArray;
        /**
         * null means the header is absent; writeTo and computeSerializedSize both test for null
         * rather than for an empty instance.
         */
        public CommonProtos.CommonResponse base;
        public AdvertisementInfo[] adInfoList;
        public CommonProtos.Entry[] extra;

        public static AdvertisementResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdvertisementResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdvertisementResponse() {
            clear();
        }

        /**
         * The lists get each element type's shared empty array, so an unfilled response has no
         * elements but no null lists either.
         */
        public AdvertisementResponse clear() {
            base = null;
            adInfoList = AdvertisementInfo.emptyArray();
            extra = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Nested messages go out through writeMessage, which writes the tag, the body length and
         * the body. Null list elements are skipped, as with repeated strings.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.adInfoList != null && this.adInfoList.length > 0) {
                for (int i = 0; i < this.adInfoList.length; i++) {
                    AdvertisementInfo element = this.adInfoList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        // Field 99 has tag (99 << 3) | 2 = 794, a two-byte tag.
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize covers tag, length prefix and body for each element, so unlike
         * repeated strings there is no separate count of tag bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.adInfoList != null && this.adInfoList.length > 0) {
                for (int i = 0; i < this.adInfoList.length; i++) {
                    AdvertisementInfo element = this.adInfoList[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public AdvertisementResponse mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Creates the header only the first time. A second field-1 occurrence is
                        // merged into the same instance, so its fields overwrite or extend the
                        // first rather than replacing the whole header.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    // Tag 18 is field 2. Each record gets a new AdvertisementInfo, and readMessage
                    // reads the length prefix and parses that many bytes into it. As with strings,
                    // the run's length decides how many slots are added after the existing ones.
                    case 18: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                18);
                        int i = this.adInfoList == null ? 0 : this.adInfoList.length;
                        AdvertisementInfo[] newArray = new AdvertisementInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.adInfoList, 0, newArray, 0, i);
                        }
                        // Reads one nested record per slot, with a tag read between records, and
                        // leaves the tag after the last one for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdvertisementInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AdvertisementInfo();
                        input.readMessage(newArray[i]);
                        this.adInfoList = newArray;
                        break;
                    }
                    // Tag 794 is field 99; extras are appended after any already held.
                    case 794: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                794);
                        int i = this.extra == null ? 0 : this.extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.extra = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new response.
         */
        public static AdvertisementResponse parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new AdvertisementResponse(), data);
        }

        /**
         * Parses from an open reader into a new response, so the lists start empty before
         * appending.
         */
        public static AdvertisementResponse parseFrom(
                CodedInputReader input) {
            return new AdvertisementResponse().mergeFrom(input);
        }
    }

    /**
     * Request describing the ad slot and the device: an optional common header, size and density
     * strings, package names, media support flags and type lists, a float position, screen size, a
     * content string and extras.
     */
    public static final class AdvertisementRequest extends MessageNano {
        private static volatile AdvertisementRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String adWidth;
        public String adHeight;
        public String width;
        public String height;
        public String density;
        public String keyword;
        public String[] pkgNames;
        public int compatibletype;
        public int videosupport;
        /**
         * Repeated int32 at field 11. mergeFrom accepts it both one value per tag (88) and packed
         * (90), while writeTo always sends one tag per value.
         */
        public int[] videotype;
        public int voicesupport;
        public int[] voicetype;
        /**
         * 32-bit float at field 14, sent with the fixed 4-byte wire type (5) rather than as a
         * varint.
         */
        public float positionLat;
        public float positionLng;
        public int screenWidth;
        public int screenHeight;
        public String planContent;
        public CommonProtos.Entry[] extra;

        public static AdvertisementRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdvertisementRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdvertisementRequest() {
            clear();
        }

        public AdvertisementRequest clear() {
            base = null;
            adWidth = "";
            adHeight = "";
            width = "";
            height = "";
            density = "";
            keyword = "";
            pkgNames = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            compatibletype = 0;
            videosupport = 0;
            // Int lists start as the shared EMPTY_INT_ARRAY, so writeTo sends nothing for them
            // until they are filled.
            videotype = ProtoFieldUtils.EMPTY_INT_ARRAY;
            voicesupport = 0;
            voicetype = ProtoFieldUtils.EMPTY_INT_ARRAY;
            // The int literal 0 widens to +0.0f, which is the bit pattern that writeTo treats as
            // unset.
            positionLat = 0;
            positionLng = 0;
            screenWidth = 0;
            screenHeight = 0;
            planContent = "";
            extra = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.adWidth.equals("")) {
                output.writeString(2, this.adWidth);
            }
            if (!this.adHeight.equals("")) {
                output.writeString(3, this.adHeight);
            }
            if (!this.width.equals("")) {
                output.writeString(4, this.width);
            }
            if (!this.height.equals("")) {
                output.writeString(5, this.height);
            }
            if (!this.density.equals("")) {
                output.writeString(6, this.density);
            }
            if (!this.keyword.equals("")) {
                output.writeString(7, this.keyword);
            }
            // Field 8 repeated strings; null elements are skipped, with one tag per element.
            if (this.pkgNames != null && this.pkgNames.length > 0) {
                for (int i = 0; i < this.pkgNames.length; i++) {
                    String element = this.pkgNames[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (this.compatibletype != 0) {
                output.writeInt32(9, this.compatibletype);
            }
            if (this.videosupport != 0) {
                output.writeInt32(10, this.videosupport);
            }
            // Every element is written, zeros included, since only the list as a whole is
            // optional. Each value gets its own field-11 tag, the unpacked form that case 88
            // reads.
            if (this.videotype != null && this.videotype.length > 0) {
                for (int i = 0; i < this.videotype.length; i++) {
                    int value = this.videotype[i];
                    output.writeInt32(11, value);
                }
            }
            if (this.voicesupport != 0) {
                output.writeInt32(12, this.voicesupport);
            }
            if (this.voicetype != null && this.voicetype.length > 0) {
                for (int i = 0; i < this.voicetype.length; i++) {
                    int value = this.voicetype[i];
                    output.writeInt32(13, value);
                }
            }
            // Compares raw bits rather than values, so -0.0f (bits 0x80000000) counts as set and
            // is written, and only +0.0f is skipped. A NaN also differs in bits from 0 and is
            // written.
            if (Float.floatToIntBits(this.positionLat)
                    != Float.floatToIntBits(0)) {
                output.writeFloat(14, this.positionLat);
            }
            if (Float.floatToIntBits(this.positionLng)
                    != Float.floatToIntBits(0)) {
                output.writeFloat(15, this.positionLng);
            }
            if (this.screenWidth != 0) {
                output.writeInt32(16, this.screenWidth);
            }
            if (this.screenHeight != 0) {
                output.writeInt32(17, this.screenHeight);
            }
            if (!this.planContent.equals("")) {
                output.writeString(18, this.planContent);
            }
            // Extras use field 99, tag 794, the same number as in the response.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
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
            if (!this.adWidth.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.adWidth);
            }
            if (!this.adHeight.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.adHeight);
            }
            if (!this.width.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.width);
            }
            if (!this.height.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.height);
            }
            if (!this.density.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.density);
            }
            if (!this.keyword.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.keyword);
            }
            if (this.pkgNames != null && this.pkgNames.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pkgNames.length; i++) {
                    String element = this.pkgNames[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 8 has tag 66, one byte, hence 1 per written element.
                size += 1 * dataCount;
            }
            if (this.compatibletype != 0) {
                size += ProtoOutputWriter.computeInt32Size(9, this.compatibletype);
            }
            if (this.videosupport != 0) {
                size += ProtoOutputWriter.computeInt32Size(10, this.videosupport);
            }
            // No null check is needed per element, so the array length is the element count for
            // the tag bytes.
            if (this.videotype != null && this.videotype.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.videotype.length; i++) {
                    int element = this.videotype[i];
                    dataSize += ProtoOutputWriter.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Tag 88 fits in one byte. For example, {1, 300} gives dataSize 1 + 2 = 3, because
                // 300 needs two varint bytes, plus 1*2 tag bytes, for 5 in total.
                size += 1 * this.videotype.length;
            }
            if (this.voicesupport != 0) {
                size += ProtoOutputWriter.computeInt32Size(12, this.voicesupport);
            }
            if (this.voicetype != null && this.voicetype.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.voicetype.length; i++) {
                    int element = this.voicetype[i];
                    dataSize += ProtoOutputWriter.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.voicetype.length;
            }
            // Same bit test as writeTo, so a -0.0f that is written is also counted.
            if (Float.floatToIntBits(this.positionLat)
                    != Float.floatToIntBits(0)) {
                // A float is always 4 data bytes; this helper adds its one-byte tag to them.
                size += ProtoOutputWriter.computeFloatSize(14,
                        this.positionLat);
            }
            if (Float.floatToIntBits(this.positionLng)
                    != Float.floatToIntBits(0)) {
                size += ProtoOutputWriter.computeFloatSize(15,
                        this.positionLng);
            }
            // Field 16 has tag 128, which needs two varint bytes; the helper counts that itself.
            if (this.screenWidth != 0) {
                size += ProtoOutputWriter.computeInt32Size(16, this.screenWidth);
            }
            if (this.screenHeight != 0) {
                size += ProtoOutputWriter.computeInt32Size(17, this.screenHeight);
            }
            if (!this.planContent.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, this.planContent);
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads like the other mergeFrom methods, and also accepts both encodings of the two int
         * lists, appending either form to what the list already holds.
         */
        @Override
        public AdvertisementRequest mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Reuses an existing header, so repeated field-1 data merges into one
                    // CommonRequest.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.adWidth = input.readString();
                        break;
                    }
                    case 26: {
                        this.adHeight = input.readString();
                        break;
                    }
                    case 34: {
                        this.width = input.readString();
                        break;
                    }
                    case 42: {
                        this.height = input.readString();
                        break;
                    }
                    case 50: {
                        this.density = input.readString();
                        break;
                    }
                    case 58: {
                        this.keyword = input.readString();
                        break;
                    }
                    // Tag 66 is field 8; package names append like the other string lists.
                    case 66: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                66);
                        int i = this.pkgNames == null ? 0 : this.pkgNames.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pkgNames, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pkgNames = newArray;
                        break;
                    }
                    case 72: {
                        this.compatibletype = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.videosupport = input.readInt32();
                        break;
                    }
                    // Tag 88 is field 11 with wire type 0, the unpacked form, where each value has
                    // its own tag.
                    case 88: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                88);
                        int i = this.videotype == null ? 0 : this.videotype.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.videotype, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.videotype = newArray;
                        break;
                    }
                    case 90: {
                        // packed form: count the values first, then rewind and read them
                        int length = input.pushLimit(input.readRawVarint32());
                        // pushLimit stores the payload's byte length as the read limit and hands
                        // back the previous limit in length. The scan then counts values by
                        // decoding them until no bytes remain inside that limit. For example, a
                        // 3-byte payload holding 1 (one byte) and 300 (two bytes) gives
                        // arrayLength 2.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Moves back to the start of the payload so the same bytes are decoded
                        // again, this time into the array.
                        input.rewindToPosition(startPos);
                        // An empty payload gives arrayLength 0, so the array is rebuilt at its old
                        // length and nothing new is read.
                        int i = this.videotype == null ? 0 : this.videotype.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.videotype, 0, newArray, 0, i);
                        }
                        // Unlike the unpacked case, no tag is read between values, because a
                        // packed run has a single tag in front of the whole payload.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.videotype = newArray;
                        // Restores the outer limit only after every packed value is consumed.
                        // Without this the limit would stay at the payload's end and cut off all
                        // later fields.
                        input.popLimit(length);
                        break;
                    }
                    case 96: {
                        this.voicesupport = input.readInt32();
                        break;
                    }
                    // Tag 104 is field 13, unpacked voicetype values, read the same way as case
                    // 88.
                    case 104: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                104);
                        int i = this.voicetype == null ? 0 : this.voicetype.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.voicetype, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.voicetype = newArray;
                        break;
                    }
                    // Tag 106 is field 13 with wire type 2, the packed voicetype form, handled
                    // with the same count, rewind and read steps as case 90.
                    case 106: {
                        // packed form: count the values first, then rewind and read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.voicetype == null ? 0 : this.voicetype.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.voicetype, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.voicetype = newArray;
                        input.popLimit(length);
                        break;
                    }
                    // Tag 117 is (14 << 3) | 5, a fixed 4-byte float.
                    case 117: {
                        this.positionLat = input.readFloat();
                        break;
                    }
                    // Tag 125 is field 15, also a fixed 4-byte float.
                    case 125: {
                        this.positionLng = input.readFloat();
                        break;
                    }
                    // Tag 128 is field 16 with wire type 0, the first tag here that needs two
                    // bytes on the wire.
                    case 128: {
                        this.screenWidth = input.readInt32();
                        break;
                    }
                    case 136: {
                        this.screenHeight = input.readInt32();
                        break;
                    }
                    // Tag 146 is field 18 with wire type 2.
                    case 146: {
                        this.planContent = input.readString();
                        break;
                    }
                    // Tag 794 is field 99; each extra is parsed into a new CommonProtos.Entry and
                    // appended.
                    case 794: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input,
                                794);
                        int i = this.extra == null ? 0 : this.extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.extra = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new request.
         */
        public static AdvertisementRequest parseFrom(byte[] data) {
            return MessageNano
                    .mergeFrom(new AdvertisementRequest(), data);
        }

        /**
         * Parses from an open reader into a new request, with empty lists and a null header before
         * the first tag.
         */
        public static AdvertisementRequest parseFrom(
                CodedInputReader input) {
            return new AdvertisementRequest().mergeFrom(input);
        }
    }
}
