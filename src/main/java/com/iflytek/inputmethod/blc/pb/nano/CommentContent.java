/*
 * Defines the nano protobuf messages for paging through the sentences of a comment label: a
 * request naming the label, page and page size, a sentence entry, and the page that comes back.
 * All three reset to defaults in clear() and write and size only non-default fields by matching
 * tests. They read fields by wire tag and skip unknown ones. Under BlcPbRequest's name search,
 * GetSCLabelSentenceReq and SCLabelSentenceResp both stem to SCLabelSentence. A body of this
 * request therefore resolves to that response unless an interface-name match comes first.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the comment sentences service: a page of sentences of a comment label.
 */
public interface CommentContent
{
    /**
     * Asks for a page of sentences of the label cId.
     */
    public static final class GetSCLabelSentenceReq extends MessageNano
    {
        /**
         * A lazily created zero-length array shared by all callers; the volatile field and the
         * lock make the double-checked creation visible across threads.
         */
        private static volatile GetSCLabelSentenceReq[] _emptyArray;

        public static GetSCLabelSentenceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSCLabelSentenceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header as field 1; null means it is not written, and a read merges into
         * any header already held.
         */
        public CommonProtos.CommonRequest base;

        /**
         * Label id as field 2; the empty default is left off the wire.
         */
        public String cId;

        /**
         * page and size go out as int32 fields 3 and 4 only when non-zero, so a page of 0 reaches
         * the server as absent, which a reader sees as 0 anyway.
         */
        public int page;

        public int size;

        public GetSCLabelSentenceReq()
        {
            clear();
        }

        public GetSCLabelSentenceReq clear()
        {
            base = null;
            cId = "";
            page = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Fields are written in number order under the same tests computeSerializedSize uses,
            // so the computed and the written lengths agree.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!cId.equals("")) {
                output.writeString(2, cId);
            }
            if (page != 0) {
                output.writeInt32(3, page);
            }
            if (size != 0) {
                output.writeInt32(4, size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            // The local total is named size and hides the field, which is why field 4 is read as
            // this.size below; writeTo and mergeFrom have no such local and use the field
            // directly.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!cId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, cId);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, page);
            }
            // For example, a size of 20 adds 2: one byte for the tag and one varint byte for the
            // value.
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
            }
            return size;
        }

        @Override
        public GetSCLabelSentenceReq mergeFrom(CodedInputReader input)
        {
            // Tags are the field number times 8 plus the wire type: 10 and 18 are length-delimited
            // fields 1 and 2, 24 and 32 are varint fields 3 and 4, and 0 ends the input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        cId = input.readString();
                        break;
                    case 24:
                        page = input.readInt32();
                        break;
                    case 32:
                        size = input.readInt32();
                        break;
                    default:
                        // Skipped unknown fields are not kept; a false from skipField stops
                        // parsing with whatever was read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetSCLabelSentenceReq parseFrom(byte[] data)
        {
            // Parses a complete byte array into a new message through MessageNano.mergeFrom; the
            // reader overload parses from a stream already open.
            return MessageNano.mergeFrom(new GetSCLabelSentenceReq(), data);
        }

        public static GetSCLabelSentenceReq parseFrom(CodedInputReader input)
        {
            return new GetSCLabelSentenceReq().mergeFrom(input);
        }
    }

    /**
     * A sentence: its id and text.
     */
    public static final class SCLabelSentence extends MessageNano
    {
        private static volatile SCLabelSentence[] _emptyArray;

        public static SCLabelSentence[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCLabelSentence[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resource id as field 1 and the sentence text as field 2, both strings left off when
         * empty.
         */
        public String resid;

        public String sentence;

        public SCLabelSentence()
        {
            clear();
        }

        public SCLabelSentence clear()
        {
            resid = "";
            sentence = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (!resid.equals("")) {
                output.writeString(1, resid);
            }
            if (!sentence.equals("")) {
                output.writeString(2, sentence);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (!resid.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, resid);
            }
            if (!sentence.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, sentence);
            }
            return size;
        }

        @Override
        public SCLabelSentence mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        resid = input.readString();
                        break;
                    case 18:
                        sentence = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SCLabelSentence parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new SCLabelSentence(), data);
        }

        public static SCLabelSentence parseFrom(CodedInputReader input)
        {
            return new SCLabelSentence().mergeFrom(input);
        }
    }

    /**
     * A page of sentences, with the total count and the page number.
     */
    public static final class SCLabelSentenceResp extends MessageNano
    {
        private static volatile SCLabelSentenceResp[] _emptyArray;

        public static SCLabelSentenceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCLabelSentenceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common response header as field 1; it stays null when the response carries none.
         */
        public CommonProtos.CommonResponse base;

        public SCLabelSentence[] sentence;

        public int total;

        public int page;

        public SCLabelSentenceResp()
        {
            clear();
        }

        public SCLabelSentenceResp clear()
        {
            base = null;
            // The shared empty array keeps sentence non-null after clear, so a response with no
            // field 2 still gives an empty array to loop over.
            sentence = SCLabelSentence.emptyArray();
            total = 0;
            page = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // A null array or null entries are tolerated; those entries are not sent, and
            // computeSerializedSize skips exactly the same ones.
            if (sentence != null && sentence.length > 0) {
                for (SCLabelSentence element : sentence) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (total != 0) {
                output.writeInt32(3, total);
            }
            if (page != 0) {
                output.writeInt32(4, page);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (sentence != null && sentence.length > 0) {
                for (SCLabelSentence element : sentence) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            // total and page are sized only when non-zero, as writeTo writes them; an empty result
            // with page 0 adds nothing for either.
            if (total != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, total);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, page);
            }
            return size;
        }

        @Override
        public SCLabelSentenceResp mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    // Each run of field 2 entries grows the array once, appending after any
                    // sentences already merged into this message.
                    case 18: {
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        // Example: after a first run of 2 sentences, a second run of 3 yields a
                        // 5-slot array, with slots 0 and 1 copied and slots 2, 3 and 4 filled.
                        int i = sentence == null ? 0 : sentence.length;
                        SCLabelSentence[] newArray = new SCLabelSentence[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sentence, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a readTag that consumes the next
                        // entry's tag; the last leaves its following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SCLabelSentence();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final entry is read on its own, so no tag beyond this run is
                        // consumed here.
                        newArray[i] = new SCLabelSentence();
                        input.readMessage(newArray[i]);
                        sentence = newArray;
                        break;
                    }
                    case 24:
                        total = input.readInt32();
                        break;
                    case 32:
                        page = input.readInt32();
                        break;
                    default:
                        // An unknown tag is skipped and lost; if skipField returns false, the
                        // sentences, total and page read so far are returned as they stand.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SCLabelSentenceResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new SCLabelSentenceResp(), data);
        }

        public static SCLabelSentenceResp parseFrom(CodedInputReader input)
        {
            return new SCLabelSentenceResp().mergeFrom(input);
        }
    }

}
