/*
 * Two protobuf messages, a request and a response, that are encoded and decoded by hand in
 * protobuf wire format through the writer and reader helpers. The request carries an optional
 * nested common request and two strings. The response carries a nested common response and
 * thirteen more fields, among them a repeated image list, a 64-bit count and a flag. In each
 * message, clear() sets the defaults, and writeTo and computeSerializedSize walk the same fields
 * under the same conditions, so the computed size matches the bytes written. mergeFrom reads tags
 * in a loop and dispatches on each one, and parseFrom fills a freshly cleared instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Groups the two message classes and holds no members of its own.
 */
public interface GetReplyProtos {
    /**
     * Request message with a nested common request at field 1 and strings at fields 2 and 3;
     * unlike the response, it writes both strings even when they are empty.
     */
    final class GetReplyRequest extends MessageNano {
        /**
         * Zero-length array created on the first emptyArray call and reused afterwards; volatile,
         * so a thread that sees it non-null also sees the finished array.
         */
        private static volatile GetReplyRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String biztype;
        public String replyid;

        /**
         * Double-checked locking: the outer check avoids the shared lock once the array exists,
         * and the inner check under the lock keeps two racing threads from each assigning a new
         * array.
         */
        public static GetReplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetReplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetReplyRequest() {
            clear();
        }

