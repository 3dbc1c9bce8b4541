/*
 * Defines a paged list request, a single background item, and the list response that carries such
 * items, each as a protobuf message. The request carries a shared request header plus a type, a
 * page number and a page size as int64 varints. The response carries a shared response header, an
 * array of Background items and a count. writeTo and computeSerializedSize walk the fields in
 * number order and must agree byte for byte. mergeFrom dispatches on raw tag values and skips tags
 * it does not know. BackgroundListResp depends on Background both for its empty default list and
 * for building each decoded entry.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface BackgroundListProtos {
    final class BackgroundListReq extends MessageNano {
        /**
         * Zero-length array created lazily under the lock shared with the other message classes.
         * It is volatile so that a non-null read also sees the finished array.
         */
        private static volatile BackgroundListReq[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public long type;
        public long pageNo;
        public long pageSize;

        public static BackgroundListReq[] emptyArray() {
            if (BackgroundListReq._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    // The second null check under the lock stops two racing threads from each
                    // creating an array.
                    if (BackgroundListReq._emptyArray == null) {
                        BackgroundListReq._emptyArray = new BackgroundListReq[0];
                    }
                }
            }
            return BackgroundListReq._emptyArray;
        }

        public BackgroundListReq() {
            this.clear();
        }

        public BackgroundListReq clear() {
            this.base = null;
            this.type = 0;
            this.pageNo = 0;
            this.pageSize = 0;
            // -1 marks the cached size as stale for the MessageNano base, so the next size query
            // recomputes it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            // type, pageNo and pageSize are written even when 0. Unlike the Background and
            // response fields below, a cleared request therefore still carries all three.
            output.writeInt64(2, this.type);
            output.writeInt64(3, this.pageNo);
            output.writeInt64(4, this.pageSize);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            // Mirrors writeTo by always counting the three int64 fields. Each costs one tag byte
            // plus its varint, so 0 adds 2 bytes and a negative value adds 11, because a negative
            // int64 takes ten varint bytes.
            return size + ProtoOutputWriter.computeInt64Size(2, this.type) + ProtoOutputWriter.computeInt64Size(3, this.pageNo) + ProtoOutputWriter.computeInt64Size(4, this.pageSize);
        }

        @Override
        public BackgroundListReq mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                // 16, 24 and 32 are fields 2, 3 and 4 with varint wire type (field times 8 plus
                // 0). 10 is field 1 length-delimited. A tag of 0 is treated as end of input.
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    case 10: {
                        // The header is merged into any existing instance, so repeated header
                        // records combine instead of replacing one another.
                        if(this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }

                        input.readMessage(this.base);
                        continue;
                    }

                    case 16: {
                        this.type = input.readInt64();
                        continue;
                    }

                    case 24: {
                        this.pageNo = input.readInt64();
                        continue;
                    }

                    case 32: {
                        this.pageSize = input.readInt64();
                        continue;
                    }
                }

                // Any other tag is handed to the helper to be skipped. When it returns false,
                // parsing ends and the partly filled message is returned.
                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BackgroundListReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BackgroundListReq(), data);
        }

        public static BackgroundListReq parseFrom(CodedInputReader input) {
            return new BackgroundListReq().mergeFrom(input);
        }
    }

    final class Background extends MessageNano {
        private static volatile Background[] _emptyArray;
        public String clientId;
        public String name;
        public String version;
        public String preUrl;
        public String linkUrl;
        public float price;
        public float originPrice;
        public String description;
        public String authorId;
        public String authorName;
        public long downCount;
        public String preUrlLure;
        public String label;
        public String bgType;
        public String color;

        public static Background[] emptyArray() {
            if (Background._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (Background._emptyArray == null) {
                        Background._emptyArray = new Background[0];
                    }
                }
            }

            return Background._emptyArray;
        }

        public Background() {
            this.clear();
        }

        /**
         * Every string field must be non-null by the time writeTo or computeSerializedSize runs,
         * because both call equals on it. clear() sets them all to empty.
         */
        public Background clear() {
            this.clientId = "";
            this.name = "";
            this.version = "";
            this.preUrl = "";
            this.linkUrl = "";
            this.price = 0;
            this.originPrice = 0;
            this.description = "";
            this.authorId = "";
            this.authorName = "";
            this.downCount = 0;
            this.preUrlLure = "";
            this.label = "";
            this.bgType = "";
            this.color = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Each field is written only when it differs from its cleared default. A Background
            // left fully at its defaults therefore adds nothing beyond what super.writeTo writes.
            if(!this.clientId.equals("")) {
                output.writeString(1, this.clientId);
            }

            if(!this.name.equals("")) {
                output.writeString(2, this.name);
            }

            if(!this.version.equals("")) {
                output.writeString(3, this.version);
            }

            if(!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }

            if(!this.linkUrl.equals("")) {
                output.writeString(5, this.linkUrl);
            }

            // Floats are compared by bit pattern. 0.0f is skipped, but -0.0f has a different bit
            // pattern and is written, and so is NaN.
            if(Float.floatToIntBits(this.price) != Float.floatToIntBits(0)) {
                output.writeFloat(6, this.price);
            }

            if(Float.floatToIntBits(this.originPrice) != Float.floatToIntBits(0)) {
                output.writeFloat(7, this.originPrice);
            }

            if(!this.description.equals("")) {
                output.writeString(8, this.description);
            }

            if(!this.authorId.equals("")) {
                output.writeString(9, this.authorId);
            }

            if(!this.authorName.equals("")) {
                output.writeString(10, this.authorName);
            }

            // downCount follows the same rule: 0 is left out and reads back as 0 after clear().
            if(this.downCount != 0) {
                output.writeInt64(11, this.downCount);
            }

            if(!this.preUrlLure.equals("")) {
                output.writeString(12, this.preUrlLure);
            }

            if(!this.label.equals("")) {
                output.writeString(13, this.label);
            }

            if(!this.bgType.equals("")) {
                output.writeString(14, this.bgType);
            }

            if(!this.color.equals("")) {
                output.writeString(15, this.color);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The checks here follow writeTo field by field. A field added to one method but not
            // the other breaks the length prefix that BackgroundListResp writes for each item.
            int size = super.computeSerializedSize();
            if(!this.clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.clientId);
            }

            if(!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }

            if(!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.version);
            }

            if(!this.preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.preUrl);
            }

            if(!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.linkUrl);
            }

            if(Float.floatToIntBits(this.price) != Float.floatToIntBits(0)) {
                // A float costs its one-byte tag plus 4 fixed bytes, so a nonzero price adds 5.
                size += ProtoOutputWriter.computeFloatSize(6, this.price);
            }

            if(Float.floatToIntBits(this.originPrice) != Float.floatToIntBits(0)) {
                size += ProtoOutputWriter.computeFloatSize(7, this.originPrice);
            }

            if(!this.description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.description);
            }

            if(!this.authorId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.authorId);
            }

            if(!this.authorName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.authorName);
            }

            if(this.downCount != 0) {
                size += ProtoOutputWriter.computeInt64Size(11, this.downCount);
            }

            if(!this.preUrlLure.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.preUrlLure);
            }

            if(!this.label.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.label);
            }

            if(!this.bgType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.bgType);
            }

            if(!this.color.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.color);
            }

            return size;
        }

        @Override
        public Background mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                // String fields use wire type 2, so field n has tag n*8+2, running from 10 up to
                // 122. price and originPrice are fixed 32-bit (type 5), which gives 53 and 61.
                // downCount is a varint at 88.
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // When a tag repeats, the later value overwrites the earlier one, so the
                        // last occurrence wins.
                        this.clientId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.name = input.readString();
                        continue;
                    }
                    case 26: {
                        this.version = input.readString();
                        continue;
                    }
                    case 34: {
                        this.preUrl = input.readString();
                        continue;
                    }
                    case 42: {
                        this.linkUrl = input.readString();
                        continue;
                    }
                    case 53: {
                        this.price = input.readFloat();
                        continue;
                    }
                    case 61: {
                        this.originPrice = input.readFloat();
                        continue;
                    }
                    case 66: {
                        this.description = input.readString();
                        continue;
                    }
                    case 74: {
                        this.authorId = input.readString();
                        continue;
                    }
                    case 82: {
                        this.authorName = input.readString();
                        continue;
                    }
                    case 88: {
                        this.downCount = input.readInt64();
                        continue;
                    }
                    case 98: {
                        this.preUrlLure = input.readString();
                        continue;
                    }
                    case 106: {
                        this.label = input.readString();
                        continue;
                    }
                    case 114: {
                        this.bgType = input.readString();
                        continue;
                    }

                    case 122: {
                        this.color = input.readString();
                        continue;
                    }
                }

                // Unrecognised tags are skipped by the helper. A false result stops parsing and
                // keeps the fields read so far.
                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Background parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Background(), data);
        }

        public static Background parseFrom(CodedInputReader input) {
            return new Background().mergeFrom(input);
        }
    }

    final class BackgroundListResp extends MessageNano {
        private static volatile BackgroundListResp[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public BackgroundListProtos.Background[] list;
        public long count;

        public static BackgroundListResp[] emptyArray() {
            if (BackgroundListResp._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (BackgroundListResp._emptyArray == null) {
                        BackgroundListResp._emptyArray = new BackgroundListResp[0];
                    }
                }
            }
            return BackgroundListResp._emptyArray;
        }

        public BackgroundListResp() {
            this.clear();
        }

        public BackgroundListResp clear() {
            this.base = null;
            // Starts from Background's shared empty array instead of null, so loops over the list
            // see 0 entries.
            this.list = Background.emptyArray();
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            BackgroundListProtos.Background background = null;
            // Null entries are skipped, so a list with gaps encodes only its present items, each
            // as a separate tag-2 record.
            if(this.list != null && this.list.length > 0) {
                for(int i = 0; i < this.list.length; ++i) {
                    background = this.list[i];
                    if(background != null) {
                        output.writeMessage(2, background);
                    }
                }
            }

            // count is written only when nonzero. A zero count is absent on the wire and decodes
            // as 0 from clear().
            if(this.count != 0) {
                output.writeInt64(3, this.count);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            if(this.list != null && this.list.length > 0) {
                for(int i = 0; i < this.list.length; ++i) {
                    BackgroundListProtos.Background background = this.list[i];
                    if(background != null) {
                        // The message size includes the tag, the length prefix and the item's own
                        // computeSerializedSize, so each Background must obey the non-null string
                        // rule.
                        size += ProtoOutputWriter.computeMessageSize(2, background);
                    }
                }
            }

            if(this.count != 0) {
                size += ProtoOutputWriter.computeInt64Size(3, this.count);
            }

            return size;
        }

        @Override
        public BackgroundListResp mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if(this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }

                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        // The helper's result is taken as the number of consecutive tag-18 items
                        // to read now. Earlier items are copied in first, so a second merge
                        // appends rather than replaces.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = this.list == null ? 0 : this.list.length;
                        BackgroundListProtos.Background[] newArray = new Background[arrayLength + i];
                        if(i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }

                        // Example: 1 existing item and 2 new items give a 3-slot array. The loop
                        // reads slot 1 and consumes the tag of the item after it. Slot 2 is read
                        // below without reading a tag, so the outer loop's readTag sees the field
                        // that follows.
                        while(i < newArray.length - 1) {
                            // Each slot gets a fresh Background. readMessage reads its length
                            // prefix and merges the body into that instance.
                            newArray[i] = new Background();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Background();
                        input.readMessage(newArray[i]);
                        // The list is swapped in only after every new slot is filled.
                        this.list = newArray;
                        continue;
                    }
                    case 24: {
                        this.count = input.readInt64();
                        continue;
                    }
                }

                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BackgroundListResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BackgroundListResp(), data);
        }

        public static BackgroundListResp parseFrom(CodedInputReader input) {
            return new BackgroundListResp().mergeFrom(input);
        }
    }
}
