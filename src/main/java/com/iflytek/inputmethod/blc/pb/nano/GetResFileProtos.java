/*
 * Four protobuf messages encoded and decoded by hand in protobuf wire format. Three of them nest
 * as a tree: a response holds categories at field 4, each category holds items at field 12, and
 * each item is twelve strings. A separate request carries a nested common request, three strings
 * and a 32-bit integer. In every message, clear() sets defaults, and writeTo and
 * computeSerializedSize test the same conditions in the same order so the size equals the bytes
 * written. mergeFrom loops over tags until tag 0 or until the unknown-field helper returns false,
 * and repeated fields append to what is already present.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Groups the four message classes and has no members of its own.
 */
public interface GetResFileProtos {
    /**
     * Category message whose only field is a repeated item list at field number 12, not 1; tag 98
     * = 12 × 8 + 2 marks each length-delimited item.
     */
    final class ResCategory extends MessageNano {
        /**
         * Zero-length array handed out by emptyArray; because it has no slots, sharing it between
         * messages cannot let one message's contents show up in another.
         */
        private static volatile ResCategory[] _emptyArray;
        public ResItem[] res;

        /**
         * The first null check skips the lock after initialization, and the second check under the
         * shared lock makes sure only one thread assigns the array.
         */
        public static ResCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResCategory() {
            clear();
        }

        /**
         * Sets an empty list to the shared zero-length array, not null, so res can be iterated
         * after clear without a null check.
         */
        public ResCategory clear() {
            res = ResItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Each non-null item is written as its own field-12 entry; res is still tested for
            // null because the field is public.
            if (res != null && res.length > 0) {
                for (ResItem element : this.res) {
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (res != null && res.length > 0) {
                for (ResItem element : this.res) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(12, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ResCategory mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Tag 98 is the only field this message knows; anything else goes to the
                // unknown-field helper below.
                if (tag == 98) {
                    // Grows res by the run size the helper reports and appends after the existing
                    // items. A run size of at least one is needed, because the item whose tag was
                    // just read always takes the last slot.
                    int length = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 98);
                    int i = res == null ? 0 : res.length;
                    ResItem[] items = new ResItem[i + length];
                    if (i != 0) {
                        System.arraycopy(res, 0, items, 0, i);
                    }
                    // Worked case: an empty res and a run of 1 give a 1-slot array; the loop runs
                    // zero times (0 < 0 fails) and the single item is read below. For longer runs,
                    // readTag consumes the repeated tag between items.
                    while (i < items.length - 1) {
                        items[i] = new ResItem();
                        input.readMessage(items[i]);
                        input.readTag();
                        ++i;
                    }
                    // The final item is read without consuming the tag after it, so the outer loop
                    // sees the next field's tag.
                    items[i] = new ResItem();
                    input.readMessage(items[i]);
                    res = items;
                    // continue skips the unknown-field branch, which applies only to tags other
                    // than 98.
                    continue;
                }
                // When the helper returns false, parsing stops and the items read so far are kept.
                if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ResCategory parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResCategory(), data);
        }

        public static ResCategory parseFrom(CodedInputReader input) {
            return new ResCategory().mergeFrom(input);
        }
    }

    /**
     * Request message: a nested common request at field 1, strings at fields 2–4 and a 32-bit
     * integer at field 5; every field is omitted while it holds its default.
     */
    final class ResFileRequest extends MessageNano {
        private static volatile ResFileRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public int osbit;
        public String quality;
        public String type;
        public String uptime;

        public static ResFileRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResFileRequest() {
            clear();
        }

        /**
         * Defaults: null base, empty strings and osbit 0. The cachedSize of -1 forces the size to
         * be recomputed after a reset.
         */
        public ResFileRequest clear() {
            base = null;
            type = "";
            uptime = "";
            quality = "";
            osbit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.type.equals("")) {
                output.writeString(2, this.type);
            }
            if (!this.uptime.equals("")) {
                output.writeString(3, this.uptime);
            }
            if (!this.quality.equals("")) {
                output.writeString(4, this.quality);
            }
            // osbit is a varint with tag 40 = 5 × 8 + 0 and is written only when non-zero, so 0
            // and an absent field decode to the same value.
            if (this.osbit != 0) {
                output.writeInt32(5, this.osbit);
            }
            super.writeTo(output);
        }

        /**
         * Counts exactly the fields that writeTo writes, under the same non-default tests.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.type);
            }
            if (!this.uptime.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.uptime);
            }
            if (!this.quality.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.quality);
            }
            if (this.osbit != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.osbit);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are the length-delimited fields 1 to 4, and 40 is the varint
         * field 5. A repeated field 1 merges into the existing nested instance, and a later string
         * overwrites an earlier one.
         */
        @Override
        public ResFileRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    if (base == null) {
                        base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    type = input.readString();
                } else if (tag == 26) {
                    uptime = input.readString();
                } else if (tag == 34) {
                    quality = input.readString();
                } else if (tag == 40) {
                    osbit = input.readInt32();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ResFileRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResFileRequest(), data);
        }

        public static ResFileRequest parseFrom(CodedInputReader input) {
            return new ResFileRequest().mergeFrom(input);
        }
    }

    /**
     * Response message: a nested common response at field 1, strings at fields 2 and 3, and
     * repeated categories at field 4, each category carrying its own items inside its
     * length-delimited body.
     */
    final class ResFileResponse extends MessageNano {
        private static volatile ResFileResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public ResCategory[] cat;
        public String statUrl;
        public String type;

        public static ResFileResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResFileResponse() {
            clear();
        }

