/*
 * Defines the nano protobuf messages that ask which sub-categories a tab has for an editor, and
 * the list that comes back. Each message resets to defaults in clear(), writes only fields that
 * differ from their defaults, and computes its size by the same tests. Fields are read back by
 * wire tag, and unknown ones are skipped. BlcPbRequest pairs GetSonCategoryIdReq with
 * GetSonCategoryIdResp because both stem to SonCategoryId; SonCategory does not end in Resp and is
 * never a candidate.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the comment assistant service: the sub-categories of a tab for an editor.
 */
public interface CommentAssistant
{
    /**
     * Asks for the sub-categories of a tab for an editor.
     */
    public static final class GetSonCategoryIdReq extends MessageNano
    {
        /**
         * A shared zero-length array made on first use; volatile so that the double-checked lock
         * in emptyArray publishes it fully to other threads.
         */
        private static volatile GetSonCategoryIdReq[] _emptyArray;

        public static GetSonCategoryIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSonCategoryIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header sent as field 1; null leaves it off the wire.
         */
        public CommonProtos.CommonRequest base;

        public String editor;

        public String tab;

        public GetSonCategoryIdReq()
        {
            clear();
        }

        public GetSonCategoryIdReq clear()
        {
            base = null;
            editor = "";
            tab = "";
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Fields go out in number order, and only when non-default; these tests must match
            // computeSerializedSize, which sizes the same fields by the same checks.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!editor.equals("")) {
                output.writeString(2, editor);
            }
            if (!tab.equals("")) {
                output.writeString(3, tab);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            // The base part comes first, then each field that writeTo would write, using identical
            // conditions.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!editor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, editor);
            }
            if (!tab.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, tab);
            }
            return size;
        }

        @Override
        public GetSonCategoryIdReq mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number times 8 plus the wire type: 10, 18 and 26 are fields
                // 1, 2 and 3 as length-delimited values, and 0 means the input is exhausted.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A base already present is merged into rather than replaced, so reading
                        // into a used message combines both headers.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        editor = input.readString();
                        break;
                    case 26:
                        tab = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped and not kept; when skipField returns false,
                        // parsing stops and the fields read so far remain.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetSonCategoryIdReq parseFrom(byte[] data)
        {
            // Merges the whole byte array into a freshly cleared message; the reader overload
            // below does the same from an open stream.
            return MessageNano.mergeFrom(new GetSonCategoryIdReq(), data);
        }

        public static GetSonCategoryIdReq parseFrom(CodedInputReader input)
        {
            return new GetSonCategoryIdReq().mergeFrom(input);
        }
    }

    /**
     * A sub-category: its id and name.
     */
    public static final class SonCategory extends MessageNano
    {
        private static volatile SonCategory[] _emptyArray;

        public static SonCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SonCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String id;

        public String name;

        public SonCategory()
        {
            clear();
        }

        public SonCategory clear()
        {
            id = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, id);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public SonCategory mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        id = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SonCategory parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new SonCategory(), data);
        }

        public static SonCategory parseFrom(CodedInputReader input)
        {
            return new SonCategory().mergeFrom(input);
        }
    }

    /**
     * The sub-categories.
     */
    public static final class GetSonCategoryIdResp extends MessageNano
    {
        private static volatile GetSonCategoryIdResp[] _emptyArray;

        public static GetSonCategoryIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSonCategoryIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public SonCategory[] sonCategory;

        public GetSonCategoryIdResp()
        {
            clear();
        }

        public GetSonCategoryIdResp clear()
        {
            base = null;
            // The shared empty array keeps sonCategory non-null after clear, so callers can loop
            // over it without a null check.
            sonCategory = SonCategory.emptyArray();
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
            // Null entries are left out both here and in computeSerializedSize, so they are never
            // sent and never counted.
            if (sonCategory != null && sonCategory.length > 0) {
                for (SonCategory element : sonCategory) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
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
            if (sonCategory != null && sonCategory.length > 0) {
                for (SonCategory element : sonCategory) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetSonCategoryIdResp mergeFrom(CodedInputReader input)
        {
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
                    case 18: {
                        // The returned count sets how many SonCategory messages this case reads in
                        // one pass and so how far the array grows.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        // New entries are appended after existing ones, so repeated merges
                        // accumulate the list. For example, 2 held and a run of 3 give a 5-slot
                        // array, with the new entries at 2, 3 and 4.
                        int i = sonCategory == null ? 0 : sonCategory.length;
                        SonCategory[] newArray = new SonCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sonCategory, 0, newArray, 0, i);
                        }
                        // Between entries the loop consumes the next tag itself; after the last
                        // entry it does not, leaving the following tag for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SonCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final entry is read without a following readTag, so the outer loop
                        // sees the next field's tag intact.
                        newArray[i] = new SonCategory();
                        input.readMessage(newArray[i]);
                        sonCategory = newArray;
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

        public static GetSonCategoryIdResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetSonCategoryIdResp(), data);
        }

        public static GetSonCategoryIdResp parseFrom(CodedInputReader input)
        {
            return new GetSonCategoryIdResp().mergeFrom(input);
        }
    }

}
