/*
 * Defines three protocol buffer messages in the nano style. The first is a request that holds a
 * shared request header and a list of strings. The second is a response that holds a shared
 * response header and a list of Label entries. The third is Label itself, which holds a key, a
 * value and a level. Each message resets itself to defaults on construction and writes its fields
 * in writeTo. It predicts the byte count of that output in computeSerializedSize and reads fields
 * back in mergeFrom by switching on wire tags. Field numbers, wire types and skip rules must agree
 * across those three methods. A size computed for one layout and bytes written for another would
 * break the length prefix of any enclosing message.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

/**
 * Only groups the nested message classes; the interface declares no methods of its own.
 */
public interface PredictProtos {

    public final static class PredictRequest extends
            MessageNano {
    
        /**
         * Holds one zero-length array for the class, shared by every caller. Because the field is
         * volatile, a thread that reads it as non-null also sees the finished array.
         */
        private static volatile PredictRequest[] _emptyArray;
        public static PredictRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking: the second null test inside the block stops two threads
                // that both saw null from each creating an array. The lock object is shared with
                // the emptyArray methods of the other message types.
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PredictRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1, a nested header message; null means absent and is not written.
         */
        public CommonProtos.CommonRequest base = null;
    
        /**
         * Repeated string field 2. clear() sets it to a shared empty array, so an empty list is
         * the normal state rather than null.
         */
        public String[] apps ;
    
      public PredictRequest() {
          // Construction goes through clear(), so a new message and a cleared, reused one start in
          // the same state.
          clear();
      }
    
      public PredictRequest clear() {
        base = null;
        apps = ProtoFieldUtils.EMPTY_STRING_ARRAY;
        // A cachedSize of -1 marks the serialized size as not yet computed, so no size cached
        // before the clear is reused.
        cachedSize = -1;
        return this;
      }
    
      @Override
      public void writeTo(app.ProtoOutputWriter output)
              throws java.io.IOException {
          if (this.base != null) {
              output.writeMessage(1, this.base);
          }
          if (this.apps != null && this.apps.length > 0) {
              for (int i = 0; i < this.apps.length; i++) {
                  String element = this.apps[i];
                  // Null entries are skipped here and in computeSerializedSize alike. An array
                  // such as {"a", null, "b"} goes out as two field-2 strings.
                  if (element != null) {
                      output.writeString(2, element);
                  }
              }
          }
          super.writeTo(output);
      }
    
      @Override
      public int computeSerializedSize() {
          // Starts from the base class's count and adds each present field. The fields counted
          // must be exactly those writeTo emits.
          int size = super.computeSerializedSize();
          if (this.base != null) {
              size += app.ProtoOutputWriter
                  .computeMessageSize(1, this.base);
          }
          if (this.apps != null && this.apps.length > 0) {
              int dataCount = 0;
              int dataSize = 0;
              for (int i = 0; i < this.apps.length; i++) {
                  String element = this.apps[i];
                  if (element != null) {
                      dataCount++;
                      dataSize += app.ProtoOutputWriter.computeStringSizeNoTag(element);
                  }
              }
              size += dataSize;
              // Each counted string adds one tag byte. Field 2 with the length-delimited wire type
              // encodes as (2 << 3) | 2 = 18, which fits in one varint byte. For {"ab", "xyz"},
              // dataCount is 2, so 2 tag bytes are added on top of the two sized strings.
              size += 1 * dataCount;
          }
          return size;
      }
    
      @Override
      public PredictRequest mergeFrom(
              app.CodedInputReader input) {
          while (true) {
              // A tag of 0 means the input is exhausted, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  default: {
                      // Tags this message does not know go to parseUnknownField. When it returns
                      // false, parsing stops and the fields read so far are returned.
                      if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                          return this;
                      }
                      break;
                  }
                  // Tag 10 is field 1, length-delimited. A header that is already present is
                  // merged into rather than replaced, so repeated occurrences of field 1 combine.
                  case 10: {
                      if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                      }
                      input.readMessage(this.base);
                      break;
                  }
                  case 18: {
                      // The returned count says how many field-2 values to read in a row. The tag
                      // of the first one was already consumed by the readTag above.
                      int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                      // Merging appends: existing entries are kept and the new ones follow them.
                      int i = this.apps == null
                              ? 0
                              : this.apps.length;
                      String[] newArray = new String[i + arrayLength];
                      if (i != 0) {
                          System
                              .arraycopy(this.apps, 0, newArray, 0, i);
                      }
                      // Between values, the next tag is read and dropped, because each of these
                      // values repeats tag 18. The last value is read after the loop without
                      // taking a tag, so the outer readTag sees the field that follows. With 2
                      // existing apps and a count of 3, newArray has length 5; indices 2 and 3 are
                      // filled here and index 4 below.
                      for (; i < newArray.length - 1; i++) {
                          newArray[i] = input.readString();
                          input.readTag();
                      }
                      newArray[i] = input.readString();
                      this.apps = newArray;
                      break;
                  }
              }
          }
      }
    
      public static PredictRequest parseFrom(byte[] data) {
          // Fills a fresh request from the whole byte array through MessageNano.mergeFrom.
          return MessageNano.mergeFrom(new PredictRequest(), data);
      }
    
      public static PredictRequest parseFrom(
              app.CodedInputReader input) {
          // Reads from an already positioned reader until a 0 tag or a stopping unknown field.
          return new PredictRequest().mergeFrom(input);
      }
    }
    public final static class PredictResponse extends
            MessageNano {
    
        private static volatile PredictResponse[] _emptyArray;
        public static PredictResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PredictResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1, the response header, written only when non-null.
         */
        public CommonProtos.CommonResponse base = null;
    
        /**
         * Repeated field 2 of Label messages, defaulting to the shared Label empty array.
         */
        public Label[] label = Label.emptyArray();
    
      public PredictResponse() {
          clear();
      }
    
      public PredictResponse clear() {
        base = null;
        label = Label.emptyArray();
        cachedSize = -1;
        return this;
      }
    
      @Override
      public void writeTo(app.ProtoOutputWriter output)
              throws java.io.IOException {
          if (this.base != null) {
              output.writeMessage(1, this.base);
          }
          if (this.label != null && this.label.length > 0) {
              for (int i = 0; i < this.label.length; i++) {
                  Label element = this.label[i];
                  if (element != null) {
                      // Each Label is written as its own length-delimited field-2 entry, one per
                      // non-null element.
                      output.writeMessage(2, element);
                  }
              }
          }
          super.writeTo(output);
      }
    
      @Override
      public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.base != null) {
              size += app.ProtoOutputWriter
                  .computeMessageSize(1, this.base);
          }
          if (this.label != null && this.label.length > 0) {
              for (int i = 0; i < this.label.length; i++) {
                  Label element = this.label[i];
                  if (element != null) {
                      // Here the tag is part of computeMessageSize, which takes the field number,
                      // so no separate per-entry tag count is kept as in the request's string
                      // list.
                      size += app.ProtoOutputWriter
                          .computeMessageSize(2, element);
                  }
              }
          }
          return size;
      }
    
      @Override
      public PredictResponse mergeFrom(
              app.CodedInputReader input) {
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
                        this.base = new CommonProtos.CommonResponse();
                      }
                      input.readMessage(this.base);
                      break;
                  }
                  case 18: {
                      int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                      int i = this.label == null
                              ? 0
                              : this.label.length;
                      Label[] newArray = new Label[i + arrayLength];
                      if (i != 0) {
                          System
                              .arraycopy(this.label, 0, newArray, 0, i);
                      }
                      // Uses the same append scheme as the request's string list. Each entry is a
                      // new Label that readMessage fills from that entry's length-delimited bytes.
                      for (; i < newArray.length - 1; i++) {
                          newArray[i] = new Label();
                          input.readMessage(newArray[i]);
                          input.readTag();
                      }
                      newArray[i] = new Label();
                      input.readMessage(newArray[i]);
                      this.label = newArray;
                      break;
                  }
              }
          }
      }
    
      public static PredictResponse parseFrom(byte[] data) {
          return MessageNano.mergeFrom(new PredictResponse(), data);
      }
    
      public static PredictResponse parseFrom(
              app.CodedInputReader input) {
          return new PredictResponse().mergeFrom(input);
      }
    }
    /**
     * A key string, a value string and an int level, carried as fields 1, 2 and 3.
     */
    public final static class Label extends MessageNano {
    
        private static volatile Label[] _emptyArray;
    
        public static Label[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Label[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public String key;
    
        public String value;
    
        public int level;
    
        public Label() {
            clear();
        }
    
        public Label clear() {
            key = "";
            value = "";
            level = 0;
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(app.ProtoOutputWriter output)
                throws java.io.IOException {
            // key and value are always written, even when empty, while level is skipped at 0.
            // computeSerializedSize follows the same rule, so an all-default Label still
            // serializes to two empty strings of two bytes each.
            output.writeString(1, this.key);
            output.writeString(2, this.value);
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += app.ProtoOutputWriter.computeStringSize(1, this.key);
            size += app.ProtoOutputWriter.computeStringSize(2, this.value);
            if (this.level != 0) {
                // Counted only when level is nonzero, matching writeTo.
                size += app.ProtoOutputWriter.computeInt32Size(3,
                        this.level);
            }
            return size;
        }
    
        @Override
        public Label mergeFrom(app.CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3 with the varint wire type.
                        this.level = input.readInt32();
                        break;
                    }
                }
            }
        }
    
        public static Label parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new Label(), data);
        }
    
        public static Label parseFrom(
                app.CodedInputReader input) {
            return new Label().mergeFrom(input);
        }
    }
}
