/*
 * Defines the nano protobuf request and response for changing a relation with a target user. The
 * request holds a shared header, the target id, two int codes and a 64-bit start time. The
 * response holds only a shared response header. In both messages, writeTo and
 * computeSerializedSize visit fields in number order under identical conditions and skip any field
 * at its default (null, empty or zero). mergeFrom reads the fields back by tag until the input
 * ends or a tag cannot be skipped.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface MgrUserRelations {

    public static final class MgrUserRelationsRequest extends MessageNano {
        private static volatile MgrUserRelationsRequest[] _emptyArray;

        /**
         * Builds one zero-length array per class, lazily. The volatile read outside the lock and
         * the recheck inside ProtoLock.LOCK keep concurrent first calls from creating two arrays.
         */
        public static MgrUserRelationsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MgrUserRelationsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String targetUserId;

        public int type;

        public int optionType;

        public long startTime;

        public MgrUserRelationsRequest() {
            clear();
        }

        public MgrUserRelationsRequest clear() {
            this.base = null;
            this.targetUserId = "";
            this.type = 0;
            this.optionType = 0;
            this.startTime = 0L;
            // -1 means no size is cached, so the next size query after a clear recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.targetUserId.equals("")) {
                output.writeString(2, this.targetUserId);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (this.optionType != 0) {
                output.writeInt32(4, this.optionType);
            }
            // Zero counts as unset, so a start time of 0 is not encoded. It decodes back as 0L
            // because the constructor calls clear().
            if (this.startTime != 0L) {
                output.writeInt64(5, this.startTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each addend uses the same condition as writeTo. For example, a request with only
            // targetUserId set sizes just that one string field.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.targetUserId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.targetUserId);
            }
            if (this.type != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, this.type);
            }
            if (this.optionType != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.optionType);
            }
            if (this.startTime != 0L) {
                size += ProtoOutputWriter.computeInt64Size(5, this.startTime);
            }
            return size;
        }

        @Override
        public MgrUserRelationsRequest mergeFrom(CodedInputReader input) {
            while (true) {
                // Tags are the field number shifted left 3 plus the wire type. 10 and 18 are
                // fields 1 and 2, length-delimited. 24, 32 and 40 are fields 3, 4 and 5 as
                // varints.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Reuses an existing header, so repeated field-1 entries merge rather than
                    // replace.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.targetUserId = input.readString();
                } else if (tag == 24) {
                    this.type = input.readInt32();
                } else if (tag == 32) {
                    this.optionType = input.readInt32();
                } else if (tag == 40) {
                    this.startTime = input.readInt64();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh request and merges the whole byte array into it through MessageNano.
         */
        public static MgrUserRelationsRequest parseFrom(byte[] bs) {
            return MessageNano.mergeFrom(new MgrUserRelationsRequest(), bs);
        }

        public static MgrUserRelationsRequest parseFrom(CodedInputReader input) {
            return new MgrUserRelationsRequest().mergeFrom(input);
        }
    }

    public static final class MgrUserRelationsResponse extends MessageNano {
        private static volatile MgrUserRelationsResponse[] _emptyArray;

        public static MgrUserRelationsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MgrUserRelationsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public MgrUserRelationsResponse() {
            clear();
        }

        /**
         * The header is the only field, so clearing drops it and invalidates the cached size.
         */
        public MgrUserRelationsResponse clear() {
            this.base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public MgrUserRelationsResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // The response header is created the first time tag 10 appears and merged into
                    // on later occurrences.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        public static MgrUserRelationsResponse parseFrom(byte[] bs) {
            return MessageNano.mergeFrom(new MgrUserRelationsResponse(), bs);
        }

        /**
         * Parses from a reader at the start of the message, reading until tag 0 or a field that
         * cannot be skipped.
         */
        public static MgrUserRelationsResponse parseFrom(CodedInputReader input) {
            return new MgrUserRelationsResponse().mergeFrom(input);
        }
    }
}
