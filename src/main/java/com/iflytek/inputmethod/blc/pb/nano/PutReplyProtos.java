/*
 * Defines protobuf-nano message classes for posting a reply. PutReplyRequest carries text, a list
 * of ResItem url pairs, three strings that are always written, a list of FansReq user ids and a
 * nested common request, and PutReplyResponse carries a nested common response and an id string.
 * Each class sets its defaults in clear(), which its constructor calls. It writes fields in
 * field-number order in writeTo(), predicts its encoded length in computeSerializedSize() under
 * the same conditions, and fills itself in mergeFrom(), which both parseFrom factories use. Nested
 * FansReq and ResItem messages are written with their own computed sizes, so their size methods
 * feed directly into the request's size.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface PutReplyProtos {
    /**
     * Holds one string, userid, as field 1; when userid is "" the message encodes to zero bytes.
     */
    public static final class FansReq extends MessageNano {
        private static volatile FansReq[] _emptyArray;
        public String userid;

        /**
         * Double-checked lazy creation of the shared zero-length array; the volatile field and the
         * second check under ProtoLock.LOCK keep it to one instance.
         */
        public static FansReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FansReq() {
            clear();
        }

        public FansReq clear() {
            this.userid = "";
            // -1 marks the cached encoded size as unknown so it is recomputed on the next query.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.userid.equals("")) {
                output.writeString(1, this.userid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty userid contributes nothing, matching writeTo, which skips it.
            if (this.userid.equals("")) {
                return size;
            }
            return size + ProtoOutputWriter.computeStringSize(1, this.userid);
        }

        @Override
        public FansReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10 (field 1, length-delimited) is recognised, and anything else is
                // skipped; skipField returning false ends parsing early.
                if (tag != 10) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.userid = input.readString();
                }
            }
        }

        public static FansReq parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new FansReq(), data);
        }

        public static FansReq parseFrom(CodedInputReader input) {
            return new FansReq().mergeFrom(input);
        }
    }

    /**
     * Field numbers: base 1, content 2, imgurls 3, biztype 4, restype 5, resid 6, fansReq 7,
     * contentnew 8.
     */
    public static final class PutReplyRequest extends MessageNano {
        private static volatile PutReplyRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String biztype;
        public String content;
        public String contentnew;
        public FansReq[] fansReq;
        public ResItem[] imgurls;
        public String resid;
        public String restype;

        public static PutReplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutReplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PutReplyRequest() {
            clear();
        }

        /**
         * Repeated fields start as shared zero-length arrays rather than null.
         */
        public PutReplyRequest clear() {
            this.base = null;
            this.content = "";
            this.imgurls = ResItem.emptyArray();
            this.biztype = "";
            this.restype = "";
            this.resid = "";
            this.fansReq = FansReq.emptyArray();
            this.contentnew = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            int i;
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // content is skipped when "", unlike fields 4 to 6 below.
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                // Each non-null ResItem becomes its own field-3 entry, and null elements are
                // dropped.
                for (i = 0; i < this.imgurls.length; i++) {
                    ResItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // biztype, restype and resid are written even when "", so each costs at least two
            // bytes (tag and a zero length) in every request.
            output.writeString(4, this.biztype);
            output.writeString(5, this.restype);
            output.writeString(6, this.resid);
            if (this.fansReq != null && this.fansReq.length > 0) {
                for (i = 0; i < this.fansReq.length; i++) {
                    FansReq element2 = this.fansReq[i];
                    if (element2 != null) {
                        output.writeMessage(7, element2);
                    }
                }
            }
            if (!this.contentnew.equals("")) {
                output.writeString(8, this.contentnew);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ResItem element = this.imgurls[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(3, element);
                    }
                }
            }
            // The three strings are counted unconditionally, mirroring their unconditional writes
            // in writeTo.
            size = ((size + ProtoOutputWriter.computeStringSize(4, this.biztype)) + ProtoOutputWriter.computeStringSize(5, this.restype)) + ProtoOutputWriter.computeStringSize(6, this.resid);
            if (this.fansReq != null && this.fansReq.length > 0) {
                for (int i2 = 0; i2 < this.fansReq.length; i2++) {
                    FansReq element2 = this.fansReq[i2];
                    if (element2 != null) {
                        size += ProtoOutputWriter.computeMessageSize(7, element2);
                    }
                }
            }
            // An empty contentnew is omitted in both writeTo and here.
            if (this.contentnew.equals("")) {
                return size;
            }
            return size + ProtoOutputWriter.computeStringSize(8, this.contentnew);
        }

        @Override
        public PutReplyRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                int arrayLength;
                int i;
                switch (tag) {
                    case 10:
                        // An existing base is read into rather than replaced; it is created only
                        // when tag 10 first appears.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.content = input.readString();
                        break;
                    case 26:
                        // Run-based append: the helper gives the count of consecutive tag-26
                        // entries and the array grows by that count, keeping earlier items.
                        // Example: with 1 existing item and a run of 2, the array has 3 slots,
                        // slot 0 is copied, slot 1 is read followed by readTag, and slot 2 is read
                        // last without consuming a tag.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 26);
                        i = this.imgurls == null ? 0 : this.imgurls.length;
                        ResItem[] items = new ResItem[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.imgurls, 0, items, 0, i);
                        }
                        // Every element except the last is followed by readTag to consume the next
                        // entry's tag; the tag after the last element is left for the outer loop.
                        while (i < items.length - 1) {
                            items[i] = new ResItem();
                            input.readMessage(items[i]);
                            input.readTag();
                            i++;
                        }
                        items[i] = new ResItem();
                        input.readMessage(items[i]);
                        this.imgurls = items;
                        break;
                    case 34:
                        // Tags 34, 42 and 50 are fields 4, 5 and 6 with wire type 2; a repeated
                        // tag overwrites the earlier value.
                        this.biztype = input.readString();
                        break;
                    case 42:
                        this.restype = input.readString();
                        break;
                    case 50:
                        this.resid = input.readString();
                        break;
                    case 58:
                        // Same append pattern for fansReq under tag 58, each entry read into a
                        // fresh FansReq.
                        arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 58);
                        i = this.fansReq == null ? 0 : this.fansReq.length;
                        FansReq[] reqs = new FansReq[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.fansReq, 0, reqs, 0, i);
                        }
                        while (i < reqs.length - 1) {
                            reqs[i] = new FansReq();
                            input.readMessage(reqs[i]);
                            input.readTag();
                            i++;
                        }
                        reqs[i] = new FansReq();
                        input.readMessage(reqs[i]);
                        this.fansReq = reqs;
                        break;
                    case 66:
                        this.contentnew = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped; when skipField returns false, the request
                        // returns as filled so far.
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PutReplyRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new PutReplyRequest(), data);
        }

        public static PutReplyRequest parseFrom(CodedInputReader input) {
            return new PutReplyRequest().mergeFrom(input);
        }
    }

    /**
     * base is field 1 and replyid is field 2; both are omitted when null or "".
     */
    public static final class PutReplyResponse extends MessageNano {
        private static volatile PutReplyResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String replyid;

        public static PutReplyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutReplyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PutReplyResponse() {
            clear();
        }

        public PutReplyResponse clear() {
            this.base = null;
            this.replyid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.replyid.equals("")) {
                output.writeString(2, this.replyid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.replyid.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.replyid);
            }
            return size;
        }

        @Override
        public PutReplyResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 reads into the existing base when one is present; tag 18 overwrites
                // replyid, and other tags are skipped.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.replyid = input.readString();
                }
            }
        }

        public static PutReplyResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new PutReplyResponse(), data);
        }

        public static PutReplyResponse parseFrom(CodedInputReader input) {
            return new PutReplyResponse().mergeFrom(input);
        }
    }

    /**
     * Same wire layout as ImgItem: preurl is field 1 and linkurl is field 2, each omitted when "".
     */
    public static final class ResItem extends MessageNano {
        private static volatile ResItem[] _emptyArray;
        public String linkurl;
        public String preurl;

        /**
         * Lazily created shared empty array, used by PutReplyRequest.clear() as the default for
         * imgurls.
         */
        public static ResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResItem() {
            clear();
        }

        public ResItem clear() {
            this.preurl = "";
            this.linkurl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.preurl.equals("")) {
                output.writeString(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                output.writeString(2, this.linkurl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo: only non-empty strings add their tagged, length-prefixed size.
            if (!this.preurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.linkurl);
            }
            return size;
        }

        @Override
        public ResItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is preurl (field 1) and 18 is linkurl (field 2); any other tag is skipped or
                // ends parsing.
                if (tag == 10) {
                    this.preurl = input.readString();
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.linkurl = input.readString();
                }
            }
        }

        public static ResItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResItem(), data);
        }

        public static ResItem parseFrom(CodedInputReader input) {
            return new ResItem().mergeFrom(input);
        }
    }
}
