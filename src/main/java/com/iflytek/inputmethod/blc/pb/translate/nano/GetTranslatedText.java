/*
 * Encodes and decodes the translation request and response as nano protobuf messages, with
 * TranslationItem as the nested entry of the response's repeated field. A request is built by
 * setting its header and strings, then sized and written. A response is filled by mergeFrom, which
 * collects its items into an array that grows once per run of consecutive items. clear restores
 * the defaults and resets the cached size, and each constructor calls it.
 */
package com.iflytek.inputmethod.blc.pb.translate.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the translation command (cmd 6010, operation type 98): the request carries the
 * text and the source and target languages, the response one item per translated segment.
 * In each class, writeTo, computeSerializedSize and mergeFrom must stay in step.
 */
public interface GetTranslatedText {

    /** base 1, content 2, from 3, to 4; empty strings are not written. */
    final class ClientTranslationReq extends MessageNano {
        public CommonProtos.CommonRequest base;
        public String content;
        public String from;
        public String to;

        public ClientTranslationReq() {
            clear();
        }

        public ClientTranslationReq clear() {
            this.base = null;
            this.content = "";
            this.from = "";
            this.to = "";
            // Marks the cached size stale so it is recomputed after the fields change.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The string fields must be non-null here, since equals is called on them; clear keeps
            // them empty by default.
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (!this.from.equals("")) {
                output.writeString(3, this.from);
            }
            if (!this.to.equals("")) {
                output.writeString(4, this.to);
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
            if (!this.from.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, this.from);
            }
            if (!this.to.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.to);
            }
            return size;
        }

        @Override
        public ClientTranslationReq mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2 (length-delimited),
                // that is, field << 3 | 2.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A header that is already present is merged into rather than replaced.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.content = input.readString();
                        break;
                    case 26:
                        this.from = input.readString();
                        break;
                    case 34:
                        this.to = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped; a false result from skipField stops the
                        // parse and returns what has been read.
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** base 1, items 2 (repeated). */
    final class ClientTranslationResponse extends MessageNano {
        public CommonProtos.CommonResponse base;
        public TranslationItem[] items;

        public ClientTranslationResponse() {
            clear();
        }

        public ClientTranslationResponse clear() {
            this.base = null;
            // The default is an empty array, not null, though writeTo and the size count also
            // accept null by checking first.
            this.items = new TranslationItem[0];
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // A null array and null entries are skipped both here and in computeSerializedSize, so
            // the two stay equal.
            if (this.items != null) {
                for (TranslationItem item : this.items) {
                    if (item != null) {
                        output.writeMessage(2, item);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.items != null) {
                for (TranslationItem item : this.items) {
                    if (item != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, item);
                    }
                }
            }
            return size;
        }

        @Override
        public ClientTranslationResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18: {
                        // Counts the run of consecutive field 2 entries that starts with the one
                        // whose tag was just read; the code below relies on that count including
                        // the current entry, so it is at least one.
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                        // Items already held are kept, and the new run is appended after them; a
                        // null array counts as zero.
                        int i = this.items == null ? 0 : this.items.length;
                        TranslationItem[] merged = new TranslationItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, merged, 0, i);
                        }
                        // Every entry except the last is followed by its own tag, which is read
                        // and dropped, while the tag after the last entry is left for the outer
                        // loop. Example: with 2 items held and a run of 3, merged has length 5;
                        // indexes 2 and 3 each read an item and the next tag, and index 4 reads
                        // only its item.
                        while (i < merged.length - 1) {
                            merged[i] = new TranslationItem();
                            input.readMessage(merged[i]);
                            input.readTag();
                            i++;
                        }
                        merged[i] = new TranslationItem();
                        input.readMessage(merged[i]);
                        this.items = merged;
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
    }

    /** original 1, translated 2; empty strings are not written. */
    final class TranslationItem extends MessageNano {
        public String original;
        public String translated;

        public TranslationItem() {
            clear();
        }

        public TranslationItem clear() {
            // Both strings default to empty so the equals checks in writeTo and
            // computeSerializedSize have a receiver.
            this.original = "";
            this.translated = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!this.original.equals("")) {
                output.writeString(1, this.original);
            }
            if (!this.translated.equals("")) {
                output.writeString(2, this.translated);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.original.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.original);
            }
            if (!this.translated.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.translated);
            }
            return size;
        }

        @Override
        public TranslationItem mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a field
                        // that occurs twice keeps its last value.
                        this.original = input.readString();
                        break;
                    case 18:
                        this.translated = input.readString();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