        /**
         * Resets the base to null and both strings to empty, and sets cachedSize to -1 so any
         * cached size is treated as stale; the constructor relies on this for initialization, and
         * returning this allows chaining.
         */
        public GetReplyRequest clear() {
            base = null;
            replyid = "";
            biztype = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in field-number order: the base only when it is set, then replyid and biztype
         * without any emptiness test, so an empty string still produces a tag and a zero length.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, this.base);
            }
            output.writeString(2, this.replyid);
            output.writeString(3, this.biztype);
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo writes: the base only when non-null, and both strings
         * unconditionally; if the two methods diverged, an enclosing message would get a wrong
         * length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return (size + ProtoOutputWriter.computeStringSize(2, this.replyid)) + ProtoOutputWriter.computeStringSize(3, this.biztype);
        }

        /**
         * Reads tags until tag 0 marks the end of input. A tag is field number × 8 + wire type, so
         * 10, 18 and 26 are length-delimited fields 1, 2 and 3. A later string overwrites an
         * earlier one.
         */
        @Override
        public GetReplyRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Creates the nested message only when it is absent, so a second occurrence of
                    // field 1 merges into the first instead of replacing it.
                    if (base == null) {
                        base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    replyid = input.readString();
                } else if (tag == 26) {
                    biztype = input.readString();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses the whole byte array into a new, cleared request.
         */
        public static GetReplyRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetReplyRequest(), data);
        }

        /**
         * Reads from the reader's current position until the tag loop in mergeFrom ends.
         */
        public static GetReplyRequest parseFrom(CodedInputReader input) {
            return new GetReplyRequest().mergeFrom(input);
        }
    }

    /**
     * Response message: a nested common response at field 1, strings at fields 2–7 and 11–14,
     * repeated image entries at field 8, a 64-bit count at field 9 and a flag at field 10.
     */
    final class GetReplyResponse extends MessageNano {
        private static volatile GetReplyResponse[] _emptyArray;
        public String author;
        public CommonProtos.CommonResponse base;
        public String commentId;
        public String content;
        public GetCommentProtos.ImgItem[] imgurls;
        public boolean isUpvote;
        public String parentId;
        public String parentUserId;
        public String parentUserName;
        public String replyid;
        public String time;
        public long upvoteCount;
        public String userId;
        public String avatar;

        public static GetReplyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetReplyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetReplyResponse() {
            clear();
        }

        public GetReplyResponse clear() {
            base = null;
            replyid = "";
            userId = "";
            content = "";
            avatar = "";
            author = "";
            time = "";
            // Starts the image list as the shared zero-length array rather than null, so it can be
            // iterated right after clear; the encode paths still test for null because the field
            // is public.
            imgurls = GetCommentProtos.ImgItem.emptyArray();
            upvoteCount = 0;
            isUpvote = false;
            commentId = "";
            parentId = "";
            parentUserId = "";
            parentUserName = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Skips every field that holds its default (null base, empty string, zero count, false
         * flag), so a freshly cleared response writes nothing of its own; fields are written in
         * number order.
         */
        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.replyid.equals("")) {
                output.writeString(2, this.replyid);
            }
            if (!this.userId.equals("")) {
                output.writeString(3, this.userId);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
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
            // Each non-null image becomes its own field-8 entry; null slots are skipped and do not
            // shift the order of later entries.
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (GetCommentProtos.ImgItem element : this.imgurls) {
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            // Field 9 is a varint (tag 72 = 9 × 8 + 0); a zero count is omitted and decodes back
            // to the default 0.
            if (upvoteCount != 0) {
                output.writeInt64(9, this.upvoteCount);
            }
            if (isUpvote) {
                output.writeBool(10, this.isUpvote);
            }
            if (!this.commentId.equals("")) {
                output.writeString(11, this.commentId);
            }
            if (!this.parentId.equals("")) {
                output.writeString(12, this.parentId);
            }
            if (!this.parentUserId.equals("")) {
                output.writeString(13, this.parentUserId);
            }
            if (!this.parentUserName.equals("")) {
                output.writeString(14, this.parentUserName);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition for condition, including skipping null images, so the size
         * matches the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (!this.replyid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.replyid);
            }
            if (!this.userId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.userId);
            }
            if (!this.content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.content);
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
            if (this.imgurls != null && this.imgurls.length > 0) {
                for (GetCommentProtos.ImgItem element : this.imgurls) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(8, element);
                    }
                }
            }
            if (upvoteCount != 0) {
                size += ProtoOutputWriter.computeInt64Size(9, this.upvoteCount);
            }
            if (isUpvote) {
                size += ProtoOutputWriter.computeBoolSize(10, this.isUpvote);
            }
            if (!this.commentId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(11, this.commentId);
            }
            if (!this.parentId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(12, this.parentId);
            }
            if (!this.parentUserId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(13, this.parentUserId);
            }
            if (!this.parentUserName.equals("")) {
                size += ProtoOutputWriter.computeStringSize(14, this.parentUserName);
            }
            return size;
        }

        /**
         * Uses the same tag loop as the request. String tags rise in steps of 8 from 18 (field 2)
         * to 58 (field 7) and from 90 (field 11) to 114 (field 14), and 72 and 80 are the varint
         * fields 9 and 10.
         */
        @Override
        public GetReplyResponse mergeFrom(CodedInputReader input) {
            // Used only by the image branch: length is the run size reported by the helper, and i
            // is the next free slot.
            int length;
            int i;
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    if (base == null) {
                        base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    replyid = input.readString();
                } else if (tag == 26) {
                    userId = input.readString();
                } else if (tag == 34) {
                    content = input.readString();
                } else if (tag == 42) {
                    avatar = input.readString();
                } else if (tag == 50) {
                    author = input.readString();
                } else if (tag == 58) {
                    time = input.readString();
                } else if (tag == 66) {
                    // Grows the image array by the run size the helper reports and appends after
                    // the images already present, so repeated merges accumulate. The count must be
                    // at least one, because the entry whose tag was just read always fills the
                    // last slot.
                    length = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 66);
                    i = imgurls == null ? 0 : imgurls.length;
                    GetCommentProtos.ImgItem[] temp = new GetCommentProtos.ImgItem[i + length];
                    if (i != 0) {
                        System.arraycopy(imgurls, 0, temp, 0, i);
                    }
                    // Worked case: 2 existing images and a run of 3 give a 5-slot array. Slots 2
                    // and 3 are read here, each followed by readTag to consume the next field-8
                    // tag.
                    while (i < temp.length - 1) {
                        temp[i] = new GetCommentProtos.ImgItem();
                        input.readMessage(temp[i]);
                        input.readTag();
                        ++i;
                    }
                    // The last entry is read without a following readTag, which leaves the next
                    // field's tag for the outer loop to read.
                    temp[i] = new GetCommentProtos.ImgItem();
                    input.readMessage(temp[i]);
                    this.imgurls = temp;
                } else if (tag == 72) {
                    upvoteCount = input.readInt64();
                } else if (tag == 80) {
                    isUpvote = input.readBool();
                } else if (tag == 90) {
                    commentId = input.readString();
                } else if (tag == 98) {
                    parentId = input.readString();
                } else if (tag == 106) {
                    parentUserId = input.readString();
                } else if (tag == 114) {
                    parentUserName = input.readString();
                } else if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GetReplyResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetReplyResponse(), data);
        }

        public static GetReplyResponse parseFrom(CodedInputReader input) {
            return new GetReplyResponse().mergeFrom(input);
        }
    }

}
