/*
 * Serializes and parses a request and response pair. The request holds only a common request
 * header in field 1. The response holds a common response header in field 1 and two strings in
 * fields 2 and 3. Each constructor runs clear() to set defaults. writeTo and computeSerializedSize
 * skip an absent header and empty strings under identical rules, so the computed size matches the
 * output. mergeFrom loops over tags until 0, skipping unknown ones.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetPidProtos
{
    public static final class GetPidRequest extends MessageNano
    {
        /**
         * Shared zero-length array, built lazily by emptyArray using double-checked locking. The
         * field is volatile so other threads see the finished array.
         */
        private static volatile GetPidRequest[] _emptyArray;

        public static GetPidRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPidRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header, field 1. When null, nothing is written for it.
         */
        public CommonProtos.CommonRequest base;

        public GetPidRequest()
        {
            clear();
        }

        public GetPidRequest clear()
        {
            base = null;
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
         * Tag 10 (field 1, length-delimited) is merged into an existing header if one is set.
         * Other tags are skipped, and a false result from skipField stops parsing with what has
         * been read so far.
         */
        @Override
        public GetPidRequest mergeFrom(CodedInputReader input)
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

        public static GetPidRequest parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetPidRequest(), data);
        }

        public static GetPidRequest parseFrom(CodedInputReader input)
        {
            return new GetPidRequest().mergeFrom(input);
        }
    }

    public static final class GetPidResponse extends MessageNano
    {
        /**
         * Same lazily built shared empty array as for the request, guarded by the same
         * ProtoLock.lock.
         */
        private static volatile GetPidResponse[] _emptyArray;

        public static GetPidResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPidResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        /**
         * Written as field 2 only when non-empty. It must be non-null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String pid;

        /**
         * Written as field 3 under the same non-empty, non-null rule as pid.
         */
        public String phone;

        public GetPidResponse()
        {
            clear();
        }

        /**
         * Clears the header to null and both strings to empty, and sets cachedSize to -1 so any
         * earlier size is recomputed.
         */
        public GetPidResponse clear()
        {
            base = null;
            pid = "";
            phone = "";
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
            if (!pid.equals("")) {
                output.writeString(2, pid);
            }
            if (!phone.equals("")) {
                output.writeString(3, phone);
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
            if (!pid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, pid);
            }
            if (!phone.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, phone);
            }
            return size;
        }

        /**
         * Tags 18 and 26 are string fields 2 and 3, and a later occurrence overwrites the earlier
         * value. The header at tag 10 is merged in place.
         */
        @Override
        public GetPidResponse mergeFrom(CodedInputReader input)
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
                            base = new CommonProtos.CommonResponse();
                        input.readMessage(base);
                        break;
                    case 18:
                        pid = input.readString();
                        break;
                    case 26:
                        phone = input.readString();
                    }
            }
            return this;
        }

        /**
         * Creates a fresh response and fills it from the whole byte array.
         */
        public static GetPidResponse parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetPidResponse(), data);
        }

        public static GetPidResponse parseFrom(CodedInputReader input)
        {
            return new GetPidResponse().mergeFrom(input);
        }
    }
}
