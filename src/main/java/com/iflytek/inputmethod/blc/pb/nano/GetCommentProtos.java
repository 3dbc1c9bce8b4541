/*
 * Defines the messages for fetching one comment: a request naming the comment and business type, a
 * response with the comment's author details, text, counters and attached images, and an image
 * entry with a preview and a link string. Each class resets through clear(), writes with
 * writeTo(), counts the same bytes under the same conditions in computeSerializedSize(), and
 * parses with mergeFrom() until the input ends. The response nests a CommonResponse and an array
 * of image entries, and both are written and read recursively through the writer and reader.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetCommentProtos {

    /**
     * Image entry with two optional strings, field 1 for the preview and field 2 for the link.
     */
    public static final class ImgItem extends MessageNano {
        private static volatile ImgItem[] _emptyArray;
        public String preurl;
        public String linkurl;

        /**
         * Lazily builds one shared zero-length array under the common lock with double-checked
         * locking, so empty image lists share a single instance.
         */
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

        public ImgItem clear() {
            preurl = "";
            linkurl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Both strings are omitted when empty, so a cleared entry adds no field bytes of its
            // own. Neither may be null, because equals is called on it.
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
            // Tag 10 is field 1 (1<<3 plus wire type 2) and tag 18 is field 2. Any other tag is
            // skipped, or parsing stops if it cannot be skipped.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.preurl = input.readString();
                } else if (tag == 18) {
                    this.linkurl = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new entry.
         */
        public static ImgItem parseFrom(byte[] data) {
            return (ImgItem) MessageNano.mergeFrom(new ImgItem(), data);
        }

        public static ImgItem parseFrom(CodedInputReader input) {
            return new ImgItem().mergeFrom(input);
        }
    }

    /**
     * Single comment reply. Strings use fields 2 to 8, images are repeated field 9, the two counts
     * are int64 fields 10 and 11, and the two flags are bools 12 and 13.
     */
    public static final class GetCommentResponse extends MessageNano {
        private static volatile GetCommentResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String commentid;
        public String biztype;
        public String userid;
        public String avatar;
        public String author;
        public String time;
        public String content;
        public ImgItem[] imgurls;
        public long replycount;
        public long upvotecount;
        public boolean isupvoted;
        public boolean isdevine;

        public static GetCommentResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCommentResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetCommentResponse() {
            clear();
        }

        public GetCommentResponse clear() {
            base = null;
            commentid = "";
            biztype = "";
            userid = "";
            avatar = "";
            author = "";
            time = "";
            content = "";
            // Starts as the shared empty array so that the null-or-empty checks and the append in
            // mergeFrom work on a fresh message.
            imgurls = ImgItem.emptyArray();
            replycount = 0L;
            upvotecount = 0L;
            isupvoted = false;
            isdevine = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike the request messages, every field here is omitted at its default, whether an
            // empty string, zero, false, a null header or an empty image list, so a cleared
            // response writes no field bytes.
            if (!this.commentid.equals("")) {
                output.writeString(2, this.commentid);
            }
            if (!this.biztype.equals("")) {
                output.writeString(3, this.biztype);
            }
            if (!this.userid.equals("")) {
                output.writeString(4, this.userid);
            }
            if (!this.avatar.equals("")) {
                output.writeString(5, this.avatar);
            }
            if (!this.author.equals("")) {
                output.writeString(6, this.author);
            }
            if (!this.time.equals("")) {
                output.writeString(7, this.time);
            }
            if (!this.content.equals("")) {
                output.writeString(8, this.content);
            }
            // Each non-null image becomes a separate field-9 entry, and null slots are skipped
            // both here and in the size count.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            // Counts compare against zero as longs, so a negative count is still written.
            if (this.replycount != 0) {
                output.writeInt64(10, this.replycount);
            }
            if (this.upvotecount != 0) {
                output.writeInt64(11, this.upvotecount);
            }
            if (this.isupvoted) {
                output.writeBool(12, this.isupvoted);
            }
            if (this.isdevine) {
                output.writeBool(13, this.isdevine);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Repeats each condition from writeTo field by field, and any change to one method
            // must be made to the other as well.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.commentid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.commentid);
            }
            if (!this.biztype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.biztype);
            }
            if (!this.userid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.userid);
            }
            if (!this.avatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.avatar);
            }
            if (!this.author.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.author);
            }
            if (!this.time.equals("")) {
                size += ProtoOutputWriter.computeStringSize(7, this.time);
            }
            if (!this.content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, this.content);
            }
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (int i = 0; i < this.imgurls.length; i++) {
                    ImgItem element = this.imgurls[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(9, element);
                    }
                }
            }
            if (this.replycount != 0) {
                size += ProtoOutputWriter.computeInt64Size(10, this.replycount);
            }
            if (this.upvotecount != 0) {
                size += ProtoOutputWriter.computeInt64Size(11, this.upvotecount);
            }
            if (this.isupvoted) {
                size += ProtoOutputWriter.computeBoolSize(12, this.isupvoted);
            }
            if (this.isdevine) {
                return size + ProtoOutputWriter.computeBoolSize(13, this.isdevine);
            }
            return size;
        }

        @Override
        public GetCommentResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                // Switches on the full tag: 18 to 66 are strings for fields 2 to 8, 74 is an image
                // entry, 80 and 88 are varint counts for fields 10 and 11, and 96 and 104 are
                // bools for fields 12 and 13. A repeated header merges into the existing object.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.commentid = input.readString();
                        break;
                    case 26:
                        this.biztype = input.readString();
                        break;
                    case 34:
                        this.userid = input.readString();
                        break;
                    case 42:
                        this.avatar = input.readString();
                        break;
                    case 50:
                        this.author = input.readString();
                        break;
                    case 58:
                        this.time = input.readString();
                        break;
                    case 66:
                        this.content = input.readString();
                        break;
                    case 74:
                        // Grow the array and read the consecutive repeated entries.
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 74);
                        // Appends to any images already held. For example, with 1 existing image
                        // and a run of 2, the array has length 3 and filling starts at index 1.
                        int i = this.imgurls == null ? 0 : this.imgurls.length;
                        ImgItem[] newArray = new ImgItem[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.imgurls, 0, newArray, 0, i);
                        }
                        // Each entry except the last is followed by readTag, which consumes the
                        // next entry's tag 74. In the example this reads only index 1.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImgItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The final entry (index 2 in the example) is read without taking the tag
                        // after it, so the switch's next readTag handles the following field.
                        newArray[i] = new ImgItem();
                        input.readMessage(newArray[i]);
                        this.imgurls = newArray;
                        break;
                    case 80:
                        this.replycount = input.readInt64();
                        break;
                    case 88:
                        this.upvotecount = input.readInt64();
                        break;
                    case 96:
                        this.isupvoted = input.readBool();
                        break;
                    case 104:
                        this.isdevine = input.readBool();
                        break;
                    // Unknown fields are skipped, and a field that cannot be skipped ends parsing
                    // with what has been read so far.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Wraps the static merge helper: a new response is filled from the whole byte array.
         */
        public static GetCommentResponse parseFrom(byte[] data) {
            return (GetCommentResponse) MessageNano.mergeFrom(new GetCommentResponse(), data);
        }

        public static GetCommentResponse parseFrom(CodedInputReader input) {
            return new GetCommentResponse().mergeFrom(input);
        }
    }

    /**
     * Request identifying a comment by its id (field 2) and business type (field 3), with an
     * optional common header (field 1).
     */
    public static final class GetCommentRequest extends MessageNano {
        private static volatile GetCommentRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String commentid;
        public String biztype;

        public static GetCommentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCommentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetCommentRequest() {
            clear();
        }

        public GetCommentRequest clear() {
            base = null;
            commentid = "";
            biztype = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The comment id and business type are written even when empty, so both must be
            // non-null. Only the header is conditional.
            output.writeString(2, this.commentid);
            output.writeString(3, this.biztype);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            // Matches writeTo: the header size is counted only when present, and the two strings
            // are always counted.
            return (size + ProtoOutputWriter.computeStringSize(2, this.commentid))
                    + ProtoOutputWriter.computeStringSize(3, this.biztype);
        }

        @Override
        public GetCommentRequest mergeFrom(CodedInputReader input) {
            // Tag 10 merges into the header, creating it on first use, while tags 18 and 26
            // overwrite the two strings. Tag 0 or a field that cannot be skipped ends the loop.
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
                } else if (tag == 18) {
                    this.commentid = input.readString();
                } else if (tag == 26) {
                    this.biztype = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Merges the whole byte array into a fresh request.
         */
        public static GetCommentRequest parseFrom(byte[] data) {
            return (GetCommentRequest) MessageNano.mergeFrom(new GetCommentRequest(), data);
        }

        public static GetCommentRequest parseFrom(CodedInputReader input) {
            return new GetCommentRequest().mergeFrom(input);
        }
    }
}
