/*
 * Converts label data to and from the protocol buffer wire format through three message types:
 * LabelInfo with four string fields, ListLabelRequest with a shared request header and a scene
 * string, and ListLabelResponse with a shared response header and a repeated list of LabelInfo. In
 * each type clear() sets defaults, writeTo() and computeSerializedSize() walk the fields in the
 * same order under the same conditions, and mergeFrom() loops over tags until a zero tag or an
 * unknown field it cannot handle. The response's output and size are built from each nested
 * LabelInfo's own methods.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The interface declares no methods and acts only as a namespace, so its nested classes are
 * implicitly public and static.
 */
public interface ListLabelProtos {
    final class LabelInfo extends MessageNano {

        /**
         * One zero-length array shared by all callers, created lazily under the common lock with
         * the same double-checked pattern as the gift messages.
         */
        private static volatile LabelInfo[] _emptyArray;

        public static LabelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LabelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String labelid;
        public String name;
        public String type;
        public String icon;

        public LabelInfo() {
            this.clear();
        }

        /**
         * Strings are reset to empty rather than null, and the cached size is marked as not yet
         * computed with -1.
         */
        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.LabelInfo clear() {
            this.labelid = "";
            this.name = "";
            this.type = "";
            this.icon = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // All four strings are written even when empty; an empty string still costs 2 bytes
            // (tag plus a zero length), so a cleared LabelInfo produces 8 bytes of its own.
            output.writeString(1, this.labelid);
            output.writeString(2, this.name);
            output.writeString(3, this.type);
            output.writeString(4, this.icon);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Counts every string without a condition so the total matches what writeTo emits.
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeStringSize(1, this.labelid);
            size += ProtoOutputWriter.computeStringSize(2, this.name);
            size += ProtoOutputWriter.computeStringSize(3, this.type);
            size += ProtoOutputWriter.computeStringSize(4, this.icon);
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.LabelInfo mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, running from 1*8+2 =
                // 10 up to 4*8+2 = 34; a repeated field keeps its last value.
                if (tag == 10) {
                    this.labelid = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    this.type = input.readString();
                } else if (tag == 34) {
                    this.icon = input.readString();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.LabelInfo parseFrom(
                byte[] data) {
            // Parses a complete byte array into a fresh LabelInfo through the base-class helper.
            return MessageNano.mergeFrom(new LabelInfo(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.LabelInfo parseFrom(
                CodedInputReader input) {
            return new LabelInfo().mergeFrom(input);
        }
    }

    /**
     * Response wrapper holding a shared header at field 1 and any number of LabelInfo records at
     * field 2.
     */
    final class ListLabelResponse extends MessageNano {

        private static volatile ListLabelResponse[] _emptyArray;

        public static ListLabelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListLabelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public ListLabelProtos.LabelInfo[] labels;

        public ListLabelResponse() {
            this.clear();
        }

        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelResponse clear() {
            this.base = null;
            // Defaults to the shared zero-length array, so a cleared response has labels that are
            // empty rather than null.
            this.labels = ListLabelProtos.LabelInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            int i;
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            // Each non-null label becomes its own field-2 record, and null slots are skipped.
            if (this.labels != null && this.labels.length > 0) {
                for (i = 0; i < this.labels.length; ++i) {
                    ListLabelProtos.LabelInfo element = this.labels[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must follow writeTo's conditions exactly, including skipping null labels, so the
            // size matches the bytes written.
            int size = super.computeSerializedSize();
            int i;
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            if (this.labels != null && this.labels.length > 0) {
                for (i = 0; i < this.labels.length; ++i) {
                    ListLabelProtos.LabelInfo element = this.labels[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }

            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelResponse mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Header records merge into an existing CommonResponse rather than replacing it.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    // The loop reads exactly arrayLength messages and appends them after any
                    // labels already held; for example, 1 existing label plus a run of 2 gives a
                    // 3-slot array with slot 0 copied, slot 1 read in the loop and slot 2 read
                    // last.
                    int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                    int i = this.labels == null ? 0 : this.labels.length;
                    ListLabelProtos.LabelInfo[] newArray = new ListLabelProtos.LabelInfo[arrayLength
                            + i];
                    if (i != 0) {
                        System.arraycopy(this.labels, 0, newArray, 0, i);
                    }

                    // the tag following each element except the last is consumed here
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ListLabelProtos.LabelInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // Reading the last element outside the loop leaves the tag after the run for
                    // the outer loop to handle.
                    newArray[i] = new ListLabelProtos.LabelInfo();
                    input.readMessage(newArray[i]);
                    this.labels = newArray;
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh ListLabelResponse through the base-class
         * helper.
         */
        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelResponse
        parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new com
                            .iflytek.inputmethod.blc.pb.nano.ListLabelProtos
                            .ListLabelResponse(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelResponse
        parseFrom(CodedInputReader input) {
            return (new com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos
                    .ListLabelResponse()).mergeFrom(input);
        }
    }

    /**
     * Request message with an optional shared header at field 1 and a scene string at field 2.
     */
    final class ListLabelRequest extends MessageNano {

        private static volatile ListLabelRequest[] _emptyArray;

        public static ListLabelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListLabelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public String scene;

        public ListLabelRequest() {
            this.clear();
        }

        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelRequest clear() {
            this.base = null;
            this.scene = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            // The scene is written even when empty, adding at least 2 bytes (tag 18 plus a zero
            // length).
            output.writeString(2, this.scene);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }

            size += ProtoOutputWriter.computeStringSize(2, this.scene);
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelRequest mergeFrom(
                CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Header records merge into an existing CommonRequest; tag 18 replaces scene with
                // the latest value read.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.scene = input.readString();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelRequest parseFrom(
                byte[] data) {
            return MessageNano
                    .mergeFrom(new com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos
                            .ListLabelRequest(), data);
        }

        /**
         * Reads from the reader's current position into a new ListLabelRequest until mergeFrom
         * stops.
         */
        public static com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelRequest parseFrom(
                CodedInputReader input) {
            return new com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos.ListLabelRequest()
                    .mergeFrom(input);
        }
    }
}
