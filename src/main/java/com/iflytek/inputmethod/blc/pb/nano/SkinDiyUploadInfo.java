/*
 * Encodes and decodes an upload-info request of sixteen fields and a response carrying a share
 * URL, each beside a common header message. Both classes skip any field at its default value in
 * writeTo and computeSerializedSize, so these two methods must keep identical conditions.
 * mergeFrom fills fields by tag until tag 0 or a declined unknown field. parseFrom wraps it around
 * a new, cleared instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/*
 * 上传皮肤接口
 */
public interface SkinDiyUploadInfo {
    /**
     * Zero, empty-string and null-base values are left off the wire, so an unset field and a field
     * set to its default look the same after a round trip.
     */
    public static final class Request extends MessageNano {
        private static volatile Request[] _emptyArray;
        /**
         * Lazily creates the shared zero-length array with the same double-checked locking as the
         * other messages.
         */
        public static Request[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Request[0];
                }
                }
            }
            return _emptyArray;
        }
        
        /**
         * 公共请求信息
         */
        public CommonProtos.CommonRequest base;
        /**
         * 作品客户端Id
         */
        public String clientId;
        /**
         * 业务Id
         */
        public String bizId;
        /**
         * 作品名称
         */
        public String name;
        /**
         * 作品详情
         */
        public String description;
        /**
         * 作者名
         */
        public String authorName;
        /**
         * 作者Id
         */
        public String authorId;
        /**
         * 作者头像
         */
        public String authorAvatar;
        /**
         * 下载地址
         */
        public String linkUrl;
        /**
         * 星级
         */
        public int score;
        /**
         * 下载量
         */
        public long downCount;
        /**
         * 大小
         */
        public String size;
        /**
         * 预览图
         */
        public String preUrl;
        /**
         * 大图
         */
        public String imgUrl;
        /**
         * 母色
         */
        public String rgb;
        /**
         * 是否用户作品
         */
        public int isUser;
        
        /**
         * Runs clear(), giving every string "", every number 0 and base null.
         */
        public Request() {
            clear();
        }
        
        /**
         * cachedSize -1 discards a size computed for earlier contents; the string defaults of ""
         * are what writeTo's equals checks compare against.
         */
        public Request clear() {
            base = null;
            clientId = "";
            bizId = "";
            name = "";
            description = "";
            authorName = "";
            authorId = "";
            authorAvatar = "";
            linkUrl = "";
            score = 0;
            downCount = 0;
            size = "";
            preUrl = "";
            imgUrl = "";
            rgb = "";
            isUser = 0;
            cachedSize = -1;
            return this;
        }
        
        /**
         * Each field is written only when it differs from its default, in ascending field order; a
         * freshly cleared Request adds nothing beyond superclass output. The string fields must
         * not be null here, since each is tested with equals("").
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            if (!clientId.equals("")) {
                output.writeString(2, clientId);
            }
            if (!bizId.equals("")) {
                output.writeString(3, bizId);
            }
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            if (!description.equals("")) {
                output.writeString(5, description);
            }
            if (!authorName.equals("")) {
                output.writeString(6, authorName);
            }
            if (!authorId.equals("")) {
                output.writeString(7, authorId);
            }
            if (!authorAvatar.equals("")) {
                output.writeString(8, authorAvatar);
            }
            if (!linkUrl.equals("")) {
                output.writeString(9, linkUrl);
            }
            if (score != 0) {
                output.writeInt32(10, score);
            }
            // downCount is a long: compared with 0L and written as int64 as field 11.
            if (downCount != 0L) {
                output.writeInt64(11, downCount);
            }
            if (!size.equals("")) {
                output.writeString(12, size);
            }
            if (!preUrl.equals("")) {
                output.writeString(13, preUrl);
            }
            if (!imgUrl.equals("")) {
                output.writeString(14, imgUrl);
            }
            if (!rgb.equals("")) {
                output.writeString(15, rgb);
            }
            // Field 16 needs a two-byte tag, since 16 << 3 = 128 exceeds the one-byte varint limit
            // of 127.
            if (isUser != 0) {
                output.writeInt32(16, isUser);
            }
            super.writeTo(output);
        }
        
        /**
         * Applies the same default checks as writeTo, field for field, so the count matches what
         * is written. For example, name = "ab" adds 4 bytes: one tag byte, one length byte and two
         * data bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, clientId);
            }
            if (!bizId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, bizId);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, name);
            }
            if (!description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, description);
            }
            if (!authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, authorName);
            }
            if (!authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, authorId);
            }
            if (!authorAvatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, authorAvatar);
            }
            if (!linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, linkUrl);
            }
            if (score != 0) {
                size += ProtoOutputWriter.computeInt32Size(10, score);
            }
            if (downCount != 0L) {
                size += ProtoOutputWriter.computeInt64Size(11, downCount);
            }
            // this.size names the String field; inside this method the bare name size is the local
            // int total that shadows it.
            if (!this.size.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.size);
            }
            if (!preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, preUrl);
            }
            if (!imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, imgUrl);
            }
            if (!rgb.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, rgb);
            }
            if (isUser != 0) {
                // A set isUser below 128 adds 3 bytes: two tag bytes plus one varint byte.
                size += ProtoOutputWriter.computeInt32Size(16, isUser);
            }
            return size;
        }
        
        /**
         * Reads tags until 0 or a declined unknown field; string and number fields overwrite
         * earlier values, while base is merged into.
         */
        public Request mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags with no case are passed to ProtoFieldUtils.parseUnknownField; false
                        // ends the parse with the fields so far kept.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 = 1 << 3 | 2, the nested common request; an existing base is reused.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        clientId = input.readString();
                        break;
                    }
                    case 26: {
                        bizId = input.readString();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    case 42: {
                        description = input.readString();
                        break;
                    }
                    case 50: {
                        authorName = input.readString();
                        break;
                    }
                    case 58: {
                        authorId = input.readString();
                        break;
                    }
                    case 66: {
                        authorAvatar = input.readString();
                        break;
                    }
                    case 74: {
                        linkUrl = input.readString();
                        break;
                    }
                    // Tags 80, 88 and 128 are the varint fields 10, 11 and 16 (field << 3 | 0);
                    // all other tags from 18 to 122 are strings with wire type 2.
                    case 80: {
                        score = input.readInt32();
                        break;
                    }
                    // Read as a 64-bit varint to fill the long field.
                    case 88: {
                        downCount = input.readInt64();
                        break;
                    }
                    case 98: {
                        size = input.readString();
                        break;
                    }
                    case 106: {
                        preUrl = input.readString();
                        break;
                    }
                    case 114: {
                        imgUrl = input.readString();
                        break;
                    }
                    case 122: {
                        rgb = input.readString();
                        break;
                    }
                    // Tag 128 arrives as a two-byte varint but is matched here as its full int
                    // value.
                    case 128: {
                        isUser = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        /**
         * Parses a complete array into a new, cleared Request through MessageNano.mergeFrom.
         */
        public static Request parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Request(), data);
        }
        
        /**
         * Reads from the reader's current position until mergeFrom stops.
         */
        public static Request parseFrom(CodedInputReader input) {
            return new Request().mergeFrom(input);
        }
    }
    
    /**
     * Holds the common header and a share URL, both dropped from the wire when at their defaults.
     */
    public static final class Response extends MessageNano {
        private static volatile Response[] _emptyArray;
        /**
         * Same lazy shared-array creation as Request.emptyArray.
         */
        public static Response[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Response[0];
                }
                }
            }
            return _emptyArray;
        }
        
        /**
         * 公共返回信息
         */
        public CommonProtos.CommonResponse base;
        /**
         * 返回的分享url
         */
        public String shareUrl;
        
        public Response() {
            clear();
        }
        
        /**
         * Sets base to null and shareUrl to "", which writeTo treats as absent.
         */
        public Response clear() {
            base = null;
            shareUrl = "";
            cachedSize = -1;
            return this;
        }
        
        /**
         * A cleared Response writes nothing beyond the superclass output, since both fields sit at
         * their defaults.
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            if (!shareUrl.equals("")) {
                output.writeString(2, shareUrl);
            }
            super.writeTo(output);
        }
        
        /**
         * Mirrors writeTo; a shareUrl of 10 ASCII characters adds 12 bytes: tag, length and data.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, shareUrl);
            }
            return size;
        }
        
        /**
         * Tag 0 returns, tag 10 merges the header into base, tag 18 sets shareUrl; anything else
         * goes to the unknown-field helper.
         */
        public Response mergeFrom(CodedInputReader input) {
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
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        shareUrl = input.readString();
                        break;
                    }
                }
            }
        }
        
        public static Response parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Response(), data);
        }
        
        /**
         * Reader variant of parseFrom, starting from a cleared Response.
         */
        public static Response parseFrom(CodedInputReader input) {
            return new Response().mergeFrom(input);
        }
    }
}
