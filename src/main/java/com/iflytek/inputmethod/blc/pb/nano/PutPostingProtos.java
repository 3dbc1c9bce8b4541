/*
 * Defines protobuf-nano message classes for creating a posting. PutPostingRequest carries text,
 * string lists, a nested common request, a list of ImgItem url pairs and a list of FansList
 * entries, and PutPostingResponse carries a nested common response and an id string. Each class
 * resets to defaults in clear(), which its constructor calls. It writes fields in field-number
 * order in writeTo(), predicts its encoded length in computeSerializedSize(), and fills itself
 * from a CodedInputReader in mergeFrom(), which both parseFrom factories use. writeTo and
 * computeSerializedSize test the same conditions field by field, so a change to one must be
 * repeated in the other.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface PutPostingProtos {
    /**
     * Pair of strings on the wire: preurl is field 1 and linkurl is field 2, the reverse of their
     * declaration order.
     */
    public static final class ImgItem extends MessageNano {
        /**
         * Shared zero-length array handed to every caller of emptyArray(), so clear() in other
         * messages does not allocate a new empty array each time.
         */
        private static volatile ImgItem[] _emptyArray;
        public String linkurl;
        public String preurl;

        /**
         * Double-checked lazy creation: the outer check skips the lock once the array exists, and
         * the inner check stops two threads that both saw null from creating two arrays; volatile
         * makes the stored array visible to other threads.
         */
        public static ImgItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImgItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImgItem() {
            clear();
        }

        public ImgItem clear() {
            this.preurl = "";
            this.linkurl = "";
            // -1 marks the cached encoded size as unknown, so it is recomputed after the fields
            // change.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // A field equal to "" is the default and is not written, so a reader that starts from
            // clear() gets "" back for it.
            if (!this.preurl.equals("")) {
                output.writeString(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                output.writeString(2, this.linkurl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds only what writeTo emits under the same conditions; an enclosing message uses
            // this size as the nested message's length prefix, so the two must agree.
            int size = super.computeSerializedSize();
            if (!this.preurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.linkurl);
            }
            return size;
        }

        @Override
        public ImgItem mergeFrom(CodedInputReader input) {
            while (true) {
                // A tag is (field number << 3) | wire type; a tag of 0 is taken as the end of
                // input and returns the message as filled so far.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 with wire type 2 (length-delimited) and 18 is field 2; a repeated
                // occurrence simply overwrites the earlier value.
                if (tag == 10) {
                    this.preurl = input.readString();
                } else if (tag != 18) {
                    // Unknown fields are skipped and not kept; when skipField returns false,
                    // parsing stops early with the fields read so far.
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.linkurl = input.readString();
                }
            }
        }

        /**
         * Starts from a freshly cleared instance and lets MessageNano.mergeFrom read the whole
         * byte array into it.
         */
        public static ImgItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ImgItem(), data);
        }

        /**
         * Reads from the reader's current position until tag 0 or an unskippable field.
         */
        public static ImgItem parseFrom(CodedInputReader input) {
            return new ImgItem().mergeFrom(input);
        }
    }

    /**
     * Field numbers: base 1, content 2, imgurls 3, topics 4, type 5, resourceurl 6, resourcelabels
     * 7, mainimgurlindex 8, resourceid 9, labels 10, fansList 11, contentnew 12.
     */
    public static final class PutPostingRequest extends MessageNano {
        private static volatile PutPostingRequest[] _emptyArray;
        /**
         * Null means field 1 is absent; mergeFrom creates the object the first time tag 10
         * appears.
         */
        public CommonProtos.CommonRequest base;
        public String content;
        public String contentnew;
        public MentionFansList.FansList[] fansList;
        public ImgItem[] imgurls;
        public String[] labels;
        public int mainimgurlindex;
        public String resourceid;
        public String[] resourcelabels;
        public String resourceurl;
        public String[] topics;
        public int type;

        public static PutPostingRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutPostingRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PutPostingRequest() {
            clear();
        }

        /**
         * Repeated fields are reset to shared zero-length arrays rather than null, though writeTo
         * and computeSerializedSize also accept null arrays.
         */
        public PutPostingRequest clear() {
            this.base = null;
            this.content = "";
            this.imgurls = ImgItem.emptyArray();
            this.topics = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            this.type = 0;
            this.resourceurl = "";
            this.resourcelabels = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            this.mainimgurlindex = 0;
            this.resourceid = "";
            this.labels = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            this.fansList = MentionFansList.FansList.emptyArray();
            this.contentnew = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // One index variable is reused by every repeated-field loop below.
            int i;
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike the other string fields, content is written even when it is "", so field 2
            // always appears, costing at least two bytes (tag 18 and a zero length).
            output.writeString(2, this.content);
            // Each non-null element becomes its own field-3 entry, and null elements are left out
            // without error.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.topics != null && this.topics.length > 0) {
                for (i = 0; i < this.topics.length; i++) {
                    String element2 = this.topics[i];
                    if (element2 != null) {
                        output.writeString(4, element2);
                    }
                }
            }
            // A type of 0 is the default and is omitted; non-zero values are written as varints
            // under tag 40.
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            if (!this.resourceurl.equals("")) {
                output.writeString(6, this.resourceurl);
            }
            if (this.resourcelabels != null && this.resourcelabels.length > 0) {
                for (i = 0; i < this.resourcelabels.length; i++) {
                    String element3 = this.resourcelabels[i];
                    if (element3 != null) {
                        output.writeString(7, element3);
                    }
                }
            }
            // Omitted when 0, so an index of 0 and an absent field read back the same.
            if (this.mainimgurlindex != 0) {
                output.writeInt32(8, this.mainimgurlindex);
            }
            if (!this.resourceid.equals("")) {
                output.writeString(9, this.resourceid);
            }
            if (this.labels != null && this.labels.length > 0) {
                for (i = 0; i < this.labels.length; i++) {
                    String element4 = this.labels[i];
                    if (element4 != null) {
                        output.writeString(10, element4);
                    }
                }
            }
            if (this.fansList != null && this.fansList.length > 0) {
                for (i = 0; i < this.fansList.length; i++) {
                    MentionFansList.FansList element5 = this.fansList[i];
                    if (element5 != null) {
                        output.writeMessage(11, element5);
                    }
                }
            }
            if (!this.contentnew.equals("")) {
                output.writeString(12, this.contentnew);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int dataSize;
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Added unconditionally to match the unconditional write of content.
            size += ProtoOutputWriter.computeStringSize(2, this.content);
            if (this.imgurls != null && this.imgurls.length > 0) {
                // dataSize serves here only as a loop index; it is reset to 0 before its use as a
                // byte count below.
                for (dataSize = 0; dataSize < this.imgurls.length; dataSize++) {
                    ImgItem element = this.imgurls[dataSize];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }
            // Each string's payload (length prefix plus UTF-8 bytes) is summed in dataSize, and
            // one tag byte per entry is added through dataCount, since tag 34 is below 128 and
            // fits in a single varint byte. Example: topics {"ab", null, "c"} gives dataSize
            // (1+2)+(1+1)=5 and dataCount 2, adding 7; the null entry adds nothing, matching
            // writeTo.
            if (this.topics != null && this.topics.length > 0) {
                dataSize = 0;
                int dataCount = 0;
                for (String element2 : this.topics) {
                    if (element2 != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element2);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.type != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.type);
            }
            if (!this.resourceurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.resourceurl);
            }
            // Same sum for field 7, whose tag 58 also fits in one byte.
            if (this.resourcelabels != null && this.resourcelabels.length > 0) {
                dataSize = 0;
                int dataCount = 0;
                for (String element3 : this.resourcelabels) {
                    if (element3 != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element3);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.mainimgurlindex != 0) {
                size += ProtoOutputWriter.computeInt32Size(8, this.mainimgurlindex);
            }
            if (!this.resourceid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.resourceid);
            }
            // Same sum for field 10, whose tag 82 also fits in one byte.
            if (this.labels != null && this.labels.length > 0) {
                dataSize = 0;
                int dataCount = 0;
                for (String element4 : this.labels) {
                    if (element4 != null) {
                        dataCount++;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(element4);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.fansList != null && this.fansList.length > 0) {
                // dataSize is again only a loop index here.
                for (dataSize = 0; dataSize < this.fansList.length; dataSize++) {
                    MentionFansList.FansList element5 = this.fansList[dataSize];
                    if (element5 != null) {
                        size += ProtoOutputWriter.computeMessageSize(11, element5);
                    }
                }
            }
            if (this.contentnew.equals("")) {
                return size;
            }
            return size + ProtoOutputWriter.computeStringSize(12, this.contentnew);
        }

        @Override
        public PutPostingRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Declared outside the switch so that every repeated-field case can share them.
                int arrayLength;
                int i;
                String[] values;
                switch (tag) {
                    // Length-delimited fields use tag field*8+2 and varint fields use field*8; for
                    // example 26 = 3*8+2 is imgurls and 40 = 5*8 is type.
                    case 10:
                        // An existing base is read into rather than replaced, so a second field-1
                        // entry updates it in place.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        // Singular fields keep the last value seen when a tag repeats.
                        this.content = input.readString();
                        break;
                    case 26:
                        // The helper gives the length of the run of consecutive entries with this
                        // tag, and the array grows by that much while keeping earlier elements.
                        // Example: with 2 existing items and a run of 3, the new array has 5
                        // slots, slots 0-1 are copied, the loop fills 2 and 3, and the final
                        // statement fills 4.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 26);
                        i = this.imgurls == null ? 0 : this.imgurls.length;
                        ImgItem[] items = new ImgItem[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.imgurls, 0, items, 0, i);
                        }
                        // Stops one short: after each element but the last, readTag consumes the
                        // next entry's tag. The last element is read below without consuming a
                        // tag, leaving the following tag for the outer loop's readTag.
                        while (i < items.length - 1) {
                            items[i] = new ImgItem();
                            input.readMessage(items[i]);
                            input.readTag();
                            i++;
                        }
                        items[i] = new ImgItem();
                        input.readMessage(items[i]);
                        this.imgurls = items;
                        break;
                    case 34:
                        // Same append pattern for topics, reading plain strings instead of
                        // messages.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 34);
                        i = this.topics == null ? 0 : this.topics.length;
                        values = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.topics, 0, values, 0, i);
                        }
                        while (i < values.length - 1) {
                            values[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        values[i] = input.readString();
                        this.topics = values;
                        break;
                    case 40:
                        this.type = input.readInt32();
                        break;
                    case 50:
                        this.resourceurl = input.readString();
                        break;
                    case 58:
                        // Same append pattern for resourcelabels under tag 58.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 58);
                        i = this.resourcelabels == null ? 0 : this.resourcelabels.length;
                        values = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.resourcelabels, 0, values, 0, i);
                        }
                        while (i < values.length - 1) {
                            values[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        values[i] = input.readString();
                        this.resourcelabels = values;
                        break;
                    case 64:
                        this.mainimgurlindex = input.readInt32();
                        break;
                    case 74:
                        this.resourceid = input.readString();
                        break;
                    case 82:
                        // Same append pattern for labels under tag 82.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 82);
                        i = this.labels == null ? 0 : this.labels.length;
                        values = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.labels, 0, values, 0, i);
                        }
                        while (i < values.length - 1) {
                            values[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        values[i] = input.readString();
                        this.labels = values;
                        break;
                    case 90:
                        // Same append pattern for fansList messages under tag 90, each read into a
                        // fresh FansList.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 90);
                        i = this.fansList == null ? 0 : this.fansList.length;
                        MentionFansList.FansList[] lists = new MentionFansList.FansList[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.fansList, 0, lists, 0, i);
                        }
                        while (i < lists.length - 1) {
                            lists[i] = new MentionFansList.FansList();
                            input.readMessage(lists[i]);
                            input.readTag();
                            i++;
                        }
                        lists[i] = new MentionFansList.FansList();
                        input.readMessage(lists[i]);
                        this.fansList = lists;
                        break;
                    case 98:
                        this.contentnew = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped; when skipField returns false, the message
                        // returns as filled so far.
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PutPostingRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new PutPostingRequest(), data);
        }

        public static PutPostingRequest parseFrom(CodedInputReader input) {
            return new PutPostingRequest().mergeFrom(input);
        }
    }

    /**
     * base is field 1 and postingid is field 2; both are omitted when null or "".
     */
    public static final class PutPostingResponse extends MessageNano {
        private static volatile PutPostingResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String postingid;

        public static PutPostingResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutPostingResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PutPostingResponse() {
            clear();
        }

        public PutPostingResponse clear() {
            this.base = null;
            this.postingid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.postingid.equals("")) {
                output.writeString(2, this.postingid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.postingid.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.postingid);
            }
            return size;
        }

        @Override
        public PutPostingResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 reads into the existing base when there is one, creating it only on first
                // sight; tag 18 overwrites postingid.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.postingid = input.readString();
                }
            }
        }

        public static PutPostingResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new PutPostingResponse(), data);
        }

        public static PutPostingResponse parseFrom(CodedInputReader input) {
            return new PutPostingResponse().mergeFrom(input);
        }
    }
}
