/*
 * Holds ListTopicRequest, a protobuf nano message with a nested common request, two page counters,
 * a nickname and a repeated list of entries. Callers fill the public fields and call writeTo to
 * serialize them. computeSerializedSize must count exactly the bytes writeTo emits. parseFrom
 * builds a fresh message and lets mergeFrom read it tag by tag. clear restores every default and
 * marks the cached size unknown, so a reused instance never reports a stale size.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface GetSystemMsgProtos {

  public static final class ListTopicRequest extends
      MessageNano {

    /**
     * Shared zero-length array, created once on first use. volatile lets the second null check
     * under ProtoLock.LOCK publish it safely to other threads, so later calls read it without
     * locking.
     */
    private static volatile ListTopicRequest[] _emptyArray;
    public static ListTopicRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ListTopicRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public CommonProtos.CommonRequest base;
    public int pagesize;
    public int pagenum;
    public String nickname;
    public CommonProtos.Entry[] extra;

    public ListTopicRequest() {
      clear();
    }

    public ListTopicRequest clear() {
      base = null;
      pagesize = 0;
      pagenum = 0;
      nickname = "";
      extra = CommonProtos.Entry.emptyArray();
      // -1 tells the nano library the size is not computed yet, so it is worked out again after a
      // reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(ProtoOutputWriter output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      // Unlike nickname and base, both page fields are written even when zero, so they always
      // appear on the wire; computeSerializedSize counts them the same way.
      output.writeInt32(2, this.pagesize);
      output.writeInt32(3, this.pagenum);
      // nickname must be non-null here; an empty string counts as unset and is left out.
      if (!this.nickname.equals("")) {
        output.writeString(4, this.nickname);
      }
      if (this.extra != null && this.extra.length > 0) {
        for (int i = 0; i < this.extra.length; i++) {
          CommonProtos.Entry element = this.extra[i];
          if (element != null) {
            output.writeMessage(99, element);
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
      size += ProtoOutputWriter
          .computeInt32Size(2, this.pagesize);
      size += ProtoOutputWriter
          .computeInt32Size(3, this.pagenum);
      if (!this.nickname.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, this.nickname);
      }
      if (this.extra != null && this.extra.length > 0) {
        for (int i = 0; i < this.extra.length; i++) {
          CommonProtos.Entry element = this.extra[i];
          if (element != null) {
            size += ProtoOutputWriter
              .computeMessageSize(99, element);
          }
        }
      }
      return size;
    }

    @Override
    public ListTopicRequest mergeFrom(
            CodedInputReader input) {
      while (true) {
        // A tag is the field number times eight plus the wire type: 10 is field 1
        // length-delimited, 16 and 24 are fields 2 and 3 as varints, 34 is field 4, and 794 is
        // field 99 (99*8+2). A tag of 0 ends the loop.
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
          case 16: {
            this.pagesize = input.readInt32();
            break;
          }
          case 24: {
            this.pagenum = input.readInt32();
            break;
          }
          case 34: {
            this.nickname = input.readString();
            break;
          }
          case 794: {
            // New entries are appended to those already held. With 2 held and a reported run of 3,
            // newArray gets 5 slots and the first 2 are copied. Slots 2 and 3 are each read and
            // then followed by readTag, which consumes the next entry's tag. Slot 4 is read
            // without a readTag, so the outer loop's readTag sees whatever field comes next.
            int arrayLength = ProtoFieldUtils
                .getRepeatedFieldArrayLength(input, 794);
            int i = this.extra == null ? 0 : this.extra.length;
            CommonProtos.Entry[] newArray =
                new CommonProtos.Entry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.extra, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CommonProtos.Entry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new CommonProtos.Entry();
            input.readMessage(newArray[i]);
            this.extra = newArray;
            break;
          }
        }
      }
    }

    public static ListTopicRequest parseFrom(
        byte[] data)
        {
      return MessageNano.mergeFrom(new ListTopicRequest(), data);
    }

    public static ListTopicRequest parseFrom(
            CodedInputReader input)
            {
      return new ListTopicRequest().mergeFrom(input);
    }
  }

}
