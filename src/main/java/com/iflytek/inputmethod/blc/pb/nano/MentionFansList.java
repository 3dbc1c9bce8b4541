/*
 * Defines a nano protobuf message carrying a user id and a position string as fields 1 and 3. Both
 * strings are left out of the output when empty. mergeFrom fills them back by tag, so an empty
 * string and an absent field decode the same way.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface MentionFansList {
    public static final class FansList extends MessageNano {
        private static volatile FansList[] _emptyArray;

        /**
         * Double-checked lazy creation under ProtoLock.LOCK gives every caller the same
         * zero-length array.
         */
        public static FansList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String userid;

        public String position;

        public FansList() {
            clear();
        }

        public FansList clear() {
            this.userid = "";
            this.position = "";
            // Resetting to -1 forces the next size query to recompute the size.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.userid.equals("")) {
                output.writeString(1, this.userid);
            }
            if (!this.position.equals("")) {
                output.writeString(3, this.position);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the empty checks in writeTo. If the two diverge, the reported size will not
            // match the bytes written.
            if (!this.userid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.userid);
            }
            if (!this.position.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.position);
            }
            return size;
        }

        @Override
        public FansList mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    this.userid = input.readString();
                } else if (tag == 26) {
                    this.position = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        public static FansList parseFrom(byte[] bs) {
            return MessageNano.mergeFrom(new FansList(), bs);
        }

        public static FansList parseFrom(CodedInputReader input) {
            return new FansList().mergeFrom(input);
        }
    }
}
