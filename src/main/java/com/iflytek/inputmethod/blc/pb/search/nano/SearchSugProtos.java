/*
 * Holds the search suggestion item as a nano protobuf message with a single string field. The
 * field is written only when non-empty, sized by the same rule, and read back by a tag loop that
 * skips unknown fields.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SearchSugProtos {

    /**
     * One search suggestion: here only its icon address, the part the input view reads.
     */
    public static final class Item extends MessageNano {
        private static volatile Item[] _emptyArray;

        /**
         * Double-checked lazy creation of one shared empty array, here guarded by ProtoLock.LOCK
         * rather than the lazy-init lock used by the AI tab classes.
         */
        public static Item[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Item[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String iconurl;

        public Item() {
            clear();
        }

        public Item clear() {
            // Empty rather than null, because writeTo and computeSerializedSize call equals on
            // this field.
            this.iconurl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.iconurl.equals("")) {
                output.writeString(1, this.iconurl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iconurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.iconurl);
            }
            return size;
        }

        @Override
        public Item mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                // Tag 0 ends the input and tag 10 is field 1, length-delimited; anything else is
                // skipped, and a false result from skipField stops the parse early.
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    this.iconurl = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        public static Item parseFrom(byte[] bs) {
            // Parses a whole byte array into a fresh Item.
            return MessageNano.mergeFrom(new Item(), bs);
        }
    }
}
