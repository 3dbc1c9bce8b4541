/*
 * Defines six protobuf messages that all work the same way: clear() sets every field to its
 * default, and writeTo and computeSerializedSize walk the fields in ascending field number,
 * leaving out any field still at its default. mergeFrom reads tags until it gets 0 and dispatches
 * on each tag. The two requests hold a nested CommonRequest plus strings and paging ints. The two
 * responses hold a nested CommonResponse, a repeated list of TemplateItem or SentenceItem, and
 * total and page counts. computeSerializedSize must count exactly what writeTo emits, so a new
 * field has to be added to both, to clear() and to mergeFrom with its matching tag.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the writing assistant service: template and sentence pages for an editor and tab, and
 * the AI writer request for a keyword. Empty strings and zeros are the defaults and are not written.
 */
public interface SmartAssistant
{
    /**
     * Asks for a page of templates (or sentences) of a tab for an editor.
     */
    public static final class GetTemplateReq extends MessageNano
    {
        /**
         * Shared zero-length array, built on first use; volatile makes the write in emptyArray
         * visible to threads that read it without taking the lock.
         */
        private static volatile GetTemplateReq[] _emptyArray;

        /**
         * Double-checked locking: the unlocked null test is the fast path, and the second test
         * inside the lock stops two threads that both saw null from each building an array. A
         * zero-length array has no slots to change, so every caller can share the one instance.
         */
        public static GetTemplateReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTemplateReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested request header; null means absent, and then nothing is written for field 1.
         */
        public CommonProtos.CommonRequest base;

        public String editor;

        public String tab;

        /**
         * Page number and page size are int32 values where 0 is both the default and "not sent",
         * so a receiver cannot tell page 0 from an unset page.
         */
        public int page;

        public int size;

