/*
 * Defines four protobuf-nano messages for an author lookup. AuthorRequest carries a common request
 * header, an author id, a paging id and a size. AuthorResponse returns a common header, a stat
 * URL, the author id, one AuthorDetail (which nests one AuthorImage), a repeated list of
 * SkinResInfo entries and an end flag. Every class follows the same cycle: clear() sets defaults,
 * writeTo and computeSerializedSize emit or count only non-default fields in ascending field
 * order, and mergeFrom reads tags until it sees a zero tag or one skipField refuses, creating
 * nested messages on demand and appending repeated entries.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetAuthorProtos {
    /**
     * A flat message of three strings; an empty string stands for an absent field both when
     * writing and after clear().
     */
    public static final class AuthorImage extends MessageNano {
        /**
         * One zero-length array shared by every caller, created lazily by emptyArray(); being
         * empty, it can be handed out without copying.
         */
        private static volatile AuthorImage[] _emptyArray;
        public String imageUrl;
        public String action;
        public String actionParam;

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * published array, and the second check under ProtoLock.LOCK stops two threads from both
         * allocating one, so every caller gets the same instance.
         */
        public static AuthorImage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorImage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuthorImage() {
            clear();
        }

        /**
         * Resets every field to its proto default and sets cachedSize to -1, so a size computed
         * before the reset is not reused; it returns this, so the constructor and callers can
         * chain it.
         */
        public AuthorImage clear() {
            imageUrl = "";
            action = "";
            actionParam = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!imageUrl.equals("")) {
                output.writeString(1, imageUrl);
            }
            if (!action.equals("")) {
                output.writeString(2, action);
            }
            if (!actionParam.equals("")) {
                output.writeString(3, actionParam);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!imageUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, imageUrl);
            }
            if (!action.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, action);
            }
            if (!actionParam.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, actionParam);
            }
            return size;
        }

        @Override
        public AuthorImage mergeFrom(CodedInputReader input) {
            // A tag is the field number shifted left three bits plus the wire type: 10, 18 and 26
            // are fields 1, 2 and 3 with wire type 2 (length-delimited). A later value for the
            // same field overwrites an earlier one.
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    // Zero is never a valid field key, so a zero tag ends parsing.
                    case 0:
                        return this;
                    case 10:
                        imageUrl = input.readString();
                        break;
                    case 18:
                        action = input.readString();
                        break;
                    case 26:
                        actionParam = input.readString();
                        break;
                    default:
                        // Unknown tags go to skipField; when it returns false, parsing stops and
                        // the message is returned with whatever was read so far.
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
        public static AuthorImage parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuthorImage(), data);
        }

        /**
         * Parsing starts at the reader's current position and leaves the reader after the last
         * field consumed.
         */
        public static AuthorImage parseFrom(CodedInputReader input) {
            return new AuthorImage().mergeFrom(input);
        }
    }

    /**
     * A null authorImage means field 4 is omitted on write and counts nothing in the size.
     */
    public static final class AuthorDetail extends MessageNano {
        private static volatile AuthorDetail[] _emptyArray;
        public String authorId;
        public String authorName;
        public String authorDesc;
        public AuthorImage authorImage;

        public static AuthorDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuthorDetail() {
            clear();
        }

        public AuthorDetail clear() {
            authorId = "";
            authorName = "";
            authorDesc = "";
            authorImage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!authorId.equals("")) {
                output.writeString(1, authorId);
            }
            if (!authorName.equals("")) {
                output.writeString(2, authorName);
            }
            if (!authorDesc.equals("")) {
                output.writeString(3, authorDesc);
            }
            if (authorImage != null) {
                output.writeMessage(4, authorImage);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, authorId);
            }
            if (!authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, authorName);
            }
            if (!authorDesc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, authorDesc);
            }
            if (authorImage != null) {
                size += ProtoOutputWriter.computeMessageSize(4, authorImage);
            }
            return size;
        }

        @Override
        public AuthorDetail mergeFrom(CodedInputReader input) {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        authorId = input.readString();
                        break;
                    case 18:
                        authorName = input.readString();
                        break;
                    case 26:
                        authorDesc = input.readString();
                        break;
                    // Tag 34 is field 4, length-delimited. An existing AuthorImage is reused, so a
                    // second field-4 entry merges into the first instead of replacing it: fields
                    // present in the later entry overwrite, and the rest keep their earlier
                    // values.
                    case 34:
                        if (authorImage == null) {
                            authorImage = new AuthorImage();
                        }
                        input.readMessage(authorImage);
                        break;
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AuthorDetail parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuthorDetail(), data);
        }

        public static AuthorDetail parseFrom(CodedInputReader input) {
            return new AuthorDetail().mergeFrom(input);
        }
    }

    public static final class AuthorResponse extends MessageNano {
        private static volatile AuthorResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String statUrl;
        public String authorId;
        public AuthorDetail author;
        /**
         * After clear() this is the shared empty array, never null. The write and size loops still
         * guard against null and skip null elements.
         */
        public GetSkinCategoryProtos.SkinResInfo[] res;
        public int isEnd;

        public static AuthorResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuthorResponse() {
            clear();
        }

        public AuthorResponse clear() {
            base = null;
            statUrl = "";
            authorId = "";
            author = null;
            res = GetSkinCategoryProtos.SkinResInfo.emptyArray();
            isEnd = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            if (!authorId.equals("")) {
                output.writeString(3, authorId);
            }
            if (author != null) {
                output.writeMessage(4, author);
            }
            // Each non-null element becomes its own field-5 entry, not a packed list. Null entries
            // are dropped, so an array of three with one null reads back as two.
            if (res != null && res.length > 0) {
                for (GetSkinCategoryProtos.SkinResInfo element : res) {
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (isEnd != 0) {
                output.writeInt32(6, isEnd);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!statUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, statUrl);
            }
            if (!authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, authorId);
            }
            if (author != null) {
                size += ProtoOutputWriter.computeMessageSize(4, author);
            }
            if (res != null && res.length > 0) {
                for (GetSkinCategoryProtos.SkinResInfo element : res) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(5, element);
                    }
                }
            }
            if (isEnd != 0) {
                size += ProtoOutputWriter.computeInt32Size(6, isEnd);
            }
            return size;
        }

        @Override
        public AuthorResponse mergeFrom(CodedInputReader input) {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The common header is created only when field 1 first appears; later
                        // field-1 entries merge into the same instance.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        statUrl = input.readString();
                        break;
                    case 26:
                        authorId = input.readString();
                        break;
                    case 34:
                        if (author == null) {
                            author = new AuthorDetail();
                        }
                        input.readMessage(author);
                        break;
                    // Tag 42 is field 5, length-delimited. The new entries are appended to any
                    // already in res. For example, with two existing entries and a count of 3,
                    // expanded has 5 slots: slots 0 and 1 are copied, the loop fills slots 2 and
                    // 3, and the final step fills slot 4.
                    case 42: {
                        int length = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 42);
                        int index = res == null ? 0 : res.length;
                        GetSkinCategoryProtos.SkinResInfo[] expanded = new GetSkinCategoryProtos.SkinResInfo[length + index];
                        if (index != 0) {
                            System.arraycopy(res, 0, expanded, 0, index);
                        }
                        // Each pass reads one element and then consumes the following tag with a
                        // bare readTag, discarding it unchecked. The loop therefore relies on the
                        // count covering only entries that follow directly with tag 42.
                        for (; index < expanded.length - 1; index++) {
                            expanded[index] = new GetSkinCategoryProtos.SkinResInfo();
                            input.readMessage(expanded[index]);
                            input.readTag();
                        }
                        // The last element is read without consuming the next tag, so the outer
                        // loop's readTag sees whatever field comes next.
                        expanded[index] = new GetSkinCategoryProtos.SkinResInfo();
                        input.readMessage(expanded[index]);
                        res = expanded;
                        break;
                    }
                    // Tag 48 is field 6 with wire type 0 (varint), which matches writeInt32 on the
                    // write side.
                    case 48:
                        isEnd = input.readInt32();
                        break;
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AuthorResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuthorResponse(), data);
        }

        public static AuthorResponse parseFrom(CodedInputReader input) {
            return new AuthorResponse().mergeFrom(input);
        }
    }

    /**
     * moreId and size go on the wire only when non-empty or non-zero; field 4 is a varint, read
     * back under tag 32.
     */
    public static final class AuthorRequest extends MessageNano {
        private static volatile AuthorRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String authorId;
        public String moreId;
        public int size;

        public static AuthorRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuthorRequest() {
            clear();
        }

        public AuthorRequest clear() {
            base = null;
            authorId = "";
            moreId = "";
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!authorId.equals("")) {
                output.writeString(2, authorId);
            }
            if (!moreId.equals("")) {
                output.writeString(3, moreId);
            }
            if (size != 0) {
                output.writeInt32(4, size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local is named serializedSize because the class has its own size field, which a
            // local named size would shadow.
            int serializedSize = super.computeSerializedSize();
            if (base != null) {
                serializedSize += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!authorId.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(2, authorId);
            }
            if (!moreId.equals("")) {
                serializedSize += ProtoOutputWriter.computeStringSize(3, moreId);
            }
            if (size != 0) {
                serializedSize += ProtoOutputWriter.computeInt32Size(4, size);
            }
            return serializedSize;
        }

        @Override
        public AuthorRequest mergeFrom(CodedInputReader input) {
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
                    case 18:
                        authorId = input.readString();
                        break;
                    case 26:
                        moreId = input.readString();
                        break;
                    // 32 is field 4 with wire type 0, read as an int32.
                    case 32:
                        size = input.readInt32();
                        break;
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AuthorRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuthorRequest(), data);
        }

        public static AuthorRequest parseFrom(CodedInputReader input) {
            return new AuthorRequest().mergeFrom(input);
        }
    }
}
