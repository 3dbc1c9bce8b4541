/*
 * Serializes and parses three protobuf messages. The request carries only a common request header
 * in field 1. The response carries a common response header in field 1 and a repeated list of
 * KeysInfo entries in field 2. KeysInfo holds nine string fields and two boolean flags. Every
 * class follows one pattern: the constructor runs clear() to set defaults, and writeTo and
 * computeSerializedSize apply identical skip rules so the computed size matches the bytes written.
 * mergeFrom loops over tags until 0 and skips unknown fields. The response's mergeFrom creates
 * KeysInfo objects and hands each one to readMessage to be filled.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetPersonalKeyProtos
{
    public static final class KeysListRequest extends MessageNano
    {
        /**
         * Holds the shared zero-length array that emptyArray builds on first use. The field is
         * volatile so the double-checked locking below publishes the finished array to other
         * threads.
         */
        private static volatile KeysListRequest[] _emptyArray;

        /**
         * Builds the shared zero-length array at most once. The outer null check avoids taking the
         * lock after the first call. The inner check, made under the shared ProtoLock.lock, stops
         * two racing threads from each creating an array.
         */
        public static KeysListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header, serialized as field 1. Null means the field is absent, and
         * nothing is written for it.
         */
        public CommonProtos.CommonRequest base;

        public KeysListRequest()
        {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so a size computed for
         * earlier contents is not reused. It returns this so calls can be chained.
         */
        public KeysListRequest clear()
        {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Field 1 is written only when set. The super call then appends whatever the base
            // class contributes.
            if (base != null) {
                output.writeMessage(1, base);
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
            return size;
        }

        /**
         * Reads tags until readTag returns 0, meaning the input is used up. Tag 10 is field 1 with
         * the length-delimited wire type (1 << 3 | 2). A second occurrence is merged into the
         * existing header rather than replacing it. Any other tag is skipped, and if skipField
         * returns false, parsing stops and the partly filled message is returned.
         */
        @Override
        public KeysListRequest mergeFrom(CodedInputReader input)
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
                }
            }
            return this;
        }

        /**
         * Creates a fresh message and fills it from the whole byte array through the MessageNano
         * helper.
         */
        public static KeysListRequest parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new KeysListRequest(), data);
        }

        public static KeysListRequest parseFrom(CodedInputReader input)
        {
            return new KeysListRequest().mergeFrom(input);
        }
    }

    public static final class KeysListResponse extends MessageNano
    {
        private static volatile KeysListResponse[] _emptyArray;

        public static KeysListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common response header, serialized as field 1 only when non-null.
         */
        public CommonProtos.CommonResponse base;
        /**
         * Entries serialized as repeated field 2. clear sets this to the shared empty array, and
         * null elements are skipped both when writing and when sizing.
         */
        public KeysInfo[] info;

        public KeysListResponse()
        {
            clear();
        }

        public KeysListResponse clear()
        {
            base = null;
            info = KeysInfo.emptyArray();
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
            // Each non-null entry is written as its own field-2 message, in array order.
            if ((info != null) && (info.length > 0))
                for (int i = 0; i < info.length; i++) {
                    KeysInfo element = info[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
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
            if ((info != null) && (info.length > 0)) {
                for (int i = 0; i < info.length; i++) {
                    KeysInfo element = info[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public KeysListResponse mergeFrom(CodedInputReader input)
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
                    // Unlike the request, a repeated header tag here is merged into the existing
                    // header object.
                    case 10:
                        if (base == null)
                            base = new CommonProtos.CommonResponse();
                        input.readMessage(base);
                        break;
                    // Tag 18 is field 2, length-delimited. getRepeatedFieldArrayLength supplies
                    // how many consecutive field-2 entries to read in one pass. New entries are
                    // appended after any already present, so a second merge adds to the list
                    // instead of replacing it.
                    case 18:
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = info == null ? 0 : info.length;
                        KeysInfo[] newArray = new KeysInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(info, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by a readTag that consumes the
                        // next field-2 tag. The last entry is read without it, so the outer loop's
                        // readTag sees the following field. For example, with 2 existing entries
                        // and arrayLength 3, newArray has length 5: indices 2 and 3 are read in
                        // this loop, and index 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KeysInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KeysInfo();
                        input.readMessage(newArray[i]);
                        info = newArray;
                    }
            }
            return this;
        }

        public static KeysListResponse parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new KeysListResponse(), data);
        }

        public static KeysListResponse parseFrom(CodedInputReader input)
        {
            return new KeysListResponse().mergeFrom(input);
        }
    }

    public static final class KeysInfo extends MessageNano
    {
        private static volatile KeysInfo[] _emptyArray;
        /**
         * String fields default to empty and the two flags to false. Those defaults are exactly
         * the values writeTo omits, so a cleared instance adds nothing beyond the base class
         * output.
         */
        public String clientId;
        public String name;
        public String description;
        public String version;
        public String preUrl;
        public String downCount;
        public String price;
        public String originalPrice;
        public String linkUrl;
        public boolean locked;
        public boolean supportKeyAlpha;

        public static KeysInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeysInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KeysInfo()
        {
            clear();
        }

        /**
         * Sets all nine strings to empty and both flags to false. writeTo and
         * computeSerializedSize call equals on every string, so these fields must be non-null when
         * either runs.
         */
        public KeysInfo clear()
        {
            clientId = "";
            name = "";

            description = "";

            version = "";

            preUrl = "";

            downCount = "";

            price = "";

            originalPrice = "";

            linkUrl = "";

            locked = false;

            supportKeyAlpha = false;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Fields 1 to 9 are strings and fields 10 and 11 are booleans. Each is written in
            // field-number order, and only when non-empty or true.
            if (!clientId.equals("")) {
                output.writeString(1, clientId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!description.equals("")) {
                output.writeString(3, description);
            }
            if (!version.equals("")) {
                output.writeString(4, version);
            }
            if (!preUrl.equals("")) {
                output.writeString(5, preUrl);
            }
            if (!downCount.equals("")) {
                output.writeString(6, downCount);
            }
            if (!price.equals("")) {
                output.writeString(7, price);
            }
            if (!originalPrice.equals("")) {
                output.writeString(8, originalPrice);
            }
            if (!linkUrl.equals("")) {
                output.writeString(9, linkUrl);
            }
            if (locked) {
                output.writeBool(10, locked);
            }
            if (supportKeyAlpha)
                output.writeBool(11, supportKeyAlpha);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            // Mirrors writeTo field by field with the same conditions, so the result equals the
            // number of bytes writeTo produces.
            int size = super.computeSerializedSize();

            if (!clientId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, clientId);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }

            if (!description.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, description);
            }
            if (!version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, version);
            }
            if (!preUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, preUrl);
            }
            if (!downCount.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, downCount);
            }
            if (!price.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, price);
            }
            if (!originalPrice.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, originalPrice);
            }
            if (!linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, linkUrl);
            }
            if (locked) {
                size += ProtoOutputWriter.computeBoolSize(10, locked);
            }
            if (supportKeyAlpha) {
                size += ProtoOutputWriter.computeBoolSize(11, supportKeyAlpha);
            }
            return size;
        }

        /**
         * A tag is the field number times 8 plus the wire type. Tags 10 through 74, in steps of 8,
         * are string fields 1 to 9 (wire type 2). Tags 80 and 88 are boolean fields 10 and 11
         * (wire type 0). A later occurrence of a field overwrites the earlier value.
         */
        @Override
        public KeysInfo mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                if (tag == 0)
                    break;
                switch (tag) {
                    default:
                        // A false result from skipField ends parsing early, keeping whatever has
                        // been read so far.
                        if (ProtoFieldUtils.skipField(input, tag))
                            break;
                        return this;
                    case 10:
                        clientId = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
                        description = input.readString();
                        break;
                    case 34:
                        version = input.readString();
                        break;
                    case 42:
                        preUrl = input.readString();
                        break;
                    case 50:
                        downCount = input.readString();
                        break;
                    case 58:
                        price = input.readString();
                        break;
                    case 66:
                        originalPrice = input.readString();
                        break;
                    case 74:
                        linkUrl = input.readString();
                        break;
                    case 80:
                        locked = input.readBool();
                        break;
                    case 88:
                        supportKeyAlpha = input.readBool();
                    }
            }
            return this;
        }

        /**
         * Creates a fresh entry and fills it from the whole byte array.
         */
        public static KeysInfo parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new KeysInfo(), data);
        }

        public static KeysInfo parseFrom(CodedInputReader input)
        {
            return new KeysInfo().mergeFrom(input);
        }
    }
}
