/*
 * Serializes and parses one request message carrying a common header, two paging integers, three
 * repeated string lists, two strings and two flags. The constructor runs clear() to set defaults.
 * writeTo and computeSerializedSize apply the same rules field by field, so the size matches the
 * output. Most optional fields are omitted at their defaults, but the two integers and scene are
 * always written. mergeFrom dispatches on tags until 0, appends repeated strings to existing
 * arrays, and skips unknown fields.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetPostingListProtos
{
    public static final class ListPostingRequest extends MessageNano
    {
        /**
         * Shared zero-length array, built once by emptyArray under ProtoLock.lock. The field is
         * volatile so the double-checked locking publishes it correctly.
         */
        private static volatile ListPostingRequest[] _emptyArray;

        public static ListPostingRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListPostingRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        /**
         * Fields 2 and 3 are written on every call, even when zero, unlike the optional fields of
         * this message.
         */
        public int pagesize;

        public int pagenum;

        /**
         * Repeated string fields 4, 5 and 6. clear sets each to the shared empty string array, and
         * null elements are skipped both when writing and when sizing.
         */
        public String[] circles;

        public String[] topics;

        public String[] authors;

        public boolean adshield;

        /**
         * Field 8, omitted when empty.
         */
        public String sorttype;

        /**
         * Field 9 is always written, so it must never be null.
         */
        public String scene;

        public boolean istopfresh;

        public ListPostingRequest()
        {
            clear();
        }

        /**
         * Sets all defaults: null header, zero paging values, empty arrays, empty strings and
         * false flags. It sets cachedSize to -1 so a stale size is not reused.
         */
        public ListPostingRequest clear()
        {
            base = null;
            pagesize = 0;
            pagenum = 0;
            circles = ProtoFieldUtils.EMPTY_STRINGS;
            topics = ProtoFieldUtils.EMPTY_STRINGS;
            authors = ProtoFieldUtils.EMPTY_STRINGS;
            adshield = false;
            sorttype = "";
            scene = "";
            istopfresh = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            output.writeInt32(2, pagesize);
            output.writeInt32(3, pagenum);
            // Each non-null element of the three lists becomes its own string field, in array
            // order.
            if ((circles != null) && (circles.length > 0)) {
                for (int i = 0; i < circles.length; i++) {
                    String element = circles[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if ((topics != null) && (topics.length > 0)) {
                for (int i = 0; i < topics.length; i++) {
                    String element = topics[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if ((authors != null) && (authors.length > 0)) {
                for (int i = 0; i < authors.length; i++) {
                    String element = authors[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (adshield) {
                output.writeBool(7, adshield);
            }
            if (!sorttype.equals("")) {
                output.writeString(8, sorttype);
            }
            // No emptiness check here, unlike sorttype.
            output.writeString(9, scene);
            if (istopfresh) {
                output.writeBool(10, istopfresh);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            size += ProtoOutputWriter.computeInt32Size(2, pagesize);
            size += ProtoOutputWriter.computeInt32Size(3, pagenum);
            // Each repeated string costs its untagged size plus one tag byte, since tags 34, 42
            // and 50 each fit in one byte. For two non-null elements with untagged sizes 3 and 2,
            // size grows by 5 + 2 = 7.
            if ((circles != null) && (circles.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < circles.length; i++) {
                    String element = circles[i];
                    if (element != null)
                    {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if ((topics != null) && (topics.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < topics.length; i++) {
                    String element = topics[i];
                    if (element != null)
                    {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if ((authors != null) && (authors.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < authors.length; i++) {
                    String element = authors[i];
                    if (element != null)
                    {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (adshield) {
                size += ProtoOutputWriter.computeBoolSize(7, adshield);
            }
            if (!sorttype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, sorttype);
            }
            // Always counted, matching the unconditional write of field 9.
            size += ProtoOutputWriter.computeStringSize(9, scene);
            if (istopfresh) {
                size += ProtoOutputWriter.computeBoolSize(10, istopfresh);
            }
            return size;
        }

        /**
         * Tags 16 and 24 are varint fields 2 and 3. Tags 56 and 80 are boolean fields 7 and 10.
         * Tags 66 and 74 are string fields 8 and 9. Scalar fields are overwritten by a later
         * occurrence, while the header at tag 10 is merged in place.
         */
        @Override
        public ListPostingRequest mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                if (tag == 0)
                    break;
                switch (tag) {
                    default:
                        if (ProtoFieldUtils.skipField(input, tag))
                            break;
                        return this;
                    case 10:
                        if (base == null)
                            base = new CommonProtos.CommonRequest();
                        input.readMessage(base);
                        break;
                    case 16:
                        pagesize = input.readInt32();
                        break;
                    case 24:
                        pagenum = input.readInt32();
                        break;
                    // Tag 34 is repeated field 4. getRepeatedFieldArrayLength gives how many
                    // consecutive entries to read, and they are appended after the existing
                    // elements. Tags 42 and 50 handle topics and authors the same way.
                    case 34: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 34);
                        int i = circles == null ? 0 : circles.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(circles, 0, newArray, 0, i);
                        }
                        // Between elements, readTag consumes the next repeated tag. The last
                        // element is read without it, so the outer loop's readTag sees the
                        // following field. With 1 existing element and arrayLength 2, the new
                        // array has length 3: index 1 is read here and index 2 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        circles = newArray;
                        break;
                    }
                    case 42: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 42);
                        int i = topics == null ? 0 : topics.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(topics, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        topics = newArray;
                        break;
                    }
                    case 50: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 50);
                        int i = authors == null ? 0 : authors.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(authors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        authors = newArray;
                        break;
                    }
                    case 56:
                        adshield = input.readBool();
                        break;
                    case 66:
                        sorttype = input.readString();
                        break;
                    case 74:
                        scene = input.readString();
                        break;
                    case 80:
                        istopfresh = input.readBool();
                    }
            }
            return this;
        }

        /**
         * Creates a fresh request and fills it from the whole byte array.
         */
        public static ListPostingRequest parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new ListPostingRequest(), data);
        }

        public static ListPostingRequest parseFrom(CodedInputReader input)
        {
            return new ListPostingRequest().mergeFrom(input);
        }
    }
}
