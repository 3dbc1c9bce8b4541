/*
 * Encodes and decodes the messages of a skin upload. The request carries a common header, six
 * strings and an integer id. The response carries the common header, a skin id, a status and two
 * strings. Both classes write every field other than base even at its default, and
 * computeSerializedSize must count the same fields writeTo emits. Parsing runs through mergeFrom,
 * which the parseFrom helpers call on a fresh, cleared instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holds the upload request and response classes as nested types.
 */
public interface SkinDiyUpLoadSkinProtos {
    public static final class SkinDiyUpLoadSkinRequest extends MessageNano {
        private static volatile SkinDiyUpLoadSkinRequest[] _emptyArray;
        /**
         * Same double-checked lazy creation under the shared ProtoLock.LAZY_INIT_LOCK as the other
         * messages.
         */
        public static SkinDiyUpLoadSkinRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinDiyUpLoadSkinRequest[0];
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
         * 预览图url
         */
        public String preUrl;
        /**
         * 皮肤下载地址
         */
        public String skinUrl;
        public String dataId;
        /**
         * 作者的id
         */
        public String authorId;
        /**
         * 皮肤活跃态ID组
         */
        public int activeId;
        /**
         * 作者的昵称
         */
        public String authorName;
        /**
         * 作者的头像
         */
        public String authorPicture;
        
        public SkinDiyUpLoadSkinRequest() {
            clear();
        }
        
        /**
         * Six strings default to "" and activeId to 0; cachedSize -1 drops any earlier computed
         * size.
         */
        public SkinDiyUpLoadSkinRequest clear() {
            base = null;
            preUrl = "";
            skinUrl = "";
            dataId = "";
            authorId = "";
            activeId = 0;
            authorName = "";
            authorPicture = "";
            cachedSize = -1;
            return this;
        }
        
        /**
         * Every field after base is written unconditionally, in field order 2 to 8; activeId is
         * field 6, sitting between the string fields, and authorName and authorPicture come last
         * as 7 and 8.
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            output.writeString(2, preUrl);
            output.writeString(3, skinUrl);
            output.writeString(4, dataId);
            output.writeString(5, authorId);
            output.writeInt32(6, activeId);
            output.writeString(7, authorName);
            output.writeString(8, authorPicture);
            super.writeTo(output);
        }
        
        /**
         * Must add up to exactly the bytes writeTo emits. Defaults cost 2 bytes per field, 14 in
         * all for the six strings and activeId; setting preUrl to "abc" raises its share to 5
         * (tag, length, three bytes).
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, preUrl);
            size += ProtoOutputWriter.computeStringSize(3, skinUrl);
            size += ProtoOutputWriter.computeStringSize(4, dataId);
            size += ProtoOutputWriter.computeStringSize(5, authorId);
            size += ProtoOutputWriter.computeInt32Size(6, activeId);
            size += ProtoOutputWriter.computeStringSize(7, authorName);
            size += ProtoOutputWriter.computeStringSize(8, authorPicture);
            return size;
        }
        
        /**
         * Reads tags until 0 or a declined unknown field; later values of a field overwrite
         * earlier ones, except base, which is merged into.
         */
        public SkinDiyUpLoadSkinRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags go to ProtoFieldUtils.parseUnknownField; a false result
                        // ends parsing and returns what has been read.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 = 1 << 3 | 2; a base left from an earlier merge is reused rather than
                    // replaced.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        preUrl = input.readString();
                        break;
                    }
                    case 26: {
                        skinUrl = input.readString();
                        break;
                    }
                    case 34: {
                        dataId = input.readString();
                        break;
                    }
                    case 42: {
                        authorId = input.readString();
                        break;
                    }
                    // Tag 48 = 6 << 3 | 0: activeId is the only varint here, so the tags run 42,
                    // 48, then back to wire type 2 with 58 and 66.
                    case 48: {
                        activeId = input.readInt32();
                        break;
                    }
                    case 58: {
                        authorName = input.readString();
                        break;
                    }
                    case 66: {
                        authorPicture = input.readString();
                        break;
                    }
                }
            }
        }
        
        /**
         * Decodes a complete byte array into a new request through MessageNano.mergeFrom.
         */
        public static SkinDiyUpLoadSkinRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinDiyUpLoadSkinRequest(), data);
        }
        
        public static SkinDiyUpLoadSkinRequest parseFrom(CodedInputReader input) {
            return new SkinDiyUpLoadSkinRequest().mergeFrom(input);
        }
    }
    
    public static final class SkinDiyUpLoadSkinResponse extends MessageNano {
        private static volatile SkinDiyUpLoadSkinResponse[] _emptyArray;
        public static SkinDiyUpLoadSkinResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinDiyUpLoadSkinResponse[0];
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
         * 皮肤Id
         */
        public int skinId;
        /**
         * 返回的状态值
         */
        public int status;
        /**
         * Field 4 here, written as a string even when empty.
         */
        public String dataId;
        /**
         * Field 5, also a string written even when empty.
         */
        public String nextUrl;
        
        public SkinDiyUpLoadSkinResponse() {
            clear();
        }
        
        /**
         * Resets skinId and status to 0 and both strings to "", and marks the cached size stale
         * with -1.
         */
        public SkinDiyUpLoadSkinResponse clear() {
            base = null;
            skinId = 0;
            status = 0;
            dataId = "";
            nextUrl = "";
            cachedSize = -1;
            return this;
        }
        
        /**
         * Writes base only when present and every other field unconditionally, so a response with
         * status 0 still carries field 3.
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            output.writeInt32(2, skinId);
            output.writeInt32(3, status);
            output.writeString(4, dataId);
            output.writeString(5, nextUrl);
            super.writeTo(output);
        }
        
        /**
         * Mirrors writeTo; a default response counts 8 bytes beyond the superclass size: 2 per
         * field for two ints and two empty strings.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeInt32Size(2, skinId);
            size += ProtoOutputWriter.computeInt32Size(3, status);
            size += ProtoOutputWriter.computeStringSize(4, dataId);
            size += ProtoOutputWriter.computeStringSize(5, nextUrl);
            return size;
        }
        
        /**
         * Same loop as the request's mergeFrom: known tags set fields, tag 0 returns, other tags
         * go to the unknown-field helper.
         */
        public SkinDiyUpLoadSkinResponse mergeFrom(CodedInputReader input) {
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
                    case 16: {
                        skinId = input.readInt32();
                        break;
                    }
                    // Tag 24 = 3 << 3 | 0, the status varint.
                    case 24: {
                        status = input.readInt32();
                        break;
                    }
                    // Only wire type 2 is matched for fields 4 and 5; a field 4 sent as a varint
                    // (tag 32) falls to the default branch.
                    case 34: {
                        dataId = input.readString();
                        break;
                    }
                    case 42: {
                        nextUrl = input.readString();
                        break;
                    }
                }
            }
        }
        
        public static SkinDiyUpLoadSkinResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinDiyUpLoadSkinResponse(), data);
        }
        
        /**
         * Builds a cleared response and reads from the reader's current position until mergeFrom
         * returns.
         */
        public static SkinDiyUpLoadSkinResponse parseFrom(CodedInputReader input) {
            return new SkinDiyUpLoadSkinResponse().mergeFrom(input);
        }
    }
}
