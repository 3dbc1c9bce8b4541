/*
 * Defines four protobuf nano message types for a tag-listing exchange. TagsRequest carries a
 * common request base plus string fields. TagsResponse carries a common response base, a list of
 * Tag entries, an isend int and strings. Each Tag holds strings and a list of IconItem entries.
 * Every class follows the same cycle: clear() sets defaults, writeTo() and computeSerializedSize()
 * emit only fields that differ from those defaults, and mergeFrom() reads wire keys until a zero
 * key. TagsResponse nests Tag and Tag nests IconItem, so their parse and size code call into one
 * another, and all four lock on ProtoLock.lock when building their cached empty arrays.
 */
package com.iflytek.inputmethod.blc.pb.tag.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Groups the message classes; because this is an interface, its nested classes are implicitly
 * public and static.
 */
public interface GetTagsProtos {

  /**
   * Holds one tag entry: seven string fields numbered 1 to 7 and a repeated IconItem field
   * numbered 8. The strings default to empty and the list defaults to the shared empty IconItem
   * array.
   */
  public static final class Tag extends
      MessageNano {

    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully built array without
     * taking the lock.
     */
    private static volatile Tag[] _emptyArray;
    /**
     * Returns one shared zero-length array, built at most once under double-checked locking on
     * ProtoLock.lock. clear() in TagsResponse uses it as the default for the tags field, so a
     * reset allocates nothing.
     */
    public static Tag[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.lock) {
          if (_emptyArray == null) {
            _emptyArray = new Tag[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public String tagid;

    /**
     * <pre>
     * 标签名称
     * </pre>
     */
    public String name;

    /**
     * <pre>
     * 来源
     * </pre>
     */
    public String source;

    /**
     * <pre>
     * 标题地址icon
     * </pre>
     */
    public String titleImageUrl;

    /**
     * <pre>
     * 气泡框地址
     * </pre>
     */
    public String bubbleUrl;

    /**
     * <pre>
     * 角标
     * </pre>
     */
    public String subscript;

    /**
     * Wire field 7; like the other strings, an empty value is treated as absent and is not
     * written.
     */
    public String markPosition;

    /**
     * <pre>
     * 图标信息列表
     * </pre>
     */
    public IconItem[] iconItemList;

    public Tag() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. The constructor relies on
     * it, so no field is null after construction unless a caller sets it later.
     */
    public Tag clear() {
      tagid = "";
      name = "";
      source = "";
      titleImageUrl = "";
      bubbleUrl = "";
      subscript = "";
      markPosition = "";
      iconItemList = IconItem.emptyArray();
      // Marks the cached serialized size as not yet computed, since the values it was based on
      // have just changed.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order and skips empty strings. The conditions here
     * must match computeSerializedSize so that the size reported for a nested Tag equals the bytes
     * actually written.
     */
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (!this.tagid.equals("")) {
        output.writeString(1, this.tagid);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.source.equals("")) {
        output.writeString(3, this.source);
      }
      if (!this.titleImageUrl.equals("")) {
        output.writeString(4, this.titleImageUrl);
      }
      if (!this.bubbleUrl.equals("")) {
        output.writeString(5, this.bubbleUrl);
      }
      if (!this.subscript.equals("")) {
        output.writeString(6, this.subscript);
      }
      if (!this.markPosition.equals("")) {
        output.writeString(7, this.markPosition);
      }
      // Each non-null element becomes a separate field-8 entry and null slots are skipped. For
      // example, an array of 3 with one null writes 2 entries.
      if (this.iconItemList != null && this.iconItemList.length > 0) {
        for (int i = 0; i < this.iconItemList.length; i++) {
          IconItem element = this.iconItemList[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Sums the encoded size of exactly the fields writeTo would emit, starting from the base
     * class's contribution.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.tagid.equals("")) {
        size += ProtoOutputWriter.computeStringSize(1, this.tagid);
      }
      if (!this.name.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.name);
      }
      if (!this.source.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, this.source);
      }
      if (!this.titleImageUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, this.titleImageUrl);
      }
      if (!this.bubbleUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, this.bubbleUrl);
      }
      if (!this.subscript.equals("")) {
        size += ProtoOutputWriter.computeStringSize(6, this.subscript);
      }
      if (!this.markPosition.equals("")) {
        size += ProtoOutputWriter.computeStringSize(7, this.markPosition);
      }
      if (this.iconItemList != null && this.iconItemList.length > 0) {
        for (int i = 0; i < this.iconItemList.length; i++) {
          IconItem element = this.iconItemList[i];
          if (element != null) {
            size += ProtoOutputWriter.computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    /**
     * Reads keys until a zero key. Each key is the field number times 8 plus the wire type, so 10
     * is field 1 length-delimited and 66 is field 8. A later occurrence of a string field replaces
     * the earlier value.
     */
    @Override
    public Tag mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown keys are skipped so that messages carrying extra fields stay readable. Parsing
          // stops early, keeping what was already read, if the skip helper reports failure.
          default: {
            if (!ProtoFieldUtils.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.tagid = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.source = input.readString();
            break;
          }
          case 34: {
            this.titleImageUrl = input.readString();
            break;
          }
          case 42: {
            this.bubbleUrl = input.readString();
            break;
          }
          case 50: {
            this.subscript = input.readString();
            break;
          }
          case 58: {
            this.markPosition = input.readString();
            break;
          }
          case 66: {
            // Grows the list by the count the helper reports and appends after existing entries,
            // so repeated field-8 runs accumulate rather than replace. For example, 2 stored items
            // and a count of 3 give a 5-slot array, with the new items in slots 2 to 4.
            int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 66);
            int i = this.iconItemList == null ? 0 : this.iconItemList.length;
            IconItem[] newArray = new IconItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.iconItemList, 0, newArray, 0, i);
            }
            // Between consecutive entries the next key is consumed here. The key after the last
            // entry is left for the outer loop to read, so the following field is not lost.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new IconItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new IconItem();
            input.readMessage(newArray[i]);
            this.iconItemList = newArray;
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh Tag and fills it from a complete serialized buffer.
     */
    public static Tag parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new Tag(), data);
    }

    /**
     * Reads into a new Tag from the reader's current position until a zero key or a field that
     * cannot be skipped.
     */
    public static Tag parseFrom(CodedInputReader input) {
      return new Tag().mergeFrom(input);
    }
  }

  /**
   * Response message: common base at field 1, restype at 2, repeated Tag at 3, isend at 4 as an
   * int32, moreid at 5 and source at 6.
   */
  public static final class TagsResponse extends
      MessageNano {

    private static volatile TagsResponse[] _emptyArray;
    public static TagsResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.lock) {
          if (_emptyArray == null) {
            _emptyArray = new TagsResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public CommonProtos.CommonResponse base;

    /**
     * <pre>
     * 结果类型
     * </pre>
     */
    public String restype;

    /**
     * Repeated field 3; it defaults to the shared empty Tag array rather than null.
     */
    public Tag[] tags;

    /**
     * <pre>
     * 标记是否到达底部
     * </pre>
     */
    public int isend;

    /**
     * Wire field 5 in this message, although TagsRequest carries moreid as field 3.
     */
    public String moreid;

    /**
     * <pre>
     * 数据来源
     * </pre>
     */
    public String source;

    public TagsResponse() {
      clear();
    }

    public TagsResponse clear() {
      // base defaults to null rather than an empty message, so an absent base is never written.
      base = null;
      restype = "";
      tags = Tag.emptyArray();
      isend = 0;
      moreid = "";
      source = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Emits base only when it is set and isend only when it is non-zero, so a zero isend cannot be
     * told apart from a missing one on the wire.
     */
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.restype.equals("")) {
        output.writeString(2, this.restype);
      }
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Tag element = this.tags[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.isend != 0) {
        output.writeInt32(4, this.isend);
      }
      if (!this.moreid.equals("")) {
        output.writeString(5, this.moreid);
      }
      if (!this.source.equals("")) {
        output.writeString(6, this.source);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (!this.restype.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.restype);
      }
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Tag element = this.tags[i];
          if (element != null) {
            size += ProtoOutputWriter.computeMessageSize(3, element);
          }
        }
      }
      if (this.isend != 0) {
        size += ProtoOutputWriter.computeInt32Size(4, this.isend);
      }
      if (!this.moreid.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, this.moreid);
      }
      if (!this.source.equals("")) {
        size += ProtoOutputWriter.computeStringSize(6, this.source);
      }
      return size;
    }

