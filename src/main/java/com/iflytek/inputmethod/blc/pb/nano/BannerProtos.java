/*
 * Defines a banner request that carries only a shared request header, a response holding a shared
 * response header and a list of Banner items, and the Banner item itself with eight string fields.
 * Each class writes its fields in number order, computes a matching size and decodes by raw tag,
 * skipping tags it does not know. BannerResponse relies on Banner for its empty default array and
 * builds one Banner per list record it reads. The emptyArray caches are created lazily under the
 * one ProtoLock.lock.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface BannerProtos {
    final class BannerRequest extends MessageNano {
        /**
         * Zero-length array shared by callers. It is volatile so that the double-checked creation
         * in emptyArray publishes the finished array.
         */
        private static volatile BannerRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;

        public static BannerRequest[] emptyArray() {
            if(BannerProtos.BannerRequest._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    // The recheck inside the lock keeps racing threads from creating two arrays.
                    if(BannerProtos.BannerRequest._emptyArray == null) {
                        BannerProtos.BannerRequest._emptyArray = new BannerProtos.BannerRequest[0];
                    }
                }
            }

            return BannerProtos.BannerRequest._emptyArray;
        }

        public BannerRequest() {
            this.clear();
        }

        public BannerRequest clear() {
            this.base = null;
            // -1 tells the MessageNano base that the cached size must be recomputed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // With base unset nothing is written here, so a cleared request encodes only what
            // super.writeTo adds.
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.base != null) {
                // Counted under the same condition as in writeTo so that the two agree.
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            return size;
        }

        @Override
        public BannerRequest mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                // 10 is field 1 with length-delimited wire type (1 * 8 + 2). A tag of 0 is taken
                // as end of input.
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // An existing header is merged into rather than replaced.
                        if(this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }

                        input.readMessage(this.base);
                        continue;
                    }
                }

                // Other tags are skipped by the helper. A false result ends parsing with what was
                // read so far.
                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BannerRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BannerRequest(), data);
        }

        public static BannerRequest parseFrom(CodedInputReader input) {
            return new BannerRequest().mergeFrom(input);
        }
    }

    final class BannerResponse extends MessageNano {
        private static volatile BannerResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public BannerProtos.Banner[] banner;

        public static BannerResponse[] emptyArray() {
            if(BannerProtos.BannerResponse._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if(BannerProtos.BannerResponse._emptyArray == null) {
                        BannerProtos.BannerResponse._emptyArray = new BannerProtos.BannerResponse[0];
                    }
                }
            }

            return BannerProtos.BannerResponse._emptyArray;
        }

        public BannerResponse() {
            this.clear();
        }

        public BannerResponse clear() {
            this.base = null;
            // Uses Banner's shared empty array, so an empty response never holds a null list.
            this.banner = BannerProtos.Banner.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            BannerProtos.Banner item = null;
            // Null items are skipped, so they do not appear in the encoded list. Each present item
            // is a separate tag-2 record.
            if(this.banner != null && this.banner.length > 0) {
                for(int i = 0; i < this.banner.length; ++i) {
                    item = this.banner[i];
                    if(item != null) {
                        output.writeMessage(2, item);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            if(this.banner != null && this.banner.length > 0) {
                for(int i = 0; i < this.banner.length; ++i) {
                    BannerProtos.Banner item = this.banner[i];
                    if(item != null) {
                        // Each item adds its tag, its length prefix and its own
                        // computeSerializedSize.
                        size += ProtoOutputWriter.computeMessageSize(2, item);
                    }
                }
            }

            return size;
        }

        @Override
        public BannerResponse mergeFrom(CodedInputReader input) {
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
                        // The helper's result is used as the count of tag-18 items to read in this
                        // run. Old items are kept in front, so merging twice appends.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = this.banner == null ? 0 : this.banner.length;
                        BannerProtos.Banner[] newArray = new Banner[arrayLength + i];
                        if(i != 0) {
                            System.arraycopy(this.banner, 0, newArray, 0, i);
                        }

                        // Example: no existing items and a count of 3 give three slots. The loop
                        // fills slots 0 and 1, each time consuming the following item's tag. Slot
                        // 2 is read below with no tag read, so the outer loop reads the next
                        // field's tag.
                        while(i < newArray.length - 1) {
                            newArray[i] = new Banner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Banner();
                        input.readMessage(newArray[i]);
                        // The array is assigned only after every slot holds a decoded Banner.
                        this.banner = newArray;
                        continue;
                    }
                }

                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BannerResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new BannerResponse(), data);
        }

        public static BannerResponse parseFrom(CodedInputReader input) {
            return new BannerResponse().mergeFrom(input);
        }
    }

    final class Banner extends MessageNano {
        private static volatile Banner[] _emptyArray;
        public String bannerId;
        public String sortNo;
        public String name;
        public String desc;
        public String bannerUrl;
        public String action;
        public String actionParam;
        public String actionType;

        public static Banner[] emptyArray() {
            if (Banner._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (Banner._emptyArray == null) {
                        Banner._emptyArray = new Banner[0];
                    }
                }
            }

            return Banner._emptyArray;
        }

        public Banner() {
            this.clear();
        }

        public Banner clear() {
            // All eight fields start empty. Every field must stay non-null, since writeTo and
            // computeSerializedSize call equals on each one.
            this.bannerId = "";
            this.sortNo = "";
            this.name = "";
            this.desc = "";
            this.bannerUrl = "";
            this.action = "";
            this.actionParam = "";
            this.actionType = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // A field is written only when it is non-empty, so a cleared Banner contributes no
            // field bytes.
            if(!this.bannerId.equals("")) {
                output.writeString(1, this.bannerId);
            }

            if(!this.sortNo.equals("")) {
                output.writeString(2, this.sortNo);
            }

            if(!this.name.equals("")) {
                output.writeString(3, this.name);
            }

            if(!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }

            if(!this.bannerUrl.equals("")) {
                output.writeString(5, this.bannerUrl);
            }

            if(!this.action.equals("")) {
                output.writeString(6, this.action);
            }

            if(!this.actionParam.equals("")) {
                output.writeString(7, this.actionParam);
            }

            if(!this.actionType.equals("")) {
                output.writeString(8, this.actionType);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Checks and field numbers match writeTo one for one. Otherwise the length prefix
            // BannerResponse writes for the item would not match its body.
            if(!this.bannerId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.bannerId);
            }

            if(!this.sortNo.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.sortNo);
            }

            if(!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.name);
            }

            if(!this.desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.desc);
            }

            if(!this.bannerUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.bannerUrl);
            }

            if(!this.action.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.action);
            }

            if(!this.actionParam.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.actionParam);
            }

            if(!this.actionType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.actionType);
            }

            return size;
        }

        @Override
        public Banner mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                // Each field is a string with wire type 2, so field n has tag n*8+2. That gives 10
                // for field 1 up to 66 for field 8.
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // A repeated tag overwrites the earlier value, so the last one read wins.
                        this.bannerId = input.readString();
                        continue;
                    }
                    case 18: {
                        this.sortNo = input.readString();
                        continue;
                    }
                    case 26: {
                        this.name = input.readString();
                        continue;
                    }
                    case 34: {
                        this.desc = input.readString();
                        continue;
                    }
                    case 42: {
                        this.bannerUrl = input.readString();
                        continue;
                    }
                    case 50: {
                        this.action = input.readString();
                        continue;
                    }
                    case 58: {
                        this.actionParam = input.readString();
                        continue;
                    }
                    case 66: {
                        this.actionType = input.readString();
                        continue;
                    }
                }

                // Unknown tags are skipped by the helper. A false result returns the Banner with
                // the fields read so far.
                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Banner parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Banner(), data);
        }

        public static Banner parseFrom(CodedInputReader input) {
            return new Banner().mergeFrom(input);
        }
    }
}
