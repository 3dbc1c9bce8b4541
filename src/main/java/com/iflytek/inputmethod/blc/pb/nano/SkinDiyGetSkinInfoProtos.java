/*
 * Encodes and decodes the two messages of a skin-info lookup. The request carries a common header
 * and two integer ids. The response carries the common header, five strings, a download count and
 * an id. In each class the constructor calls clear() for defaults, and writeTo and
 * computeSerializedSize walk the same fields in field-number order and must agree on what is
 * emitted. mergeFrom reads tags in a loop and stores each known field, and both parseFrom helpers
 * start from a fresh, cleared instance before calling it.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a container for the paired request and response classes; it declares no methods
 * of its own.
 */
public interface SkinDiyGetSkinInfoProtos {
    public static final class SkinDiyGetSkinInfoRequest extends MessageNano {
        private static volatile SkinDiyGetSkinInfoRequest[] _emptyArray;
        /**
         * Double-checked lazy creation: the volatile read lets the unlocked check see a fully
         * built array, and the second check under the lock stops two racing threads from each
         * making one. ProtoLock.LAZY_INIT_LOCK is shared with the other message classes here, so
         * their first calls contend on the same lock.
         */
        public static SkinDiyGetSkinInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SkinDiyGetSkinInfoRequest[0];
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
         * 皮肤Id
         */
        public int skinId;
        /**
         * 皮肤生效id
         */
        public int activeId;
        
        /**
         * Calls clear() so a new request starts with base null and both ids 0, the same state
         * every parseFrom begins from.
         */
        public SkinDiyGetSkinInfoRequest() {
            clear();
        }
        
        /**
         * Sets cachedSize to -1 so a size cached for earlier contents is not reused, and returns
         * this for chaining.
         */
        public SkinDiyGetSkinInfoRequest clear() {
            base = null;
            skinId = 0;
            activeId = 0;
            cachedSize = -1;
            return this;
        }
        
        /**
         * skinId is written even when 0 while activeId is skipped at 0, so a default request still
         * carries field 2. Any change here must be mirrored in computeSerializedSize, which has to
         * count exactly these bytes.
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            output.writeInt32(2, skinId);
            if (activeId != 0) {
                output.writeInt32(3, activeId);
            }
            super.writeTo(output);
        }
        
        /**
         * For a default request only field 2 counts: one tag byte plus a one-byte varint for 0, so
         * 2 bytes on top of the superclass size.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeInt32Size(2, skinId);
            if (activeId != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, activeId);
            }
            return size;
        }
        
        /**
         * Loops over tags, storing each known field; repeated scalar fields overwrite, so the last
         * occurrence wins.
         */
        public SkinDiyGetSkinInfoRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags with no case go to ProtoFieldUtils.parseUnknownField; if it returns
                        // false, parsing stops and the fields already read are kept.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 << 3 | wire type 2, a length-delimited message. An
                    // existing base is reused, so a second field 1 merges into the same object
                    // rather than replacing it.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint); tag 24 below is field 3 the
                    // same way.
                    case 16: {
                        skinId = input.readInt32();
                        break;
                    }
                    case 24: {
                        activeId = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        /**
         * Merges the whole array into a fresh, cleared request through the static
         * MessageNano.mergeFrom.
         */
        public static SkinDiyGetSkinInfoRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinDiyGetSkinInfoRequest(), data);
        }
        
        /**
         * Reads from the reader's current position until mergeFrom stops, with no length limit of
         * its own.
         */
        public static SkinDiyGetSkinInfoRequest parseFrom(CodedInputReader input) {
            return new SkinDiyGetSkinInfoRequest().mergeFrom(input);
        }
    }
    
    public static final class SkinDiyGetSkinInfoResponse extends MessageNano {
        private static volatile SkinDiyGetSkinInfoResponse[] _emptyArray;
        public static SkinDiyGetSkinInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SkinDiyGetSkinInfoResponse[0];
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
         * 服务器返回预览图url
         */
        public String preUrl;
        /**
         * 作者名称
         */
        public String authorName;
        /**
         * 作者头像
         */
        public String authorPicture;
        /**
         * 皮肤下载地址
         */
        public String skinUrl;
        public String dataId;
        /**
         * 下载个数
         */
        public int downloadNum;
        /**
         * 皮肤活跃态ID组
         */
        public int activeId;
        
        public SkinDiyGetSkinInfoResponse() {
            clear();
        }
        
        /**
         * Strings reset to "" rather than null, so writeTo and computeSerializedSize, which pass
         * them on without null checks, have a value after clear.
         */
        public SkinDiyGetSkinInfoResponse clear() {
            base = null;
            preUrl = "";
            authorName = "";
            authorPicture = "";
            skinUrl = "";
            dataId = "";
            downloadNum = 0;
            activeId = 0;
            cachedSize = -1;
            return this;
        }
        
        /**
         * Apart from base, every field is written unconditionally, so empty strings and zero
         * numbers still go on the wire, unlike the request's activeId.
         */
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            output.writeString(2, preUrl);
            output.writeString(3, authorName);
            output.writeString(4, authorPicture);
            output.writeString(5, skinUrl);
            output.writeString(6, dataId);
            output.writeInt32(7, downloadNum);
            output.writeInt32(8, activeId);
            super.writeTo(output);
        }
        
        /**
         * Must count exactly what writeTo emits. With defaults, each of the five strings costs 2
         * bytes (tag and zero length) and each of the two ints 2, so 14 bytes beyond the
         * superclass size.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeStringSize(2, preUrl);
            size += ProtoOutputWriter.computeStringSize(3, authorName);
            size += ProtoOutputWriter.computeStringSize(4, authorPicture);
            size += ProtoOutputWriter.computeStringSize(5, skinUrl);
            size += ProtoOutputWriter.computeStringSize(6, dataId);
            size += ProtoOutputWriter.computeInt32Size(7, downloadNum);
            size += ProtoOutputWriter.computeInt32Size(8, activeId);
            return size;
        }
        
        public SkinDiyGetSkinInfoResponse mergeFrom(CodedInputReader input) {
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
                    // Tags 18 through 50 step by 8: fields 2 to 6, each with wire type 2; for
                    // example 42 = 5 << 3 | 2 for skinUrl.
                    case 18: {
                        preUrl = input.readString();
                        break;
                    }
                    case 26: {
                        authorName = input.readString();
                        break;
                    }
                    case 34: {
                        authorPicture = input.readString();
                        break;
                    }
                    case 42: {
                        skinUrl = input.readString();
                        break;
                    }
                    case 50: {
                        dataId = input.readString();
                        break;
                    }
                    // Tags 56 and 64 are fields 7 and 8 as varints (7 << 3 = 56).
                    case 56: {
                        downloadNum = input.readInt32();
                        break;
                    }
                    case 64: {
                        activeId = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        public static SkinDiyGetSkinInfoResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SkinDiyGetSkinInfoResponse(), data);
        }
        
        public static SkinDiyGetSkinInfoResponse parseFrom(CodedInputReader input) {
            return new SkinDiyGetSkinInfoResponse().mergeFrom(input);
        }
    }
}
