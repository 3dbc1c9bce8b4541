/*
 * Defines two protobuf-nano message types with string fields: ClientforwardResp holds rsbody as
 * field 1, and GetClientforwardReq holds uid as field 1 and rqbody as field 2. Each field uses the
 * empty string as its default: clear sets it, and writeTo and computeSerializedSize both skip it
 * under the same test, so the computed size matches the bytes written. mergeFrom reads tags until
 * the input ends, storing known fields and skipping others through ProtoFieldUtils. parseFrom
 * builds a fresh message and merges into it.
 */
package com.iflytek.inputmethod.blc.pb.ad.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ClientForwardingProto {

    final class ClientforwardResp extends MessageNano {
        /**
         * One shared zero-length array per class, created on first use under ProtoLock.LOCK;
         * volatile lets the unlocked first check see a fully built array.
         */
        private static volatile ClientforwardResp[] _emptyArray;
        public String rsbody;

        public static ClientforwardResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientforwardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientforwardResp() {
            clear();
        }

        public ClientforwardResp clear() {
            rsbody = "";
            // Resetting cachedSize to -1 marks the size as not computed, so a size cached before
            // clear is not reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // An empty rsbody writes nothing, so a message holding "" and one lacking field 1
            // parse back the same.
            if (!rsbody.equals("")) {
                output.writeString(1, rsbody);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!rsbody.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(1, rsbody);
            }
            return size;
        }

        @Override
        public ClientforwardResp mergeFrom(CodedInputReader input) {
            while (true) {
                // Tag 0 means the input is exhausted. Tag 10 is field 1 with wire type 2 (1 << 3 |
                // 2), a length-delimited string.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        rsbody = input.readString();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped; if the skip helper returns false, parsing
                        // stops and the fields read so far are kept.
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Merges the bytes into a new message, so fields absent from data keep their empty
         * defaults.
         */
        public static ClientforwardResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ClientforwardResp(), data);
        }

        public static ClientforwardResp parseFrom(CodedInputReader input) {
            return new ClientforwardResp().mergeFrom(input);
        }
    }

    final class GetClientforwardReq extends MessageNano {
        private static volatile GetClientforwardReq[] _emptyArray;
        public String uid;
        public String rqbody;

        public static GetClientforwardReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientforwardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientforwardReq() {
            clear();
        }

        public GetClientforwardReq clear() {
            uid = "";
            rqbody = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Fields are written in number order, each only when non-empty.
            if (!uid.equals("")) {
                output.writeString(1, uid);
            }
            if (!rqbody.equals("")) {
                output.writeString(2, rqbody);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!uid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, uid);
            }
            if (!rqbody.equals("")) {
                size += ProtoOutputWriter
                        .computeStringSize(2, rqbody);
            }
            return size;
        }

        @Override
        public GetClientforwardReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        uid = input.readString();
                        break;
                    }
                    // Tag 18 is rqbody, field 2 (2 << 3 | 2). A field that appears twice keeps its
                    // last value.
                    case 18: {
                        rqbody = input.readString();
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GetClientforwardReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetClientforwardReq(), data);
        }

        /**
         * Reads from an existing reader into a fresh message and stops at tag 0 or when the skip
         * helper refuses a tag.
         */
        public static GetClientforwardReq parseFrom(CodedInputReader input) {
            return new GetClientforwardReq().mergeFrom(input);
        }
    }
}
