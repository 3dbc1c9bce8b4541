/*
 * Defines the messages for a theme category listing. ThemeCtgRequest sends a nested common request
 * with two string fields, moreId and size. ThemeCtgResponse returns a common response, a statUrl
 * string, a repeated list of ThemeCtgCategory records and an int isEnd. Each category holds seven
 * strings. As with the other messages, clear restores defaults, writeTo and computeSerializedSize
 * must stay in step, and parseFrom creates a fresh instance and fills it through mergeFrom.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetThemeClassifyProtos {

  public static final class ThemeCtgResponse extends
      MessageNano {

    /**
     * Shared empty array, built once under ProtoLock.LOCK. The volatile field makes the unlocked
     * null check see a fully built array.
     */
    private static volatile ThemeCtgResponse[] _emptyArray;
    public static ThemeCtgResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThemeCtgResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Written with its full package name, yet it is the same CommonProtos.CommonResponse type the
     * other files import by its short name.
     */
    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse base;
    public String statUrl;
    public ThemeCtgCategory[] cat;
    public int isEnd;

    public ThemeCtgResponse() {
      clear();
    }

    public ThemeCtgResponse clear() {
      base = null;
      statUrl = "";
      // cat is never null after clear; it points at the category class's shared empty array.
      cat = ThemeCtgCategory.emptyArray();
      isEnd = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.statUrl.equals("")) {
        output.writeString(2, this.statUrl);
      }
      // Categories are written in array order as separate field-3 messages, and null slots are
      // skipped.
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          ThemeCtgCategory element = this.cat[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // isEnd is omitted when 0, so a reader sees 0 for both an absent field and an explicit zero.
      if (this.isEnd != 0) {
        output.writeInt32(4, this.isEnd);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (!this.statUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.statUrl);
      }
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          ThemeCtgCategory element = this.cat[i];
          if (element != null) {
            size += ProtoOutputWriter
              .computeMessageSize(3, element);
          }
        }
      }
      if (this.isEnd != 0) {
        size += ProtoOutputWriter
          .computeInt32Size(4, this.isEnd);
      }
      return size;
    }

    @Override
    public ThemeCtgResponse mergeFrom(
            CodedInputReader input) {
      while (true) {
        // 10, 18 and 26 are fields 1 to 3, all length-delimited, and 32 is field 4 as a varint.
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
              this.base = new com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.statUrl = input.readString();
            break;
          }
          case 26: {
            // Appends to any categories already read. For example, with 1 held and a reported run
            // of 2, the array grows to 3. Slot 1 is read and followed by readTag to consume the
            // next category's tag. Slot 2 is read last, so the outer loop's readTag picks up the
            // next field.
            int arrayLength = ProtoFieldUtils
                .getRepeatedFieldArrayLength(input, 26);
            int i = this.cat == null ? 0 : this.cat.length;
            ThemeCtgCategory[] newArray =
                new ThemeCtgCategory[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cat, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ThemeCtgCategory();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ThemeCtgCategory();
            input.readMessage(newArray[i]);
            this.cat = newArray;
            break;
          }
          case 32: {
            // Plain assignment; a repeated isEnd keeps the last value read.
            this.isEnd = input.readInt32();
            break;
          }
        }
      }
    }

    public static ThemeCtgResponse parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new ThemeCtgResponse(), data);
    }

    public static ThemeCtgResponse parseFrom(
            CodedInputReader input)
            {
      return new ThemeCtgResponse().mergeFrom(input);
    }
  }

  public static final class ThemeCtgRequest extends
      MessageNano {

    private static volatile ThemeCtgRequest[] _emptyArray;
    public static ThemeCtgRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThemeCtgRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest base;
    public String moreId;
    /**
     * A string field despite its name; it is sent as text, not as a number.
     */
    public String size;

    public ThemeCtgRequest() {
      clear();
    }

    public ThemeCtgRequest clear() {
      base = null;
      moreId = "";
      size = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.moreId.equals("")) {
        output.writeString(2, this.moreId);
      }
      if (!this.size.equals("")) {
        output.writeString(3, this.size);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // This local int named size shadows the string field, so the field must be reached as
      // this.size; renaming either one affects every line below.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, this.base);
      }
      if (!this.moreId.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.moreId);
      }
      // this.size is the string field; an empty value adds nothing, matching writeTo.
      if (!this.size.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, this.size);
      }
      return size;
    }

    @Override
    public ThemeCtgRequest mergeFrom(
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
              this.base = new com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.moreId = input.readString();
            break;
          }
          // Here tag 26 is a single string, field 3, whereas in ThemeCtgResponse the same tag
          // carries repeated category messages; each class decodes it on its own.
          case 26: {
            this.size = input.readString();
            break;
          }
        }
      }
    }

    public static ThemeCtgRequest parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new ThemeCtgRequest(), data);
    }

    public static ThemeCtgRequest parseFrom(
            CodedInputReader input)
            {
      return new ThemeCtgRequest().mergeFrom(input);
    }
  }

  public static final class ThemeCtgCategory extends
      MessageNano {

    private static volatile ThemeCtgCategory[] _emptyArray;
    public static ThemeCtgCategory[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThemeCtgCategory[0];
          }
        }
      }
      return _emptyArray;
    }

    public String catId;
    public String name;
    public String desc;
    public String preUrl;
    public String uptime;
    public String icon;
    public String attriType;

    public ThemeCtgCategory() {
      clear();
    }

    /**
     * All seven fields are strings reset to empty, so writeTo can call equals on each without a
     * null check, as long as callers never assign null.
     */
    public ThemeCtgCategory clear() {
      catId = "";
      name = "";
      desc = "";
      preUrl = "";
      uptime = "";
      icon = "";
      attriType = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      // Each string is written only when non-empty, in field order 1 to 7.
      if (!this.catId.equals("")) {
        output.writeString(1, this.catId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.desc.equals("")) {
        output.writeString(3, this.desc);
      }
      if (!this.preUrl.equals("")) {
        output.writeString(4, this.preUrl);
      }
      if (!this.uptime.equals("")) {
        output.writeString(5, this.uptime);
      }
      if (!this.icon.equals("")) {
        output.writeString(6, this.icon);
      }
      if (!this.attriType.equals("")) {
        output.writeString(7, this.attriType);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.catId.equals("")) {
        size += ProtoOutputWriter.computeStringSize(1, this.catId);
      }
      if (!this.name.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, this.name);
      }
      if (!this.desc.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, this.desc);
      }
      if (!this.preUrl.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, this.preUrl);
      }
      if (!this.uptime.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, this.uptime);
      }
      if (!this.icon.equals("")) {
        size += ProtoOutputWriter.computeStringSize(6, this.icon);
      }
      if (!this.attriType.equals("")) {
        size += ProtoOutputWriter.computeStringSize(7, this.attriType);
      }
      return size;
    }

    @Override
    public ThemeCtgCategory mergeFrom(
            CodedInputReader input) {
      while (true) {
        // Field n, being a string, arrives with tag n*8+2, so 10 through 58 map to fields 1
        // through 7.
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
            // If a tag repeats, the later string replaces the earlier one.
            this.catId = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.desc = input.readString();
            break;
          }
          case 34: {
            this.preUrl = input.readString();
            break;
          }
          case 42: {
            this.uptime = input.readString();
            break;
          }
          case 50: {
            this.icon = input.readString();
            break;
          }
          case 58: {
            this.attriType = input.readString();
            break;
          }
        }
      }
    }

    public static ThemeCtgCategory parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new ThemeCtgCategory(), data);
    }

    public static ThemeCtgCategory parseFrom(
            CodedInputReader input)
            {
      return new ThemeCtgCategory().mergeFrom(input);
    }
  }

}