        public GetTemplateReq()
        {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained; the
         * constructor relies on it to give a new message its defaults.
         */
        public GetTemplateReq clear()
        {
            base = null;
            editor = "";
            tab = "";
            page = 0;
            size = 0;
            // -1 marks the cached byte size as stale, because the fields it was computed from have
            // just changed.
            cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when it differs from its clear() default, so a message left
         * at its defaults writes nothing of its own.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // editor and tab must not be null here, or equals would throw NullPointerException;
            // clear() sets both to the empty string.
            if (!editor.equals("")) {
                output.writeString(2, editor);
            }
            if (!tab.equals("")) {
                output.writeString(3, tab);
            }
            if (page != 0) {
                output.writeInt32(4, page);
            }
            if (size != 0) {
                output.writeInt32(5, size);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo check for check, so the total equals the bytes writeTo would emit.
         */
        @Override
        public int computeSerializedSize()
        {
            // Starts from whatever the base class adds.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (!editor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, editor);
            }
            if (!tab.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, tab);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, page);
            }
            // The local total is also named size and shadows the field, so the page-size field
            // must be reached as this.size; a bare size here would test the running byte total,
            // which is already positive once any earlier field was counted.
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, this.size);
            }
            return size;
        }

        /**
         * Overwrites each scalar field with the value read, so if a field number appears twice the
         * last value wins. Each case is a protobuf tag, the field number shifted left three bits
         * and ORed with the wire type: 10 = 1<<3|2 is field 1 length-delimited, and 32 = 4<<3|0 is
         * field 4 as a varint.
         */
        @Override
        public GetTemplateReq mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing base is kept and read into, so parsing onto a message that
                        // already has a base merges into it rather than replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        editor = input.readString();
                        break;
                    case 26:
                        tab = input.readString();
                        break;
                    case 32:
                        page = input.readInt32();
                        break;
                    case 40:
                        size = input.readInt32();
                        break;
                    // Unknown tags are skipped so a message with extra fields still parses; when
                    // skipField returns false, parsing stops and returns what has been read so
                    // far.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh message and fills it from the whole byte array through the MessageNano
         * helper.
         */
        public static GetTemplateReq parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetTemplateReq(), data);
        }

        /**
         * Reads from the reader's current position until readTag gives 0 or skipField returns
         * false.
         */
        public static GetTemplateReq parseFrom(CodedInputReader input)
        {
            return new GetTemplateReq().mergeFrom(input);
        }
    }

    /**
     * Asks the AI writer for a page of sentences about a keyword.
     */
    public static final class GetAIWriterReq extends MessageNano
    {
        private static volatile GetAIWriterReq[] _emptyArray;

        /**
         * Same double-checked lazy creation as GetTemplateReq.emptyArray.
         */
        public static GetAIWriterReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAIWriterReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        /**
         * keyword takes field 2, which puts editor, tab, page and size each one number higher than
         * in GetTemplateReq, so bytes of one request do not parse as the other.
         */
        public String keyword;

        public String editor;

        public String tab;

        public int page;

        public int size;

        public GetAIWriterReq()
        {
            clear();
        }

        /**
         * Same defaults as GetTemplateReq plus an empty keyword.
         */
        public GetAIWriterReq clear()
        {
            base = null;
            keyword = "";
            editor = "";
            tab = "";
            page = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Field numbers here are 1 to 6 in declaration order, written only when not at
            // default.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!keyword.equals("")) {
                output.writeString(2, keyword);
            }
            if (!editor.equals("")) {
                output.writeString(3, editor);
            }
            if (!tab.equals("")) {
                output.writeString(4, tab);
            }
            if (page != 0) {
                output.writeInt32(5, page);
            }
            if (size != 0) {
                output.writeInt32(6, size);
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
            if (!keyword.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, keyword);
            }
            if (!editor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, editor);
            }
            if (!tab.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, tab);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(5, page);
            }
            // this.size again, because the local running total shadows the field.
            if (this.size != 0) {
                size += ProtoOutputWriter.computeInt32Size(6, this.size);
            }
            return size;
        }

        /**
         * Tags follow the shifted numbering: 18 is keyword (2<<3|2), 34 is tab (4<<3|2), 40 is
         * page (5<<3|0) and 48 is size (6<<3|0).
         */
        @Override
        public GetAIWriterReq mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // As in GetTemplateReq, an existing base is merged into, not replaced.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        keyword = input.readString();
                        break;
                    case 26:
                        editor = input.readString();
                        break;
                    case 34:
                        tab = input.readString();
                        break;
                    case 40:
                        page = input.readInt32();
                        break;
                    case 48:
                        size = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetAIWriterReq parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetAIWriterReq(), data);
        }

        public static GetAIWriterReq parseFrom(CodedInputReader input)
        {
            return new GetAIWriterReq().mergeFrom(input);
        }
    }

    /**
     * A template: its id, title, body text and image urls.
     */
    public static final class TemplateItem extends MessageNano
    {
        private static volatile TemplateItem[] _emptyArray;

        /**
         * Same double-checked lazy creation as the other emptyArray methods.
         */
        public static TemplateItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TemplateItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resid;

        public String title;

        public String body;

        /**
         * Repeated field 4; clear() sets it to the shared empty string array rather than null.
         */
        public String[] imageUrls;

        public TemplateItem()
        {
            clear();
        }

        public TemplateItem clear()
        {
            resid = "";
            title = "";
            body = "";
            imageUrls = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // resid, title and body must not be null, since equals is called on each.
            if (!resid.equals("")) {
                output.writeString(1, resid);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!body.equals("")) {
                output.writeString(3, body);
            }
            // Each non-null entry is written as its own field-4 string, in array order, and null
            // entries are dropped so the receiver gets a shorter list. An empty-string entry is
            // still written, unlike the single string fields.
            if (imageUrls != null && imageUrls.length > 0) {
                for (String element : imageUrls) {
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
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
            if (!title.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, title);
            }
            if (!body.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, body);
            }
            // Counts exactly the entries writeTo emits, skipping the same nulls.
            if (imageUrls != null && imageUrls.length > 0) {
                for (String element : imageUrls) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeStringSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public TemplateItem mergeFrom(CodedInputReader input)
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
                        title = input.readString();
                        break;
                    case 26:
                        body = input.readString();
                        break;
                    case 34: {
                        // Reads a run of consecutive field-4 strings in one pass. arrayLength is
                        // used as the number of entries in the run that starts at the tag just
                        // read, and the new entries are appended after any URLs already held.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 34);
                        int i = imageUrls == null ? 0 : imageUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(imageUrls, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by reading the next tag, which the
                        // loop takes to be another 34. The last entry is read after the loop, so
                        // the tag that follows the run is left for the outer readTag. Example:
                        // with two URLs held and a run of three, newArray has length 5, the loop
                        // fills indexes 2 and 3, and index 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        // The field is pointed at the new array; the previous array itself is not
                        // modified.
                        imageUrls = newArray;
                        break;
                    }
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TemplateItem parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new TemplateItem(), data);
        }

        public static TemplateItem parseFrom(CodedInputReader input)
        {
            return new TemplateItem().mergeFrom(input);
        }
    }

    /**
     * A sentence: its id and text.
     */
    public static final class SentenceItem extends MessageNano
    {
        private static volatile SentenceItem[] _emptyArray;

        /**
         * Same double-checked lazy creation as the other emptyArray methods.
         */
        public static SentenceItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SentenceItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resid;

        public String content;

        public SentenceItem()
        {
            clear();
        }

        public SentenceItem clear()
        {
            resid = "";
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // Neither string may be null; an empty one is left off the wire.
            if (!resid.equals("")) {
                output.writeString(1, resid);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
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
            if (!content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, content);
            }
            return size;
        }

        /**
         * Tag 10 is resid (field 1) and 18 is content (field 2), both length-delimited strings.
         */
        @Override
        public SentenceItem mergeFrom(CodedInputReader input)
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
                        content = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SentenceItem parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new SentenceItem(), data);
        }

        public static SentenceItem parseFrom(CodedInputReader input)
        {
            return new SentenceItem().mergeFrom(input);
        }
    }

    /**
     * A page of templates, with the total count and the page number.
     */
    public static final class GetTemplateResp extends MessageNano
    {
        private static volatile GetTemplateResp[] _emptyArray;

        /**
         * Same double-checked lazy creation as the other emptyArray methods.
         */
        public static GetTemplateResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTemplateResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2, each entry a nested TemplateItem message.
         */
        public TemplateItem[] items;

        public int total;

        public int page;

        public GetTemplateResp()
        {
            clear();
        }

        public GetTemplateResp clear()
        {
            base = null;
            // Reuses TemplateItem's shared zero-length array instead of allocating one on each
            // clear.
            items = TemplateItem.emptyArray();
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
            // Each non-null item becomes a separate field-2 nested message; null slots are
            // skipped, and an empty array writes nothing.
            if (items != null && items.length > 0) {
                for (TemplateItem element : items) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // total and page are left off when 0, so a reply with zero results carries neither.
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
            if (items != null && items.length > 0) {
                for (TemplateItem element : items) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (total != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, total);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, page);
            }
            return size;
        }

        @Override
        public GetTemplateResp mergeFrom(CodedInputReader input)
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
                    case 18: {
                        // Same run-reading scheme as TemplateItem.imageUrls, except that each
                        // entry is a new TemplateItem filled by readMessage; items already present
                        // stay in front.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = items == null ? 0 : items.length;
                        TemplateItem[] newArray = new TemplateItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // All but the last item are followed by a readTag that consumes the next
                        // 18 of the run; the last is read after the loop so the following tag
                        // stays for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TemplateItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TemplateItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    // 24 = 3<<3|0 is total and 32 = 4<<3|0 is page, both varints.
                    case 24:
                        total = input.readInt32();
                        break;
                    case 32:
                        page = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetTemplateResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetTemplateResp(), data);
        }

        public static GetTemplateResp parseFrom(CodedInputReader input)
        {
            return new GetTemplateResp().mergeFrom(input);
        }
    }

    /**
     * A page of sentences, with the total count and the page number.
     */
    public static final class GetSentenceResp extends MessageNano
    {
        private static volatile GetSentenceResp[] _emptyArray;

        /**
         * Same double-checked lazy creation as the other emptyArray methods.
         */
        public static GetSentenceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSentenceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2, each entry a nested SentenceItem message.
         */
        public SentenceItem[] items;

        public int total;

        public int page;

        public GetSentenceResp()
        {
            clear();
        }

        public GetSentenceResp clear()
        {
            base = null;
            // Reuses SentenceItem's shared zero-length array.
            items = SentenceItem.emptyArray();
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
            // Null slots are skipped; each remaining sentence is a separate field-2 nested
            // message.
            if (items != null && items.length > 0) {
                for (SentenceItem element : items) {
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
            if (items != null && items.length > 0) {
                for (SentenceItem element : items) {
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (total != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, total);
            }
            if (page != 0) {
                size += ProtoOutputWriter.computeInt32Size(4, page);
            }
            return size;
        }

        @Override
        public GetSentenceResp mergeFrom(CodedInputReader input)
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
                    case 18: {
                        // Appends the run of consecutive field-2 messages after any existing
                        // items, one new SentenceItem per entry, in the same way as
                        // GetTemplateResp.
                        int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                        int i = items == null ? 0 : items.length;
                        SentenceItem[] newArray = new SentenceItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SentenceItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SentenceItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    // total and page keep field numbers 3 and 4, matching GetTemplateResp.
                    case 24:
                        total = input.readInt32();
                        break;
                    case 32:
                        page = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetSentenceResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new GetSentenceResp(), data);
        }

        public static GetSentenceResp parseFrom(CodedInputReader input)
        {
            return new GetSentenceResp().mergeFrom(input);
        }
    }

}