    /**
     * Uses the same loop as Tag.mergeFrom. Key 32 is field 4 with varint wire type, the only field
     * here that is not length-delimited.
     */
    @Override
    public TagsResponse mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoFieldUtils.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // An existing base is reused and merged into, so two field-1 entries combine instead
            // of the second replacing the first.
            if (this.base == null) {
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.restype = input.readString();
            break;
          }
          case 26: {
            // Follows the same growth pattern as the IconItem list in Tag. New Tag entries are
            // appended after any already parsed, and each is filled through readMessage.
            int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 26);
            int i = this.tags == null ? 0 : this.tags.length;
            Tag[] newArray = new Tag[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new Tag();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Tag();
            input.readMessage(newArray[i]);
            this.tags = newArray;
            break;
          }
          case 32: {
            this.isend = input.readInt32();
            break;
          }
          case 42: {
            this.moreid = input.readString();
            break;
          }
          case 50: {
            this.source = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh TagsResponse and fills it from a complete serialized buffer.
     */
    public static TagsResponse parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new TagsResponse(), data);
    }

    public static TagsResponse parseFrom(CodedInputReader input) {
      return new TagsResponse().mergeFrom(input);
    }
  }

  /**
   * Request message: common request base at field 1, then restype, moreid, source and catId as
   * strings numbered 2 to 5, each omitted when empty.
   */
  public static final class TagsRequest extends
      MessageNano {

    private static volatile TagsRequest[] _emptyArray;
    public static TagsRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.lock) {
          if (_emptyArray == null) {
            _emptyArray = new TagsRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public CommonProtos.CommonRequest base;

    /**
     * <pre>
     * 结果类型
     * </pre>
     */
    public String restype;

    public String moreid;

    /**
     * <pre>
     * 来源
     * </pre>
     */
    public String source;

    /**
     * <pre>
     * 分类id
     * </pre>
     */
    public String catId;

    public TagsRequest() {
      clear();
    }

    /**
     * Resets to defaults: base becomes null and every string becomes empty.
     */
    public TagsRequest clear() {
      base = null;
      restype = "";
      moreid = "";
      source = "";
      catId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Here moreid is field 3 and source is field 4, unlike TagsResponse, so copying field numbers
     * between the two classes would put data in the wrong field.
     */
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.restype.equals("")) {
        output.writeString(2, this.restype);
      }
      if (!this.moreid.equals("")) {
        output.writeString(3, this.moreid);
      }
      if (!this.source.equals("")) {
        output.writeString(4, this.source);
      }
      if (!this.catId.equals("")) {
        output.writeString(5, this.catId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (!this.restype.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.restype);
      }
      if (!this.moreid.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, this.moreid);
      }
      if (!this.source.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, this.source);
      }
      if (!this.catId.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, this.catId);
      }
      return size;
    }

    /**
     * Keys 10 through 42 map to fields 1 to 5, all length-delimited. base merges into an existing
     * instance, as in TagsResponse.
     */
    @Override
    public TagsRequest mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoFieldUtils.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.base == null) {
              this.base = new CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.restype = input.readString();
            break;
          }
          // Key 26 is moreid here, while in TagsResponse the same key is the repeated Tag list.
          case 26: {
            this.moreid = input.readString();
            break;
          }
          case 34: {
            this.source = input.readString();
            break;
          }
          case 42: {
            this.catId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh TagsRequest and fills it from a complete serialized buffer.
     */
    public static TagsRequest parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new TagsRequest(), data);
    }

    public static TagsRequest parseFrom(CodedInputReader input) {
      return new TagsRequest().mergeFrom(input);
    }
  }

  /**
   * Icon entry nested in Tag as field 8, holding imgUrl at field 1 and position at field 2.
   */
  public static final class IconItem extends
      MessageNano {

    private static volatile IconItem[] _emptyArray;
    public static IconItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.lock) {
          if (_emptyArray == null) {
            _emptyArray = new IconItem[0];
          }
        }
      }
      return _emptyArray;
    }

    // message fields
    public String imgUrl;
    /**
     * Field 2; position is kept as a string, and an empty value is not written.
     */
    public String position;

    public IconItem() {
      clear();
    }

    /**
     * Resets both strings to empty and invalidates the cached size.
     */
    public IconItem clear() {
      imgUrl = "";
      position = "";
      cachedSize = -1;
      return this;
    }

    /**
     * An IconItem whose strings are both empty writes no field bytes, yet Tag.writeTo still emits
     * it as an empty field-8 entry, because only null elements are skipped.
     */
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (!this.imgUrl.equals("")) {
        output.writeString(1, this.imgUrl);
      }
      if (!this.position.equals("")) {
        output.writeString(2, this.position);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.imgUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(1, this.imgUrl);
      }
      if (!this.position.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.position);
      }
      return size;
    }

    /**
     * Keys 10 and 18 are fields 1 and 2; any other key is skipped or ends the read.
     */
    @Override
    public IconItem mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoFieldUtils.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.imgUrl = input.readString();
            break;
          }
          case 18: {
            this.position = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole buffer into a new IconItem.
     */
    public static IconItem parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new IconItem(), data);
    }

    public static IconItem parseFrom(CodedInputReader input) {
      return new IconItem().mergeFrom(input);
    }
  }
}
