/*
 * Defines a nano protobuf request/response pair: the request carries only a CommonRequest in field
 * 1, and the response a CommonResponse plus three strings. Both follow the same cycle: clear sets
 * the defaults, and writeTo and computeSerializedSize emit or size only non-null messages and
 * non-empty strings, under identical conditions. mergeFrom reads tags until a zero tag or an
 * unknown field it cannot skip. Each type lazily shares one zero-length array through emptyArray,
 * guarded by ProtoLock.LAZY_INIT_LOCK.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Groups the two message classes as nested types.
 */
public interface GetInviteShareInfo {
    /**
     * Response with a CommonResponse in field 1 and the strings token, shareUrl and shareImageUrl
     * in fields 2 to 4.
     */
    final class GetInviteShareInfoResponse extends MessageNano {
        public CommonProtos.CommonResponse base;
        public String token;
        public String shareUrl;
        public String shareImageUrl;
        private static volatile GetInviteShareInfoResponse[] _emptyArray;

        /**
         * Lazily builds one zero-length array shared by all callers, using double-checked locking
         * on the volatile field.
         */
        public static GetInviteShareInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteShareInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteShareInfoResponse() {
            clear();
        }

        public GetInviteShareInfoResponse clear() {
            base = null;
            // String defaults are "", and writeTo treats "" as absent, so these fields must not be
            // null when serializing.
            token = "";
            shareUrl = "";
            shareImageUrl = "";
            // -1 marks the cached size as not computed, so the next size request recomputes it
            // from the reset fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each string is written only when non-empty, and computeSerializedSize mirrors these
            // checks so the computed size matches the output.
            if (!token.equals("")) {
                output.writeString(2, token);
            }
            if (!shareUrl.equals("")) {
                output.writeString(3, shareUrl);
            }
            if (!shareImageUrl.equals("")) {
                output.writeString(4, shareImageUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!token.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, token);
            }
            if (!shareUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, shareUrl);
            }
            if (!shareImageUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, shareImageUrl);
            }
            return size;
        }

        @Override
        public GetInviteShareInfoResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18, 26 and 34 map to fields 1 to 4, each length-delimited as (field <<
                // 3) | 2.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing base is kept and read into again when field 1 repeats.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        // A repeated string field keeps only the last value read.
                        token = input.readString();
                        break;
                    case 26:
                        shareUrl = input.readString();
                        break;
                    case 34:
                        shareImageUrl = input.readString();
                        break;
                    default:
                        // An unknown field is skipped; if it cannot be, parsing stops and returns
                        // the partly filled message.
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static GetInviteShareInfoResponse parseFrom(byte[] data) {
            // Parses a complete byte array into a new response through the MessageNano helper.
            return MessageNano.mergeFrom(new GetInviteShareInfoResponse(), data);
        }

        public static GetInviteShareInfoResponse parseFrom(CodedInputReader input) {
            return new GetInviteShareInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Request whose only field is an optional CommonRequest in field 1; with base null no field
     * bytes are written.
     */
    final class GetInviteShareInfoRequest extends MessageNano {
        public CommonProtos.CommonRequest base;
        private static volatile GetInviteShareInfoRequest[] _emptyArray;

        public static GetInviteShareInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteShareInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteShareInfoRequest() {
            clear();
        }

        public GetInviteShareInfoRequest clear() {
            base = null;
            // Resetting cachedSize to -1 forces the size to be recomputed after clear.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes base under the same null test that writeTo uses.
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            return size;
        }

        @Override
        public GetInviteShareInfoRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field 1 is read into the existing base rather than a new
                        // object.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    default:
                        if (ProtoFieldUtils.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static GetInviteShareInfoRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetInviteShareInfoRequest(), data);
        }

        public static GetInviteShareInfoRequest parseFrom(CodedInputReader input) {
            // Fills a new request from a reader already positioned at the message, until a zero
            // tag or a field it cannot skip.
            return new GetInviteShareInfoRequest().mergeFrom(input);
        }
    }
}
