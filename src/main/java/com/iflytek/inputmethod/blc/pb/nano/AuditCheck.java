/*
 * Defines the two messages of an audit exchange. The request holds a shared request header, an
 * integer type and a text. The response holds a shared response header plus a list of flagged
 * strings. Each message resets itself in clear(), writes its fields in field-number order in
 * writeTo, predicts its byte count in computeSerializedSize and reads fields back by raw tag in
 * mergeFrom. The parseFrom helpers build a fresh instance and merge into it.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface AuditCheck {
    final class AuditRequest extends MessageNano {
        /**
         * Zero-length array created on first use. It is volatile so a thread that reads it as
         * non-null also sees the finished array.
         */
        private static volatile AuditRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public int type;
        public String content;

        public static AuditRequest[] emptyArray() {
            if (AuditRequest._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    // Rechecked inside the lock so that two threads racing past the first check
                    // create only one array.
                    if (AuditRequest._emptyArray == null) {
                        AuditRequest._emptyArray = new AuditRequest[0];
                    }
                }
            }
            return AuditRequest._emptyArray;
        }

        public AuditRequest() {
            this.clear();
        }

        public AuditRequest clear() {
            this.base = null;
            this.type = 0;
            this.content = "";
            // -1 tells the MessageNano base that any cached size is stale and must be computed
            // again.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Only base is conditional. Type and content are written even when they are 0 and
            // empty, so a cleared request still puts fields 2 and 3 on the wire.
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            output.writeInt32(2, this.type);
            output.writeString(3, this.content);
            super.writeTo(output);
        }


        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            // Must count exactly what writeTo writes: fields 2 and 3 always, and field 1 only when
            // base is set. Otherwise a length prefix computed from this would not match the bytes.
            return size + ProtoOutputWriter.computeInt32Size(2, this.type) + ProtoOutputWriter.computeStringSize(3, this.content);
        }

        @Override
        public AuditRequest mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                // A tag is the field number times 8 plus the wire type. 10 is field 1
                // length-delimited, 16 is field 2 varint and 26 is field 3 length-delimited. A tag
                // of 0 is taken as end of input.
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // An existing base is merged into rather than replaced, so its earlier
                        // fields stay unless the new bytes overwrite them.
                        if(this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }

                        input.readMessage(this.base);
                        continue;
                    }
                    case 16: {
                        this.type = input.readInt32();
                        continue;
                    }
                    case 26: {
                        this.content = input.readString();
                        continue;
                    }
                }

                // Tags not matched above land here. The helper skips the field, and a false result
                // stops parsing and returns what was read so far.
                if(!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static AuditRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuditRequest(), data);
        }

        public static AuditRequest parseFrom(CodedInputReader input) {
            return new AuditRequest().mergeFrom(input);
        }
    }


    final class AuditResponse extends MessageNano {
        private static volatile AuditResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String[] sensitiveInfo;

        public static AuditResponse[] emptyArray() {
            if (AuditResponse._emptyArray == null) {
                synchronized (ProtoLock.lock) {
                    if (AuditResponse._emptyArray == null) {
                        AuditResponse._emptyArray = new AuditResponse[0];
                    }
                }
            }
            return AuditResponse._emptyArray;
        }

        public AuditResponse() {
            this.clear();
        }

        public AuditResponse clear() {
            this.base = null;
            // A shared empty array instead of null, so the length checks below find 0 entries.
            this.sensitiveInfo = ProtoFieldUtils.EMPTY_STRINGS;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if(this.base != null) {
                output.writeMessage(1, this.base);
            }

            String info = null;
            // Null entries are skipped, so they drop out of the encoded list. Each present string
            // becomes its own record with tag 2.
            if(this.sensitiveInfo != null && this.sensitiveInfo.length > 0) {
                for(int i = 0; i < this.sensitiveInfo.length; ++i) {
                    info = this.sensitiveInfo[i];
                    if(info != null) {
                        output.writeString(2, info);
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

            if(this.sensitiveInfo != null && this.sensitiveInfo.length > 0) {
                // Example: entries "ab", null and "c" give stringCount 2. dataSize is 3 + 2 = 5
                // (one length byte plus the UTF-8 bytes for each string), so 7 bytes are added.
                int dataSize = 0;
                int stringCount = 0;
                for(int i = 0; i < this.sensitiveInfo.length; ++i) {
                    String info = this.sensitiveInfo[i];
                    if(info != null) {
                        ++stringCount;
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(info);
                    }
                }

                // one tag byte per non-null element
                size = size + dataSize + 1 * stringCount;
            }

            return size;
        }

        @Override
        public AuditResponse mergeFrom(CodedInputReader input) {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        // The helper's result is used as the number of tag-18 entries to read in
                        // this run. The new array keeps the earlier entries, so repeated merges
                        // append.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = this.sensitiveInfo == null ? 0 : this.sensitiveInfo.length;
                        String newArray[] = new String[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.sensitiveInfo, 0, newArray, 0, i);
                        }

                        // Example: 2 existing strings and a count of 3 give a 5-slot array. The
                        // loop fills slots 2 and 3, each time consuming the next entry's tag. Slot
                        // 4 is read after the loop with no tag read, which leaves the following
                        // tag to the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = input.readString();
                        this.sensitiveInfo = newArray;
                        continue;
                    }

                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                        continue;
                }
            }
        }

        public static AuditResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new AuditResponse(), data);
        }

        public static AuditResponse parseFrom(CodedInputReader input) {
            return new AuditResponse().mergeFrom(input);
        }
    }
}
