/*
 * Defines protocol-buffer messages on the nano MessageNano base. They pair requests with responses
 * for four exchanges, plus the record types those responses carry. Each class resets its fields in
 * clear, encodes them in writeTo and predicts the encoded length in computeSerializedSize.
 * mergeFrom decodes a message by switching on each wire tag until the input ends, and the
 * parseFrom helpers hand a fresh instance to mergeFrom. Every class keeps one lazily built, shared
 * zero-length array of itself, created under the common ProtoLock.LOCK. Where a parent message has
 * a repeated field of that type, its clear uses that array as the default.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a container. Classes nested in an interface are implicitly public and static, so
 * each message is reached as Emoticon.Name and can be created without an enclosing instance.
 */
public interface Emoticon
{
    
    /**
     * Summary record with six string fields numbered 1 to 6, each encoded as a length-delimited
     * string. BatchKaomojiCollectionSummaryResp carries a repeated list of these as its field 2.
     */
    final class CollectionSummary extends 
            MessageNano
    {
    
        /**
         * Holds the shared zero-length array returned by emptyArray. It starts null and is filled
         * on first use. volatile makes the array assigned under the lock visible to threads that
         * later read it without locking.
         */
        private static volatile CollectionSummary[] _emptyArray;
        
        /**
         * 集合ID
         * 
         */
        public String cId;
        
        /**
         * 名称
         * 
         */
        public String name;
        
        /**
         * 简介
         * 
         */
        public String description;
        
        /**
         * 预览图
         * 
         */
        public String preImg;
        
        /**
         * H5跳转链接
         * 
         */
        public String linkUrl;
        
        /**
         * 版本号
         * 
         */
        public String version;
        
        /**
         * Double-checked locking. The outer null test skips the lock once the array exists. The
         * inner test, made while holding ProtoLock.LOCK, stops two threads that both saw null from
         * each assigning a different array. After the first call every caller gets the same
         * instance, which can be shared because a zero-length array has no slots to change.
         */
        public static CollectionSummary[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new CollectionSummary[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        /**
         * Starts from clear so every String field is a non-null empty string. writeTo and
         * computeSerializedSize call equals on those fields and would throw NullPointerException
         * on a null one.
         */
        public CollectionSummary()
        {
        
            clear();
            
        }
        
        /**
         * Resets every field to the default that writeTo treats as absent and returns this. A
         * cleared instance can then be reused for another mergeFrom or chained in an expression.
         */
        public CollectionSummary clear()
        {
        
            cId = "";
            
            name = "";
            
            description = "";
            
            preImg = "";
            
            linkUrl = "";
            
            version = "";
            
            // Setting cachedSize to -1 marks the size cached by the MessageNano base as not yet
            // computed. The next size request then recomputes it instead of returning a length
            // from before the reset.
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Emits only non-empty strings, in ascending field-number order, each as tag, length and
         * UTF-8 bytes. An empty string produces no bytes, so a reader cannot tell an empty value
         * from a missing one. Each condition here has a twin in computeSerializedSize and the two
         * must change together, because a parent message writes this message's length before its
         * bytes.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (!cId.equals(""))
            {
            
                output.writeString(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                output.writeString(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                output.writeString(3, this.description);
                
            }
            
            if (!preImg.equals(""))
            {
            
                output.writeString(4, this.preImg);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                output.writeString(5, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                output.writeString(6, this.version);
                
            }
            
            // The base class is called after the declared fields, so anything it contributes
            // follows them in the output.
            super.writeTo(output);
            
        }
        
        /**
         * Adds up exactly the bytes writeTo will emit, using the same emptiness tests. Example:
         * cId "abc" and name "x", other fields empty. Field 1 costs 1 tag byte, 1 length byte and
         * 3 data bytes; field 2 costs 1 + 1 + 1. That gives 8 on top of the base size.
         */
        @Override
        public int computeSerializedSize()
        {
        
            // Starts from the base class total so any bytes it writes are counted as well.
            int size = super.computeSerializedSize();
            
            if (!cId.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(3,
                    this.description);
                    
            }
            
            if (!preImg.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(5, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(6, this.version);
                
            }
            
            return size;
            
        }
        
        /**
         * Reads fields until a zero tag or until skipField asks to stop, and returns this either
         * way. Each tag packs the field number and wire type as number * 8 + type. The
         * length-delimited type 2 gives 10 for field 1, and each next field adds 8, up to 50 for
         * field 6. A field that appears twice keeps its last value.
         */
        @Override
        public CollectionSummary mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                // A tag of 0 is taken as the end of input, since field number 0 is not valid in
                // the protobuf format. The message is returned as built so far.
                case 0:
                    return this;
                    
                case 10:
                {
                    this.cId = input.readString();
                    break;
                }
                
                case 18:
                {
                    this.name = input.readString();
                    break;
                }
                
                case 26:
                {
                    this.description = input.readString();
                    break;
                }
                
                case 34:
                {
                    this.preImg = input.readString();
                    break;
                }
                
                case 42:
                {
                    this.linkUrl = input.readString();
                    break;
                }
                
                case 50:
                {
                    this.version = input.readString();
                    break;
                }
                
                // Tags not listed here go to ProtoFieldUtils.skipField, including a known field
                // number sent with a different wire type. While it returns true the loop moves on
                // to the next tag. When it returns false, parsing ends and the partly filled
                // message is returned.
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete byte array into a new instance through the static
         * MessageNano.mergeFrom, which runs this class's mergeFrom over the bytes.
         */
        public static CollectionSummary parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new CollectionSummary(), data);
                
        }
        
        /**
         * Builds a new instance and reads from the reader's current position until a zero tag or a
         * stop from skipField. The reader should therefore hold just this message, not a
         * length-prefixed copy inside a larger one.
         */
        public static CollectionSummary parseFrom(CodedInputReader input)
        {
        
            return new CollectionSummary().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Response holding an optional common response header as field 1 and any number of
     * CollectionSummary records as field 2.
     */
    final class BatchKaomojiCollectionSummaryResp extends 
            MessageNano
    {
    
        /**
         * The same lazily created shared empty array as in CollectionSummary, here for arrays of
         * this response type.
         */
        private static volatile BatchKaomojiCollectionSummaryResp[] _emptyArray;
        
        /**
         * Field 1. Null means absent, and clear sets it back to null, so callers must test it
         * before reading it.
         */
        public CommonProtos.CommonResponse base;
        
        /**
         * Field 2, repeated. It is never null after clear, and mergeFrom appends decoded records
         * to whatever it already holds.
         */
        public CollectionSummary[] collectionsummary;
        
        public static BatchKaomojiCollectionSummaryResp[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new BatchKaomojiCollectionSummaryResp[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        /**
         * clear leaves collectionsummary non-null, so the null tests in writeTo matter only when a
         * caller assigns null to it.
         */
        public BatchKaomojiCollectionSummaryResp()
        {
        
            clear();
            
        }
        
        /**
         * Sets base to null and collectionsummary to the shared empty CollectionSummary array. A
         * fresh response has no header and a zero-length list rather than a null one.
         */
        public BatchKaomojiCollectionSummaryResp clear()
        {
        
            base = null;
            
            collectionsummary = CollectionSummary.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            // An embedded message is written as tag, length and body. The length comes from the
            // nested message's own size calculation.
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            // The null test lets a caller assign null to the array without writeTo failing. Each
            // element becomes its own field-2 entry, so the list is sent as that many repeated
            // records.
            if (collectionsummary != null && collectionsummary.length > 0)
            {
            
                for (int i = 0; i < collectionsummary.length; i++)
                {
                
                    CollectionSummary element = collectionsummary[i];
                    
                    // Null slots are skipped here and in computeSerializedSize alike, so the array
                    // may hold gaps without the size and the bytes disagreeing.
                    if (element != null)
                    {
                    
                        output.writeMessage(2, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Mirrors writeTo. A 30-byte header adds 1 tag byte, 1 length byte and 30 bytes, 32 in
         * total. Two 10-byte summaries add 12 each, for 56 plus the base size.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            if (collectionsummary != null && collectionsummary.length > 0)
            {
            
                for (int i = 0; i < collectionsummary.length; i++)
                {
                
                    CollectionSummary element = collectionsummary[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(2,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * Tag 10 is field 1 as an embedded message, and tag 18 is field 2, one summary per
         * occurrence. Any other tag goes to skipField.
         */
        @Override
        public BatchKaomojiCollectionSummaryResp mergeFrom(
                CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    // An existing header is reused rather than replaced, so a second field-1 entry
                    // is read into the same CommonResponse object instead of a new one.
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonResponse();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 18:
                {
                    // The code below treats arrayLength as the number of consecutive field-2
                    // entries, starting with the one whose tag was just read. It sizes the new
                    // array to hold the old entries plus these.
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 18);
                    // i starts as the count of records already held, so new records are appended
                    // after them rather than replacing them.
                    int i = collectionsummary == null ? 0
                            : collectionsummary.length;
                    CollectionSummary[] newArray = new CollectionSummary[i
                            + arrayLength];
                    // Copying is skipped when nothing is held, which also covers a null array.
                    if (i != 0)
                    {
                    
                        System.arraycopy(collectionsummary, 0, newArray, 0, i);
                        
                    }
                    
                    // Reads all but the last record. After each one it reads the next tag, which
                    // is expected to be another 18 and is discarded. Example: with 2 records held
                    // and arrayLength 3, newArray has 5 slots. Slots 0 and 1 are copied, this loop
                    // fills slots 2 and 3, and slot 4 is filled below.
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CollectionSummary();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    // The last record is read without consuming a tag. The tag that follows it is
                    // left for the readTag at the top of the outer loop.
                    newArray[i] = new CollectionSummary();
                    
                    input.readMessage(newArray[i]);
                    
                    // The field is replaced only after every record is read, so the old array
                    // itself is never modified.
                    collectionsummary = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a full encoded response from a byte array through MessageNano.mergeFrom.
         */
        public static BatchKaomojiCollectionSummaryResp parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new BatchKaomojiCollectionSummaryResp(), data);
                
        }
        
        /**
         * Reads a response from the reader's current position until a zero tag or a stop from
         * skipField.
         */
        public static BatchKaomojiCollectionSummaryResp parseFrom(
                CodedInputReader input)
        {
        
            return new BatchKaomojiCollectionSummaryResp().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Request with an optional common request header as field 1, a repeated list of identifier
     * strings as field 2, and repeated CommonProtos.Entry items as field 99.
     */
    final class BatchKaomojiCollectionSummaryReq extends 
            MessageNano
    {
    
        private static volatile BatchKaomojiCollectionSummaryReq[] _emptyArray;
        
        public CommonProtos.CommonRequest base;
        
        /**
         * Field 2, repeated string. clear sets it to ProtoFieldUtils.EMPTY_STRING_ARRAY, and each
         * non-null element is sent as its own entry.
         */
        public String[] cId;
        
        /**
         * Field 99, repeated Entry messages. Its tag, 99 * 8 + 2 = 794, needs two bytes as a
         * varint, unlike the one-byte tags of fields 1 and 2.
         */
        public CommonProtos.Entry[] extra;
        
        public static BatchKaomojiCollectionSummaryReq[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new BatchKaomojiCollectionSummaryReq[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public BatchKaomojiCollectionSummaryReq()
        {
        
            clear();
            
        }
        
        /**
         * Restores the request to no header and empty arrays for both repeated fields, so it
         * encodes to no field bytes.
         */
        public BatchKaomojiCollectionSummaryReq clear()
        {
        
            base = null;
            
            cId = ProtoFieldUtils.EMPTY_STRING_ARRAY;
            
            extra = CommonProtos.Entry.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            // Writes each non-null identifier under field 2. An empty string element is still
            // written, as tag 18 with length 0, because only null elements are skipped here.
            if (cId != null && cId.length > 0)
            {
            
                for (int i = 0; i < cId.length; i++)
                {
                
                    String element = cId[i];
                    
                    if (element != null)
                    {
                    
                        output.writeString(2, element);
                        
                    }
                    
                }
                
            }
            
            // Each non-null Entry becomes one entry under field number 99, after the identifiers.
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(99, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            // Strings are sized without their tags first, and the tags are then added as one
            // count. This gives the same total as sizing each entry together with its tag.
            if (cId != null && cId.length > 0)
            {
            
                int dataCount = 0;
                
                int dataSize = 0;
                
                for (int i = 0; i < cId.length; i++)
                {
                
                    String element = cId[i];
                    
                    if (element != null)
                    {
                    
                        dataCount++;
                        
                        // Length prefix plus UTF-8 bytes of one element, excluding the tag.
                        dataSize += ProtoOutputWriter.computeStringSizeNoTag(
                            element);
                            
                    }
                    
                }
                
                size += dataSize;
                
                // Each entry's tag, 18, fits in one varint byte, hence 1 per counted element.
                // Example: for {"ab", null, "xyz"}, dataSize is (1 + 2) + (1 + 3) = 7 and
                // dataCount is 2, adding 9 bytes. The null is skipped, as it is in writeTo.
                size += 1 * dataCount;
                
            }
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        // Field 99 costs two tag bytes per entry, so a 10-byte Entry adds 2 + 1 +
                        // 10 = 13.
                        size += ProtoOutputWriter.computeMessageSize(99,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * Reads the header, identifiers and extra entries. Repeated fields are appended to what
         * this instance already holds, so merging twice accumulates both inputs.
         */
        @Override
        public BatchKaomojiCollectionSummaryReq mergeFrom(
                CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonRequest();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 18:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 18);
                    // Same append scheme as the message lists. Old strings are copied, then
                    // arrayLength new ones follow, with a tag read between consecutive strings and
                    // none after the last.
                    int i = cId == null ? 0 : cId.length;
                    java.lang.String[] newArray = new java.lang.String[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(cId, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = input.readString();
                        
                        // Consumes the repeated tag 18 that precedes the next string; its value is
                        // not checked.
                        input.readTag();
                        
                    }
                    
                    newArray[i] = input.readString();
                    
                    cId = newArray;
                    
                    break;
                }
                
                // 794 is field 99 with wire type 2. The Entry list grows the same way as the
                // identifier list above.
                case 794:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 794);
                    int i = extra == null ? 0 : extra.length;
                    CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(extra, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CommonProtos.Entry();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    // The last Entry is read without reading a following tag, leaving that tag for
                    // the outer loop.
                    newArray[i] = new CommonProtos.Entry();
                    
                    input.readMessage(newArray[i]);
                    
                    extra = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete encoded request from a byte array.
         */
        public static BatchKaomojiCollectionSummaryReq parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new BatchKaomojiCollectionSummaryReq(), data);
                
        }
        
        /**
         * Reads a request from the reader until a zero tag or a stop from skipField.
         */
        public static BatchKaomojiCollectionSummaryReq parseFrom(
                CodedInputReader input)
        {
        
            return new BatchKaomojiCollectionSummaryReq().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Small record with two string fields, numbered 1 and 2. CollectionDetailInfo carries a
     * repeated list of these as its field 10.
     */
    final class ResInfo extends 
            MessageNano
    {
    
        private static volatile ResInfo[] _emptyArray;
        
        /**
         * 资源ID
         * 
         */
        public String resId;
        
        /**
         * 展示文案
         * 
         */
        public String text;
        
        /**
         * Supplies the default for CollectionDetailInfo.resInfo through its clear, so every detail
         * record without entries shares this one zero-length array.
         */
        public static ResInfo[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new ResInfo[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public ResInfo()
        {
        
            clear();
            
        }
        
        /**
         * Both strings return to empty, which writeTo omits, so a cleared ResInfo encodes to no
         * field bytes.
         */
        public ResInfo clear()
        {
        
            resId = "";
            
            text = "";
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes field 1 then field 2, each only when non-empty. Both fields must hold a non-null
         * string, because equals is called on each.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (!resId.equals(""))
            {
            
                output.writeString(1, this.resId);
                
            }
            
            if (!text.equals(""))
            {
            
                output.writeString(2, this.text);
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Example: resId "r1" with text empty gives 1 + 1 + 2 = 4 bytes plus the base size.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (!resId.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(1, this.resId);
                
            }
            
            if (!text.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(2, this.text);
                
            }
            
            return size;
            
        }
        
        /**
         * Tag 10 sets resId and tag 18 sets text; a later duplicate overwrites an earlier one.
         */
        @Override
        public ResInfo mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    this.resId = input.readString();
                    break;
                }
                
                case 18:
                {
                    this.text = input.readString();
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Used with the bytes of a standalone ResInfo. Inside CollectionDetailInfo each one is
         * read through readMessage instead.
         */
        public static ResInfo parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(new ResInfo(), data);
            
        }
        
        public static ResInfo parseFrom(CodedInputReader input)
        {
        
            return new ResInfo().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Detailed record with eleven string fields and a repeated ResInfo list. Field numbers run 1
     * to 12, with the list as field 10, between the author photo URL and the praise count.
     */
    final class CollectionDetailInfo extends 
            MessageNano
    {
    
        private static volatile CollectionDetailInfo[] _emptyArray;
        
        /**
         * 集合ID
         * 
         */
        public String cId;
        
        /**
         * 名称
         * 
         */
        public String name;
        
        /**
         * 简介
         * 
         */
        public String description;
        
        /**
         * 预览图
         * 
         */
        public String preImg;
        
        /**
         * 当前下载次数
         * 
         */
        public String downCount;
        
        /**
         * H5跳转链接
         * 
         */
        public String linkUrl;
        
        /**
         * 版本号
         * 
         */
        public String version;
        
        /**
         * 作者名称
         * 
         */
        public String authorName;
        
        /**
         * 作者头像
         * 
         */
        public String authorPhotoUrl;
        
        /**
         * 资源信息
         * 
         */
        public ResInfo[] resInfo;
        
        /**
         * 点赞数量
         * 
         */
        public String praiseCount;
        
        /**
         * 评论数量
         * 
         */
        public String commentCount;
        
        public static CollectionDetailInfo[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new CollectionDetailInfo[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public CollectionDetailInfo()
        {
        
            clear();
            
        }
        
        /**
         * Every string becomes empty, and resInfo becomes the shared empty ResInfo array. No field
         * is left null, which the equals tests in writeTo depend on.
         */
        public CollectionDetailInfo clear()
        {
        
            cId = "";
            
            name = "";
            
            description = "";
            
            preImg = "";
            
            downCount = "";
            
            linkUrl = "";
            
            version = "";
            
            authorName = "";
            
            authorPhotoUrl = "";
            
            resInfo = ResInfo.emptyArray();
            
            praiseCount = "";
            
            commentCount = "";
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes fields strictly by number, so the ResInfo entries sit between field 9 and field
         * 11 in the output. mergeFrom below accepts fields in any order, so this order affects
         * only the bytes produced, not what this class decodes.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (!cId.equals(""))
            {
            
                output.writeString(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                output.writeString(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                output.writeString(3, this.description);
                
            }
            
            if (!preImg.equals(""))
            {
            
                output.writeString(4, this.preImg);
                
            }
            
            if (!downCount.equals(""))
            {
            
                output.writeString(5, this.downCount);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                output.writeString(6, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                output.writeString(7, this.version);
                
            }
            
            if (!authorName.equals(""))
            {
            
                output.writeString(8, this.authorName);
                
            }
            
            if (!authorPhotoUrl.equals(""))
            {
            
                output.writeString(9, this.authorPhotoUrl);
                
            }
            
            // Each non-null ResInfo is written as one field-10 embedded message.
            if (resInfo != null && resInfo.length > 0)
            {
            
                for (int i = 0; i < resInfo.length; i++)
                {
                
                    ResInfo element = resInfo[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(10, element);
                        
                    }
                    
                }
                
            }
            
            if (!praiseCount.equals(""))
            {
            
                output.writeString(11, this.praiseCount);
                
            }
            
            if (!commentCount.equals(""))
            {
            
                output.writeString(12, this.commentCount);
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Sums the same twelve fields under the same conditions as writeTo. A string holding 100
         * bytes of UTF-8 costs 1 + 1 + 100. One holding 200 bytes costs 1 + 2 + 200, because a
         * length above 127 needs a second varint byte.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (!cId.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(3,
                    this.description);
                    
            }
            
            if (!preImg.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
                
            }
            
            if (!downCount.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(5, this.downCount);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(6, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(7, this.version);
                
            }
            
            if (!authorName.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(8,
                    this.authorName);
                    
            }
            
            if (!authorPhotoUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(9,
                    this.authorPhotoUrl);
                    
            }
            
            if (resInfo != null && resInfo.length > 0)
            {
            
                for (int i = 0; i < resInfo.length; i++)
                {
                
                    ResInfo element = resInfo[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(10,
                            element);
                            
                    }
                    
                }
                
            }
            
            if (!praiseCount.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(11,
                    this.praiseCount);
                    
            }
            
            if (!commentCount.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(12,
                    this.commentCount);
                    
            }
            
            return size;
            
        }
        
        /**
         * Tags run from 10 for field 1 to 98 for field 12 in steps of 8. All are wire type 2,
         * whether the field is a string or the ResInfo list.
         */
        @Override
        public CollectionDetailInfo mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    this.cId = input.readString();
                    break;
                }
                
                case 18:
                {
                    this.name = input.readString();
                    break;
                }
                
                case 26:
                {
                    this.description = input.readString();
                    break;
                }
                
                case 34:
                {
                    this.preImg = input.readString();
                    break;
                }
                
                case 42:
                {
                    this.downCount = input.readString();
                    break;
                }
                
                case 50:
                {
                    this.linkUrl = input.readString();
                    break;
                }
                
                case 58:
                {
                    this.version = input.readString();
                    break;
                }
                
                case 66:
                {
                    this.authorName = input.readString();
                    break;
                }
                
                case 74:
                {
                    this.authorPhotoUrl = input.readString();
                    break;
                }
                
                // 82 is field 10, as 10 * 8 + 2. ResInfo entries are appended to any already held,
                // with one tag consumed between consecutive entries.
                case 82:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 82);
                    int i = resInfo == null ? 0 : resInfo.length;
                    ResInfo[] newArray = new ResInfo[i + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(resInfo, 0, newArray, 0, i);
                        
                    }
                    
                    // With 0 held and arrayLength 1 this loop does not run, and the single entry
                    // is read into slot 0 below.
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new ResInfo();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new ResInfo();
                    
                    input.readMessage(newArray[i]);
                    
                    resInfo = newArray;
                    
                    break;
                }
                
                // 90 and 98 are fields 11 and 12, the two counts that follow the list in field
                // order.
                case 90:
                {
                    this.praiseCount = input.readString();
                    break;
                }
                
                case 98:
                {
                    this.commentCount = input.readString();
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a standalone detail record from a byte array.
         */
        public static CollectionDetailInfo parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new CollectionDetailInfo(), data);
                
        }
        
        public static CollectionDetailInfo parseFrom(CodedInputReader input)
        {
        
            return new CollectionDetailInfo().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Response with an optional common response header as field 1 and an optional
     * CollectionDetailInfo as field 2.
     */
    final class KaomojiCollectionDetailResp extends 
            MessageNano
    {
    
        private static volatile KaomojiCollectionDetailResp[] _emptyArray;
        
        public CommonProtos.CommonResponse base;
        
        /**
         * Field 2. Null means absent, which is also its state after clear.
         */
        public CollectionDetailInfo info;
        
        public static KaomojiCollectionDetailResp[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCollectionDetailResp[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCollectionDetailResp()
        {
        
            clear();
            
        }
        
        /**
         * Both embedded messages start null, so a fresh response encodes to no field bytes.
         */
        public KaomojiCollectionDetailResp clear()
        {
        
            base = null;
            
            info = null;
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes each present nested message as tag, length and body; a null field is left out.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            if (info != null)
            {
            
                output.writeMessage(2, info);
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Example: a 40-byte header and a 150-byte info give (1 + 1 + 40) + (1 + 2 + 150) = 195
         * plus the base size. The info length needs two varint bytes.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            if (info != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(2, info);
                
            }
            
            return size;
            
        }
        
        /**
         * Tag 10 reads the header and tag 18 the detail record. Each is read into the existing
         * object when one is present.
         */
        @Override
        public KaomojiCollectionDetailResp mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonResponse();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 18:
                {
                    // info is created only when null, so repeated field-2 entries are all read
                    // into one CollectionDetailInfo. Its own mergeFrom then overwrites the strings
                    // and appends ResInfo entries.
                    if (info == null)
                    {
                    
                        info = new CollectionDetailInfo();
                        
                    }
                    
                    input.readMessage(info);
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete detail response from a byte array.
         */
        public static KaomojiCollectionDetailResp parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCollectionDetailResp(), data);
                
        }
        
        public static KaomojiCollectionDetailResp parseFrom(
                CodedInputReader input)
        {
        
            return new KaomojiCollectionDetailResp().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Request with an optional header as field 1, a single identifier string as field 2, and
     * repeated Entry items as field 99.
     */
    final class KaomojiCollectionDetailReq extends 
            MessageNano
    {
    
        private static volatile KaomojiCollectionDetailReq[] _emptyArray;
        
        public CommonProtos.CommonRequest base;
        
        /**
         * 集合ID
         * 
         */
        public String cId;
        
        public CommonProtos.Entry[] extra;
        
        public static KaomojiCollectionDetailReq[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCollectionDetailReq[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCollectionDetailReq()
        {
        
            clear();
            
        }
        
        /**
         * cId starts empty. Unlike the record classes, this request still sends it when it is
         * empty.
         */
        public KaomojiCollectionDetailReq clear()
        {
        
            base = null;
            
            cId = "";
            
            extra = CommonProtos.Entry.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            // Field 2 is written with no emptiness test. An empty cId still costs 2 bytes: tag 18
            // and length 0.
            output.writeString(2, this.cId);
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(99, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            // Counted unconditionally to match writeTo; a 6-byte identifier adds 1 + 1 + 6 = 8.
            size += ProtoOutputWriter.computeStringSize(2, this.cId);
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(99,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * Decodes the header, identifier and extra entries; a second field-2 string replaces the
         * first.
         */
        @Override
        public KaomojiCollectionDetailReq mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonRequest();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 18:
                {
                    this.cId = input.readString();
                    break;
                }
                
                // Entries under tag 794 are appended to extra with the same grow, copy and read
                // scheme as the other repeated fields.
                case 794:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 794);
                    int i = extra == null ? 0 : extra.length;
                    CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(extra, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CommonProtos.Entry();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new CommonProtos.Entry();
                    
                    input.readMessage(newArray[i]);
                    
                    extra = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete detail request from a byte array.
         */
        public static KaomojiCollectionDetailReq parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCollectionDetailReq(), data);
                
        }
        
        public static KaomojiCollectionDetailReq parseFrom(
                CodedInputReader input)
        {
        
            return new KaomojiCollectionDetailReq().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Record with seven string fields numbered 1 to 7; KaomojiCollectionListResp carries a
     * repeated list of these as field 2. It has the same fields as CollectionSummary plus a
     * download-count string as field 5. That shifts linkUrl and version to fields 6 and 7, so the
     * two types do not share numbering.
     */
    final class CollectionInfo extends 
            MessageNano
    {
    
        private static volatile CollectionInfo[] _emptyArray;
        
        /**
         * 集合ID
         * 
         */
        public String cId;
        
        /**
         * 名称
         * 
         */
        public String name;
        
        /**
         * 简介
         * 
         */
        public String description;
        
        /**
         * 预览图
         * 
         */
        public String preImg;
        
        /**
         * 当前下载次数
         * 
         */
        public String downCount;
        
        /**
         * H5跳转链接
         * 
         */
        public String linkUrl;
        
        /**
         * 版本号
         * 
         */
        public String version;
        
        /**
         * Supplies the default for KaomojiCollectionListResp.info through that class's clear.
         */
        public static CollectionInfo[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new CollectionInfo[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public CollectionInfo()
        {
        
            clear();
            
        }
        
        /**
         * All seven strings reset to empty, the value writeTo leaves out.
         */
        public CollectionInfo clear()
        {
        
            cId = "";
            
            name = "";
            
            description = "";
            
            preImg = "";
            
            downCount = "";
            
            linkUrl = "";
            
            version = "";
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Omits empty strings and writes the rest in field order, 1 to 7.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (!cId.equals(""))
            {
            
                output.writeString(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                output.writeString(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                output.writeString(3, this.description);
                
            }
            
            if (!preImg.equals(""))
            {
            
                output.writeString(4, this.preImg);
                
            }
            
            if (!downCount.equals(""))
            {
            
                output.writeString(5, this.downCount);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                output.writeString(6, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                output.writeString(7, this.version);
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Sizes the same seven fields under the same tests as writeTo. With only cId "c9" set, the
         * result is 1 + 1 + 2 = 4 plus the base size.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (!cId.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(2, this.name);
                
            }
            
            if (!description.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(3,
                    this.description);
                    
            }
            
            if (!preImg.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(4, this.preImg);
                
            }
            
            if (!downCount.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(5, this.downCount);
                
            }
            
            if (!linkUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(6, this.linkUrl);
                
            }
            
            if (!version.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(7, this.version);
                
            }
            
            return size;
            
        }
        
        /**
         * Tags 10 to 58 map to fields 1 to 7, and 42 is the download count here. Bytes written by
         * CollectionSummary, whose linkUrl uses tag 42, would therefore land in downCount.
         */
        @Override
        public CollectionInfo mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    this.cId = input.readString();
                    break;
                }
                
                case 18:
                {
                    this.name = input.readString();
                    break;
                }
                
                case 26:
                {
                    this.description = input.readString();
                    break;
                }
                
                case 34:
                {
                    this.preImg = input.readString();
                    break;
                }
                
                case 42:
                {
                    this.downCount = input.readString();
                    break;
                }
                
                case 50:
                {
                    this.linkUrl = input.readString();
                    break;
                }
                
                case 58:
                {
                    this.version = input.readString();
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a standalone CollectionInfo from a byte array.
         */
        public static CollectionInfo parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(new CollectionInfo(),
                data);
                
        }
        
        public static CollectionInfo parseFrom(CodedInputReader input)
        {
        
            return new CollectionInfo().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Paged list response: optional header as field 1, repeated CollectionInfo as field 2, and
     * three int32 counters as fields 3 to 5.
     */
    final class KaomojiCollectionListResp extends 
            MessageNano
    {
    
        private static volatile KaomojiCollectionListResp[] _emptyArray;
        
        public CommonProtos.CommonResponse base;
        
        /**
         * Field 2. It is never null after clear, and mergeFrom appends to it.
         */
        public CollectionInfo[] info;
        
        /**
         * 当前页码
         * 
         */
        public int page;
        
        /**
         * 每页显示个数
         * 
         */
        public int size;
        
        /**
         * 返回的总数
         * 
         */
        public int total;
        
        public static KaomojiCollectionListResp[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCollectionListResp[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCollectionListResp()
        {
        
            clear();
            
        }
        
        /**
         * Resets the counters to 0, which writeTo treats as unset, and the list to the shared
         * empty CollectionInfo array.
         */
        public KaomojiCollectionListResp clear()
        {
        
            base = null;
            
            info = CollectionInfo.emptyArray();
            
            page = 0;
            
            size = 0;
            
            total = 0;
            
            cachedSize = -1;
            
            return this;
            
        }
        
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            if (info != null && info.length > 0)
            {
            
                for (int i = 0; i < info.length; i++)
                {
                
                    CollectionInfo element = info[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(2, element);
                        
                    }
                    
                }
                
            }
            
            // Each counter is written only when non-zero, as a varint. A 0 produces no bytes, so a
            // reader sees page 0 and an absent page the same way.
            if (page != 0)
            {
            
                output.writeInt32(3, this.page);
                
            }
            
            // Here size is the field, since writeTo declares no local of that name.
            if (size != 0)
            {
            
                output.writeInt32(4, this.size);
                
            }
            
            if (total != 0)
            {
            
                output.writeInt32(5, this.total);
                
            }
            
            super.writeTo(output);
            
        }
        
        @Override
        public int computeSerializedSize()
        {
        
            // This local named size shadows the size field for the rest of the method. The field
            // must be reached as this.size, and a bare size below means the running total.
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            if (info != null && info.length > 0)
            {
            
                for (int i = 0; i < info.length; i++)
                {
                
                    CollectionInfo element = info[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(2,
                            element);
                            
                    }
                    
                }
                
            }
            
            // computeInt32Size gives 1 + 1 = 2 for page 3 and 1 + 2 = 3 for 300. A negative int32
            // is encoded as a ten-byte varint, 11 bytes with its tag.
            if (page != 0)
            {
            
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
                
            }
            
            // this.size tests the page-size field; testing the local would ask whether the running
            // total is non-zero.
            if (this.size != 0)
            {
            
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
                
            }
            
            if (total != 0)
            {
            
                size += ProtoOutputWriter.computeInt32Size(5, this.total);
                
            }
            
            return size;
            
        }
        
        /**
         * Tags 10 and 18 are the length-delimited fields 1 and 2. Tags 24, 32 and 40 are fields 3,
         * 4 and 5 with wire type 0, the varint type, computed as 3 * 8 + 0 and so on.
         */
        @Override
        public KaomojiCollectionListResp mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonResponse();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 18:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 18);
                    // Appends CollectionInfo entries after those already held, reading a tag
                    // between consecutive entries and none after the last.
                    int i = info == null ? 0 : info.length;
                    CollectionInfo[] newArray = new CollectionInfo[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(info, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CollectionInfo();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new CollectionInfo();
                    
                    input.readMessage(newArray[i]);
                    
                    info = newArray;
                    
                    break;
                }
                
                case 24:
                {
                    this.page = input.readInt32();
                    break;
                }
                
                case 32:
                {
                    // Assigns the size field; there is no local of that name in this method.
                    this.size = input.readInt32();
                    break;
                }
                
                case 40:
                {
                    this.total = input.readInt32();
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete list response from a byte array.
         */
        public static KaomojiCollectionListResp parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCollectionListResp(), data);
                
        }
        
        public static KaomojiCollectionListResp parseFrom(CodedInputReader input)
        {
        
            return new KaomojiCollectionListResp().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Paged list request: optional header as field 1, three int32 values as fields 2 to 4, and
     * repeated Entry items as field 99.
     */
    final class KaomojiCollectionListReq extends 
            MessageNano
    {
    
        private static volatile KaomojiCollectionListReq[] _emptyArray;
        
        public CommonProtos.CommonRequest base;
        
        /**
         * 分类ID
         * 
         */
        public int categoryId;
        
        /**
         * 页码
         * 
         */
        public int page;
        
        /**
         * 每页显示的个数
         * 
         */
        public int size;
        
        /**
         * Field 99, repeated; an empty array after clear.
         */
        public CommonProtos.Entry[] extra;
        
        public static KaomojiCollectionListReq[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCollectionListReq[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCollectionListReq()
        {
        
            clear();
            
        }
        
        /**
         * All three numbers reset to 0, and extra to the shared empty Entry array.
         */
        public KaomojiCollectionListReq clear()
        {
        
            base = null;
            
            categoryId = 0;
            
            page = 0;
            
            size = 0;
            
            extra = CommonProtos.Entry.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            // categoryId is written even when it is 0, costing 2 bytes (tag 16 and a zero varint).
            // page and size below are left out when 0.
            output.writeInt32(2, this.categoryId);
            
            if (page != 0)
            {
            
                output.writeInt32(3, this.page);
                
            }
            
            if (size != 0)
            {
            
                output.writeInt32(4, this.size);
                
            }
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(99, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        @Override
        public int computeSerializedSize()
        {
        
            // The local size shadows the size field here as well, which is why the field is
            // reached as this.size.
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            // Counted unconditionally, matching writeTo: categoryId 5 adds 2 bytes, and categoryId
            // 200 adds 3.
            size += ProtoOutputWriter.computeInt32Size(2, this.categoryId);
            
            if (page != 0)
            {
            
                size += ProtoOutputWriter.computeInt32Size(3, this.page);
                
            }
            
            if (this.size != 0)
            {
            
                size += ProtoOutputWriter.computeInt32Size(4, this.size);
                
            }
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(99,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * 16 is field 2 as a varint, 24 and 32 are page and size, and 794 is field 99 as a
         * length-delimited Entry.
         */
        @Override
        public KaomojiCollectionListReq mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonRequest();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                case 16:
                {
                    this.categoryId = input.readInt32();
                    break;
                }
                
                case 24:
                {
                    this.page = input.readInt32();
                    break;
                }
                
                case 32:
                {
                    this.size = input.readInt32();
                    break;
                }
                
                // Entry items are appended like every repeated field in these classes: copy the
                // old ones, read arrayLength new ones, and consume the tag between each pair.
                case 794:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 794);
                    int i = extra == null ? 0 : extra.length;
                    CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(extra, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CommonProtos.Entry();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new CommonProtos.Entry();
                    
                    input.readMessage(newArray[i]);
                    
                    extra = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete list request from a byte array.
         */
        public static KaomojiCollectionListReq parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCollectionListReq(), data);
                
        }
        
        public static KaomojiCollectionListReq parseFrom(CodedInputReader input)
        {
        
            return new KaomojiCollectionListReq().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Record with four string fields numbered 1 to 4. KaomojiCategoryListResp carries a repeated
     * list of these as its field 2.
     */
    final class CategoryInfo extends 
            MessageNano
    {
    
        private static volatile CategoryInfo[] _emptyArray;
        
        /**
         * 分类id
         * 
         */
        public String cId;
        
        /**
         * 名称
         * 
         */
        public String name;
        
        /**
         * 标题展示icon
         * 
         */
        public String titleImageUrl;
        
        /**
         * 展现背景图
         * 
         */
        public String bubbleUrl;
        
        /**
         * Supplies the default for KaomojiCategoryListResp.info through that class's clear.
         */
        public static CategoryInfo[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new CategoryInfo[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public CategoryInfo()
        {
        
            clear();
            
        }
        
        /**
         * All four strings reset to empty, so a cleared record encodes to no field bytes.
         */
        public CategoryInfo clear()
        {
        
            cId = "";
            
            name = "";
            
            titleImageUrl = "";
            
            bubbleUrl = "";
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes the non-empty strings in field order. A CategoryInfo with only name set encodes
         * to tag 18, one length byte and the name's bytes.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (!cId.equals(""))
            {
            
                output.writeString(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                output.writeString(2, this.name);
                
            }
            
            if (!titleImageUrl.equals(""))
            {
            
                output.writeString(3, this.titleImageUrl);
                
            }
            
            if (!bubbleUrl.equals(""))
            {
            
                output.writeString(4, this.bubbleUrl);
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Example: name "ab" alone gives 1 + 1 + 2 = 4 plus the base size.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (!cId.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(1, this.cId);
                
            }
            
            if (!name.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(2, this.name);
                
            }
            
            if (!titleImageUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(3,
                    this.titleImageUrl);
                    
            }
            
            if (!bubbleUrl.equals(""))
            {
            
                size += ProtoOutputWriter.computeStringSize(4, this.bubbleUrl);
                
            }
            
            return size;
            
        }
        
        /**
         * Tags 10, 18, 26 and 34 fill fields 1 to 4; other tags go to skipField.
         */
        @Override
        public CategoryInfo mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    this.cId = input.readString();
                    break;
                }
                
                case 18:
                {
                    this.name = input.readString();
                    break;
                }
                
                case 26:
                {
                    this.titleImageUrl = input.readString();
                    break;
                }
                
                case 34:
                {
                    this.bubbleUrl = input.readString();
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a standalone CategoryInfo from a byte array.
         */
        public static CategoryInfo parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(new CategoryInfo(),
                data);
                
        }
        
        public static CategoryInfo parseFrom(CodedInputReader input)
        {
        
            return new CategoryInfo().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Response with an optional header as field 1 and a repeated CategoryInfo list as field 2.
     */
    final class KaomojiCategoryListResp extends 
            MessageNano
    {
    
        private static volatile KaomojiCategoryListResp[] _emptyArray;
        
        public CommonProtos.CommonResponse base;
        
        public CategoryInfo[] info;
        
        public static KaomojiCategoryListResp[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCategoryListResp[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCategoryListResp()
        {
        
            clear();
            
        }
        
        /**
         * No header and the shared empty CategoryInfo array, so info is never null after clear.
         */
        public KaomojiCategoryListResp clear()
        {
        
            base = null;
            
            info = CategoryInfo.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes the header first, then one field-2 entry for each non-null CategoryInfo.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            if (info != null && info.length > 0)
            {
            
                for (int i = 0; i < info.length; i++)
                {
                
                    CategoryInfo element = info[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(2, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Example: three categories of 12, 20 and 8 bytes add 14 + 22 + 10 = 46. Each entry takes
         * one tag byte and one length byte.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            if (info != null && info.length > 0)
            {
            
                for (int i = 0; i < info.length; i++)
                {
                
                    CategoryInfo element = info[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(2,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * Reads the header under tag 10 and category entries under tag 18, appending entries to
         * any already held.
         */
        @Override
        public KaomojiCategoryListResp mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonResponse();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                // Grows info by arrayLength slots past the entries already held, then fills them
                // in order. With an empty list and arrayLength 4, the loop fills slots 0 to 2 and
                // the final read fills slot 3.
                case 18:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 18);
                    int i = info == null ? 0 : info.length;
                    CategoryInfo[] newArray = new CategoryInfo[i + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(info, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CategoryInfo();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new CategoryInfo();
                    
                    input.readMessage(newArray[i]);
                    
                    info = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete category response from a byte array.
         */
        public static KaomojiCategoryListResp parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCategoryListResp(), data);
                
        }
        
        public static KaomojiCategoryListResp parseFrom(CodedInputReader input)
        {
        
            return new KaomojiCategoryListResp().mergeFrom(input);
            
        }
        
    }
    
    /**
     * Request carrying only an optional header as field 1 and repeated Entry items as field 99.
     */
    final class KaomojiCategoryListReq extends 
            MessageNano
    {
    
        private static volatile KaomojiCategoryListReq[] _emptyArray;
        
        public CommonProtos.CommonRequest base;
        
        public CommonProtos.Entry[] extra;
        
        public static KaomojiCategoryListReq[] emptyArray()
        {
        
            if (_emptyArray == null)
            {
            
                synchronized (
                    ProtoLock.LOCK)
                {
                
                    if (_emptyArray == null)
                    {
                    
                        _emptyArray = new KaomojiCategoryListReq[0];
                    
                    }
                    
                }
                                                              
            }
            return _emptyArray;
            
        }
        
        public KaomojiCategoryListReq()
        {
        
            clear();
            
        }
        
        /**
         * With no header and an empty extra array, a cleared request encodes to no field bytes at
         * all.
         */
        public KaomojiCategoryListReq clear()
        {
        
            base = null;
            
            extra = CommonProtos.Entry.emptyArray();
            
            cachedSize = -1;
            
            return this;
            
        }
        
        /**
         * Writes the header if present, then each non-null Entry under field 99.
         */
        @Override
        public void writeTo(ProtoOutputWriter output)
                throws IOException
        {
        
            if (base != null)
            {
            
                output.writeMessage(1, base);
                
            }
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        output.writeMessage(99, element);
                        
                    }
                    
                }
                
            }
            
            super.writeTo(output);
            
        }
        
        /**
         * Example: two 5-byte Entry items add (2 + 1 + 5) * 2 = 16, because the tag for field 99
         * takes two bytes.
         */
        @Override
        public int computeSerializedSize()
        {
        
            int size = super.computeSerializedSize();
            
            if (base != null)
            {
            
                size += ProtoOutputWriter.computeMessageSize(1, base);
                
            }
            
            if (extra != null && extra.length > 0)
            {
            
                for (int i = 0; i < extra.length; i++)
                {
                
                    CommonProtos.Entry element = extra[i];
                    
                    if (element != null)
                    {
                    
                        size += ProtoOutputWriter.computeMessageSize(99,
                            element);
                            
                    }
                    
                }
                
            }
            
            return size;
            
        }
        
        /**
         * Only tags 10 and 794 are handled; field 2 or any other number goes to skipField.
         */
        @Override
        public KaomojiCategoryListReq mergeFrom(CodedInputReader input)
        {
        
            while (true)
            {
            
                int tag = input.readTag();
                switch (tag)
                {
                
                case 0:
                    return this;
                    
                case 10:
                {
                    if (base == null)
                    {
                    
                        base = new CommonProtos.CommonRequest();
                        
                    }
                    
                    input.readMessage(base);
                    break;
                }
                
                // Appends Entry items after any already held, consuming the tag between
                // consecutive items and leaving the one after the last for the outer loop.
                case 794:
                {
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(
                        input, 794);
                    int i = extra == null ? 0 : extra.length;
                    CommonProtos.Entry[] newArray = new CommonProtos.Entry[i
                            + arrayLength];
                    if (i != 0)
                    {
                    
                        System.arraycopy(extra, 0, newArray, 0, i);
                        
                    }
                    
                    for (; i < newArray.length - 1; i++)
                    {
                    
                        newArray[i] = new CommonProtos.Entry();
                        
                        input.readMessage(newArray[i]);
                        
                        input.readTag();
                        
                    }
                    
                    newArray[i] = new CommonProtos.Entry();
                    
                    input.readMessage(newArray[i]);
                    
                    extra = newArray;
                    
                    break;
                }
                
                default:
                {
                    if (!ProtoFieldUtils.skipField(input, tag))
                    {
                    
                        return this;
                        
                    }
                    break;
                    
                }
                
                }
                
            }
            
        }
        
        /**
         * Decodes a complete category request from a byte array.
         */
        public static KaomojiCategoryListReq parseFrom(byte[] data)
        {
        
            return MessageNano.mergeFrom(
                new KaomojiCategoryListReq(), data);
                
        }
        
        /**
         * Reads a category request from the reader until a zero tag or a stop from skipField.
         */
        public static KaomojiCategoryListReq parseFrom(CodedInputReader input)
        {
        
            return new KaomojiCategoryListReq().mergeFrom(input);
            
        }
        
    }
    
}
