/*
 * Defines the request and response messages for fetching one kaomoji collection's details,
 * hand-encoded in protobuf wire format on top of MessageNano. A caller sets a collection id (plus
 * the common header and optional entries) on KaomojiCollectionDetailReq and writes it. The reply
 * is decoded with KaomojiCollectionDetailResp.parseFrom into a single CollectionInfo, which in
 * turn holds metadata strings, an upvote flag and a list of ResInfo items. Each class sizes and
 * writes the same fields under the same conditions, and its mergeFrom reads them back by raw tag
 * (field number × 8 + wire type).
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetEmoticonCollectDetailProtos {

    /**
     * Request body: field 1 is the common request header, field 2 is the collection id, and field
     * 99 carries any extra key/value entries.
     */
    final class KaomojiCollectionDetailReq extends MessageNano {

        /**
         * Shared zero-length array, created once under ProtoLock.lock with a double-checked test
         * and published through a volatile field.
         */
        private static volatile KaomojiCollectionDetailReq[] _emptyArray;

        public static KaomojiCollectionDetailReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KaomojiCollectionDetailReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String cId;

        public CommonProtos.Entry[] extra;

        public KaomojiCollectionDetailReq() {
            clear();
        }

        /**
         * Clears the message for reuse. cId starts as "", and extra gets the shared empty array
         * rather than null.
         */
        public KaomojiCollectionDetailReq clear() {
            base = null;
            cId = "";
            extra = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Unlike the other string fields in these messages, cId is written even when it is
            // empty, so field 2 is always present in the output. It must therefore be non-null
            // before writing.
            output.writeString(2, cId);
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    CommonProtos.Entry element = extra[i];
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
            if (base != null) {
                size += ProtoOutputWriter
                        .computeMessageSize(1, base);
            }
            // Counted unconditionally, to match the unconditional write of field 2 in writeTo. For
            // an empty id this adds one tag byte plus one zero-length byte.
            size += ProtoOutputWriter.computeStringSize(2, cId);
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
        public KaomojiCollectionDetailReq mergeFrom(
                CodedInputReader input) {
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
                    // Tag 18 is field 2 (length-delimited). The last cId seen wins.
                    case 18: {
                        cId = input.readString();
                        break;
                    }
                    // Tag 794 is field 99, length-delimited. Runs of consecutive entries are
                    // appended to whatever extra already holds.
                    case 794: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 794);
                        int i = extra == null ? 0 : extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        // Example: with extra empty and arrayLength 1, the loop body never runs
                        // and the single entry goes into slot 0 below. No extra tag is consumed,
                        // so the outer loop's next readTag sees the following field.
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
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static KaomojiCollectionDetailReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KaomojiCollectionDetailReq(), data);
        }

        public static KaomojiCollectionDetailReq parseFrom(CodedInputReader input) {
            return new KaomojiCollectionDetailReq().mergeFrom(input);
        }
    }

    /**
     * Response body: field 1 is the common response header and field 2 is a single embedded
     * collection record.
     */
    final class KaomojiCollectionDetailResp extends MessageNano {

        private static volatile KaomojiCollectionDetailResp[] _emptyArray;

        public static KaomojiCollectionDetailResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KaomojiCollectionDetailResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public CollectionInfo collectionInfo;

        public KaomojiCollectionDetailResp() {
            clear();
        }

        public KaomojiCollectionDetailResp clear() {
            base = null;
            // The collection record defaults to null rather than an empty record, so it is written
            // only when a value has been set or parsed.
            collectionInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (collectionInfo != null) {
                output.writeMessage(2, collectionInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (collectionInfo != null) {
                size += ProtoOutputWriter.computeMessageSize(2, collectionInfo);
            }
            return size;
        }

        @Override
        public KaomojiCollectionDetailResp mergeFrom(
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
                    case 18: {
                        // The record is created on first sight and reused afterwards, so a second
                        // field-2 record merges into the first instead of replacing it.
                        if (collectionInfo == null) {
                            collectionInfo = new CollectionInfo();
                        }
                        input.readMessage(collectionInfo);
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

        public static KaomojiCollectionDetailResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new KaomojiCollectionDetailResp(), data);
        }

        public static KaomojiCollectionDetailResp parseFrom(CodedInputReader input) {
            return new KaomojiCollectionDetailResp().mergeFrom(input);
        }
    }

    /**
     * Full description of one collection. Fields 1 to 9 and 11 to 12 are strings, field 10 repeats
     * once per resource item, and field 13 is a boolean.
     */
    final class CollectionInfo extends MessageNano {

        private static volatile CollectionInfo[] _emptyArray;

        public static CollectionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new CollectionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String cId;

        public String name;

        public String description;

        public String preImg;

        /**
         * The counts are carried as strings, so they are sent and received as text, not as
         * numbers.
         */
        public String downCount;

        public String linkUrl;

        public String version;

        public String authorName;

        public String authorPhotoUrl;

        public ResInfo[] resInfo;

        public String praiseCount;

        public String commentCount;

        /**
         * Encoded as a varint and omitted while false, so false and absent look the same on the
         * wire.
         */
        public boolean isUpvote;

        public CollectionInfo() {
            clear();
        }

        /**
         * Every string goes back to "" and resInfo to the shared empty array, so the equals and
         * length checks in writeTo and computeSerializedSize never meet a null from a reset or new
         * instance.
         */
        public CollectionInfo clear() {
            cId = "";
            name = "";
            description = "";
            preImg = "";
            downCount = "";
            linkUrl = "";
            version = "";
            authorName = "";
            authorPhotoUrl = "";
            resInfo = ResInfo.emptyArray();
            praiseCount = "";
            commentCount = "";
            isUpvote = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!cId.equals("")) {
                output.writeString(1, cId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!description.equals("")) {
                output.writeString(3, description);
            }
            if (!preImg.equals("")) {
                output.writeString(4, preImg);
            }
            if (!downCount.equals("")) {
                output.writeString(5, downCount);
            }
            if (!linkUrl.equals("")) {
                output.writeString(6, linkUrl);
            }
            if (!version.equals("")) {
                output.writeString(7, version);
            }
            if (!authorName.equals("")) {
                output.writeString(8, authorName);
            }
            if (!authorPhotoUrl.equals("")) {
                output.writeString(9, authorPhotoUrl);
            }
            // Each non-null resource item becomes its own field-10 record, placed between fields 9
            // and 11, which keeps the output in field-number order.
            if (resInfo != null && resInfo.length > 0) {
                for (int i = 0; i < resInfo.length; i++) {
                    ResInfo element = resInfo[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (!praiseCount.equals("")) {
                output.writeString(11, praiseCount);
            }
            if (!commentCount.equals("")) {
                output.writeString(12, commentCount);
            }
            // Only true is written, as field 13. For that case computeBoolSize adds two bytes: one
            // tag byte and one value byte.
            if (isUpvote != false) {
                output.writeBool(13, isUpvote);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. Any field added to one method has to be added to the
            // other with the same condition, or MessageNano's cached size will not match the
            // written bytes.
            int size = super.computeSerializedSize();
            if (!cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, cId);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }
            if (!description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, description);
            }
            if (!preImg.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, preImg);
            }
            if (!downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, downCount);
            }
            if (!linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, linkUrl);
            }
            if (!version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, version);
            }
            if (!authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, authorName);
            }
            if (!authorPhotoUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, authorPhotoUrl);
            }
            if (resInfo != null && resInfo.length > 0) {
                for (int i = 0; i < resInfo.length; i++) {
                    ResInfo element = resInfo[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(10, element);
                    }
                }
            }
            if (!praiseCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, praiseCount);
            }
            if (!commentCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, commentCount);
            }
            if (isUpvote != false) {
                size += ProtoOutputWriter.computeBoolSize(13, isUpvote);
            }
            return size;
        }

        @Override
        public CollectionInfo mergeFrom(
                CodedInputReader input) {
            while (true) {
                // Dispatches on the raw tag. Tags 10 to 74 in steps of 8 are string fields 1 to 9,
                // 82 is the repeated resource list, and 90 and 98 are string fields 11 and 12.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        cId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        description = input.readString();
                        break;
                    }
                    case 34: {
                        preImg = input.readString();
                        break;
                    }
                    case 42: {
                        downCount = input.readString();
                        break;
                    }
                    case 50: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 58: {
                        version = input.readString();
                        break;
                    }
                    case 66: {
                        authorName = input.readString();
                        break;
                    }
                    case 74: {
                        authorPhotoUrl = input.readString();
                        break;
                    }
                    // Tag 82 is field 10, length-delimited. Resource items are appended in wire
                    // order, with the tag between consecutive items consumed inside the loop.
                    case 82: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 82);
                        int i = resInfo == null ? 0 : resInfo.length;
                        ResInfo[] newArray = new ResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(resInfo, 0, newArray, 0, i);
                        }
                        // Example: with 1 item already held and arrayLength 2, the array grows to
                        // 3. Slot 0 is copied, slot 1 is read in the loop followed by the tag of
                        // the next item, and slot 2 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ResInfo();
                        input.readMessage(newArray[i]);
                        resInfo = newArray;
                        break;
                    }
                    case 90: {
                        praiseCount = input.readString();
                        break;
                    }
                    case 98: {
                        commentCount = input.readString();
                        break;
                    }
                    // Tag 104 is field 13 with wire type 0 (varint), which is why its low three
                    // bits are zero, unlike the length-delimited tags.
                    case 104: {
                        isUpvote = input.readBool();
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

        public static CollectionInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new CollectionInfo(), data);
        }

        public static CollectionInfo parseFrom(CodedInputReader input) {
            return new CollectionInfo().mergeFrom(input);
        }
    }

    /**
     * One resource item in a collection, made of a string id (field 1) and text (field 2). Both
     * are omitted from the output when empty.
     */
    final class ResInfo extends MessageNano {

        private static volatile ResInfo[] _emptyArray;

        public static ResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resId;

        public String text;

        public ResInfo() {
            clear();
        }

        public ResInfo clear() {
            resId = "";
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, resId);
            }
            if (!text.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, text);
            }
            return size;
        }

        @Override
        public ResInfo mergeFrom(
                CodedInputReader input) {
            // Tags 10 and 18 carry fields 1 and 2. Anything else is skipped, or parsing stops if
            // it cannot be skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        text = input.readString();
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
         * Decodes a complete byte array into a new item. The instance parseFrom(CodedInputReader)
         * instead reads from a reader already positioned at the start of the item's fields.
         */
        public static ResInfo parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResInfo(), data);
        }

        public static ResInfo parseFrom(CodedInputReader input) {
            return new ResInfo().mergeFrom(input);
        }
    }
}
