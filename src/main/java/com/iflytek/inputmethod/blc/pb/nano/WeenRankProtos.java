/*
 * Defines three message classes that encode and decode themselves in the protobuf wire format. The
 * request carries one nested header message in field 1. The response carries its own header in
 * field 1 and a repeated list of topic records in field 2. Each class writes fields through
 * writeTo, and computeSerializedSize must predict that output field by field. mergeFrom reads tags
 * until the input ends and merges into the current contents rather than replacing them. clear()
 * resets every field to the defaults that writeTo omits and invalidates the cached size, and each
 * constructor calls it.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Only groups the three message classes; it declares nothing of its own.
 */
public interface WeenRankProtos {
    final class WeekRankRequest extends MessageNano {

        /**
         * Lazily created shared zero-length array; volatile so a thread that sees it non-null also
         * sees the finished array.
         */
        private static volatile WeekRankRequest[] _emptyArray;

        /**
         * Returns the same zero-length instance on every call, so callers can use it as an empty
         * list without allocating.
         */
        public static WeekRankRequest[] emptyArray() {

            if (_emptyArray == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an array; the lock object is shared with the
                // other message classes.
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeekRankRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Header message for field 1; null means absent, and then nothing is written for it.
         */
        public CommonProtos.CommonRequest base;

        public WeekRankRequest() {
            clear();
        }

        /**
         * Resets to defaults and sets cachedSize to -1 so a size cached before the reset is not
         * reused; returns this for chaining.
         */
        public WeekRankRequest clear() {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            if (base != null) {
                out.writeMessage(1, base);
            }
            // The base class writes after the declared fields, and computeSerializedSize starts
            // from the same base contribution, so the two stay in step.
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly what writeTo emits, field by field, or a length prefix taken from
            // this size would not match the bytes written.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            return size;
        }

        @Override
        public WeekRankRequest mergeFrom(CodedInputReader in) {
            while (true) {
                // A tag of 0 means no more input, which ends the message.
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                // message.
                if (tag == 10) {
                    // An existing header is reused, so a second field 1 in the input merges into
                    // it instead of replacing it.
                    if (base == null) {
                        base = new CommonProtos.CommonRequest();
                    }
                    in.readMessage(this.base);
                } else if (!ProtoFieldUtils.skipField(in, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh message and merges the whole byte array into it.
         */
        public static WeekRankRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WeekRankRequest(), data);
        }

        /**
         * Reads from the reader's current position until it returns tag 0 or skipField stops the
         * loop.
         */
        public static WeekRankRequest parseFrom(CodedInputReader input) {
            return new WeekRankRequest().mergeFrom(input);
        }
    }

    final class WeekRankResponse extends MessageNano {

        private static volatile WeekRankResponse[] _emptyArray;

        public static WeekRankResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeekRankResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2; clear() sets it to the shared empty array, so it is non-null after
         * construction, and mergeFrom grows it by copying into a larger array.
         */
        public Topic[] topicList;

        public WeekRankResponse() {
            clear();
        }

        public WeekRankResponse clear() {
            base = null;
            topicList = Topic.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            if (base != null) {
                out.writeMessage(1, base);
            }
            // Each non-null entry becomes its own field-2 record; null entries are left out of the
            // output.
            if (topicList != null && topicList.length > 0) {
                for (int i = 0; i < topicList.length; i++) {
                    Topic element = topicList[i];
                    if (element != null) {
                        out.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            // Skips null entries exactly as writeTo does, so the size matches the bytes written.
            if (topicList != null && topicList.length > 0) {
                for (int i = 0; i < topicList.length; i++) {
                    Topic element = topicList[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public WeekRankResponse mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (base == null) {
                        base = new CommonProtos.CommonResponse();
                    }
                    in.readMessage(this.base);
                } else if (tag == 18) {
                    // arrayLength is used as the number of field-2 records in a row, counting the
                    // one whose tag was just read, and new topics go after any already held.
                    // Example: with 2 topics held and arrayLength 3, newArray has 5 slots, slots 0
                    // and 1 are copied, and slots 2, 3 and 4 are read.
                    int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(in, 18);
                    int i = topicList == null ? 0 : topicList.length;
                    Topic[] newArray = new Topic[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(topicList, 0, newArray, 0, i);
                    }
                    // Every record but the last is followed by a readTag that consumes the next
                    // record's tag, which this loop takes to be another 18 without checking it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Topic();
                        in.readMessage(newArray[i]);
                        in.readTag();
                    }
                    // The last record is read without consuming a tag, so the outer loop's readTag
                    // picks up whatever follows.
                    newArray[i] = new Topic();
                    in.readMessage(newArray[i]);
                    // The field is replaced only after every record in the run has been read.
                    topicList = newArray;
                } else if (!ProtoFieldUtils.skipField(in, tag)) {
                    return this;
                }
            }
        }

        public static WeekRankResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WeekRankResponse(), data);
        }

        public static WeekRankResponse parseFrom(CodedInputReader input) {
            return new WeekRankResponse().mergeFrom(input);
        }
    }

    final class Topic extends MessageNano {

        private static volatile Topic[] _emptyArray;

        public static Topic[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Topic[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clear() sets every string field to the empty string; writeTo and computeSerializedSize
         * call equals on them and need them non-null.
         */
        public String topicid;

        public String name;

        public String avatar;

        public String desc;

        public long fanscount;

        public long postingcount;

        public boolean isfollowed;

        public String shareurl;

        public Topic() {
            clear();
        }

        public Topic clear() {
            topicid = "";
            name = "";
            avatar = "";
            desc = "";
            fanscount = 0L;
            postingcount = 0L;
            isfollowed = false;
            shareurl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter out) throws IOException {
            // Fields equal to their defaults (empty string, 0, false) are not written, so after a
            // round trip an explicitly empty value cannot be told from an unset one.
            if (!topicid.equals("")) {
                out.writeString(1, topicid);
            }
            if (!name.equals("")) {
                out.writeString(2, name);
            }
            if (!avatar.equals("")) {
                out.writeString(3, avatar);
            }
            if (!desc.equals("")) {
                out.writeString(4, desc);
            }
            if (fanscount != 0L) {
                out.writeInt64(5, fanscount);
            }
            if (postingcount != 0L) {
                out.writeInt64(6, postingcount);
            }
            if (isfollowed) {
                out.writeBool(7, isfollowed);
            }
            if (!shareurl.equals("")) {
                out.writeString(8, shareurl);
            }
            super.writeTo(out);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!topicid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, topicid);
            }
            if (!name.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, name);
            }
            if (!avatar.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, avatar);
            }
            if (!desc.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, desc);
            }
            if (fanscount != 0L) {
                size += ProtoOutputWriter.computeInt64Size(5, fanscount);
            }
            if (postingcount != 0L) {
                size += ProtoOutputWriter.computeInt64Size(6, postingcount);
            }
            if (isfollowed) {
                size += ProtoOutputWriter.computeBoolSize(7, isfollowed);
            }
            if (!shareurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(8, shareurl);
            }
            return size;
        }

        @Override
        public Topic mergeFrom(CodedInputReader in) {
            while (true) {
                int tag = in.readTag();
                // The default branch comes before the numbered cases, but Java matches case labels
                // regardless of position, so it handles only tags that no case lists.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!ProtoFieldUtils.skipField(in, tag)) {
                            return this;
                        }
                        break;
                    // Each tag is field number << 3 | wire type: 10, 18, 26, 34 and 66 are fields
                    // 1, 2, 3, 4 and 8 as length-delimited strings, and 40, 48 and 56 are fields
                    // 5, 6 and 7 as varints. A field that appears twice keeps the later value.
                    case 10:
                        topicid = in.readString();
                        break;
                    case 18:
                        name = in.readString();
                        break;
                    case 26:
                        avatar = in.readString();
                        break;
                    case 34:
                        desc = in.readString();
                        break;
                    case 40:
                        fanscount = in.readInt64();
                        break;
                    case 48:
                        postingcount = in.readInt64();
                        break;
                    case 56:
                        isfollowed = in.readBool();
                        break;
                    case 66:
                        shareurl = in.readString();
                        break;
                }
            }
        }

        public static Topic parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Topic(), data);
        }

        public static Topic parseFrom(CodedInputReader input) {
            return new Topic().mergeFrom(input);
        }
    }
}
