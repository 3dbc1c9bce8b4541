/*
 * Defines three protobuf-nano messages: a client request header with fourteen string fields plus
 * repeated key/value extras, a response header with two strings, and the key/value pair those
 * extras use. Each message encodes itself with writeTo. computeSerializedSize must predict
 * writeTo's byte count using the same skip-if-empty tests. mergeFrom decodes by dispatching on
 * each wire tag until the input ends. Strings default to the empty string and are then left off
 * the wire, so a decoded message cannot tell an absent field from an empty one. Each class keeps
 * one lazily created zero-length array, shared by all callers.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The header every request carries as its field 1 ("base"): who the client is and the call's
 * context; and the header of every response: the result code ("000000" on success) and its
 * description. Entry is a key/value pair, used for the extra fields (field 99) of several
 * messages. Empty strings are the defaults and are not written.
 */
public interface CommonProtos
{
    /**
     * Client header of a request; extras carries additional key/value pairs.
     */
    public static final class CommonRequest extends MessageNano
    {
        /**
         * Shared zero-length array. It is volatile so that a thread which sees it non-null in
         * emptyArray also sees a fully built array.
         */
        private static volatile CommonRequest[] _emptyArray;

        /**
         * Double-checked lazy creation. The unlocked test keeps the common path free of locking.
         * The second test, under ProtoLock.LAZY_INIT_LOCK, stops two threads that both saw null
         * from each creating an array. Callers get the same instance every time, which can be
         * shared because a zero-length array has no elements to change.
         */
        public static CommonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The fourteen strings from here down map in order to field numbers 1 to 14. Each must
         * stay non-null, since writeTo and computeSerializedSize call equals on it.
         */
        public String appId;

        public String appKey;

        public String pkgName;

        public String traceId;

        public String uid;

        public String osid;

        public String version;

        public String df;

        public String userId;

        public String sid;

        public String time;

        public String uuid;

        public String callScene;

        public String oaid;

        /**
         * Repeated field 99. Null elements are skipped when writing and sizing, and decoding
         * appends to whatever array is already here.
         */
        public Entry[] extras;

