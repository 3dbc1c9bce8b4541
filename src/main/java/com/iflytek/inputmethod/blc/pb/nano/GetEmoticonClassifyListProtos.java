/*
 * Defines the request and response messages for fetching a list of kaomoji categories, each
 * hand-encoded in protobuf wire format on top of MessageNano. A caller fills a
 * KaomojiCategoryListReq (a shared CommonRequest plus optional key/value entries), serializes it
 * with writeTo, and decodes the reply with KaomojiCategoryListResp.parseFrom, which fills an array
 * of CategoryInfo records. Each class keeps writeTo and computeSerializedSize in step, field for
 * field, because MessageNano sizes a message before writing it. Each mergeFrom dispatches on the
 * raw tag value, which is the field number shifted left by three and ORed with the wire type.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetEmoticonClassifyListProtos {

    /**
     * Request body: field 1 carries the common request header and field 99 carries any number of
     * extra key/value entries.
     */
    final class KaomojiCategoryListReq extends MessageNano {

        /**
         * Lazily created shared zero-length array, published through a volatile field so that
         * other threads see it fully built.
         */
        private static volatile KaomojiCategoryListReq[] _emptyArray;

        /**
         * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and
         * the second test inside the shared ProtoLock.lock stops two racing threads from both
         * creating the array.
         */
        public static KaomojiCategoryListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KaomojiCategoryListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public CommonProtos.Entry[] extra;

        public KaomojiCategoryListReq() {
            clear();
        }

        /**
         * Resets every field to its default so that an instance can be reused. Repeated fields get
         * the shared empty array rather than null, which lets the serializers loop over them
         * without a null check on the normal path.
         */
        public KaomojiCategoryListReq clear() {
            base = null;
            extra = CommonProtos.Entry.emptyArray();
            // -1 marks the cached size as not computed, so MessageNano calls computeSerializedSize
            // again after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each entry is written as its own field-99 record, in array order. Null slots are
            // skipped, so they add no bytes and are not counted in computeSerializedSize either.
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    CommonProtos.Entry element = extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            // Lets the base class append anything it adds after the known fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly the fields writeTo emits, under the same null and empty tests. A
            // mismatch would make the length prefix that a parent message writes disagree with the
            // bytes that follow.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter
                        .computeMessageSize(1, base);
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    CommonProtos.Entry element = extra[i];
                    if (element != null) {
                        size += ProtoOutputWriter
                                .computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public KaomojiCategoryListReq mergeFrom(
                CodedInputReader input) {
            // Reads tags until the input ends or an unknown field cannot be skipped. Fields may
            // arrive in any order and may repeat.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the reader has reached the end of the input.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited).
                    case 10: {
                        // An existing header is reused, so a repeated field 1 is merged into it
                        // rather than replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 794 is field 99 with wire type 2 (99 × 8 + 2). The new entries are
                    // appended after any already held.
                    case 794: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 794);
                        // Example: with 2 entries already held and arrayLength 3, newArray has 5
                        // slots. Slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
                        // slot 4 is read after it.
                        int i = extra == null ? 0 : extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        // Between elements the loop reads the next tag, which belongs to the
                        // following element of this run. The last element is read outside the loop
                        // without consuming a tag, so the outer while reads the tag of whatever
                        // field comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        extra = newArray;
                        break;
                    }
                    default: {
                        // Unknown tags are skipped so that newer peers can add fields. A false
                        // result stops parsing and returns what has been read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from a complete byte array through MessageNano's
         * static merge helper.
         */
        public static KaomojiCategoryListReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KaomojiCategoryListReq(), data);
        }

        public static KaomojiCategoryListReq parseFrom(CodedInputReader input) {
            return new KaomojiCategoryListReq().mergeFrom(input);
        }
    }

    /**
     * Response body: field 1 is the common response header and field 2 repeats once per category.
     */
    final class KaomojiCategoryListResp extends MessageNano {

        private static volatile KaomojiCategoryListResp[] _emptyArray;

        public static KaomojiCategoryListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KaomojiCategoryListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public CategoryInfo[] info;

        public KaomojiCategoryListResp() {
            clear();
        }

        public KaomojiCategoryListResp clear() {
            base = null;
            info = CategoryInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Categories are written as separate field-2 records, one per non-null element, which
            // keeps their order on the wire.
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    CategoryInfo element = info[i];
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
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    CategoryInfo element = info[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public KaomojiCategoryListResp mergeFrom(
                CodedInputReader input) {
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
                    // Tag 18 is field 2, length-delimited. Consecutive category records are read
                    // in one pass and appended to info, the same way the request handles its extra
                    // entries.
                    case 18: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                        int i = info == null ? 0 : info.length;
                        CategoryInfo[] newArray = new CategoryInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(info, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CategoryInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CategoryInfo();
                        input.readMessage(newArray[i]);
                        info = newArray;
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

        public static KaomojiCategoryListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KaomojiCategoryListResp(), data);
        }

        public static KaomojiCategoryListResp parseFrom(CodedInputReader input) {
            return new KaomojiCategoryListResp().mergeFrom(input);
        }
    }

    /**
     * One category entry, made of four optional strings numbered 1 to 4.
     */
    final class CategoryInfo extends MessageNano {

        private static volatile CategoryInfo[] _emptyArray;

        public static CategoryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new CategoryInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
        public String cId;

        public String name;

        public String bubbleUrl;

        public String titleImageUrl;

        public CategoryInfo() {
            clear();
        }

        /**
         * Defaults are empty strings, never null. writeTo and computeSerializedSize call equals on
         * every field, so a field set to null would throw there.
         */
        public CategoryInfo clear() {
            cId = "";
            name = "";
            titleImageUrl = "";
            bubbleUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Empty strings are omitted entirely. A receiver therefore cannot tell an empty value
            // from an absent one, and both decode back to "".
            if (!cId.equals("")) {
                output.writeString(1, cId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            // Field 3 is titleImageUrl and field 4 is bubbleUrl, which differs from the order the
            // fields are declared in. The wire numbers here and in mergeFrom are what count.
            if (!titleImageUrl.equals("")) {
                output.writeString(3, titleImageUrl);
            }
            if (!bubbleUrl.equals("")) {
                output.writeString(4, bubbleUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, cId);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }
            if (!titleImageUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, titleImageUrl);
            }
            if (!bubbleUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, bubbleUrl);
            }
            return size;
        }

        @Override
        public CategoryInfo mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings. A
                    // repeated field simply overwrites the earlier value.
                    case 10: {
                        cId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        titleImageUrl = input.readString();
                        break;
                    }
                    case 34: {
                        bubbleUrl = input.readString();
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

        public static CategoryInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new CategoryInfo(), data);
        }

        public static CategoryInfo parseFrom(CodedInputReader input) {
            return new CategoryInfo().mergeFrom(input);
        }
    }
}
