/*
 * Defines three protobuf-style messages for a tag resource exchange. TagResRequest carries a
 * CommonRequest base plus string query fields. TagResResponse carries a CommonResponse base,
 * several strings, two int fields and a repeated list of TagResItem entries, and TagResItem holds
 * five strings. Each message resets itself through clear() in its constructor, writes with writeTo
 * using the same conditions as computeSerializedSize, and reads back with mergeFrom, which
 * dispatches on wire tags until the input ends. Fields left at their cleared default are not
 * written, so parsing into a fresh instance yields that default again.
 */
package com.iflytek.inputmethod.blc.pb.tag.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so each message is reached as
 * GetTagResProtos.X and needs no enclosing instance.
 */
public interface GetTagResProtos {
    /**
     * One resource entry inside TagResResponse.res; all five fields are strings, numbered 1 to 5
     * in the order resid, imgurl, source, clientid, preurl.
     */
    final class TagResItem extends MessageNano {
        /**
         * Lazily created shared zero-length array; volatile so that a thread passing the unlocked
         * null check in emptyArray sees a fully published array.
         */
        private static volatile TagResItem[] _emptyArray;

        /**
         * Double-checked locking on the shared ProtoLock.LOCK creates the array at most once; the
         * second null check inside the lock stops two racing threads from each allocating one.
         * Sharing one zero-length instance is harmless because it has no slots to write.
         */
        public static TagResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String clientid;
        public String imgurl;
        public String preurl;
        public String resid;
        public String source;

        /**
         * Starts every field at its default so writeTo and computeSerializedSize never meet a null
         * string.
         */
        public TagResItem() {
            this.clear();
        }

        /**
         * Resets fields in place and returns this for chaining; setting cachedSize to -1 marks any
         * earlier computed size as stale so the next size query recomputes it.
         */
        public TagResItem clear() {
            this.resid = "";
            this.imgurl = "";
            this.source = "";
            this.clientid = "";
            this.preurl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips any string equal to "", applying
         * exactly the conditions of computeSerializedSize; if the two disagreed, the precomputed
         * size would not match the bytes written. A field set to null throws NullPointerException
         * here, so callers must assign strings rather than null.
         */
        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if (!this.resid.equals("")) {
                output.writeString(1, this.resid);
            }
            if (!this.imgurl.equals("")) {
                output.writeString(2, this.imgurl);
            }
            if (!this.source.equals("")) {
                output.writeString(3, this.source);
            }
            if (!this.clientid.equals("")) {
                output.writeString(4, this.clientid);
            }
            if (!this.preurl.equals("")) {
                output.writeString(5, this.preurl);
            }
            super.writeTo(output);
        }