        public CommonRequest()
        {
            // Starting from clear() means every string is empty and extras is an empty array, so
            // no field begins as null.
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. extras gets the shared
         * empty Entry array rather than null, so the loops in writeTo and computeSerializedSize
         * see length 0.
         */
        public CommonRequest clear()
        {
            appId = "";
            appKey = "";
            pkgName = "";
            traceId = "";
            uid = "";
            osid = "";
            version = "";
            df = "";
            userId = "";
            sid = "";
            time = "";
            uuid = "";
            callScene = "";
            oaid = "";
            extras = Entry.emptyArray();
            // -1 marks the serialized size as not yet computed, so a size cached before the reset
            // is not reused.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order, omitting empty strings. The tests here must
         * match computeSerializedSize exactly; otherwise, when this header is nested in another
         * message, the length prefix computed from that size would not match the bytes written.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (!appId.equals("")) {
                output.writeString(1, appId);
            }
            if (!appKey.equals("")) {
                output.writeString(2, appKey);
            }
            if (!pkgName.equals("")) {
                output.writeString(3, pkgName);
            }
            if (!traceId.equals("")) {
                output.writeString(4, traceId);
            }
            if (!uid.equals("")) {
                output.writeString(5, uid);
            }
            if (!osid.equals("")) {
                output.writeString(6, osid);
            }
            if (!version.equals("")) {
                output.writeString(7, version);
            }
            if (!df.equals("")) {
                output.writeString(8, df);
            }
            if (!userId.equals("")) {
                output.writeString(9, userId);
            }
            if (!sid.equals("")) {
                output.writeString(10, sid);
            }
            if (!time.equals("")) {
                output.writeString(11, time);
            }
            if (!uuid.equals("")) {
                output.writeString(12, uuid);
            }
            if (!callScene.equals("")) {
                output.writeString(13, callScene);
            }
            if (!oaid.equals("")) {
                output.writeString(14, oaid);
            }
            // Each non-null Entry is written as its own field-99 record, so three entries give
            // three separately tagged records.
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    Entry element = extras[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            // Appends whatever the MessageNano base writes; computeSerializedSize counts that part
            // through its own super call.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            // Starts from the base class size. For each field writeTo would emit, it adds the tag,
            // length and bytes as ProtoOutputWriter computes them.
            int size = super.computeSerializedSize();
            if (!appId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, appId);
            }
            if (!appKey.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, appKey);
            }
            if (!pkgName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, pkgName);
            }
            if (!traceId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, traceId);
            }
            if (!uid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, uid);
            }
            if (!osid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, osid);
            }
            if (!version.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, version);
            }
            if (!df.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, df);
            }
            if (!userId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, userId);
            }
            if (!sid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, sid);
            }
            if (!time.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, time);
            }
            if (!uuid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, uuid);
            }
            if (!callScene.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, callScene);
            }
            if (!oaid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, oaid);
            }
            // Skips the same null elements that writeTo skips, so the two stay in step.
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    Entry element = extras[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. A tag is the field number
         * shifted left three bits, plus the wire type. So 10 is field 1 with type 2
         * (length-delimited), and 114 is field 14. A string seen twice keeps its last value.
         * Unknown tags are skipped, and the loop also ends when skipField reports false.
         */
        @Override
        public CommonRequest mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        appKey = input.readString();
                        break;
                    case 26:
                        pkgName = input.readString();
                        break;
                    case 34:
                        traceId = input.readString();
                        break;
                    case 42:
                        uid = input.readString();
                        break;
                    case 50:
                        osid = input.readString();
                        break;
                    case 58:
                        version = input.readString();
                        break;
                    case 66:
                        df = input.readString();
                        break;
                    case 74:
                        userId = input.readString();
                        break;
                    case 82:
                        sid = input.readString();
                        break;
                    case 90:
                        time = input.readString();
                        break;
                    case 98:
                        uuid = input.readString();
                        break;
                    case 106:
                        callScene = input.readString();
                        break;
                    case 114:
                        oaid = input.readString();
                        break;
                    // 794 = 99 << 3 | 2, the extras field. getRepeatedFieldArrayLength counts how
                    // many field-99 records follow back to back. One larger array is then
                    // allocated for the whole run, with entries read earlier kept in front.
                    case 794: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 794);
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        // Between elements, the repeated tag is consumed so the next readMessage
                        // starts on a body. The last element is read after the loop, leaving the
                        // tag after the run for the outer readTag. Example: with 2 existing
                        // entries and a run of 3, the new array has 5 slots; slots 2 and 3 are
                        // filled here and slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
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

        public static CommonRequest parseFrom(byte[] data)
        {
            // Builds a fresh request and merges the whole byte array into it, so only values from
            // data are present.
            return MessageNano.mergeFrom(new CommonRequest(), data);
        }

        public static CommonRequest parseFrom(CodedInputReader input)
        {
            // Merges into a new instance, so no earlier values carry over.
            return new CommonRequest().mergeFrom(input);
        }
    }

    /**
     * Result header of a response.
     */
    public static final class CommonResponse extends MessageNano
    {
        private static volatile CommonResponse[] _emptyArray;

        /**
         * Same double-checked lazy creation as in CommonRequest, with its own array but the same
         * lock.
         */
        public static CommonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 (tag 10), and desc below is field 2 (tag 18). Both must be non-null for writeTo
         * and computeSerializedSize.
         */
        public String retCode;

        public String desc;

        public CommonResponse()
        {
            clear();
        }

        /**
         * Empties both strings, clears the cached size and returns this for chaining.
         */
        public CommonResponse clear()
        {
            retCode = "";
            desc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Each string is written only when non-empty, matching the tests in
            // computeSerializedSize.
            if (!retCode.equals("")) {
                output.writeString(1, retCode);
            }
            if (!desc.equals("")) {
                output.writeString(2, desc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (!retCode.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, retCode);
            }
            if (!desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, desc);
            }
            return size;
        }

        /**
         * Overwrites retCode or desc with the last value seen for tags 10 and 18. Other fields are
         * skipped. Reading stops at tag 0 or when skipField returns false, leaving any fields
         * already read in place.
         */
        @Override
        public CommonResponse mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        retCode = input.readString();
                        break;
                    case 18:
                        desc = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonResponse parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        public static CommonResponse parseFrom(CodedInputReader input)
        {
            return new CommonResponse().mergeFrom(input);
        }
    }

    /**
     * A key/value pair.
     */
    public static final class Entry extends MessageNano
    {
        private static volatile Entry[] _emptyArray;

        public static Entry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, with value as field 2; both must be non-null. An Entry with both strings empty
         * writes no fields of its own. It still appears in a parent's extras as a field-99 record
         * with an empty body.
         */
        public String key;

        public String value;

        public Entry()
        {
            clear();
        }

        public Entry clear()
        {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Key then value, each only when non-empty, matching computeSerializedSize.
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, key);
            }
            if (!value.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, value);
            }
            return size;
        }

        /**
         * Tag 10 sets key and 18 sets value, with the last occurrence winning. Tag 0 or a failed
         * skip ends the parse.
         */
        @Override
        public Entry mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Entry parseFrom(byte[] data)
        {
            // Parses into a new Entry, so fields missing from data stay empty.
            return MessageNano.mergeFrom(new Entry(), data);
        }

        public static Entry parseFrom(CodedInputReader input)
        {
            return new Entry().mergeFrom(input);
        }
    }
}
