/*
 * Defines protobuf-nano messages for a paged meme list. The request wraps the common header with a
 * paging cursor and a page length. One picture entry describes each item. The response holds the
 * common result header, the pictures and a more-pages flag. Every message writes only non-default
 * fields and sizes them with the same tests. Each parses by looping over wire tags until the input
 * ends, skipping unknown ones. Nested headers are created the first time they appear while parsing
 * and merged into if they appear again.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message types for one page of a meme (doutu) category: the request names the page after the
 * last shown picture (moreId) and the page length; the response carries the pictures and whether
 * more pages follow.
 */
public interface GetDoutuProtos {

    final class SimpleExpCtgRequest extends MessageNano {

        /**
         * Field 1, left off the wire when null, so the caller sets it for the header to be sent.
         */
        public CommonProtos.CommonRequest base;
        /** The resId of the last picture shown; empty for the first page. */
        public String moreId;
        /** The page length; empty for the server's default. */
        public String size;

        public SimpleExpCtgRequest() {
            clear();
        }

        /**
         * Resets to no header and empty strings, clears the cached size and returns this.
         */
        public SimpleExpCtgRequest clear() {
            base = null;
            moreId = "";
            size = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 2 and 3 in order. size is a string field, so the page length travels as
         * text, and both strings must be non-null.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!moreId.equals("")) {
                output.writeString(2, moreId);
            }
            if (!size.equals("")) {
                output.writeString(3, size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int result = super.computeSerializedSize();
            if (base != null) {
                result += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!moreId.equals("")) {
                result += ProtoOutputWriter.computeStringSize(2, moreId);
            }
            if (!size.equals("")) {
                result += ProtoOutputWriter.computeStringSize(3, size);
            }
            return result;
        }

        /**
         * Tag 10 is the header (field 1, length-delimited), 18 is moreId and 26 is size. A
         * repeated header is merged into the existing one rather than replacing it.
         */
        @Override
        public SimpleExpCtgRequest mergeFrom(CodedInputReader input) {
            while (true) {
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
                        moreId = input.readString();
                        break;
                    case 26:
                        size = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SimpleExpCtgRequest parseFrom(byte[] data) {
            // Parses into a fresh request, so base stays null unless data carries field 1.
            return MessageNano.mergeFrom(new SimpleExpCtgRequest(), data);
        }
    }

    /** One picture of the page. */
    final class SimpleExpItem extends MessageNano {

        /**
         * Fields 1, 2 and 3 are resId, type and linkUrl. The strings must be non-null.
         */
        public String resId;
        /** 2 for a GIF. */
        public int type;
        public String linkUrl;

        public SimpleExpItem() {
            clear();
        }

        /**
         * type 0 is the default and is never written.
         */
        public SimpleExpItem clear() {
            resId = "";
            type = 0;
            linkUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            // type is a varint field. Since 0 is omitted, a decoded item with type 0 may have had
            // no type on the wire at all.
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!linkUrl.equals("")) {
                output.writeString(3, linkUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int result = super.computeSerializedSize();
            if (!resId.equals("")) {
                result += ProtoOutputWriter.computeStringSize(1, resId);
            }
            if (type != 0) {
                result += ProtoOutputWriter.computeInt32Size(2, type);
            }
            if (!linkUrl.equals("")) {
                result += ProtoOutputWriter.computeStringSize(3, linkUrl);
            }
            return result;
        }

        @Override
        public SimpleExpItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        resId = input.readString();
                        break;
                    // 16 = field 2 with wire type 0 (varint).
                    case 16:
                        type = input.readInt32();
                        break;
                    case 26:
                        linkUrl = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    final class SimpleExpCtgResponse extends MessageNano {

        public CommonProtos.CommonResponse base;
        /**
         * Field 2, repeated. It is never null after clear, and keeps wire order when decoded.
         */
        public SimpleExpItem[] items;
        public boolean hasMore;

        public SimpleExpCtgResponse() {
            clear();
        }

        public SimpleExpCtgResponse clear() {
            base = null;
            // A fresh empty array, so the loops in writeTo and computeSerializedSize need no null
            // test.
            items = new SimpleExpItem[0];
            hasMore = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            for (SimpleExpItem item : items) {
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
            // false is the default and is omitted. So decoding a page without field 3 leaves
            // hasMore false.
            if (hasMore) {
                output.writeBool(3, true);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int result = super.computeSerializedSize();
            if (base != null) {
                result += ProtoOutputWriter.computeMessageSize(1, base);
            }
            for (SimpleExpItem item : items) {
                if (item != null) {
                    result += ProtoOutputWriter.computeMessageSize(2, item);
                }
            }
            if (hasMore) {
                result += ProtoOutputWriter.computeBoolSize(3, true);
            }
            return result;
        }

        @Override
        public SimpleExpCtgResponse mergeFrom(CodedInputReader input) {
            while (true) {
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
                    // Each item record is parsed into a new object, then the array is copied into
                    // one that is one slot longer, keeping wire order. Example: after two items
                    // the array has length 2; a third record makes a length-3 copy with the new
                    // item last.
                    case 18: {
                        SimpleExpItem item = new SimpleExpItem();
                        input.readMessage(item);
                        SimpleExpItem[] grown = new SimpleExpItem[items.length + 1];
                        System.arraycopy(items, 0, grown, 0, items.length);
                        grown[items.length] = item;
                        items = grown;
                        break;
                    }
                    // 24 = field 3 with wire type 0.
                    case 24:
                        hasMore = input.readBool();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SimpleExpCtgResponse parseFrom(byte[] data) {
            // Parses into a fresh response, so items starts empty and collects only the items in
            // data.
            return MessageNano.mergeFrom(new SimpleExpCtgResponse(), data);
        }
    }
}
