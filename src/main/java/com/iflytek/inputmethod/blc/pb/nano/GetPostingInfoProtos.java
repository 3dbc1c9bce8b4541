/*
 * Defines the protobuf-nano messages for fetching a posting by its id or looking one up by
 * resource id, plus the nested records a posting response carries: images, topics, labels, a user
 * group and hot comments. Every class follows one cycle. The constructor calls clear() to set
 * defaults. writeTo and computeSerializedSize walk the fields in field-number order and must agree
 * on which fields they emit. mergeFrom reads tags until it gets 0 or a tag it cannot skip, and
 * dispatches on the combined field-number/wire-type value. The three request/lookup messages
 * always write their string fields, while the posting response and its nested items omit default
 * values. Parsing twice into one instance appends to repeated arrays, overwrites scalar fields and
 * merges nested messages.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holds only static nested message classes and declares no methods, so callers name a message as
 * GetPostingInfoProtos.GetPostingRequest and so on.
 */
public interface GetPostingInfoProtos {

    /**
     * Posting lookup request: an optional common header in field 1 and the posting id in field 2.
     */
    public static final class GetPostingRequest extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray(). It is volatile so a reference
         * published inside the lock is fully visible to threads that read it without taking the
         * lock.
         */
        private static volatile GetPostingRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String postingid;

        /**
         * Creates the shared empty array lazily with double-checked locking. The first null test
         * skips the lock once the array exists. The second test, inside the lock, stops two
         * threads that both saw null from each creating an array. Every class in this interface
         * locks on the same ProtoLock.LOCK monitor.
         */
        public static GetPostingRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPostingRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPostingRequest() {
            // Initialisation goes through clear(), so a new instance and a reset instance start
            // from identical defaults.
            clear();
        }

        /**
         * Resets the fields to the defaults that writeTo and mergeFrom rely on. A null base means
         * no header is written, and postingid is "" rather than null because writeTo passes it
         * straight to writeString. Returns this so calls can be chained.
         */
        public GetPostingRequest clear() {
            this.base = null;
            this.postingid = "";
            // -1 marks the cached serialized size as not computed, so a size query after a reset
            // recomputes it instead of reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The header is optional: when base is null, nothing is written for field 1.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // postingid is written even when empty, so an empty id still goes out as a zero-length
            // field 2. computeSerializedSize counts it the same unconditional way.
            output.writeString(2, this.postingid);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must add exactly the fields writeTo writes. When this message is nested, its length
            // prefix comes from this size, and a mismatch would misframe the bytes that follow.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size + ProtoOutputWriter.computeStringSize(2, this.postingid);
        }

