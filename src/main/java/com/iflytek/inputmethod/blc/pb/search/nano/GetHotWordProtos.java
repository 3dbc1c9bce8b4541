/*
 * Declares the hot word request, a single hot word entry and the response that lists them, as nano
 * protobuf messages with their own encoding. A request carries the common header and the page
 * size. The response carries the common response header and an array of HotWordItem, each encoded
 * as its own nested message under field 2. In each class, writeTo and computeSerializedSize must
 * test the same fields in the same way, and mergeFrom walks tags until the input ends. These three
 * classes have no clear or parseFrom, so their constructors set the defaults.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoOutputWriter;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the hot word service of the search panel: the page size is sent as decimal text,
 * and the hot words come back, each with its word and its mark (1 hot, 2 new, 3 recommended,
 * 4 boom). Empty strings are the defaults and are not written.
 */
public interface GetHotWordProtos {

    final class HotWordRequest extends MessageNano {

        public CommonProtos.CommonRequest base;

        public String pagesize;

        public HotWordRequest() {
            // The constructor sets the defaults directly and marks the size as not yet computed
            // with -1.
            base = null;
            pagesize = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // An empty page size is left out and reads back as empty; a non-null value is
            // required, since equals is called on it.
            if (!pagesize.equals("")) {
                output.writeString(2, pagesize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!pagesize.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, pagesize);
            }
            return size;
        }

        @Override
        public HotWordRequest mergeFrom(CodedInputReader input) {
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
                    // Field 2, length-delimited: 2 << 3 | 2 = 18.
                    case 18:
                        pagesize = input.readString();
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

    final class HotWordItem extends MessageNano {

        public String word;

        public String tag;

        public HotWordItem() {
            word = "";
            tag = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!word.equals("")) {
                output.writeString(1, word);
            }
            if (!tag.equals("")) {
                output.writeString(2, tag);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!word.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, word);
            }
            if (!tag.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, tag);
            }
            return size;
        }

        @Override
        public HotWordItem mergeFrom(CodedInputReader input) {
            while (true) {
                // This local tag shadows the field of the same name, which is why the field is
                // assigned through this.tag below.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        word = input.readString();
                        break;
                    case 18:
                        // The this. prefix is required: the plain name refers to the int local,
                        // which cannot take the string.
                        this.tag = input.readString();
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

    final class HotWordResponse extends MessageNano {

        public CommonProtos.CommonResponse base;

        public HotWordItem[] item;

        public HotWordResponse() {
            base = null;
            // Starts as an empty array rather than null because writeTo and computeSerializedSize
            // iterate over it directly.
            item = new HotWordItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null element becomes one field 2 entry. Null slots are skipped both here
            // and in the size count, so they disappear on the wire and the two methods still
            // agree.
            for (HotWordItem element : item) {
                if (element != null) {
                    output.writeMessage(2, element);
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
            for (HotWordItem element : item) {
                if (element != null) {
                    size += ProtoOutputWriter.computeMessageSize(2, element);
                }
            }
            return size;
        }

        @Override
        public HotWordResponse mergeFrom(CodedInputReader input) {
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
                    // Each field 2 entry is parsed into a new item and appended by copying into an
                    // array one longer, which keeps the order of arrival. With 2 items already
                    // held, grown has length 3 and the new item lands at index 2.
                    case 18: {
                        HotWordItem element = new HotWordItem();
                        input.readMessage(element);
                        HotWordItem[] grown = new HotWordItem[item.length + 1];
                        System.arraycopy(item, 0, grown, 0, item.length);
                        grown[item.length] = element;
                        item = grown;
                        break;
                    }
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
