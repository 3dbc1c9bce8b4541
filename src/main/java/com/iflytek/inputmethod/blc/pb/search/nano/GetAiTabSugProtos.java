/*
 * Defines the request and response of the AI tab suggestion call as nano protobuf messages that
 * write their own wire encoding. In each class three methods must stay in step: writeTo emits the
 * set fields in field order, computeSerializedSize adds up exactly the same fields under the same
 * tests, and mergeFrom reads tags until the input ends, filling known fields and skipping others.
 * clear restores the defaults and marks the cached size stale. Both parseFrom helpers start from a
 * fresh instance, so the result holds only what the input carried.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Messages of the AI tab suggestion service: the editor's field and text are sent, and the number of
 * the tab to open comes back as decimal text. Empty strings are the defaults and are not written.
 */
public interface GetAiTabSugProtos
{
    /**
     * The editor's input type, IME options, field id (as decimal text) and its committed text.
     */
    public static final class AiTabSugReq extends MessageNano
    {
        /**
         * Shared zero-length array, created lazily; volatile so a thread that sees it non-null
         * also sees it fully built.
         */
        private static volatile AiTabSugReq[] _emptyArray;

        /**
         * Double-checked locking: the unlocked test avoids the lock once the array exists, and the
         * second test under the lock stops two racing threads from each creating one, so every
         * caller gets the same empty instance.
         */
        public static AiTabSugReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AiTabSugReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header as field 1; while null it is left out of the output entirely.
         */
        public CommonProtos.CommonRequest base;

        public String inputtype;

        public String imeoption;

        public String textfield;

        public String content;

        public AiTabSugReq()
        {
            clear();
        }

        public AiTabSugReq clear()
        {
            base = null;
            // Strings start empty rather than null because writeTo and computeSerializedSize call
            // equals on them, so these fields must stay non-null whenever the message is written
            // or sized.
            inputtype = "";
            imeoption = "";
            textfield = "";
            content = "";
            // -1 tells MessageNano that no size is cached, so the next size request recomputes it
            // from the current fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
            // The fields tested here must match computeSerializedSize one for one; otherwise the
            // length written ahead of this message as a nested field would not match the bytes
            // that follow.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!inputtype.equals("")) {
                output.writeString(2, inputtype);
            }
            if (!imeoption.equals("")) {
                output.writeString(3, imeoption);
            }
            if (!textfield.equals("")) {
                output.writeString(4, textfield);
            }
            if (!content.equals("")) {
                output.writeString(5, content);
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
            if (!inputtype.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, inputtype);
            }
            if (!imeoption.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, imeoption);
            }
            if (!textfield.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, textfield);
            }
            if (!content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, content);
            }
            return size;
        }

        @Override
        public AiTabSugReq mergeFrom(CodedInputReader input)
        {
            while (true) {
                // A tag is (field number << 3) | wire type, and every field here is
                // length-delimited (type 2), so field 1 is 10, field 2 is 18, and so on up to
                // field 5 at 42.
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, which completes the message.
                    case 0:
                        return this;
                    case 10:
                        // A header that is already present is merged into, so a second field 1
                        // adds to it instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        // A string field that occurs twice is overwritten, so the last occurrence
                        // wins.
                        inputtype = input.readString();
                        break;
                    case 26:
                        imeoption = input.readString();
                        break;
                    case 34:
                        textfield = input.readString();
                        break;
                    case 42:
                        content = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped so that the remaining fields can still be
                        // read; when skipField reports false, the parse stops and returns what was
                        // read so far.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AiTabSugReq parseFrom(byte[] data)
        {
            // Fills a new instance from the whole byte array through MessageNano's shared helper.
            return MessageNano.mergeFrom(new AiTabSugReq(), data);
        }

        public static AiTabSugReq parseFrom(CodedInputReader input)
        {
            // Reads from the reader's current position into a new instance until tag 0 or a
            // stopping tag.
            return new AiTabSugReq().mergeFrom(input);
        }
    }

    /**
     * The tab number to open, as decimal text.
     */
    public static final class AiTabSugResp extends MessageNano
    {
        private static volatile AiTabSugResp[] _emptyArray;

        public static AiTabSugResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AiTabSugResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public String tabnum;

        public AiTabSugResp()
        {
            clear();
        }

        public AiTabSugResp clear()
        {
            base = null;
            tabnum = "";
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
            if (!tabnum.equals("")) {
                output.writeString(2, tabnum);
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
            if (!tabnum.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, tabnum);
            }
            return size;
        }

        @Override
        public AiTabSugResp mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Field 1 of the response is a CommonResponse header and is merged across
                        // repeated occurrences, just as in the request.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    case 18:
                        // An empty tab number on the wire and an absent one read the same way:
                        // both leave the empty default.
                        tabnum = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AiTabSugResp parseFrom(byte[] data)
        {
            return MessageNano.mergeFrom(new AiTabSugResp(), data);
        }

        public static AiTabSugResp parseFrom(CodedInputReader input)
        {
            return new AiTabSugResp().mergeFrom(input);
        }
    }

}