        @Override
        public GetPostingRequest mergeFrom(CodedInputReader input) {
            // Loops tag by tag. A tag is the field number shifted left by three, OR'd with the
            // wire type. Here 10 is field 1 length-delimited and 18 is field 2 length-delimited. A
            // tag of 0 from readTag ends the message.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // A second field 1 merges into the existing header instead of replacing it, so
                    // later bytes override only the header fields they contain.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.postingid = input.readString();
                }
            }
        }

        /**
         * Builds a fresh instance and hands it with the whole byte array to MessageNano.mergeFrom,
         * which drives this class's mergeFrom.
         */
        public static GetPostingRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetPostingRequest(), data);
        }

        /**
         * Parses from the reader's current position until readTag yields 0 or a tag cannot be
         * skipped. The reader's position is shared with the caller.
         */
        public static GetPostingRequest parseFrom(CodedInputReader input) {
            return new GetPostingRequest().mergeFrom(input);
        }
    }

    /**
     * Lookup request keyed by resource: an optional common header in field 1, the resource id in
     * field 2 and its type in field 3, both as strings.
     */
    public static final class GetPostingByResIdRequest extends MessageNano {
        private static volatile GetPostingByResIdRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String resid;
        public String restype;

        /**
         * Same lazy shared empty array as in GetPostingRequest, under the same lock.
         */
        public static GetPostingByResIdRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPostingByResIdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPostingByResIdRequest() {
            clear();
        }

        /**
         * Both strings reset to "" rather than null, because writeTo writes them without a null
         * check.
         */
        public GetPostingByResIdRequest clear() {
            this.base = null;
            this.resid = "";
            this.restype = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // resid and restype are written unconditionally, empty or not, in field order 2 then
            // 3.
            output.writeString(2, this.resid);
            output.writeString(3, this.restype);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Header size when present, plus both string sizes always, matching writeTo term for
            // term.
            return (size + ProtoOutputWriter.computeStringSize(2, this.resid)) + ProtoOutputWriter.computeStringSize(3, this.restype);
        }

        @Override
        public GetPostingByResIdRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1, the CommonRequest header, which merges into an existing header if
                // one is present.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.resid = input.readString();
                } else if (tag != 26) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.restype = input.readString();
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance.
         */
        public static GetPostingByResIdRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetPostingByResIdRequest(), data);
        }

        /**
         * Parses from the reader's current position into a new instance.
         */
        public static GetPostingByResIdRequest parseFrom(CodedInputReader input) {
            return new GetPostingByResIdRequest().mergeFrom(input);
        }
    }

    /**
     * Reply to the resource lookup: an optional common response header in field 1 and the found id
     * in field 2.
     */
    public static final class GetPostingByResIdResponse extends MessageNano {
        private static volatile GetPostingByResIdResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String id;

        public static GetPostingByResIdResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPostingByResIdResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPostingByResIdResponse() {
            clear();
        }

        /**
         * Clears the header to null and the id to "", and invalidates the cached size.
         */
        public GetPostingByResIdResponse clear() {
            this.base = null;
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The id is written even when empty, like the string fields of the requests.
            output.writeString(2, this.id);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Header size when present, plus the id size always.
            return size + ProtoOutputWriter.computeStringSize(2, this.id);
        }

        @Override
        public GetPostingByResIdResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The header here is a CommonResponse, not the CommonRequest used by the two
                // request messages. A repeated field 1 merges into it.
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
                    this.id = input.readString();
                }
            }
        }

        public static GetPostingByResIdResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetPostingByResIdResponse(), data);
        }

        public static GetPostingByResIdResponse parseFrom(CodedInputReader input) {
            return new GetPostingByResIdResponse().mergeFrom(input);
        }
    }

    /**
     * Full posting record with fields 1 to 38. It holds one optional CommonResponse header, one
     * optional nested UserGroup, six repeated fields (images, topics, labels, recommended ids, hot
     * comments, fan lists) and scalar strings, bools and numbers. writeTo, computeSerializedSize
     * and mergeFrom must agree on each field's number and wire type.
     */
    public static final class GetPostingResponse extends MessageNano {
        private static volatile GetPostingResponse[] _emptyArray;
        public String author;
        public String avatar;
        public CommonProtos.CommonResponse base;
        /**
         * Counts such as this one are held in a long and sent as uint64 varints. A negative long
         * would still be encoded, as a ten-byte varint.
         */
        public long commentcount;
        public String content;
        public MentionFansList.FansList[] fansList;
        public CommentResp[] hotcomments;
        public ImgItem[] imgurls;
        public boolean isfollowed;
        public boolean isupvoted;
        public LabelsItem[] labels;
        public String levelIcon;
        public String levelIdentity;
        public String levelIdentityMini;
        public String levelName;
        /**
         * An int32 sent as a varint; 0 is the default and is not written.
         */
        public int mainimgurlindex;
        public String postingid;
        public int postingtype;
        /**
         * Repeated plain string ids. Unlike the other repeated fields, the elements are not
         * messages, so mergeFrom reads them directly with readString.
         */
        public String[] recommendposting;
        public String resourcedownholdlabel;
        public String resourcedownhotlabel;
        public long resourcedownloadcount;
        public String resourcedownreportaddr;
        public String resourcedowntoplabel;
        public String resourceid;
        public String resourceurl;
        /**
         * Unlike restype in GetPostingByResIdRequest, this restype is an int32 sent in field 32,
         * not a string.
         */
        public int restype;
        public String shareurl;
        public String skinid;
        public String source;
        public String subscript;
        public String time;
        public TopicItem[] topics;
        public boolean topping;
        public long upvotecount;
        public UserGroup userGroup;
        public String userid;
        public String videourl;

        /**
         * Shared empty array for other messages that hold repeated GetPostingResponse fields.
         */
        public static GetPostingResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPostingResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPostingResponse() {
            clear();
        }

        /**
         * Strings reset to "" and arrays to shared empty arrays, never null. writeTo and
         * computeSerializedSize call equals on every string field, so setting one to null would
         * throw there.
         */
        public GetPostingResponse clear() {
            this.base = null;
            this.postingid = "";
            this.userid = "";
            this.avatar = "";
            this.author = "";
            this.time = "";
            this.isfollowed = false;
            this.content = "";
            // Empty arrays come from each item type's shared emptyArray(), so clearing allocates
            // no arrays.
            this.imgurls = ImgItem.emptyArray();
            this.topics = TopicItem.emptyArray();
            this.commentcount = 0;
            this.shareurl = "";
            this.isupvoted = false;
            this.upvotecount = 0;
            this.source = "";
            this.postingtype = 0;
            this.resourceurl = "";
            this.mainimgurlindex = 0;
            this.resourcedownloadcount = 0;
            this.resourcedowntoplabel = "";
            this.resourcedownhotlabel = "";
            this.resourcedownholdlabel = "";
            this.resourcedownreportaddr = "";
            this.resourceid = "";
            // A null userGroup means field 25 is not written; mergeFrom creates one on first sight
            // of tag 202.
            this.userGroup = null;
            this.labels = LabelsItem.emptyArray();
            this.recommendposting = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            this.videourl = "";
            this.subscript = "";
            this.skinid = "";
            this.hotcomments = CommentResp.emptyArray();
            this.restype = 0;
            this.fansList = MentionFansList.FansList.emptyArray();
            this.topping = false;
            this.levelName = "";
            this.levelIcon = "";
            this.levelIdentity = "";
            this.levelIdentityMini = "";
            // Invalidates any cached size after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Strings equal to "", false booleans and zero numbers are omitted, so a cleared
            // message serializes to nothing but the base output. clear() restores those same
            // defaults on the reading side.
            if (!this.postingid.equals("")) {
                output.writeString(2, this.postingid);
            }
            if (!this.userid.equals("")) {
                output.writeString(3, this.userid);
            }
            if (!this.avatar.equals("")) {
                output.writeString(4, this.avatar);
            }
            if (!this.author.equals("")) {
                output.writeString(5, this.author);
            }
            if (!this.time.equals("")) {
                output.writeString(6, this.time);
            }
            // Booleans are written only when true, since false is the default the reader starts
            // from.
            if (this.isfollowed) {
                output.writeBool(7, this.isfollowed);
            }
            if (!this.content.equals("")) {
                output.writeString(8, this.content);
            }
            // Repeated messages are written with one tag per element, in array order. Null slots
            // are skipped, so the reader sees fewer elements than the array length.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (this.topics != null && this.topics.length > 0) {
                for (int i2 = 0; i2 < this.topics.length; i2++) {
                    TopicItem element2 = this.topics[i2];
                    if (element2 != null) {
                        output.writeMessage(10, element2);
                    }
                }
            }
            // commentcount uses writeUInt64 (wire type 0), matching readUInt64 at tag 88 in
            // mergeFrom.
            if (this.commentcount != 0) {
                output.writeUInt64(11, this.commentcount);
            }
            if (!this.shareurl.equals("")) {
                output.writeString(12, this.shareurl);
            }
            if (this.isupvoted) {
                output.writeBool(13, this.isupvoted);
            }
            if (this.upvotecount != 0) {
                output.writeUInt64(14, this.upvotecount);
            }
            if (!this.source.equals("")) {
                output.writeString(15, this.source);
            }
            // Field 16 is the first field whose tag (16 << 3 = 128) needs two varint bytes.
            if (this.postingtype != 0) {
                output.writeInt32(16, this.postingtype);
            }
            if (!this.resourceurl.equals("")) {
                output.writeString(17, this.resourceurl);
            }
            if (this.mainimgurlindex != 0) {
                output.writeInt32(18, this.mainimgurlindex);
            }
            if (this.resourcedownloadcount != 0) {
                output.writeUInt64(19, this.resourcedownloadcount);
            }
            if (!this.resourcedowntoplabel.equals("")) {
                output.writeString(20, this.resourcedowntoplabel);
            }
            if (!this.resourcedownhotlabel.equals("")) {
                output.writeString(21, this.resourcedownhotlabel);
            }
            if (!this.resourcedownholdlabel.equals("")) {
                output.writeString(22, this.resourcedownholdlabel);
            }
            if (!this.resourcedownreportaddr.equals("")) {
                output.writeString(23, this.resourcedownreportaddr);
            }
            if (!this.resourceid.equals("")) {
                output.writeString(24, this.resourceid);
            }
            // The nested group is written as one length-delimited field 25 when present.
            if (this.userGroup != null) {
                output.writeMessage(25, this.userGroup);
            }
            if (this.labels != null && this.labels.length > 0) {
                for (int i3 = 0; i3 < this.labels.length; i3++) {
                    LabelsItem element3 = this.labels[i3];
                    if (element3 != null) {
                        output.writeMessage(26, element3);
                    }
                }
            }
            // Each non-null id is written as its own field 27 entry. Strings are not packed, so
            // each element carries its own tag.
            if (this.recommendposting != null && this.recommendposting.length > 0) {
                for (int i4 = 0; i4 < this.recommendposting.length; i4++) {
                    String element4 = this.recommendposting[i4];
                    if (element4 != null) {
                        output.writeString(27, element4);
                    }
                }
            }
            if (!this.videourl.equals("")) {
                output.writeString(28, this.videourl);
            }
            if (!this.subscript.equals("")) {
                output.writeString(29, this.subscript);
            }
            if (!this.skinid.equals("")) {
                output.writeString(30, this.skinid);
            }
            if (this.hotcomments != null && this.hotcomments.length > 0) {
                for (int i5 = 0; i5 < this.hotcomments.length; i5++) {
                    CommentResp element5 = this.hotcomments[i5];
                    if (element5 != null) {
                        output.writeMessage(31, element5);
                    }
                }
            }
            // An int32 in field 32, written only when nonzero.
            if (this.restype != 0) {
                output.writeInt32(32, this.restype);
            }
            if (this.fansList != null && this.fansList.length > 0) {
                for (int i6 = 0; i6 < this.fansList.length; i6++) {
                    MentionFansList.FansList element6 = this.fansList[i6];
                    if (element6 != null) {
                        output.writeMessage(33, element6);
                    }
                }
            }
            // Field 34, written only when true.
            if (this.topping) {
                output.writeBool(34, this.topping);
            }
            if (!this.levelName.equals("")) {
                output.writeString(35, this.levelName);
            }
            if (!this.levelIcon.equals("")) {
                output.writeString(36, this.levelIcon);
            }
            if (!this.levelIdentity.equals("")) {
                output.writeString(37, this.levelIdentity);
            }
            if (!this.levelIdentityMini.equals("")) {
                output.writeString(38, this.levelIdentityMini);
            }
            // The base class's output is appended after every declared field.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must apply the same skip conditions as writeTo to every field. Each term is the tag
            // size plus the payload as computed by the writer helpers, and message terms also
            // include the nested length prefix.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.postingid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.postingid);
            }
            if (!this.userid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.userid);
            }
            if (!this.avatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.avatar);
            }
            if (!this.author.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.author);
            }
            if (!this.time.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.time);
            }
            if (this.isfollowed) {
                size += ProtoOutputWriter.computeBoolSize(7, this.isfollowed);
            }
            if (!this.content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.content);
            }
            // Adds one message term per non-null element, the same elements writeTo emits.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(9, element);
                    }
                }
            }
            if (this.topics != null && this.topics.length > 0) {
                for (int i2 = 0; i2 < this.topics.length; i2++) {
                    TopicItem element2 = this.topics[i2];
                    if (element2 != null) {
                        size += ProtoOutputWriter.computeMessageSize(10, element2);
                    }
                }
            }
            if (this.commentcount != 0) {
                size += ProtoOutputWriter.computeUInt64Size(11, this.commentcount);
            }
            if (!this.shareurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.shareurl);
            }
            if (this.isupvoted) {
                size += ProtoOutputWriter.computeBoolSize(13, this.isupvoted);
            }
            if (this.upvotecount != 0) {
                size += ProtoOutputWriter.computeUInt64Size(14, this.upvotecount);
            }
            if (!this.source.equals("")) {
                size += ProtoOutputWriter.computeStringSize(15, this.source);
            }
            if (this.postingtype != 0) {
                size += ProtoOutputWriter.computeInt32Size(16, this.postingtype);
            }
            if (!this.resourceurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(17, this.resourceurl);
            }
            if (this.mainimgurlindex != 0) {
                size += ProtoOutputWriter.computeInt32Size(18, this.mainimgurlindex);
            }
            if (this.resourcedownloadcount != 0) {
                size += ProtoOutputWriter.computeUInt64Size(19, this.resourcedownloadcount);
            }
            if (!this.resourcedowntoplabel.equals("")) {
                size += ProtoOutputWriter.computeStringSize(20, this.resourcedowntoplabel);
            }
            if (!this.resourcedownhotlabel.equals("")) {
                size += ProtoOutputWriter.computeStringSize(21, this.resourcedownhotlabel);
            }
            if (!this.resourcedownholdlabel.equals("")) {
                size += ProtoOutputWriter.computeStringSize(22, this.resourcedownholdlabel);
            }
            if (!this.resourcedownreportaddr.equals("")) {
                size += ProtoOutputWriter.computeStringSize(23, this.resourcedownreportaddr);
            }
            if (!this.resourceid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(24, this.resourceid);
            }
            if (this.userGroup != null) {
                size += ProtoOutputWriter.computeMessageSize(25, this.userGroup);
            }
            if (this.labels != null && this.labels.length > 0) {
                for (int i3 = 0; i3 < this.labels.length; i3++) {
                    LabelsItem element3 = this.labels[i3];
                    if (element3 != null) {
                        size += ProtoOutputWriter.computeMessageSize(26, element3);
                    }
                }
            }
            // Sizes field 27 by hand. dataCount sums each string's length prefix and bytes, and
            // dataCount2 counts the non-null entries. Each entry adds two tag bytes because tag
            // 218 (27 << 3 | 2) exceeds 127 and needs a two-byte varint. Example: ["abc", null,
            // "de"] gives 4 + 3 = 7 data bytes and 2 entries, so 7 + 2 * 2 = 11.
            if (this.recommendposting != null && this.recommendposting.length > 0) {
                int dataCount = 0;
                int dataCount2 = 0;
                for (int i4 = 0; i4 < this.recommendposting.length; i4++) {
                    String element4 = this.recommendposting[i4];
                    if (element4 != null) {
                        dataCount2++;
                        dataCount += ProtoOutputWriter.computeStringSizeNoTag(element4);
                    }
                }
                // The factor 2 holds only while the field number stays between 16 and 2047, the
                // range where a length-delimited tag takes two bytes.
                size = size + dataCount + (dataCount2 * 2);
            }
            if (!this.videourl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(28, this.videourl);
            }
            if (!this.subscript.equals("")) {
                size += ProtoOutputWriter.computeStringSize(29, this.subscript);
            }
            if (!this.skinid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(30, this.skinid);
            }
            if (this.hotcomments != null && this.hotcomments.length > 0) {
                for (int i5 = 0; i5 < this.hotcomments.length; i5++) {
                    CommentResp element5 = this.hotcomments[i5];
                    if (element5 != null) {
                        size += ProtoOutputWriter.computeMessageSize(31, element5);
                    }
                }
            }
            if (this.restype != 0) {
                size += ProtoOutputWriter.computeInt32Size(32, this.restype);
            }
            if (this.fansList != null && this.fansList.length > 0) {
                for (int i6 = 0; i6 < this.fansList.length; i6++) {
                    MentionFansList.FansList element6 = this.fansList[i6];
                    if (element6 != null) {
                        size += ProtoOutputWriter.computeMessageSize(33, element6);
                    }
                }
            }
            if (this.topping) {
                size += ProtoOutputWriter.computeBoolSize(34, this.topping);
            }
            if (!this.levelName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(35, this.levelName);
            }
            if (!this.levelIcon.equals("")) {
                size += ProtoOutputWriter.computeStringSize(36, this.levelIcon);
            }
            if (!this.levelIdentity.equals("")) {
                size += ProtoOutputWriter.computeStringSize(37, this.levelIdentity);
            }
            // The last field returns directly instead of adding and falling through; the total is
            // the same.
            if (!this.levelIdentityMini.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(38, this.levelIdentityMini);
            }
            return size;
        }

        @Override
        public GetPostingResponse mergeFrom(CodedInputReader input) {
            // Dispatches on the full tag. A field that arrives with an unexpected wire type does
            // not match: field 7 sent as length-delimited gives tag 58, not 56, and goes to
            // skipField.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Field 1 merges into an existing CommonResponse or creates one.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    this.postingid = input.readString();
                } else if (tag == 26) {
                    this.userid = input.readString();
                } else if (tag == 34) {
                    this.avatar = input.readString();
                } else if (tag == 42) {
                    this.author = input.readString();
                } else if (tag == 50) {
                    this.time = input.readString();
                } else if (tag == 56) {
                    // 56 is field 7 as a varint (7 << 3 | 0), read as a bool.
                    this.isfollowed = input.readBool();
                } else if (tag == 66) {
                    this.content = input.readString();
                } else if (tag == 74) {
                    // Repeated field 9 (tag 74). arrayLength is taken as the number of consecutive
                    // tag-74 entries starting here. Existing images are copied first, so a later
                    // run of field 9 appends. Example: 2 stored images and 3 new entries give a
                    // 5-slot array; slots 2 and 3 are filled in the loop and slot 4 after it.
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 74);
                    int i = this.imgurls == null ? 0 : this.imgurls.length;
                    ImgItem[] newArray = new ImgItem[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.imgurls, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by readTag, which steps past the
                    // next element's tag without checking it. The last element skips that call so
                    // the outer loop reads the following tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImgItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImgItem();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every new element has been read.
                    this.imgurls = newArray;
                } else if (tag == 82) {
                    // Repeated field 10, topics: the same grow-and-copy reading with tag 82.
                    int arrayLength2 = ProtoFieldUtils.repeatedFieldArrayLength(input, 82);
                    int i2 = this.topics == null ? 0 : this.topics.length;
                    TopicItem[] newArray2 = new TopicItem[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.topics, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new TopicItem();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new TopicItem();
                    input.readMessage(newArray2[i2]);
                    this.topics = newArray2;
                } else if (tag == 88) {
                    this.commentcount = input.readUInt64();
                } else if (tag == 98) {
                    this.shareurl = input.readString();
                } else if (tag == 104) {
                    this.isupvoted = input.readBool();
                } else if (tag == 112) {
                    this.upvotecount = input.readUInt64();
                } else if (tag == 122) {
                    this.source = input.readString();
                } else if (tag == 128) {
                    this.postingtype = input.readInt32();
                } else if (tag == 138) {
                    this.resourceurl = input.readString();
                } else if (tag == 144) {
                    this.mainimgurlindex = input.readInt32();
                } else if (tag == 152) {
                    this.resourcedownloadcount = input.readUInt64();
                } else if (tag == 162) {
                    this.resourcedowntoplabel = input.readString();
                } else if (tag == 170) {
                    this.resourcedownhotlabel = input.readString();
                } else if (tag == 178) {
                    this.resourcedownholdlabel = input.readString();
                } else if (tag == 186) {
                    this.resourcedownreportaddr = input.readString();
                } else if (tag == 194) {
                    this.resourceid = input.readString();
                } else if (tag == 202) {
                    // A repeated field 25 merges into the existing UserGroup instead of replacing
                    // it.
                    if (this.userGroup == null) {
                        this.userGroup = new UserGroup();
                    }
                    input.readMessage(this.userGroup);
                } else if (tag == 210) {
                    // Repeated field 26, labels: the same scheme with tag 210.
                    int arrayLength3 = ProtoFieldUtils.repeatedFieldArrayLength(input, 210);
                    int i3 = this.labels == null ? 0 : this.labels.length;
                    LabelsItem[] newArray3 = new LabelsItem[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.labels, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new LabelsItem();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new LabelsItem();
                    input.readMessage(newArray3[i3]);
                    this.labels = newArray3;
                } else if (tag == 218) {
                    // Repeated field 27 grows its array the same way, but each element is read
                    // with readString and no element object is created.
                    int arrayLength4 = ProtoFieldUtils.repeatedFieldArrayLength(input, 218);
                    int i4 = this.recommendposting == null ? 0 : this.recommendposting.length;
                    String[] newArray4 = new String[(i4 + arrayLength4)];
                    if (i4 != 0) {
                        System.arraycopy(this.recommendposting, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.readString();
                        input.readTag();
                        i4++;
                    }
                    newArray4[i4] = input.readString();
                    this.recommendposting = newArray4;
                } else if (tag == 226) {
                    this.videourl = input.readString();
                } else if (tag == 234) {
                    this.subscript = input.readString();
                } else if (tag == 242) {
                    this.skinid = input.readString();
                } else if (tag == 250) {
                    // Each hot comment is parsed by CommentResp.mergeFrom through readMessage, and
                    // that parser grows its own imgurls array independently.
                    int arrayLength5 = ProtoFieldUtils.repeatedFieldArrayLength(input, 250);
                    int i5 = this.hotcomments == null ? 0 : this.hotcomments.length;
                    CommentResp[] newArray5 = new CommentResp[(i5 + arrayLength5)];
                    if (i5 != 0) {
                        System.arraycopy(this.hotcomments, 0, newArray5, 0, i5);
                    }
                    while (i5 < newArray5.length - 1) {
                        newArray5[i5] = new CommentResp();
                        input.readMessage(newArray5[i5]);
                        input.readTag();
                        i5++;
                    }
                    newArray5[i5] = new CommentResp();
                    input.readMessage(newArray5[i5]);
                    this.hotcomments = newArray5;
                } else if (tag == 256) {
                    this.restype = input.readInt32();
                } else if (tag == 266) {
                    // Repeated field 33, the fan lists: the same grow-and-copy scheme with tag
                    // 266.
                    int arrayLength6 = ProtoFieldUtils.repeatedFieldArrayLength(input, 266);
                    int i6 = this.fansList == null ? 0 : this.fansList.length;
                    MentionFansList.FansList[] newArray6 = new MentionFansList.FansList[(i6 + arrayLength6)];
                    if (i6 != 0) {
                        System.arraycopy(this.fansList, 0, newArray6, 0, i6);
                    }
                    while (i6 < newArray6.length - 1) {
                        newArray6[i6] = new MentionFansList.FansList();
                        input.readMessage(newArray6[i6]);
                        input.readTag();
                        i6++;
                    }
                    newArray6[i6] = new MentionFansList.FansList();
                    input.readMessage(newArray6[i6]);
                    this.fansList = newArray6;
                } else if (tag == 272) {
                    // 272 is field 34 as a varint, read as a bool.
                    this.topping = input.readBool();
                } else if (tag == 282) {
                    this.levelName = input.readString();
                } else if (tag == 290) {
                    this.levelIcon = input.readString();
                } else if (tag == 298) {
                    this.levelIdentity = input.readString();
                } else if (tag != 306) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.levelIdentityMini = input.readString();
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance.
         */
        public static GetPostingResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetPostingResponse(), data);
        }

        /**
         * Parses from the reader's current position into a new instance.
         */
        public static GetPostingResponse parseFrom(CodedInputReader input) {
            return new GetPostingResponse().mergeFrom(input);
        }
    }

    /**
     * Comment record, held as element type of GetPostingResponse field 31. Its field numbers 1 to
     * 15 are independent of the outer message: tag 74 here is time, not images.
     */
    public static final class CommentResp extends MessageNano {
        private static volatile CommentResp[] _emptyArray;
        public String author;
        public String avatar;
        public String biztype;
        public String commentid;
        public String content;
        public ImgItem[] imgurls;
        public boolean isdevine;
        public boolean isfollowed;
        public boolean isupvoted;
        public long replycount;
        public String resid;
        public String restype;
        public String time;
        public long upvotecount;
        public String userid;

        /**
         * Same lazy shared empty array, used by GetPostingResponse.clear() for hotcomments.
         */
        public static CommentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentResp() {
            clear();
        }

        /**
         * Strings reset to "" and images to the shared empty array, never null, so writeTo's
         * equals calls and array checks have non-null values.
         */
        public CommentResp clear() {
            this.biztype = "";
            this.restype = "";
            this.resid = "";
            this.commentid = "";
            this.userid = "";
            this.isfollowed = false;
            this.author = "";
            this.avatar = "";
            this.time = "";
            this.content = "";
            this.imgurls = ImgItem.emptyArray();
            this.replycount = 0;
            this.upvotecount = 0;
            this.isupvoted = false;
            this.isdevine = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Every field is written only when it differs from the default set in clear().
            if (!this.biztype.equals("")) {
                output.writeString(1, this.biztype);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.resid.equals("")) {
                output.writeString(3, this.resid);
            }
            if (!this.commentid.equals("")) {
                output.writeString(4, this.commentid);
            }
            if (!this.userid.equals("")) {
                output.writeString(5, this.userid);
            }
            if (this.isfollowed) {
                output.writeBool(6, this.isfollowed);
            }
            if (!this.author.equals("")) {
                output.writeString(7, this.author);
            }
            if (!this.avatar.equals("")) {
                output.writeString(8, this.avatar);
            }
            if (!this.time.equals("")) {
                output.writeString(9, this.time);
            }
            if (!this.content.equals("")) {
                output.writeString(10, this.content);
            }
            // Images go in field 11 here, one tag per non-null element.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            // Counts go as uint64 varints in fields 12 and 13.
            if (this.replycount != 0) {
                output.writeUInt64(12, this.replycount);
            }
            if (this.upvotecount != 0) {
                output.writeUInt64(13, this.upvotecount);
            }
            if (this.isupvoted) {
                output.writeBool(14, this.isupvoted);
            }
            if (this.isdevine) {
                output.writeBool(15, this.isdevine);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo's conditions field by field, in the same order.
            int size = super.computeSerializedSize();
            if (!this.biztype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.biztype);
            }
            if (!this.restype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.restype);
            }
            if (!this.resid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.resid);
            }
            if (!this.commentid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.commentid);
            }
            if (!this.userid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.userid);
            }
            if (this.isfollowed) {
                size += ProtoOutputWriter.computeBoolSize(6, this.isfollowed);
            }
            if (!this.author.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.author);
            }
            if (!this.avatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.avatar);
            }
            if (!this.time.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, this.time);
            }
            if (!this.content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(10, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(11, element);
                    }
                }
            }
            if (this.replycount != 0) {
                size += ProtoOutputWriter.computeUInt64Size(12, this.replycount);
            }
            if (this.upvotecount != 0) {
                size += ProtoOutputWriter.computeUInt64Size(13, this.upvotecount);
            }
            if (this.isupvoted) {
                size += ProtoOutputWriter.computeBoolSize(14, this.isupvoted);
            }
            // The last field returns directly instead of adding and falling through.
            if (this.isdevine) {
                return size + ProtoOutputWriter.computeBoolSize(15, this.isdevine);
            }
            return size;
        }

        @Override
        public CommentResp mergeFrom(CodedInputReader input) {
            // Same tag scheme as the other classes, written as a switch. break continues the loop,
            // and only case 0 or a failed skip returns.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.biztype = input.readString();
                        break;
                    case 18:
                        this.restype = input.readString();
                        break;
                    case 26:
                        this.resid = input.readString();
                        break;
                    case 34:
                        this.commentid = input.readString();
                        break;
                    case 42:
                        this.userid = input.readString();
                        break;
                    // 48 is field 6 as a varint, read as a bool.
                    case 48:
                        this.isfollowed = input.readBool();
                        break;
                    case 58:
                        this.author = input.readString();
                        break;
                    case 66:
                        this.avatar = input.readString();
                        break;
                    case 74:
                        this.time = input.readString();
                        break;
                    case 82:
                        this.content = input.readString();
                        break;
                    // Field 11 images, tag 90: the same grow-and-copy as GetPostingResponse field
                    // 9, with the count taken from consecutive tag-90 entries.
                    case 90:
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 90);
                        int i = this.imgurls == null ? 0 : this.imgurls.length;
                        ImgItem[] newArray = new ImgItem[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.imgurls, 0, newArray, 0, i);
                        }
                        // As in the outer message, each element except the last consumes the
                        // following tag with readTag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImgItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImgItem();
                        input.readMessage(newArray[i]);
                        this.imgurls = newArray;
                        break;
                    // 96 is field 12 as a varint, read as uint64.
                    case 96:
                        this.replycount = input.readUInt64();
                        break;
                    case 104:
                        this.upvotecount = input.readUInt64();
                        break;
                    case 112:
                        this.isupvoted = input.readBool();
                        break;
                    case 120:
                        this.isdevine = input.readBool();
                        break;
                    // Unknown tags are skipped and parsing continues; a failed skip returns what
                    // has been read.
                    default:
                        if (ProtoFieldUtils.skipField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new CommentResp.
         */
        public static CommentResp parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new CommentResp(), data);
        }

        /**
         * Parses from the reader's current position into a new CommentResp.
         */
        public static CommentResp parseFrom(CodedInputReader input) {
            return new CommentResp().mergeFrom(input);
        }
    }

    /**
     * Image entry with two URL strings, preurl in field 1 and linkurl in field 2. It is the
     * element type of both GetPostingResponse.imgurls and CommentResp.imgurls.
     */
    public static final class ImgItem extends MessageNano {
        private static volatile ImgItem[] _emptyArray;
        public String linkurl;
        public String preurl;

        public static ImgItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImgItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImgItem() {
            clear();
        }

        /**
         * Both URLs reset to "", which writeTo treats as absent.
         */
        public ImgItem clear() {
            this.preurl = "";
            this.linkurl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Empty URLs are omitted, so an ImgItem with both strings empty has only the base
            // output as its body.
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
                size += ProtoOutputWriter.computeStringSize(1, this.preurl);
            }
            if (!this.linkurl.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.linkurl);
            }
            return size;
        }

        @Override
        public ImgItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The test on 18 is inverted: unknown tags are skipped, and only 18 reaches the
                // linkurl read.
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

        public static ImgItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ImgItem(), data);
        }

        public static ImgItem parseFrom(CodedInputReader input) {
            return new ImgItem().mergeFrom(input);
        }
    }

    /**
     * Topic entry with three strings in fields 1 to 3 and a uint64 follower count in field 4.
     */
    public static final class TopicItem extends MessageNano {
        private static volatile TopicItem[] _emptyArray;
        public String avatar;
        public long fanscount;
        public String name;
        public String topicid;

        public static TopicItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopicItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TopicItem() {
            clear();
        }

        public TopicItem clear() {
            this.topicid = "";
            this.name = "";
            this.avatar = "";
            this.fanscount = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.topicid.equals("")) {
                output.writeString(1, this.topicid);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            // A zero count is omitted.
            if (this.fanscount != 0) {
                output.writeUInt64(4, this.fanscount);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.topicid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.topicid);
            }
            if (!this.name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.name);
            }
            if (!this.avatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.avatar);
            }
            if (this.fanscount != 0) {
                return size + ProtoOutputWriter.computeUInt64Size(4, this.fanscount);
            }
            return size;
        }

        @Override
        public TopicItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.topicid = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    this.avatar = input.readString();
                } else if (tag != 32) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.fanscount = input.readUInt64();
                }
            }
        }

        public static TopicItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new TopicItem(), data);
        }

        public static TopicItem parseFrom(CodedInputReader input) {
            return new TopicItem().mergeFrom(input);
        }
    }

    /**
     * Group record with three strings, held in the single optional field 25 of GetPostingResponse.
     */
    public static final class UserGroup extends MessageNano {
        private static volatile UserGroup[] _emptyArray;
        public String desc;
        public String groupname;
        public String icon;

        public static UserGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGroup() {
            clear();
        }

        public UserGroup clear() {
            this.groupname = "";
            this.icon = "";
            this.desc = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Each string is written only when non-empty.
            if (!this.groupname.equals("")) {
                output.writeString(1, this.groupname);
            }
            if (!this.icon.equals("")) {
                output.writeString(2, this.icon);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.groupname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.groupname);
            }
            if (!this.icon.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.icon);
            }
            if (!this.desc.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(3, this.desc);
            }
            return size;
        }

        @Override
        public UserGroup mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.groupname = input.readString();
                } else if (tag == 18) {
                    this.icon = input.readString();
                } else if (tag != 26) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.desc = input.readString();
                }
            }
        }

        public static UserGroup parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new UserGroup(), data);
        }

        public static UserGroup parseFrom(CodedInputReader input) {
            return new UserGroup().mergeFrom(input);
        }
    }

    /**
     * Label entry with an id in field 1 and a name in field 2, the element type of
     * GetPostingResponse field 26.
     */
    public static final class LabelsItem extends MessageNano {
        private static volatile LabelsItem[] _emptyArray;
        public String labelid;
        public String name;

        public static LabelsItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LabelsItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LabelsItem() {
            clear();
        }

        public LabelsItem clear() {
            this.labelid = "";
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Both strings are omitted when empty, matching the conditions in
            // computeSerializedSize.
            if (!this.labelid.equals("")) {
                output.writeString(1, this.labelid);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.labelid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.labelid);
            }
            if (!this.name.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(2, this.name);
            }
            return size;
        }

        @Override
        public LabelsItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.labelid = input.readString();
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    this.name = input.readString();
                }
            }
        }

        /**
         * Parses a complete byte array into a new LabelsItem.
         */
        public static LabelsItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new LabelsItem(), data);
        }

        public static LabelsItem parseFrom(CodedInputReader input) {
            return new LabelsItem().mergeFrom(input);
        }
    }
}
