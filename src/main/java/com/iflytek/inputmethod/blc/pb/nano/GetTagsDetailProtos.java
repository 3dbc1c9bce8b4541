/*
 * Defines the messages for a tag-detail exchange. GetTagsDetailRequest carries a nested common
 * request and one tagIds string, and GetTagsDetailResponse returns a common response plus a
 * repeated list of Tag messages. Each Tag holds two ids or names, two ints and a cover image URL.
 * Every class follows the same cycle: clear sets the defaults, writeTo and computeSerializedSize
 * must agree field for field, and mergeFrom reads tags until a zero tag or an unparseable field
 * ends the loop.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetTagsDetailProtos {

  public static final class GetTagsDetailResponse extends
      MessageNano {

    /**
     * Lazily built shared empty array, created at most once under ProtoLock.LOCK; volatile makes
     * the unlocked first check see a fully built array.
     */
    private static volatile GetTagsDetailResponse[] _emptyArray;
    public static GetTagsDetailResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetTagsDetailResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public CommonProtos.CommonResponse base;
    public Tag[] tags;

    public GetTagsDetailResponse() {
      clear();
    }

    public GetTagsDetailResponse clear() {
      base = null;
      // tags starts as the shared empty array rather than null, so the loops below can read its
      // length straight away.
      tags = Tag.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      // Null slots are skipped, so fewer Tag messages can reach the wire than the array holds;
      // computeSerializedSize skips the same slots.
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Tag element = this.tags[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class's share of the size and then adds one term for each field that
      // writeTo emits.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Tag element = this.tags[i];
          if (element != null) {
            size += ProtoOutputWriter
              .computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public GetTagsDetailResponse mergeFrom(
            CodedInputReader input) {
      while (true) {
        // 10 is field 1 and 18 is field 2, both length-delimited. A known field number sent with
        // another wire type gives a different tag and falls into default.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // When the helper returns false, reading stops and the message keeps the fields it has
            // read so far.
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // If field 1 appears again, it merges into the existing nested response instead of
            // replacing it.
            if (this.base == null) {
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            // On a first read with tags empty and a reported run of 1, newArray has one slot. The
            // loop body is skipped and only the final readMessage runs, so no extra tag is
            // consumed.
            int arrayLength = ProtoFieldUtils
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.tags == null ? 0 : this.tags.length;
            Tag[] newArray =
                new Tag[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Tag();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Tag();
            input.readMessage(newArray[i]);
            this.tags = newArray;
            break;
          }
        }
      }
    }

    public static GetTagsDetailResponse parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new GetTagsDetailResponse(), data);
    }

    public static GetTagsDetailResponse parseFrom(
            CodedInputReader input)
            {
      return new GetTagsDetailResponse().mergeFrom(input);
    }
  }

  public static final class Tag extends
      MessageNano {

    private static volatile Tag[] _emptyArray;
    public static Tag[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Tag[0];
          }
        }
      }
      return _emptyArray;
    }

    public String tagId;
    public String name;
    public int type;
    public int relateResCount;
    public String coverImageUrl;

    public Tag() {
      clear();
    }

    public Tag clear() {
      tagId = "";
      name = "";
      type = 0;
      relateResCount = 0;
      coverImageUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      // The string fields must be non-null before writing. An empty string and a zero int are both
      // left off the wire, so after a round trip an omitted field reads back as the same default.
      if (!this.tagId.equals("")) {
        output.writeString(1, this.tagId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      // type and relateResCount are written only when nonzero. A message that never sets them and
      // one that sets them to 0 serialize identically.
      if (this.type != 0) {
        output.writeInt32(3, this.type);
      }
      if (this.relateResCount != 0) {
        output.writeInt32(4, this.relateResCount);
      }
      if (!this.coverImageUrl.equals("")) {
        output.writeString(5, this.coverImageUrl);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.tagId.equals("")) {
        size += ProtoOutputWriter.computeStringSize(1, this.tagId);
      }
      if (!this.name.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.name);
      }
      if (this.type != 0) {
        size += ProtoOutputWriter
          .computeInt32Size(3, this.type);
      }
      if (this.relateResCount != 0) {
        size += ProtoOutputWriter
          .computeInt32Size(4, this.relateResCount);
      }
      if (!this.coverImageUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, this.coverImageUrl);
      }
      return size;
    }

    @Override
    public Tag mergeFrom(
            CodedInputReader input) {
      while (true) {
        // The string fields 1, 2 and 5 arrive as tags 10, 18 and 42, and the int fields 3 and 4 as
        // varint tags 24 and 32.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Each string field is plain assignment, so if a field repeats, the last value read
            // wins.
            this.tagId = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 24: {
            this.type = input.readInt32();
            break;
          }
          case 32: {
            this.relateResCount = input.readInt32();
            break;
          }
          case 42: {
            this.coverImageUrl = input.readString();
            break;
          }
        }
      }
    }

    public static Tag parseFrom(byte[] data)
        {
      return MessageNano.mergeFrom(new Tag(), data);
    }

    public static Tag parseFrom(
            CodedInputReader input)
            {
      return new Tag().mergeFrom(input);
    }
  }

  public static final class GetTagsDetailRequest extends
      MessageNano {

    private static volatile GetTagsDetailRequest[] _emptyArray;
    public static GetTagsDetailRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetTagsDetailRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public CommonProtos.CommonRequest base;
    /**
     * A single string, field 2; the code gives it no inner structure.
     */
    public String tagIds;

    public GetTagsDetailRequest() {
      clear();
    }

    public GetTagsDetailRequest clear() {
      base = null;
      tagIds = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      // tagIds must be non-null; an empty value is not written.
      if (!this.tagIds.equals("")) {
        output.writeString(2, this.tagIds);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (!this.tagIds.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.tagIds);
      }
      return size;
    }

    @Override
    public GetTagsDetailRequest mergeFrom(
            CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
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
            // Overwrites any earlier value instead of appending.
            this.tagIds = input.readString();
            break;
          }
        }
      }
    }

    public static GetTagsDetailRequest parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new GetTagsDetailRequest(), data);
    }

    public static GetTagsDetailRequest parseFrom(
            CodedInputReader input)
            {
      return new GetTagsDetailRequest().mergeFrom(input);
    }
  }

}
