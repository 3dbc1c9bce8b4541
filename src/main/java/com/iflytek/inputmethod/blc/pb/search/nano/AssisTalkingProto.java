/*
 * Defines a request and a response message in protobuf form. The request holds a nested
 * CommonRequest and the strings hanzi and app_2; the response holds a nested CommonResponse and a
 * repeated list of strings. In both, clear() sets the defaults, writeTo and computeSerializedSize
 * emit only non-default fields in field-number order, and mergeFrom dispatches on tags until
 * readTag returns 0.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the chat-reply word service: the typed text and the editor's app are sent, and reply
 * sentences come back. Empty strings are the defaults and are not written.
 */
public interface AssisTalkingProto
{
    /**
     * The typed text (hanzi) and the package of the app being typed in.
     */
    public static final class GetAssitWordReq extends MessageNano
    {
        private static volatile GetAssitWordReq[] _emptyArray;

        /**
         * Double-checked lazy creation of one shared zero-length array; volatile publishes it to
         * threads that skip the lock.
         */
        public static GetAssitWordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAssitWordReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String hanzi;

        /**
         * String field 3; like hanzi it must not be null, because writeTo calls equals on it.
         */
        public String app_2;

        public GetAssitWordReq()
        {
            clear();
        }

        public GetAssitWordReq clear()
        {
            // base is null by default, so field 1 is omitted until a header is set.
            base = null;
            hanzi = "";
            app_2 = "";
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
            if (!hanzi.equals("")) {
                output.writeString(2, hanzi);
            }
            if (!app_2.equals("")) {
                output.writeString(3, app_2);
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
            if (!hanzi.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, hanzi);
            }
            if (!app_2.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, app_2);
            }
            return size;
        }

        /**
         * Tags: 10 is base (field 1, length-delimited), 18 is hanzi (2<<3|2) and 26 is app_2
         * (3<<3|2).
         */
        @Override
        public GetAssitWordReq mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing base is read into rather than replaced.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        hanzi = input.readString();
                        break;
                    case 26:
                        app_2 = input.readString();
                        break;
                    // Unknown fields are skipped; a false result from skipField ends parsing and
                    // returns what was read.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetAssitWordReq parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetAssitWordReq(), data);
        }

        public static GetAssitWordReq parseFrom(CodedInputReader input)
        {
            return new GetAssitWordReq().mergeFrom(input);
        }
    }

    /**
     * The reply sentences.
     */
    public static final class AssitWordResp extends MessageNano
    {
        private static volatile AssitWordResp[] _emptyArray;

        /**
         * Same double-checked lazy creation as GetAssitWordReq.emptyArray.
         */
        public static AssitWordResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AssitWordResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        /**
         * Repeated string field 2; defaults to the shared empty string array.
         */
        public String[] sentence;

        public AssitWordResp()
        {
            clear();
        }

        public AssitWordResp clear()
        {
            base = null;
            sentence = ProtoFieldUtils.EMPTY_STRING_ARRAY;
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
            // Null entries are dropped, and empty strings are still written, each as its own
            // field-2 value.
            if (sentence != null && sentence.length > 0) {
                for (String element : sentence) {
                    if (element != null) {
                        output.writeString(2, element);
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
            if (sentence != null && sentence.length > 0) {
                for (String element : sentence) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeStringSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public AssitWordResp mergeFrom(CodedInputReader input)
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
                        // Appends a run of consecutive field-2 strings after any sentences already
                        // held, using arrayLength as the length of that run.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = sentence == null ? 0 : sentence.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sentence, 0, newArray, 0, i);
                        }
                        // Reads the next tag after every sentence but the last, so the tag
                        // following the run is left for the outer readTag. Example: with one
                        // sentence held and a run of two, the array has length 3, the loop fills
                        // index 1 and index 2 is read after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        sentence = newArray;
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

        /**
         * Parses a whole byte array into a fresh response.
         */
        public static AssitWordResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new AssitWordResp(), data);
        }

        public static AssitWordResp parseFrom(CodedInputReader input)
        {
            return new AssitWordResp().mergeFrom(input);
        }
    }

}
