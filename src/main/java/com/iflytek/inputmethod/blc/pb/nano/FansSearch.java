/*
 * Defines the fan-search request, its paged response and the per-fan record as protobuf-nano
 * messages. A FansSearchRequest carries a common request, a query string and two paging numbers. A
 * FansSearchResp carries a common response, paging numbers, a total, a repeated list of Fans and
 * an end flag. Unlike the gift messages, the scalar and string fields here are written even at
 * their defaults, and each computeSerializedSize mirrors those writes. Parsing uses the same
 * tag-dispatch loop, and FansSearchResp also grows its fans array as repeated entries arrive.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Acts only as a namespace for the three implicitly static message classes.
 */
public interface FansSearch {

    // 粉丝搜索的请求
    final class FansSearchRequest extends MessageNano {
        private static volatile FansSearchRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String querytext; // 搜索词
        public int pagesize;
        public int pagenum;

        public static FansSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FansSearchRequest() {
            clear();
        }

        /**
         * Resets to defaults and marks the cached size stale; base is dropped, not cleared.
         */
        public FansSearchRequest clear() {
            base = null;
            querytext = "";
            pagesize = 0;
            pagenum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // All three fields are written even at their defaults, so querytext must be non-null.
            // A pagesize of 0 still costs 2 bytes: tag 24 plus a one-byte varint 0.
            output.writeString(2, querytext);
            output.writeInt32(3, pagesize);
            output.writeInt32(4, pagenum);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            // Unconditional entries here match the unconditional writes in writeTo.
            size += ProtoOutputWriter.computeStringSize(2, querytext);
            size += ProtoOutputWriter.computeInt32Size(3, pagesize);
            size += ProtoOutputWriter.computeInt32Size(4, pagenum);
            return size;
        }

        /**
         * 18 is field 2, length-delimited; 24 and 32 are fields 3 and 4 as varints.
         */
        @Override
        public FansSearchRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        querytext = input.readString();
                        break;
                    }
                    case 24: {
                        pagesize = input.readInt32();
                        break;
                    }
                    case 32: {
                        pagenum = input.readInt32();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static FansSearchRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new FansSearchRequest(), data);
        }

        public static FansSearchRequest parseFrom(CodedInputReader input) {
            return new FansSearchRequest().mergeFrom(input);
        }
    }

    // 粉丝搜索响应
    final class FansSearchResp extends MessageNano {
        private static volatile FansSearchResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public int pagesize;
        public int pagenum;
        public int total;
        /**
         * Starts as the shared zero-length array from Fans.emptyArray, not null. writeTo and
         * computeSerializedSize still check for null, so a null here just omits field 5.
         */
        public Fans[] fans;
        public boolean isEnd;

        public static FansSearchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansSearchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FansSearchResp() {
            clear();
        }

        public FansSearchResp clear() {
            base = null;
            pagesize = 0;
            pagenum = 0;
            total = 0;
            // Reset to the shared empty array rather than null, so code iterating fans works on a
            // fresh message.
            fans = Fans.emptyArray();
            isEnd = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // pagesize, pagenum and total are written even when 0, and isEnd even when false.
            output.writeInt32(2, pagesize);
            output.writeInt32(3, pagenum);
            output.writeInt32(4, total);
            // Each non-null element becomes its own field-5 entry in array order. Null elements
            // are skipped, so a parsed array can be shorter than the one written.
            if (fans != null && fans.length > 0) {
                for (int i = 0; i < fans.length; i++) {
                    Fans element = fans[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            output.writeBool(6, isEnd);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeInt32Size(2, pagesize);
            size += ProtoOutputWriter.computeInt32Size(3, pagenum);
            size += ProtoOutputWriter.computeInt32Size(4, total);
            // Uses the same null checks as writeTo, so skipped elements add no size.
            if (fans != null && fans.length > 0) {
                for (int i = 0; i < fans.length; i++) {
                    Fans element = fans[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(5, element);
                    }
                }
            }
            size += ProtoOutputWriter.computeBoolSize(6, isEnd);
            return size;
        }

        /**
         * 42 is field 5, length-delimited (5×8+2), and 48 is field 6 as varint.
         */
        @Override
        public FansSearchResp mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        pagesize = input.readInt32();
                        break;
                    }
                    case 24: {
                        pagenum = input.readInt32();
                        break;
                    }
                    case 32: {
                        total = input.readInt32();
                        break;
                    }
                    case 42: {
                        // arrayLength is taken as the number of consecutive field-5 entries,
                        // starting with the one whose tag was just read. The code after the loop
                        // always reads one element at index i, so this count must be at least 1.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 42);
                        // New entries are appended after any already present, so field-5 runs
                        // separated by other fields accumulate. Example: 2 existing fans and a run
                        // of 3 give a 5-element array, with indices 2 to 4 filled from the input.
                        int i = fans == null ? 0 : fans.length;
                        Fans[] newArray = new Fans[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fans, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by readTag to consume the next
                        // entry's tag. The last one's following tag is left for the outer loop,
                        // since it may belong to another field. Continuing the example, the loop
                        // fills indices 2 and 3 and consumes two tags, then index 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Fans();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Fans();
                        input.readMessage(newArray[i]);
                        // Assigned only after every element is read, so if a read throws partway,
                        // fans still holds the previous array.
                        fans = newArray;
                        break;
                    }
                    case 48: {
                        isEnd = input.readBool();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static FansSearchResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new FansSearchResp(), data);
        }

        public static FansSearchResp parseFrom(CodedInputReader input) {
            return new FansSearchResp().mergeFrom(input);
        }
    }

    // 每一个搜索的对象
    final class Fans extends MessageNano {
        private static volatile Fans[] _emptyArray;
        /**
         * All three strings must be non-null, because writeTo passes them to writeString
         * unconditionally.
         */
        public String userId;
        public String userName ; // 粉丝昵称
        public String imageURL; // 粉丝头像url

        public static Fans[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Fans[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Fans() {
           clear();
        }

        /**
         * Resets the three strings to empty and marks the cached size stale.
         */
        public Fans clear () {
            userId = "";
            userName = "";
            imageURL = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // All three strings are written even when empty, so each Fans entry costs at least 6
            // bytes of its own: a one-byte tag and a zero length byte per field.
            output.writeString(1, userId);
            output.writeString(2, userName);
            output.writeString(3, imageURL);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeStringSize(1, userId);
            size += ProtoOutputWriter.computeStringSize(2, userName);
            size += ProtoOutputWriter.computeStringSize(3, imageURL);
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3, each length-delimited; a repeated field keeps its
         * last value.
         */
        @Override
        public Fans mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        userId = input.readString();
                        break;
                    }
                    case 18: {
                        userName = input.readString();
                        break;
                    }
                    case 26: {
                        imageURL = input.readString();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a fresh Fans.
         */
        public static Fans parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Fans(), data);
        }

        /**
         * Used where a reader is already positioned at a Fans message; a fresh instance keeps
         * earlier values out.
         */
        public static Fans parseFrom(CodedInputReader input) {
            return new Fans().mergeFrom(input);
        }

    }

}