        /**
         * Adds to the base class's size, for each non-empty string, a tag, a length prefix and its
         * UTF-8 bytes. Example: resid "abc" alone costs 1 tag byte, 1 length byte and 3 data
         * bytes, 5 in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.resid);
            }
            if (!this.imgurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.imgurl);
            }
            if (!this.source.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.source);
            }
            if (!this.clientid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.clientid);
            }
            if (!this.preurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.preurl);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left by three with the wire type in the low bits,
         * so 10, 18, 26, 34 and 42 are fields 1 to 5 as length-delimited strings. A tag of 0 means
         * the input is exhausted. A field seen twice is overwritten, so the last occurrence wins.
         */
        @Override
        public TagResItem mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        // Unknown fields are skipped so the rest can still be read; when skipField
                        // reports false, parsing stops and returns what has been read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.resid = input.readString();
                        continue;
                    }
                    case 18: {
                        this.imgurl = input.readString();
                        continue;
                    }
                    case 26: {
                        this.source = input.readString();
                        continue;
                    }
                    case 34: {
                        this.clientid = input.readString();
                        continue;
                    }
                    case 42: {
                        this.preurl = input.readString();
                        continue;
                    }
                }
            }
        }

        /**
         * Fills a new instance from the whole byte array through the shared MessageNano entry
         * point.
         */
        public static TagResItem parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new TagResItem(), data);
        }

        /**
         * Reads from the reader's current position until the tag loop ends; merging into a fresh
         * instance makes this a plain parse.
         */
        public static TagResItem parseFrom(final CodedInputReader input) {
            return new TagResItem().mergeFrom(input);
        }
    }
    /**
     * A page of tag resources: base status at field 1, then restype, tagid, the res item list at
     * field 4, isend, stateurl, moreid, source, name and total at fields 2 to 10.
     */
    final class TagResResponse extends MessageNano {
        private static volatile TagResResponse[] _emptyArray;

        public static TagResResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int isend;
        public String moreid;
        public String name;
        public TagResItem[] res;
        public String restype;
        public String source;
        public String stateurl;
        public String tagid;
        public int total;
        /**
         * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it
         * the first time field 1 appears.
         */
        public CommonProtos.CommonResponse base;

        public TagResResponse() {
            this.clear();
        }

        public TagResResponse clear() {
            base = null;
            this.restype = "";
            this.tagid = "";
            // Points res at the shared empty array rather than null, so the list starts empty;
            // mergeFrom later replaces it with a new array instead of writing into it.
            this.res = TagResItem.emptyArray();
            this.isend = 0;
            this.stateurl = "";
            this.moreid = "";
            this.source = "";
            this.name = "";
            this.total = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if(base != null) {
                output.writeMessage(1, base);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                output.writeString(3, this.tagid);
            }
            // Null elements in res are skipped, so a sparse array serializes as only its non-null
            // items, each as its own field 4 record rather than one packed list.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; ++i) {
                    final TagResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // Int fields are written only when non-zero, so an explicit 0 and an absent value look
            // the same to a reader.
            if (this.isend != 0) {
                output.writeInt32(5, this.isend);
            }
            if (!this.stateurl.equals("")) {
                output.writeString(6, this.stateurl);
            }
            if (!this.moreid.equals("")) {
                output.writeString(7, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(8, this.source);
            }
            if (!this.name.equals("")) {
                output.writeString(9, this.name);
            }
            if (this.total != 0) {
                output.writeInt32(10, this.total);
            }
            super.writeTo(output);
        }

        /**
         * Applies the same conditions as writeTo; base and every non-null item each add a tag, a
         * length prefix and their own serialized size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!this.restype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.tagid);
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; ++i) {
                    final TagResItem element = this.res[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(4, element);
                    }
                }
            }
            if (this.isend != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.isend);
            }
            if (!this.stateurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.stateurl);
            }
            if (!this.moreid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.moreid);
            }
            if (!this.source.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.source);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.name);
            }
            if (this.total != 0) {
                size += ProtoOutputWriter.computeInt32Size(10, this.total);
            }
            return size;
        }

        /**
         * Here the switch uses break to return to the loop and case 0 ends parsing. Tags 40 and 80
         * are fields 5 and 10 with varint wire type; the other known tags are length-delimited.
         */
        @Override
        public TagResResponse mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // An existing base is merged into rather than replaced, so repeated base
                        // records combine field by field.
                        if(base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        this.restype = input.readString();
                        break;
                    }
                    case 26: {
                        this.tagid = input.readString();
                        break;
                    }
                    case 34: {
                        // Gets the number of field 4 records in the run starting here, so the
                        // array grows once for the whole run instead of once per item.
                        final int repeatedArrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 34);
                        // New items go after any already held, so merging two inputs concatenates
                        // their res lists.
                        int index = (this.res == null) ? 0 : this.res.length;
                        final TagResItem[] newArray = new TagResItem[index + repeatedArrayLength];
                        if (index != 0) {
                            System.arraycopy(this.res, 0, newArray, 0, index);
                        }
                        // Every item but the last is followed by readTag, which consumes the tag
                        // of the next record in the run; the last is read without it so the outer
                        // loop's readTag sees the tag after the run. Example: with 2 items held
                        // and a run of 3, the array has length 5, indices 2 and 3 are read in the
                        // loop and index 4 after it.
                        while (index < newArray.length - 1) {
                            newArray[index] = new TagResItem();
                            input.readMessage(newArray[index]);
                            input.readTag();
                            ++index;
                        }
                        newArray[index] = new TagResItem();
                        input.readMessage(newArray[index]);
                        this.res = newArray;
                        break;
                    }
                    case 40: {
                        this.isend = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.stateurl = input.readString();
                        break;
                    }
                    case 58: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 66: {
                        this.source = input.readString();
                        break;
                    }
                    case 74: {
                        this.name = input.readString();
                        break;
                    }
                    case 80: {
                        this.total = input.readInt32();
                        break;
                    }
                    // Same unknown-field handling as TagResItem: skip and continue, or stop when
                    // skipField reports false.
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TagResResponse parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new TagResResponse(), data);
        }

        public static TagResResponse parseFrom(final CodedInputReader input) {
            return new TagResResponse().mergeFrom(input);
        }
    }
    /**
     * Request for tag resources: the CommonRequest base at field 1 and seven strings, restype
     * through ipackage, at fields 2 to 8.
     */
    final class TagResRequest extends MessageNano {
        private static volatile TagResRequest[] _emptyArray;

        public static TagResRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String ipackage;
        public String moreid;
        public String name;
        public String restype;
        public String size;
        public String source;
        public String tagid;
        public CommonProtos.CommonRequest base;

        public TagResRequest() {
            this.clear();
        }

        public TagResRequest clear() {
            base = null;
            this.restype = "";
            this.tagid = "";
            this.moreid = "";
            this.name = "";
            this.source = "";
            this.size = "";
            this.ipackage = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes base, then each non-empty string in field order 2 to 8, under the same conditions
         * as computeSerializedSize.
         */
        @Override
        public void writeTo(final ProtoOutputWriter output) throws IOException {
            if(base != null) {
                output.writeMessage(1, base);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                output.writeString(3, this.tagid);
            }
            if (!this.moreid.equals("")) {
                output.writeString(4, this.moreid);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (!this.source.equals("")) {
                output.writeString(6, this.source);
            }
            if (!this.size.equals("")) {
                output.writeString(7, this.size);
            }
            if (!this.ipackage.equals("")) {
                output.writeString(8, this.ipackage);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!this.restype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.tagid);
            }
            if (!this.moreid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.moreid);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.name);
            }
            if (!this.source.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.source);
            }
            // this.size is the string field 7, while the bare size is the local running total that
            // shadows it, so the this. prefix must stay on the field.
            if (!this.size.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.size);
            }
            if (!this.ipackage.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.ipackage);
            }
            return size;
        }

        /**
         * Tags 10 to 66 step by 8, one for each of fields 1 to 8, all length-delimited; base
         * merges into any existing instance and strings are overwritten.
         */
        @Override
        public TagResRequest mergeFrom(final CodedInputReader input) {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if(base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        this.restype = input.readString();
                        break;
                    }
                    case 26: {
                        this.tagid = input.readString();
                        break;
                    }
                    case 34: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                    case 50: {
                        this.source = input.readString();
                        break;
                    }
                    case 58: {
                        this.size = input.readString();
                        break;
                    }
                    case 66: {
                        this.ipackage = input.readString();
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
         * Fills a new request from the whole byte array.
         */
        public static TagResRequest parseFrom(final byte[] data) {
            return MessageNano.mergeFrom(new TagResRequest(), data);
        }

        /**
         * Parses a new request from the reader's current position.
         */
        public static TagResRequest parseFrom(final CodedInputReader input) {
            return new TagResRequest().mergeFrom(input);
        }
    }
}