        public ResFileResponse clear() {
            base = null;
            statUrl = "";
            type = "";
            // The category list defaults to the shared zero-length array, so it is non-null right
            // after clear.
            cat = ResCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            if (!this.type.equals("")) {
                output.writeString(3, this.type);
            }
            // Each non-null category is written as a separate field-4 entry, and each category in
            // turn writes its items as field-12 entries inside its own body.
            if (this.cat != null && this.cat.length > 0) {
                for (ResCategory element : this.cat) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.statUrl);
            }
            if (!this.type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.type);
            }
            // Must match writeTo entry for entry; every category's size already includes its
            // nested items.
            if (this.cat != null && this.cat.length > 0) {
                for (ResCategory element : this.cat) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Same tag loop as the request: 10, 18 and 26 are fields 1 to 3, and 34 starts a run of
         * repeated categories.
         */
        @Override
        public ResFileResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    if (base == null) {
                        base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    statUrl = input.readString();
                } else if (tag == 26) {
                    type = input.readString();
                } else if (tag == 34) {
                    // Appends the run of categories to any already present, so a second merge
                    // keeps both sets. The run size must be at least one, because the category
                    // whose tag was just read always fills the final slot.
                    int length = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 34);
                    int i = cat == null ? 0 : cat.length;
                    ResCategory[] categories = new ResCategory[i + length];
                    if (i != 0) {
                        System.arraycopy(cat, 0, categories, 0, i);
                    }
                    // Worked case: 1 existing category and a run of 2 give a 3-slot array. Slot 1
                    // is read here and the following field-4 tag is consumed; slot 2 is read
                    // below.
                    while (i < categories.length - 1) {
                        categories[i] = new ResCategory();
                        input.readMessage(categories[i]);
                        input.readTag();
                        ++i;
                    }
                    // Read without a following readTag, so the outer loop reads the next field's
                    // tag.
                    categories[i] = new ResCategory();
                    input.readMessage(categories[i]);
                    cat = categories;
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ResFileResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResFileResponse(), data);
        }

        public static ResFileResponse parseFrom(CodedInputReader input) {
            return new ResFileResponse().mergeFrom(input);
        }
    }

    /**
     * Leaf message of twelve strings numbered 1 to 12 in the order clear() sets them. Every field
     * defaults to the empty string and is omitted from the output while empty.
     */
    final class ResItem extends MessageNano {
        private static volatile ResItem[] _emptyArray;
        public String backupLinkUrl;
        public String clientId;
        public String desc;
        public String fileCheck;
        public String linkUrl;
        public String name;
        public String resId;
        public String showId;
        public String size;
        public String upTime;
        public String upType;
        public String version;

        public static ResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResItem() {
            clear();
        }

        /**
         * Every string is reset to empty, which is also the value each field has after decoding
         * when it is absent from the input.
         */
        public ResItem clear() {
            resId = "";
            name = "";
            desc = "";
            linkUrl = "";
            version = "";
            showId = "";
            size = "";
            upType = "";
            upTime = "";
            fileCheck = "";
            clientId = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-empty strings, in field order; an explicitly empty value is therefore
         * indistinguishable from an absent one once decoded.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(4, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(5, this.version);
            }
            if (!this.showId.equals("")) {
                output.writeString(6, this.showId);
            }
            if (!this.size.equals("")) {
                output.writeString(7, this.size);
            }
            if (!this.upType.equals("")) {
                output.writeString(8, this.upType);
            }
            if (!this.upTime.equals("")) {
                output.writeString(9, this.upTime);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(10, this.fileCheck);
            }
            if (!this.clientId.equals("")) {
                output.writeString(11, this.clientId);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(12, this.backupLinkUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This local int shadows the String field named size, so the field has to be written
            // as this.size below; a bare size in this method refers to the running total.
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.resId);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.version);
            }
            if (!this.showId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.showId);
            }
            // this.size is the String field (field 7); the size on the left of += is the local
            // total.
            if (!this.size.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.size);
            }
            if (!this.upType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.upType);
            }
            if (!this.upTime.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.upTime);
            }
            if (!this.fileCheck.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.fileCheck);
            }
            if (!this.clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.clientId);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.backupLinkUrl);
            }
            return size;
        }

        /**
         * The switch maps tags 10 through 98, in steps of 8, to fields 1 to 12, all of wire type
         * 2. Every known case continues the loop, so only tag 0 or the default branch can end it.
         */
        @Override
        public ResItem mergeFrom(CodedInputReader input) {
            int tag;
            while (true) {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        resId = input.readString();
                        continue;
                    case 18:
                        name = input.readString();
                        continue;
                    case 26:
                        desc = input.readString();
                        continue;
                    case 34:
                        linkUrl = input.readString();
                        continue;
                    case 42:
                        version = input.readString();
                        continue;
                    case 50:
                        showId = input.readString();
                        continue;
                    case 58:
                        size = input.readString();
                        continue;
                    case 66:
                        upType = input.readString();
                        continue;
                    case 74:
                        upTime = input.readString();
                        continue;
                    case 82:
                        fileCheck = input.readString();
                        continue;
                    case 90:
                        clientId = input.readString();
                        continue;
                    case 98:
                        backupLinkUrl = input.readString();
                        continue;
                    default:
                        // If the helper handles the unknown tag, the loop goes on; otherwise
                        // parsing stops and the fields already read are kept.
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) continue;
                        return this;
                }
            }
        }

        /**
         * Parses the whole byte array into a new, cleared item.
         */
        public static ResItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResItem(), data);
        }

        /**
         * Reads from the reader's current position into a new item until the tag loop ends.
         */
        public static ResItem parseFrom(CodedInputReader input) {
            return new ResItem().mergeFrom(input);
        }
    }
}
