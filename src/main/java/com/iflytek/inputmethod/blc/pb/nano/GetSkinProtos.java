/*
 * Defines protobuf-nano messages for looking up one skin by id. The request holds the common
 * header and the id. The response holds the common result header and at most one SkinInfo, which
 * carries three strings. Constructors set the defaults directly. writeTo and computeSerializedSize
 * apply the same omit-if-default tests, so the computed sizes match the bytes written. Each
 * mergeFrom leaves its loop on tag 0, reads known tags by field number and skips others, returning
 * early if a skip fails.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Request and response messages for the detail of one skin (theme). Fields are read and written by
 * protobuf field number.
 */
public interface GetSkinProtos {

    /** Asks for the skin with id (field 2), after the common header (field 1). */
    final class SkinRequest extends MessageNano {

        /**
         * Field 1; a null header is left off the wire.
         */
        public CommonProtos.CommonRequest base;
        public String id;

        public SkinRequest() {
            // No clear method exists, so the defaults are set here once.
            base = null;
            id = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // An empty id is left off the wire, and id must be non-null for equals.
            if (!id.equals("")) {
                output.writeString(2, id);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!id.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, id);
            }
            return size;
        }

        /**
         * Tag 0 ends the loop. Tag 10 merges into the header, creating it the first time it
         * appears. Tag 18 replaces id.
         */
        @Override
        public SkinRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        id = input.readString();
                        break;
                    // When skipField succeeds, control falls out of the switch and the loop reads
                    // the next tag.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }
    }

    /** The common header (field 1) and the skin found (field 2; null when there is none). */
    final class SkinResponse extends MessageNano {

        public CommonProtos.CommonResponse base;
        /**
         * Field 2. It stays null unless a field-2 record is decoded or the caller sets it.
         */
        public SkinInfo res;

        public SkinResponse() {
            base = null;
            res = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (res != null) {
                output.writeMessage(2, res);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (res != null) {
                size += ProtoOutputWriter.computeMessageSize(2, res);
            }
            return size;
        }

        /**
         * A second field-2 record merges into the same SkinInfo. A later name overwrites an
         * earlier one, while fields absent from the later record keep their values.
         */
        @Override
        public SkinResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        if (res == null) {
                            res = new SkinInfo();
                        }
                        input.readMessage(res);
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }
    }

    /** One skin: its resource id (1), name (2) and download link (3). */
    final class SkinInfo extends MessageNano {

        /**
         * Fields 1 to 3 in order. Each is written only when non-empty and must be non-null.
         */
        public String resId;
        public String name;
        public String linkUrl;

        public SkinInfo() {
            resId = "";
            name = "";
            linkUrl = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!linkUrl.equals("")) {
                output.writeString(3, linkUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, resId);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }
            if (!linkUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, linkUrl);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings; the last occurrence of
         * each wins.
         */
        @Override
        public SkinInfo mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 10:
                        resId = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
                        linkUrl = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }
    }
}
