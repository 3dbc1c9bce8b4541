/*
 * Defines the request message for fetching a page of comments on a resource. It follows the same
 * clear, write, size and merge cycle as the other message classes: writeTo and
 * computeSerializedSize share their conditions, and mergeFrom reads tags until the input ends. The
 * optional common header is nested and parsed recursively.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetCommentListProtos {

    /**
     * Declares eight fields. The header is field 1, paging values are fields 2 and 3, the ad flag
     * is field 4 and the sort type is field 5, while biztype, restype and resid are fields 6, 7
     * and 8, so field numbers do not follow declaration order.
     */
    public static final class ListCommentRequest extends MessageNano {
        private static volatile ListCommentRequest[] _emptyArray;
        public String biztype;
        public String resid;
        public String restype;
        public CommonProtos.CommonRequest base;
        public int pagesize;
        public int pagenum;
        public boolean adshield;
        public String sorttype;

        public static ListCommentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListCommentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ListCommentRequest() {
            clear();
        }

        public ListCommentRequest clear() {
            base = null;
            pagesize = 0;
            pagenum = 0;
            adshield = false;
            sorttype = "";
            biztype = "";
            restype = "";
            resid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Paging values and the three resource strings are written even when zero or empty.
            // adshield is written only when true, and sorttype only when non-empty. Every string
            // field must be non-null before writing.
            output.writeInt32(2, this.pagesize);
            output.writeInt32(3, this.pagenum);
            if (this.adshield) {
                output.writeBool(4, this.adshield);
            }
            if (!this.sorttype.equals("")) {
                output.writeString(5, this.sorttype);
            }
            output.writeString(6, this.biztype);
            output.writeString(7, this.restype);
            output.writeString(8, this.resid);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            size = (size + ProtoOutputWriter.computeInt32Size(2, this.pagesize))
                    + ProtoOutputWriter.computeInt32Size(3, this.pagenum);
            if (this.adshield) {
                size += ProtoOutputWriter.computeBoolSize(4, this.adshield);
            }
            if (!this.sorttype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.sorttype);
            }
            // Adds the three unconditional string fields last, mirroring the order and conditions
            // of writeTo so the total matches the written bytes.
            return ((size + ProtoOutputWriter.computeStringSize(6, this.biztype))
                    + ProtoOutputWriter.computeStringSize(7, this.restype))
                    + ProtoOutputWriter.computeStringSize(8, this.resid);
        }

        @Override
        public ListCommentRequest mergeFrom(CodedInputReader input) {
            // Tags decode as field number times 8 plus wire type. For example, 32 is field 4 as a
            // varint (the bool), and 66 is field 8 (8*8+2) as a string. Repeated scalar fields
            // overwrite earlier values, and tag 0 ends parsing.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 16) {
                    this.pagesize = input.readInt32();
                } else if (tag == 24) {
                    this.pagenum = input.readInt32();
                } else if (tag == 32) {
                    this.adshield = input.readBool();
                } else if (tag == 42) {
                    this.sorttype = input.readString();
                } else if (tag == 50) {
                    this.biztype = input.readString();
                } else if (tag == 58) {
                    this.restype = input.readString();
                } else if (tag == 66) {
                    this.resid = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Creates a new request and merges the entire byte array into it.
         */
        public static ListCommentRequest parseFrom(byte[] data) {
            return (ListCommentRequest) MessageNano.mergeFrom(new ListCommentRequest(), data);
        }

        public static ListCommentRequest parseFrom(CodedInputReader input) {
            return new ListCommentRequest().mergeFrom(input);
        }
    }
}
