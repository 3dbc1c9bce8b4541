/*
 * Protobuf messages for a detail lookup. Request sends a common header and a client id; Response
 * returns a common header plus twenty-one scalar fields of ids, counts, dimensions, text and URLs.
 * Request writes its string even when empty, while Response omits every zero number and empty
 * string, so a missing field and a default field read back alike. In each type, writeTo and
 * computeSerializedSize test the same conditions in the same order and must be changed together,
 * because nested messages are length-prefixed with the computed size. mergeFrom fills fields by
 * tag and stops on a zero tag or a field that skipField refuses.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SkinDiyDetails {
    public static final class Request extends MessageNano {
        private static volatile Request[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String clientId;

        public static Request[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    // Checked again under ProtoLock.LOCK so threads racing past the first null
                    // check still end up sharing one array.
                    if (_emptyArray == null) {
                        _emptyArray = new Request[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Request() {
            clear();
        }

        /**
         * Resets the header and client id and sets cachedSize to -1 so any earlier size is
         * recomputed.
         */
        public Request clear() {
            this.base = null;
            this.clientId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // clientId is written even when empty, which costs two bytes: the tag 18 and a zero
            // length.
            output.writeString(2, this.clientId);
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, this.clientId);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Request mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the header and 18 the client id, both length-delimited; unknown tags
                // are skipped until skipField returns false.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                    } else {
                        this.clientId = in.readString();
                    }
                } else {
                    // A header that is already present is reused, so later field 1 data merges
                    // into it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    in.readMessage(this.base);
                }
            }
        }

        public static Request parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Request(), data);
        }

        public static Request parseFrom(CodedInputReader cis) {
            return new Request().mergeFrom(cis);
        }
    }

    /**
     * Fields are declared alphabetically, but their field numbers run from 1 to 22 in the order
     * clear assigns them, from base as 1 to shareUrl as 22; that numbering, not declaration order,
     * fixes the wire layout.
     */
    public static final class Response extends MessageNano {
        private static volatile Response[] _emptyArray;
        public String authorAvatar;
        public String authorName;
        public CommonProtos.CommonResponse base;
        public String clientID;
        public String desc;
        public long downCount;
        public int genreID;
        public int highestHeight;
        public int highestWidth;
        public String imgUrl;
        public String linkUrl;
        public int lowestWidth;
        public String name;
        public String packageSize;
        public String pcPreUrl;
        public String preUrl;
        public long resId;
        public String rgb;
        public int score;
        public String shareImgUrl;
        public String shareUrl;
        public int sortNo;

        public static Response[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Response[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Response() {
            clear();
        }

        /**
         * Every number is set to zero and every string to "", exactly the values writeTo leaves
         * out, so a fresh or cleared Response serializes to nothing beyond what the base class
         * adds.
         */
        public Response clear() {
            this.base = null;
            this.resId = 0L;
            this.genreID = 0;
            this.clientID = "";
            this.name = "";
            this.desc = "";
            this.sortNo = 0;
            this.authorName = "";
            this.authorAvatar = "";
            this.linkUrl = "";
            this.score = 0;
            this.downCount = 0L;
            this.packageSize = "";
            this.preUrl = "";
            this.lowestWidth = 0;
            this.highestWidth = 0;
            this.highestHeight = 0;
            this.imgUrl = "";
            this.shareImgUrl = "";
            this.pcPreUrl = "";
            this.rgb = "";
            this.shareUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Zero numbers are omitted; since clear also sets them to zero, a Response whose resId
            // is 0 reads back the same as one that never carried field 2, and a nonzero value,
            // negative included, is always written.
            if (this.resId != 0) {
                output.writeInt64(2, this.resId);
            }
            if (this.genreID != 0) {
                output.writeInt32(3, this.genreID);
            }
            if (!this.clientID.equals("")) {
                output.writeString(4, this.clientID);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(6, this.desc);
            }
            if (this.sortNo != 0) {
                output.writeInt32(7, this.sortNo);
            }
            if (!this.authorName.equals("")) {
                output.writeString(8, this.authorName);
            }
            if (!this.authorAvatar.equals("")) {
                output.writeString(9, this.authorAvatar);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(10, this.linkUrl);
            }
            if (this.score != 0) {
                output.writeInt32(11, this.score);
            }
            if (this.downCount != 0) {
                output.writeInt64(12, this.downCount);
            }
            if (!this.packageSize.equals("")) {
                output.writeString(13, this.packageSize);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(14, this.preUrl);
            }
            if (this.lowestWidth != 0) {
                output.writeInt32(15, this.lowestWidth);
            }
            // From field 16 onward the tag no longer fits one byte: field 15 gives 15 times 8 =
            // 120, one varint byte, but field 16 gives 128, which needs two, and the size methods
            // account for that.
            if (this.highestWidth != 0) {
                output.writeInt32(16, this.highestWidth);
            }
            if (this.highestHeight != 0) {
                output.writeInt32(17, this.highestHeight);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(18, this.imgUrl);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(19, this.shareImgUrl);
            }
            if (!this.pcPreUrl.equals("")) {
                output.writeString(20, this.pcPreUrl);
            }
            if (!this.rgb.equals("")) {
                output.writeString(21, this.rgb);
            }
            // shareUrl is the last field, number 22, so its tag is 22 times 8 plus 2 = 178.
            if (!this.shareUrl.equals("")) {
                output.writeString(22, this.shareUrl);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo test for test. For example, a Response with only resId = 5 set sizes to
         * two bytes: tag 16 and the varint 5.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.resId != 0) {
                size += ProtoOutputWriter.computeInt64Size(2, this.resId);
            }
            if (this.genreID != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.genreID);
            }
            if (!this.clientID.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.clientID);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.name);
            }
            if (!this.desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.desc);
            }
            if (this.sortNo != 0) {
                size += ProtoOutputWriter.computeInt32Size(7, this.sortNo);
            }
            if (!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.authorName);
            }
            if (!this.authorAvatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.authorAvatar);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.linkUrl);
            }
            if (this.score != 0) {
                size += ProtoOutputWriter.computeInt32Size(11, this.score);
            }
            if (this.downCount != 0) {
                size += ProtoOutputWriter.computeInt64Size(12, this.downCount);
            }
            if (!this.packageSize.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.packageSize);
            }
            if (!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.preUrl);
            }
            if (this.lowestWidth != 0) {
                size += ProtoOutputWriter.computeInt32Size(15, this.lowestWidth);
            }
            if (this.highestWidth != 0) {
                size += ProtoOutputWriter.computeInt32Size(16, this.highestWidth);
            }
            if (this.highestHeight != 0) {
                size += ProtoOutputWriter.computeInt32Size(17, this.highestHeight);
            }
            if (!this.imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(18, this.imgUrl);
            }
            if (!this.shareImgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(19, this.shareImgUrl);
            }
            if (!this.pcPreUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.pcPreUrl);
            }
            if (!this.rgb.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, this.rgb);
            }
            // The last field is added inline, with the same empty-string test writeTo uses.
            return !this.shareUrl.equals("") ? size + ProtoOutputWriter.computeStringSize(22, this.shareUrl) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Response mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                // Case values are the field number times eight plus the wire type: varint fields
                // use type 0 (16 is field 2, 128 is field 16) and the header and strings use type
                // 2 (10 is field 1, 178 is field 22).
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The header is created only once and then merged into, while every scalar
                        // case simply overwrites its field, so the last occurrence wins.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        in.readMessage(this.base);
                        continue;
                    case 16:
                        this.resId = in.readInt64();
                        continue;
                    case 24:
                        this.genreID = in.readInt32();
                        continue;
                    case 34:
                        this.clientID = in.readString();
                        continue;
                    case 42:
                        this.name = in.readString();
                        continue;
                    case 50:
                        this.desc = in.readString();
                        continue;
                    case 56:
                        this.sortNo = in.readInt32();
                        continue;
                    case 66:
                        this.authorName = in.readString();
                        continue;
                    case 74:
                        this.authorAvatar = in.readString();
                        continue;
                    case 82:
                        this.linkUrl = in.readString();
                        continue;
                    case 88:
                        this.score = in.readInt32();
                        continue;
                    case 96:
                        this.downCount = in.readInt64();
                        continue;
                    case 106:
                        this.packageSize = in.readString();
                        continue;
                    case 114:
                        this.preUrl = in.readString();
                        continue;
                    case 120:
                        this.lowestWidth = in.readInt32();
                        continue;
                    case 128:
                        this.highestWidth = in.readInt32();
                        continue;
                    case 136:
                        this.highestHeight = in.readInt32();
                        continue;
                    case 146:
                        this.imgUrl = in.readString();
                        continue;
                    case 154:
                        this.shareImgUrl = in.readString();
                        continue;
                    case 162:
                        this.pcPreUrl = in.readString();
                        continue;
                    case 170:
                        this.rgb = in.readString();
                        continue;
                    case 178:
                        this.shareUrl = in.readString();
                        continue;
                    // Unknown tags go to skipField, and so does a known field number arriving with
                    // another wire type: field 2 sent length-delimited gives tag 18, which matches
                    // no case and is skipped instead of being read into resId.
                    default:
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                        // After a successful skip the loop reads the next tag; only a zero tag or
                        // a refused skip ends it.
                        continue;
                }
            }
        }

        /**
         * A fresh Response is built, so every field absent from the data keeps the default set by
         * clear.
         */
        public static Response parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Response(), data);
        }

        /**
         * Like the byte-array overload, this starts from a cleared Response and fills only the
         * fields the reader supplies.
         */
        public static Response parseFrom(CodedInputReader cis) {
            return new Response().mergeFrom(cis);
        }
    }
}
