/*
 * Defines a request message, a response message and two small entry types that the request holds
 * in lists. PutCommentRequest holds a header, two optional text strings and a list of ResItem url
 * pairs. It also holds three strings that are always sent and a list of FansReq user ids.
 * PutCommentResponse holds a header and one returned id string. clear() sets every string to empty
 * and every list to a shared empty array. writeTo emits fields, computeSerializedSize counts
 * exactly the same bytes, and mergeFrom switches on wire tags, appending to lists and overwriting
 * strings. The empty checks call equals on strings, so string fields must be non-null when a
 * message is written or sized.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

/**
 * Only groups the nested message classes.
 */
public interface PutCommentProtos {

    public final static class PutCommentRequest extends
            MessageNano {
    
        /**
         * One zero-length array shared by all callers, created lazily under the common lock.
         */
        private static volatile PutCommentRequest[] _emptyArray;
        public static PutCommentRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutCommentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public CommonProtos.CommonRequest base = null;
    
        /**
         * Field 2, written only when non-empty.
         */
        public String content;
    
        /**
         * Repeated field 3 of ResItem messages.
         */
        public ResItem[] imgurls;
    
        /**
         * Fields 4 to 6 are written even when empty, unlike content and contentnew.
         */
        public String biztype;
    
        public String restype;
    
        public String resid;
    
        /**
         * Repeated field 7 of FansReq messages.
         */
        public FansReq[] fansReq;
    
        /**
         * Field 8, written only when non-empty.
         */
        public String contentnew;
    
        public PutCommentRequest() {
            clear();
        }
    
        public PutCommentRequest clear() {
            base = null;
            // Strings go back to "" rather than null, which the equals checks in writeTo and
            // computeSerializedSize rely on.
            content = "";
            imgurls = ResItem.emptyArray();
            biztype = "";
            restype = "";
            resid = "";
            fansReq = FansReq.emptyArray();
            contentnew = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ResItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // These three are written unconditionally, so each empty one still adds a tag and a
            // zero length; computeSerializedSize counts them the same way.
            output.writeString(4, this.biztype);
            output.writeString(5, this.restype);
            output.writeString(6, this.resid);
            // Each non-null FansReq becomes its own field-7 record; null entries are skipped.
            if (this.fansReq != null && this.fansReq.length > 0) {
                for (int i = 0; i < this.fansReq.length; i++) {
                    FansReq element = this.fansReq[i];
                    if (element != null) {
                        output.writeMessage(7, element);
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
            // The conditions below must mirror writeTo one for one, or the reported size will not
            // match the bytes written.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += app.ProtoOutputWriter
                    .computeMessageSize(1, this.base);
            }
            if (!this.content.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(2, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ResItem element = this.imgurls[i];
                    if (element != null) {
                        size += app.ProtoOutputWriter
                            .computeMessageSize(3, element);
                    }
                }
            }
            // Counted unconditionally to match the unconditional writes of fields 4 to 6.
            size += app.ProtoOutputWriter.computeStringSize(4, this.biztype);
            size += app.ProtoOutputWriter.computeStringSize(5, this.restype);
            size += app.ProtoOutputWriter.computeStringSize(6, this.resid);
            if (this.fansReq != null && this.fansReq.length > 0) {
                for (int i = 0; i < this.fansReq.length; i++) {
                    FansReq element = this.fansReq[i];
                    if (element != null) {
                        size += app.ProtoOutputWriter
                            .computeMessageSize(7, element);
                    }
                }
            }
            if (!this.contentnew.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(8,
                        this.contentnew);
            }
            return size;
        }
    
        @Override
        public PutCommentRequest mergeFrom(
                app.CodedInputReader input) {
            while (true) {
                // A 0 tag ends the input; unknown tags go to parseUnknownField, and a false result
                // stops parsing.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing header is merged into rather than replaced.
                        if (this.base == null) {
                          this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // A later occurrence of tag 18 overwrites an earlier one, as with the
                        // other string fields.
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3. New ResItem entries are appended after existing ones,
                        // and the repeated tag between entries is consumed inside the loop. With 1
                        // existing entry and a count of 2, newArray has length 3; index 1 is read
                        // in the loop and index 2 after it.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 26);
                        int i = this.imgurls == null
                              ? 0
                              : this.imgurls.length;
                        ResItem[] newArray = new ResItem[i + arrayLength];
                        if (i != 0) {
                            System
                                .arraycopy(this.imgurls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ResItem();
                        input.readMessage(newArray[i]);
                        this.imgurls = newArray;
                        break;
                    }
                    // Tags 34, 42 and 50 are fields 4, 5 and 6, each length-delimited.
                    case 34: {
                        this.biztype = input.readString();
                        break;
                    }
                    case 42: {
                        this.restype = input.readString();
                        break;
                    }
                    case 50: {
                        this.resid = input.readString();
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7, appended to fansReq the same way as imgurls.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 58);
                        int i = this.fansReq == null
                              ? 0
                              : this.fansReq.length;
                        FansReq[] newArray = new FansReq[i + arrayLength];
                        if (i != 0) {
                            System
                                .arraycopy(this.fansReq, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FansReq();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FansReq();
                        input.readMessage(newArray[i]);
                        this.fansReq = newArray;
                        break;
                    }
                    // Tag 66 is field 8.
                    case 66: {
                        this.contentnew = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static PutCommentRequest parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh request.
            return MessageNano.mergeFrom(new PutCommentRequest(), data);
        }
    
        public static PutCommentRequest parseFrom(
                app.CodedInputReader input) {
            return new PutCommentRequest().mergeFrom(input);
        }
    }
    public final static class PutCommentResponse extends
            MessageNano {
    
        private static volatile PutCommentResponse[] _emptyArray;
        public static PutCommentResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutCommentResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public CommonProtos.CommonResponse base = null;
    
        /**
         * Field 2, omitted when empty and read back under tag 18.
         */
        public String commentid;
    
        public PutCommentResponse() {
            clear();
        }
    
        public PutCommentResponse clear() {
            base = null;
            commentid = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // An empty id is not written, so a cleared response with no header serializes to
            // nothing of its own.
            if (!this.commentid.equals("")) {
                output.writeString(2, this.commentid);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += app.ProtoOutputWriter
                    .computeMessageSize(1, this.base);
            }
            if (!this.commentid.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(2, this.commentid);
            }
            return size;
        }
    
        @Override
        public PutCommentResponse mergeFrom(
                app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.base == null) {
                          this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // Overwrites any earlier value for field 2.
                        this.commentid = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static PutCommentResponse parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh response.
            return MessageNano.mergeFrom(new PutCommentResponse(), data);
        }
    
        public static PutCommentResponse parseFrom(
                app.CodedInputReader input) {
            return new PutCommentResponse().mergeFrom(input);
        }
    }
    /**
     * A single userid string in field 1, used as an entry of the request's fansReq list.
     */
    public final static class FansReq extends MessageNano {
    
        private static volatile FansReq[] _emptyArray;
        public static FansReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansReq[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public String userid;
    
        public FansReq() {
            clear();
        }
    
        public FansReq clear() {
            userid = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            // An empty userid is skipped, so a default FansReq adds no bytes of its own. As a list
            // entry it still costs the outer tag and a zero length.
            if (!this.userid.equals("")) {
                output.writeString(1, this.userid);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.userid.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(1, this.userid);
            }
            return size;
        }
    
        @Override
        public FansReq mergeFrom(app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1, length-delimited; a repeat overwrites the earlier
                        // value.
                        this.userid = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static FansReq parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh entry.
            return MessageNano.mergeFrom(new FansReq(), data);
        }
    
        public static FansReq parseFrom(
                app.CodedInputReader input) {
            return new FansReq().mergeFrom(input);
        }
    }
    /**
     * Two url strings in fields 1 and 2, used as entries of the request's imgurls list.
     */
    public final static class ResItem extends MessageNano {
    
        private static volatile ResItem[] _emptyArray;
        public static ResItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResItem[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public String preurl;
    
        public String linkurl;
    
        public ResItem() {
            clear();
        }
    
        public ResItem clear() {
            preurl = "";
            linkurl = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            // Each string is written only when non-empty, and computeSerializedSize skips the same
            // cases.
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
            if (!this.preurl.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                size += app.ProtoOutputWriter.computeStringSize(2, this.linkurl);
            }
            return size;
        }
    
        @Override
        public ResItem mergeFrom(app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 fills preurl and tag 18 below fills linkurl; repeats overwrite.
                        this.preurl = input.readString();
                        break;
                    }
                    case 18: {
                        this.linkurl = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static ResItem parseFrom(byte[] data) {
            // Parses a whole byte array into a fresh entry.
            return MessageNano.mergeFrom(new ResItem(), data);
        }
    
        public static ResItem parseFrom(
                app.CodedInputReader input) {
            return new ResItem().mergeFrom(input);
        }
    }
}
