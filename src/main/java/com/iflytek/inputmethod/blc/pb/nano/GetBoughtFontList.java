/*
 * Defines protobuf-nano messages for a list of bought fonts, plus a paged theme-skin request.
 * FontInfoListResp holds a common response header, a repeated list of FontInfo records and a total
 * count. FontInfo is a flat record of strings and two int64 values, and ThemeSkinListRequest
 * carries a common request header and three int64 paging values. Each class clears to defaults on
 * construction, writes and sizes its fields in the same order under the same conditions, and
 * parses by switching on wire tags until it sees a zero tag or one skipField refuses. Unlike the
 * other types, ThemeSkinListRequest writes its three numbers even when they are zero.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetBoughtFontList {
    /**
     * Field numbers run 1 to 8 and then 11 to 20; a message that carries 9 or 10 has those fields
     * passed to skipField on read.
     */
    public static final class FontInfo extends MessageNano {
        /**
         * A lazily created zero-length array shared by all callers; clear() in FontInfoListResp
         * uses it so that list starts non-null.
         */
        private static volatile FontInfo[] _emptyArray;
        public String clientId;
        public String name;
        public String version;
        public String preUrl;
        public String linkUrl;
        public String price;
        public String oldPrice;
        public String description;
        /**
         * An int64 on field 11, varint-encoded and omitted when zero.
         */
        public long downCount;
        public String preUrlNew;
        public String status;
        /**
         * An int64 on field 14; like downCount it is omitted when zero.
         */
        public long size;
        public String fileCheck;
        public String videoUrl;
        public String shareImageUrl;
        public String unlockType;
        public String imgUrl;
        public String unlockImgUrl;

        /**
         * Double-checked locking on ProtoLock.LOCK: the volatile read skips the lock once the
         * array exists, and the inner check stops a second allocation by a racing thread.
         */
        public static FontInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FontInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FontInfo() {
            clear();
        }

        /**
         * Resets every string to empty and both longs to zero, and sets cachedSize to -1 so any
         * size computed earlier is discarded. The constructor relies on this, so no field is ever
         * null after construction.
         */
        public FontInfo clear() {
            clientId = "";
            name = "";
            version = "";
            preUrl = "";
            linkUrl = "";
            price = "";
            oldPrice = "";
            description = "";
            downCount = 0L;
            preUrlNew = "";
            status = "";
            size = 0L;
            fileCheck = "";
            videoUrl = "";
            shareImageUrl = "";
            unlockType = "";
            imgUrl = "";
            unlockImgUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!clientId.equals("")) {
                output.writeString(1, clientId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!version.equals("")) {
                output.writeString(3, version);
            }
            if (!preUrl.equals("")) {
                output.writeString(4, preUrl);
            }
            if (!linkUrl.equals("")) {
                output.writeString(5, linkUrl);
            }
            if (!price.equals("")) {
                output.writeString(6, price);
            }
            if (!oldPrice.equals("")) {
                output.writeString(7, oldPrice);
            }
            if (!description.equals("")) {
                output.writeString(8, description);
            }
            // Varint encoding makes a negative int64 take ten bytes under the protobuf format,
            // while small positive counts take one or two.
            if (downCount != 0L) {
                output.writeInt64(11, downCount);
            }
            if (!preUrlNew.equals("")) {
                output.writeString(12, preUrlNew);
            }
            if (!status.equals("")) {
                output.writeString(13, status);
            }
            if (size != 0L) {
                output.writeInt64(14, size);
            }
            if (!fileCheck.equals("")) {
                output.writeString(15, fileCheck);
            }
            if (!videoUrl.equals("")) {
                output.writeString(16, videoUrl);
            }
            if (!shareImageUrl.equals("")) {
                output.writeString(17, shareImageUrl);
            }
            if (!unlockType.equals("")) {
                output.writeString(18, unlockType);
            }
            if (!imgUrl.equals("")) {
                output.writeString(19, imgUrl);
            }
            if (!unlockImgUrl.equals("")) {
                output.writeString(20, unlockImgUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int serializedSize = super.computeSerializedSize();
            if (!clientId.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(1, clientId);
            }
            if (!name.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(2, name);
            }
            if (!version.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(3, version);
            }
            if (!preUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(4, preUrl);
            }
            if (!linkUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(5, linkUrl);
            }
            if (!price.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(6, price);
            }
            if (!oldPrice.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(7, oldPrice);
            }
            if (!description.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(8, description);
            }
            // computeInt64Size gives the tag plus the varint length; a downCount of 300 costs one
            // tag byte and two value bytes, three in all.
            if (downCount != 0L) {
                serializedSize += ProtoOutputWriter.computeInt64Size(11, downCount);
            }
            if (!preUrlNew.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(12, preUrlNew);
            }
            if (!status.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(13, status);
            }
            if (size != 0L) {
                serializedSize += ProtoOutputWriter.computeInt64Size(14, size);
            }
            if (!fileCheck.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(15, fileCheck);
            }
            if (!videoUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(16, videoUrl);
            }
            if (!shareImageUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(17, shareImageUrl);
            }
            if (!unlockType.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(18, unlockType);
            }
            if (!imgUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(19, imgUrl);
            }
            if (!unlockImgUrl.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(20, unlockImgUrl);
            }
            return serializedSize;
        }

        @Override
        public FontInfo mergeFrom(CodedInputReader input) {
            // From field 16 on, the tag no longer fits in seven bits, so 130 (field 16,
            // length-delimited) takes two bytes on the wire. The case labels are the decoded tag
            // values, so they stay plain integers.
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        clientId = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
                        version = input.readString();
                        break;
                    case 34:
                        preUrl = input.readString();
                        break;
                    case 42:
                        linkUrl = input.readString();
                        break;
                    case 50:
                        price = input.readString();
                        break;
                    case 58:
                        oldPrice = input.readString();
                        break;
                    case 66:
                        description = input.readString();
                        break;
                    // 88 is field 11 with wire type 0, read as int64; likewise 112 below is field
                    // 14.
                    case 88:
                        downCount = input.readInt64();
                        break;
                    case 98:
                        preUrlNew = input.readString();
                        break;
                    case 106:
                        status = input.readString();
                        break;
                    case 112:
                        size = input.readInt64();
                        break;
                    case 122:
                        fileCheck = input.readString();
                        break;
                    case 130:
                        videoUrl = input.readString();
                        break;
                    case 138:
                        shareImageUrl = input.readString();
                        break;
                    case 146:
                        unlockType = input.readString();
                        break;
                    case 154:
                        imgUrl = input.readString();
                        break;
                    case 162:
                        unlockImgUrl = input.readString();
                        break;
                    default:
                        // Unknown tags go to skipField; when it returns false, parsing stops and
                        // the partly filled message is returned.
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Builds a fresh message and fills it from the whole byte array through the library's
         * static mergeFrom.
         */
        public static FontInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new FontInfo(), data);
        }

        /**
         * Parsing starts at the reader's current position and stops at a zero tag or a field
         * skipField refuses.
         */
        public static FontInfo parseFrom(CodedInputReader input) {
            return new FontInfo().mergeFrom(input);
        }
    }

    /**
     * A response page of fonts: the common header on field 1, repeated FontInfo entries on field 2
     * and an int64 count on field 3.
     */
    public static final class FontInfoListResp extends MessageNano {
        private static volatile FontInfoListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public FontInfo[] list;
        public long count;

        public static FontInfoListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FontInfoListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FontInfoListResp() {
            clear();
        }

        /**
         * list is set to the shared empty array rather than null, so callers can iterate it right
         * after clear().
         */
        public FontInfoListResp clear() {
            base = null;
            list = FontInfo.emptyArray();
            count = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null FontInfo is written as a separate field-2 entry. Null slots are
            // skipped, so they do not survive a round trip.
            if (list != null && list.length > 0) {
                for (FontInfo element : list) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (count != 0L) {
                output.writeInt64(3, count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (list != null && list.length > 0) {
                for (FontInfo element : list) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (count != 0L) {
                size += ProtoOutputWriter.computeInt64Size(3, count);
            }
            return size;
        }

        @Override
        public FontInfoListResp mergeFrom(CodedInputReader input) {
            for (;;) {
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
                    // Tag 18 is field 2, length-delimited. New FontInfo entries are appended after
                    // any existing ones. For example, with one existing entry and a count of 2,
                    // expanded has 3 slots: slot 0 is copied, the loop reads slot 1 and consumes
                    // the next tag, and the final step reads slot 2.
                    case 18: {
                        int length = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int index = list == null ? 0 : list.length;
                        FontInfo[] expanded = new FontInfo[length + index];
                        if (index != 0) {
                            System.arraycopy(list, 0, expanded, 0, index);
                        }
                        // The bare readTag after each element discards the tag before the next
                        // element unchecked, so this relies on the count covering only directly
                        // following tag-18 entries.
                        for (; index < expanded.length - 1; index++) {
                            expanded[index] = new FontInfo();
                            input.readMessage(expanded[index]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, leaving the next
                        // field's tag for the outer loop.
                        expanded[index] = new FontInfo();
                        input.readMessage(expanded[index]);
                        list = expanded;
                        break;
                    }
                    // 24 is field 3 with wire type 0, read as int64 into count.
                    case 24:
                        count = input.readInt64();
                        break;
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static FontInfoListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new FontInfoListResp(), data);
        }

        public static FontInfoListResp parseFrom(CodedInputReader input) {
            return new FontInfoListResp().mergeFrom(input);
        }
    }

    /**
     * A paging request: the common header on field 1 and type, pageNo and pageSize as int64 fields
     * 2 to 4.
     */
    public static final class ThemeSkinListRequest extends MessageNano {
        private static volatile ThemeSkinListRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public long type;
        public long pageNo;
        public long pageSize;

        public static ThemeSkinListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSkinListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeSkinListRequest() {
            clear();
        }

        public ThemeSkinListRequest clear() {
            base = null;
            type = 0L;
            pageNo = 0L;
            pageSize = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // These three are written unconditionally, even when zero, unlike every other field in
            // these messages.
            output.writeInt64(2, type);
            output.writeInt64(3, pageNo);
            output.writeInt64(4, pageSize);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            // Counts the three int64 fields unconditionally, matching writeTo. With all three zero
            // and no base, each costs one tag byte plus one value byte, six bytes in total beyond
            // the base class.
            return size + ProtoOutputWriter.computeInt64Size(2, type)
                    + ProtoOutputWriter.computeInt64Size(3, pageNo)
                    + ProtoOutputWriter.computeInt64Size(4, pageSize);
        }

        @Override
        public ThemeSkinListRequest mergeFrom(CodedInputReader input) {
            for (;;) {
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
                    // 16, 24 and 32 are fields 2, 3 and 4, each with wire type 0 and read as
                    // int64.
                    case 16:
                        type = input.readInt64();
                        break;
                    case 24:
                        pageNo = input.readInt64();
                        break;
                    case 32:
                        pageSize = input.readInt64();
                        break;
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Builds a fresh request and fills it from the whole byte array through the library's
         * static mergeFrom.
         */
        public static ThemeSkinListRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ThemeSkinListRequest(), data);
        }

        /**
         * Parsing starts at the reader's current position and leaves the reader after the last
         * field consumed.
         */
        public static ThemeSkinListRequest parseFrom(CodedInputReader input) {
            return new ThemeSkinListRequest().mergeFrom(input);
        }
    }
}
