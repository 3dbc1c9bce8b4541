/*
 * Protobuf nano message types that nest into a tree: GetCardsRequest carries a common request, two
 * int32 values and a string map, while GetCardsResponse carries arrays of Card and Element, and
 * each Card can hold further Cards, Elements and an Action, with Elements holding an Action and a
 * Style that holds IconItems. Every class follows the same cycle: clear() sets defaults, writeTo
 * and computeSerializedSize emit or measure only non-default fields in field-number order, and
 * mergeFrom dispatches on raw wire tags to read fields back. Child messages are parsed by creating
 * or reusing an object and handing it to readMessage, so a nested Card tree is read and written
 * recursively through these same methods. Map fields go through ProtoLock helpers with one entry
 * builder per mergeFrom pass, and repeated fields grow by copying into a larger array.
 */
package com.iflytek.inputmethod.blc.pb.app.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoMapEntries;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;
import java.util.Map;

/**
 * Nested classes of an interface are implicitly public and static, so the interface only acts as a
 * namespace for the message types.
 */
public interface Card2Proto {
    /**
     * Three strings on fields 1 to 3 plus a string map on field 4; Element and Card hold it as an
     * optional child message.
     */
    final class Action extends MessageNano {

        /**
         * Lazily created zero-length array shared by all callers; volatile so a thread that sees
         * it non-null outside the lock also sees the fully built array.
         */
        private static volatile Action[] _emptyArray;
        /**
         * Double-checked locking: the outer null test skips the lock once the array exists, and
         * the inner test stops two threads that both passed the outer test from each creating one.
         * Every message type here locks on the same ProtoLock.LOCK monitor.
         */
        public static Action[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Action[0];
					}
				}
			}
			return _emptyArray;
		}
        public String actionType;
        public String pageType;
        public String content;
        /**
         * Null means absent: clear() sets it to null, writeTo and computeSerializedSize skip it,
         * and mergeFrom passes the current map to readMap and stores whatever readMap returns.
         */
        public Map<String, String> kvs;

        public Action() {
            // Running clear() in the constructor gives every string a non-null empty value, which
            // writeTo and computeSerializedSize depend on because they call equals on each string.
            clear();
        }

        /**
         * Resets to protobuf defaults and sets cachedSize to -1, which MessageNano treats as "size
         * not computed", so a later getSerializedSize measures again instead of returning a stale
         * size. Returns this so calls can be chained.
         */
        public Action clear() {
            actionType = "";
            pageType = "";
            content = "";
            kvs = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Fields equal to their default are not written; a reader that never sees field 1
            // keeps the empty string from clear(). A null string here would throw a
            // NullPointerException from equals.
            if (!actionType.equals("")) {
                output.writeString(1, actionType);
            }
            if (!pageType.equals("")) {
                output.writeString(2, pageType);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (kvs != null) {
            	// The map goes out on field 4; computeSerializedSize must pass the same field
            	// number and the same two codes, or the measured size will not match the bytes
            	// written.
            	ProtoLock.writeMap(output, kvs, 4, 9, 9);
            }
            // This message's own fields are written first, then the superclass write runs.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must test the same conditions and use the same field numbers as writeTo, field by
            // field; when this message is written as a length-prefixed child, the length comes
            // from here and must equal the bytes writeTo produces.
            int size = super.computeSerializedSize();
            if (!actionType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, actionType);
            }
            if (!pageType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, pageType);
            }
            if (!content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, content);
            }
            if (kvs != null) {
            	size += ProtoLock.computeMapSize(kvs, 4, 9, 9);
            }
            return size;
        }

        @Override
        public Action mergeFrom(CodedInputReader input) {
            // One map-entry builder is made per mergeFrom call and handed to every readMap call in
            // that pass; it is created even when no map field appears in the input.
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        // Each tag is the field number shifted left three bits plus the wire type; for example
        // field 1 as a length-delimited string is 1<<3|2 = 10, and field 2 is 18.
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag marks the end of the input, so parsing stops with the fields read
                    // so far.
                    case 0:
                        return this;
                    case 10:
                        // If field 1 appears more than once, each read replaces the last, so the
                        // final occurrence wins.
                        actionType = input.readString();
                        break;
                    case 18:
                        pageType = input.readString();
                        break;
                    case 26:
                        content = input.readString();
                        break;
                    // Tag 34 is field 4, length-delimited (4<<3|2). The existing map is handed to
                    // readMap and the result replaces kvs; 10 and 18 are the tags of the entry's
                    // fields 1 and 2, each length-delimited.
                    case 34:
                    	kvs = ProtoLock.readMap(input, this.kvs, builder2, 9, 9, null , 10, 18);
                    	break;
                    // An unrecognised tag is passed to skipField so unknown fields do not stop
                    // parsing; when skipField returns false the method returns early with what it
                    // has read.
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh Action and fills it from the whole byte array through the library's
         * static MessageNano.mergeFrom.
         */
        public static Action parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Action(), data);
        }

        /**
         * Reads from the reader's current position until a zero tag or a skipField failure,
         * starting from the defaults a new object gets from clear().
         */
        public static Action parseFrom(CodedInputReader input) {
            return new Action().mergeFrom(input);
        }
    }

    /**
     * Two strings on fields 1 and 2; it appears only as the repeated icon entries of Style.
     */
    final class IconItem extends MessageNano {

        /**
         * Shared zero-length array that Style.clear() assigns to iconItems so that field starts
         * non-null.
         */
        private static volatile IconItem[] _emptyArray;
        public static IconItem[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new IconItem[0];
					}
				}
			}
			return _emptyArray;
		}
        public String imgUrl;
        public String position;

        public IconItem() {
            clear();
        }

        /**
         * Both strings go back to empty and the size cache is marked stale with -1.
         */
        public IconItem clear() {
            imgUrl = "";
            position = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // With both strings empty nothing is written, so an empty IconItem has size zero and
            // its parent still emits a tag and a zero length for it.
            if (!imgUrl.equals("")) {
                output.writeString(1, imgUrl);
            }
            if (!position.equals("")) {
                output.writeString(2, position);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!imgUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, imgUrl);
            }
            if (!position.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, position);
            }
            return size;
        }

        @Override
        public IconItem mergeFrom(CodedInputReader input) {
            // Same tag loop as Action, with no map builder because this message has no map field.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        imgUrl = input.readString();
                        break;
                    case 18:
                        position = input.readString();
                        break;
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static IconItem parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new IconItem(), data);
        }

        public static IconItem parseFrom(CodedInputReader input) {
            return new IconItem().mergeFrom(input);
        }
    }

    /**
     * Six strings on fields 1 to 6, repeated IconItem entries on field 98 and a string map on
     * field 99; Element holds it as an optional child.
     */
    final class Style extends MessageNano {

        /**
         * Shared empty Style array, created once under the common lock like the other message
         * types.
         */
        private static volatile Style[] _emptyArray;
        public static Style[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Style[0];
					}
				}
			}
			return _emptyArray;
		}
        public String foregroundColor;
        public String foregroundImage;
        public String backgroundColor;
        public String backgroundImage;
        public String selectColor;
        public String selectImage;
        /**
         * Never null after clear(); writeTo and computeSerializedSize still guard against null and
         * against null slots inside the array.
         */
        public IconItem[] iconItems;
        /**
         * Null means no map; handled the same way as the other map fields, but on field 99.
         */
        public Map<String, String> kv;

        public Style() {
            clear();
        }

        public Style clear() {
            foregroundColor = "";
            foregroundImage = "";
            backgroundColor = "";
            backgroundImage = "";
            selectColor = "";
            selectImage = "";
            // A zero-length array can be shared across instances because mergeFrom always builds a
            // new array to append, never writing into the old one.
            iconItems = IconItem.emptyArray();
            kv = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!foregroundColor.equals("")) {
                output.writeString(1, foregroundColor);
            }
            if (!foregroundImage.equals("")) {
                output.writeString(2, foregroundImage);
            }
            if (!backgroundColor.equals("")) {
                output.writeString(3, backgroundColor);
            }
            if (!backgroundImage.equals("")) {
                output.writeString(4, backgroundImage);
            }
            if (!selectColor.equals("")) {
                output.writeString(5, selectColor);
            }
            if (!selectImage.equals("")) {
                output.writeString(6, selectImage);
            }
            // Each non-null icon is written as its own field-98 entry; null slots are dropped, so
            // parsing the output back yields a shorter array with no nulls.
            if (iconItems != null && iconItems.length > 0) {
                for (int i = 0; i < iconItems.length; i++) {
                    IconItem element = iconItems[i];
                    if (element != null) {
                        output.writeMessage(98, element);
                    }
                }
            }
            if (kv != null) {
            	ProtoLock.writeMap(output, kv, 99, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!foregroundColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, foregroundColor);
            }
            if (!foregroundImage.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, foregroundImage);
            }
            if (!backgroundColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, backgroundColor);
            }
            if (!backgroundImage.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, backgroundImage);
            }
            if (!selectColor.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, selectColor);
            }
            if (!selectImage.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, selectImage);
            }
            // Counts the same non-null icons writeTo writes, using field 98, so the two stay in
            // step.
            if (iconItems != null && iconItems.length > 0) {
                for (int i = 0; i < iconItems.length; i++) {
                    IconItem element = iconItems[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(98, element);
                    }
                }
            }
            if (kv != null) {
            	size += ProtoLock.computeMapSize(kv, 99, 9, 9);
            }
            return size;
        }

        @Override
        public Style mergeFrom(CodedInputReader input) {
            // Entry builder reused across every kv map read during this pass.
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        foregroundColor = input.readString();
                        break;
                    case 18:
                        foregroundImage = input.readString();
                        break;
                    case 26:
                        backgroundColor = input.readString();
                        break;
                    case 34:
                        backgroundImage = input.readString();
                        break;
                    // Tags 42 and 50 are fields 5 and 6, both length-delimited (5<<3|2 and
                    // 6<<3|2).
                    case 42: {
                        selectColor = input.readString();
                        break;
                    }
                    case 50: {
                        selectImage = input.readString();
                        break;
                    }
                    // Tag 786 is field 98, length-delimited: 98<<3|2 = 786.
                    case 786: {
                        // The loop below reads arrayLength messages and consumes one tag between
                        // each, so this count must cover the consecutive field-98 entries starting
                        // at the current position.
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 786);
                        // New icons are appended after any already present; with 2 existing and 3
                        // new, the new array has 5 slots and the old 2 are copied into slots 0 and
                        // 1.
                        int i = iconItems == null ? 0 : iconItems.length;
                        IconItem[] newArray;
                        newArray = new IconItem[arrayLength + i];
                        if (i != 0) {
                        	System.arraycopy( iconItems, 0, newArray, 0, i);
                        }
                        // Fills every new slot but the last, reading the following tag after each
                        // message; in the example slots 2 and 3 are filled here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IconItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last slot is read without consuming the tag after it, so the outer
                        // loop's readTag picks up the next field; in the example this is slot 4.
                        newArray[i] = new IconItem();
                        input.readMessage(newArray[i]);
                        // The field points to the new array only after every icon in the block has
                        // been read.
                        iconItems = newArray;
                        break;
                    }
                    // Tag 794 is field 99, length-delimited (99<<3|2); the map is merged the same
                    // way as Action's, through the shared builder.
                    case 794: {
                        kv =  ProtoLock.readMap(input, this.kv, builder2, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Style parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Style(), data);
        }

        public static Style parseFrom(CodedInputReader input) {
            return new Style().mergeFrom(input);
        }
    }

    /**
     * Three strings, an optional Action on field 4, an optional Style on field 5 and a string map
     * on field 99; Card and GetCardsResponse hold arrays of these.
     */
    final class Element extends MessageNano {

        /**
         * Shared empty array used by Card.clear() and GetCardsResponse.clear() for their elements
         * fields.
         */
        private static volatile Element[] _emptyArray;
        public static Element[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Element[0];
					}
				}
			}
			return _emptyArray;
		}
        public String id;
        public String type;
        public String content;
        /**
         * Null means absent; writeTo skips it and mergeFrom creates it on first sight.
         */
        public Action action;
        public Style style;
        public Map<String, String> kv;

        public Element() {
            clear();
        }

        /**
         * Child messages are dropped by setting them to null rather than clearing them in place.
         */
        public Element clear() {
            id = "";
            type = "";
            content = "";
            action = null;
            style = null;
            kv = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            // Children are written length-prefixed, so each child's computeSerializedSize must
            // agree with its own writeTo for this output to be readable.
            if (action != null) {
                output.writeMessage(4, action);
            }
            if (style != null) {
                output.writeMessage(5, style);
            }
            if (kv != null) {
            	ProtoLock.writeMap(output, kv, 99, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, id);
            }
            if (!type.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, type);
            }
            if (!content.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, content);
            }
            // Child sizes include the tag and length prefix for fields 4 and 5.
            if (action != null) {
                size += ProtoOutputWriter.computeMessageSize(4, action);
            }
            if (style != null) {
                size += ProtoOutputWriter.computeMessageSize(5, style);
            }
            if (kv != null) {
            	size += ProtoLock.computeMapSize(kv, 99, 9, 9);
            }
            return size;
        }

        @Override
        public Element mergeFrom(CodedInputReader input) {
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        id = input.readString();
                        break;
                    case 18:
                        type = input.readString();
                        break;
                    case 26:
                        content = input.readString();
                        break;
                    // Tag 34 is field 4. A new Action is created only while the field is null, so
                    // a second occurrence of field 4 merges into the existing Action instead of
                    // replacing it.
                    case 34: {
                        if (action == null) {
                            action = new Action();
                        }
                        input.readMessage(action);
                        break;
                    }
                    // Tag 42 is field 5; repeated occurrences merge into one Style in the same
                    // way.
                    case 42: {
                        if (style == null) {
                            style = new Style();
                        }
                        input.readMessage(style);
                        break;
                    }
                    case 794: {
                        kv =  ProtoLock.readMap(input, this.kv, builder2, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Element parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Element(), data);
        }

        public static Element parseFrom(CodedInputReader input) {
            return new Element().mergeFrom(input);
        }
    }

    /**
     * A card node: two int32 values, an optional Action, two strings, child Cards on field 7,
     * Elements on field 8, another string on field 9 and a map on 99. Cards nest to any depth, and
     * reading and writing recurse through these same methods.
     */
    final class Card extends MessageNano {

        /**
         * Shared empty array used both for Card's own child list and for GetCardsResponse.cards.
         */
        private static volatile Card[] _emptyArray;
        public static Card[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Card[0];
					}
				}
			}
			return _emptyArray;
		}
        /**
         * Int32 fields are written only when non-zero, so 0 is indistinguishable on the wire from
         * unset.
         */
        public int sortNo;
        public int cardType;
        public Action action;
        public String resType;
        public String resId;
        public Card[] cards;
        public Element[] elements;
        public String secondRequestApi;
        public Map<String, String> kv;

        public Card() {
            clear();
        }

        public Card clear() {
            sortNo = 0;
            cardType = 0;
            action = null;
            resType = "";
            resId = "";
            // Calling Card.emptyArray() inside Card's own clear works because the array is static
            // and does not depend on any Card instance.
            cards = Card.emptyArray();
            elements = Element.emptyArray();
            secondRequestApi = "";
            kv = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Field 1 as a varint; a negative int32 is sign-extended to ten bytes under standard
            // protobuf encoding.
            if (sortNo != 0) {
                output.writeInt32(1, sortNo);
            }
            if (cardType != 0) {
                output.writeInt32(2, cardType);
            }
            if (action != null) {
                output.writeMessage(3, action);
            }
            if (!resType.equals("")) {
                output.writeString(4, resType);
            }
            if (!resId.equals("")) {
                output.writeString(5, resId);
            }
            // Each non-null child Card is written recursively through its own writeTo, one field-7
            // entry per card.
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    Card element = cards[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            // Elements go out as field-8 entries after the child cards, and null slots are
            // skipped.
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    Element element = elements[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (!secondRequestApi.equals("")) {
                output.writeString(9, secondRequestApi);
            }
            if (kv != null) {
            	ProtoLock.writeMap(output, kv, 99, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo condition for condition; for child cards this recurses into each
            // card's computeSerializedSize.
            if (sortNo != 0) {
                size += ProtoOutputWriter.computeInt32Size(1, sortNo);
            }
            if (cardType != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, cardType);
            }
            if (action != null) {
                size += ProtoOutputWriter.computeMessageSize(3, action);
            }
            if (!resType.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, resType);
            }
            if (!resId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, resId);
            }
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    Card element = cards[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(7, element);
                    }
                }
            }
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    Element element = elements[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(8, element);
                    }
                }
            }
            if (!secondRequestApi.equals("")) {
                size += ProtoOutputWriter.computeStringSize(9, secondRequestApi);
            }
            if (kv != null) {
            	size += ProtoLock.computeMapSize(kv, 99, 9, 9);
            }
            return size;
        }

        @Override
        public Card mergeFrom(CodedInputReader input) {
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2 with varint wire type (1<<3|0 and 2<<3|0);
                    // a later value replaces an earlier one.
                    case 8:
                        sortNo = input.readInt32();
                        break;
                    case 16:
                        cardType = input.readInt32();
                        break;
                    // Tag 26 is field 3; an existing Action is merged into rather than replaced.
                    case 26: {
                        if (action == null) {
                            action = new Action();
                        }
                        input.readMessage(action);
                        break;
                    }
                    case 34: {
                        resType = input.readString();
                        break;
                    }
                    case 42: {
                        resId = input.readString();
                        break;
                    }
                    // Tag 58 is field 7 (7<<3|2). Each new Card is filled by readMessage, which
                    // recurses into that card's mergeFrom, and the block is appended after any
                    // existing cards.
                    case 58: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 58);
                        int i = cards == null ? 0 : cards.length;
                        Card[] newArray;
                        newArray = new Card[arrayLength + i];
                        if (i != 0) {
                        	System.arraycopy( cards, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Card();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Card();
                        input.readMessage(newArray[i]);
                        cards = newArray;
                        break;
                    }
                    // Tag 66 is field 8 (8<<3|2); elements are appended by the same
                    // copy-and-extend scheme as child cards.
                    case 66: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 66);
                        int i = elements == null ? 0 : elements.length;
                        Element[] newArray;
                        newArray = new Element[arrayLength + i];
                        if (i != 0) {
                        	System.arraycopy( elements, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Element();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Element();
                        input.readMessage(newArray[i]);
                        elements = newArray;
                        break;
                    }
                    // Tag 74 is field 9 (9<<3|2).
                    case 74: {
                        secondRequestApi = input.readString();
                        break;
                    }
                    case 794: {
                        kv =  ProtoLock.readMap(input, this.kv, builder2, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Card parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Card(), data);
        }

        public static Card parseFrom(CodedInputReader input) {
            return new Card().mergeFrom(input);
        }
    }

    /**
     * Top-level reply: a common response on field 1, Cards on field 2, a string on field 3, a
     * boolean on field 4, Elements on field 5 and a map on field 99.
     */
    final class GetCardsResponse extends MessageNano {

        private static volatile GetCardsResponse[] _emptyArray;
        public static GetCardsResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetCardsResponse[0];
					}
				}
			}
			return _emptyArray;
		}
        public CommonProtos.CommonResponse base;
        public Card[] cards;
        public String statUrl;
        /**
         * False is the default, so only true is ever written.
         */
        public boolean isEnd;
        public Element[] elements;
        public Map<String, String> kv;

        public GetCardsResponse() {
            clear();
        }

        public GetCardsResponse clear() {
            base = null;
            cards = Card.emptyArray();
            statUrl = "";
            isEnd = false;
            elements = Element.emptyArray();
            kv = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // The common response is written first as a length-prefixed child.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    Card element = cards[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!statUrl.equals("")) {
                output.writeString(3, statUrl);
            }
            // A false value writes nothing; a reader then keeps the false set by clear().
            if (isEnd != false) {
                output.writeBool(4, isEnd);
            }
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    Element element = elements[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (kv != null) {
            	ProtoLock.writeMap(output, kv, 99, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The bool adds its tag plus one byte only when true, matching writeTo.
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    Card element = cards[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            if (!statUrl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(3, statUrl);
            }
            if (isEnd != false) {
                size += ProtoOutputWriter.computeBoolSize(4, isEnd);
            }
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    Element element = elements[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(5, element);
                    }
                }
            }
            if (kv != null) {
            	size += ProtoLock.computeMapSize(kv, 99, 9, 9);
            }
            return size;
        }

        @Override
        public GetCardsResponse mergeFrom(CodedInputReader input) {
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1; the common response is created on first sight and later
                    // occurrences merge into it.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 18 is field 2 (2<<3|2); top-level cards are appended to any already
                    // present, each parsed recursively.
                    case 18: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                        int i = cards == null ? 0 : cards.length;
                        Card[] newArray;
                        newArray = new Card[arrayLength + i];
                        if (i != 0) {
                        	System.arraycopy( cards, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Card();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Card();
                        input.readMessage(newArray[i]);
                        cards = newArray;
                        break;
                    }
                    case 26: {
                        statUrl = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 with varint wire type (4<<3|0).
                    case 32: {
                        isEnd = input.readBool();
                        break;
                    }
                    // Tag 42 is field 5 (5<<3|2); elements are appended the same way as cards.
                    case 42: {
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 42);
                        int i = elements == null ? 0 : elements.length;
                        Element[] newArray;
                        newArray = new Element[arrayLength + i];
                        if (i != 0) {
                        	System.arraycopy( elements, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Element();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Element();
                        input.readMessage(newArray[i]);
                        elements = newArray;
                        break;
                    }
                    // Tag 794 is field 99, read into kv with the builder shared for this pass.
                    case 794: {
                        kv =  ProtoLock.readMap(input, this.kv, builder2, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Fills a fresh response from the whole byte array through MessageNano.mergeFrom.
         */
        public static GetCardsResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetCardsResponse(), data);
        }

        public static GetCardsResponse parseFrom(CodedInputReader input) {
            return new GetCardsResponse().mergeFrom(input);
        }
    }

    /**
     * Request message: a common request on field 1, two int32 values on fields 2 and 3, and a
     * string map on field 99.
     */
    final class GetCardsRequest extends MessageNano {

        private static volatile GetCardsRequest[] _emptyArray;
        public static GetCardsRequest[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (ProtoLock.LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetCardsRequest[0];
					}
				}
			}
			return _emptyArray;
		}
        public CommonProtos.CommonRequest base;
        /**
         * Both int32 fields default to 0 and are sent only when non-zero.
         */
        public int pageNo;
        public int pageSize;
        public Map<String, String> kv;

        public GetCardsRequest() {
            clear();
        }

        /**
         * Drops the common request and the map by setting them to null and zeroes both ints.
         */
        public GetCardsRequest clear() {
            base = null;
            pageNo = 0;
            pageSize = 0;
            kv = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // A value of 0 here is not written, so a receiver cannot tell it apart from a field
            // that was never set.
            if (pageNo != 0) {
                output.writeInt32(2, pageNo);
            }
            if (pageSize != 0) {
                output.writeInt32(3, pageSize);
            }
            if (kv != null) {
            	ProtoLock.writeMap(output, kv, 99, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, base);
            }
            if (pageNo != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, pageNo);
            }
            if (pageSize != 0) {
                size += ProtoOutputWriter.computeInt32Size(3, pageSize);
            }
            if (kv != null) {
            	size += ProtoLock.computeMapSize(kv, 99, 9, 9);
            }
            return size;
        }

        @Override
        public GetCardsRequest mergeFrom(CodedInputReader input) {
            ProtoMapEntries.Builder builder2 = ProtoMapEntries.newBuilder();
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tags 16 and 24 are fields 2 and 3 with varint wire type (2<<3|0 and 3<<3|0).
                    case 16: {
                        pageNo = input.readInt32();
                        break;
                    }
                    case 24: {
                        pageSize = input.readInt32();
                        break;
                    }
                    // Tag 794 is field 99; the map result replaces kv with the prior map passed
                    // in.
                    case 794: {
                        kv =  ProtoLock.readMap(input, this.kv, builder2, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh request and fills it from the whole byte array.
         */
        public static GetCardsRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new GetCardsRequest(), data);
        }

        /**
         * Reads a request from the reader's current position into a new object.
         */
        public static GetCardsRequest parseFrom(CodedInputReader input) {
            return new GetCardsRequest().mergeFrom(input);
        }
    }
}
