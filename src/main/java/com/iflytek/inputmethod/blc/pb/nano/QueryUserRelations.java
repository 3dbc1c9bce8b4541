/*
 * Defines four protobuf-nano message classes. The first is a request that holds only a common
 * request header. The second is a response that holds a common response header and a repeated list
 * of relation entries. Each relation entry holds a nested user message, an int32 type and an int64
 * start time. Every class follows one pattern: clear() restores defaults and invalidates the
 * cached size, writeTo and computeSerializedSize visit the same fields under the same skip
 * conditions, and mergeFrom reads tags until the end of input and dispatches on the raw tag value.
 * A nested message is created the first time its field is seen and is then merged into, so
 * repeated occurrences combine rather than replace.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoOutputWriter;
import app.ProtoLock;
import app.ProtoFieldUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface QueryUserRelations {
    public static final class QueryUserRelationsRequest extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile, so a thread that
         * reads it as non-null also sees the fully built array.
         */
        private static volatile QueryUserRelationsRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;

        /**
         * Creates the zero-length array lazily with a check, lock, re-check sequence, so only the
         * first caller to hold the lock allocates it. Once the field is set, later calls read the
         * volatile field and never take the lock.
         */
        public static QueryUserRelationsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Every new instance starts from the default state that clear() sets.
         */
        public QueryUserRelationsRequest() {
            clear();
        }

        public QueryUserRelationsRequest clear() {
            base = null;
            // -1 marks the cached serialized size as unknown, so the size is computed again before
            // it is next used.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // A null header is left out of the output entirely. writeTo and computeSerializedSize
            // must test the same condition, or the size computed in advance will not match the
            // bytes actually written.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                return size + ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public QueryUserRelationsRequest mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing header object is reused, so a second occurrence of field 1
                    // merges into the first rather than replacing it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the base class
         * helper.
         */
        public static QueryUserRelationsRequest parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new QueryUserRelationsRequest(), data);
        }

        /**
         * Reads from an already positioned reader until the reader reports tag 0.
         */
        public static QueryUserRelationsRequest parseFrom(CodedInputReader input) {
            return new QueryUserRelationsRequest().mergeFrom(input);
        }
    }

    public static final class QueryUserRelationsResponse extends MessageNano {
        private static volatile QueryUserRelationsResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        /**
         * Repeated field 2. clear() sets it to the shared empty array rather than null, though
         * writeTo and computeSerializedSize also accept null.
         */
        public SimpleRelations[] simpleRelations;

        public static QueryUserRelationsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserRelationsResponse() {
            clear();
        }

        public QueryUserRelationsResponse clear() {
            base = null;
            simpleRelations = SimpleRelations.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null element is written as its own field-2 entry. Null slots are skipped in
            // both writing and sizing, so an array like {a, null, b} is sent as two entries.
            if (this.simpleRelations != null && this.simpleRelations.length > 0) {
                for (int i = 0; i < this.simpleRelations.length; i++) {
                    SimpleRelations element = this.simpleRelations[i];
                    if (element != null) {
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
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.simpleRelations != null && this.simpleRelations.length > 0) {
                for (int i = 0; i < this.simpleRelations.length; i++) {
                    SimpleRelations element = this.simpleRelations[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryUserRelationsResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                int arrayLength;
                int i;
                // Tag 10 is field 1, the length-delimited header. Tag 18 is field 2 (2 << 3 | 2),
                // one relation entry.
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag != 18) {
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Grow the array by the number of consecutive repeated entries and read them all
                    arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
                    // i starts at the count already held, so new entries are appended after
                    // earlier ones. For example, with 2 existing entries and arrayLength 3, the
                    // new array has 5 slots and the copy fills slots 0 and 1.
                    if (this.simpleRelations == null) {
                        i = 0;
                    } else {
                        i = this.simpleRelations.length;
                    }
                    SimpleRelations[] newArray = new SimpleRelations[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.simpleRelations, 0, newArray, 0, i);
                    }
                    // Every new entry except the last is read and then followed by readTag, which
                    // consumes the tag of the next entry in the run. In the example, slots 2 and 3
                    // are filled this way.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SimpleRelations();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last entry is read without reading a tag after it, so the outer loop's
                    // readTag sees whatever field follows. In the example this fills slot 4.
                    newArray[i] = new SimpleRelations();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after all entries are read, so an exception
                    // thrown while reading leaves the previous array in place.
                    this.simpleRelations = newArray;
                }
            }
        }

        public static QueryUserRelationsResponse parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new QueryUserRelationsResponse(), data);
        }

        public static QueryUserRelationsResponse parseFrom(CodedInputReader input) {
            return new QueryUserRelationsResponse().mergeFrom(input);
        }
    }

    public static final class SimpleRelations extends MessageNano {
        private static volatile SimpleRelations[] _emptyArray;
        public long startTime;
        public int type;
        public User user;

        public static SimpleRelations[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleRelations[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SimpleRelations() {
            clear();
        }

        /**
         * Resets to the defaults: no user, type 0 and start time 0. These are exactly the values
         * that writeTo leaves out.
         */
        public SimpleRelations clear() {
            user = null;
            type = 0;
            startTime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            // A zero type or a zero start time is not written, so a receiver cannot tell an
            // explicit 0 from an absent field.
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (this.startTime != 0) {
                output.writeInt64(3, this.startTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.user);
            }
            if (this.type != 0) {
                size += ProtoOutputWriter.computeInt32Size(2, this.type);
            }
            if (this.startTime != 0) {
                return size + ProtoOutputWriter.computeInt64Size(3, this.startTime);
            }
            return size;
        }

        @Override
        public SimpleRelations mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, the nested user. Tag 16 is field 2 as a varint (2 << 3 | 0),
                // and tag 24 is field 3 as a varint (3 << 3 | 0). Scalars take the value of their
                // last occurrence, while the user message is merged into.
                if (tag != 10) {
                    if (tag == 16) {
                        this.type = input.readInt32();
                    } else if (tag != 24) {
                        if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.startTime = input.readInt64();
                    }
                } else {
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                }
            }
        }

        public static SimpleRelations parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new SimpleRelations(), data);
        }

        public static SimpleRelations parseFrom(CodedInputReader input) {
            return new SimpleRelations().mergeFrom(input);
        }
    }

    public static final class User extends MessageNano {
        private static volatile User[] _emptyArray;
        public String faceURL;
        public String nickname;
        public String userId;

        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new User[0];
                    }
                }
            }
            return _emptyArray;
        }

        public User() {
            clear();
        }

        /**
         * The strings default to empty rather than null. writeTo and computeSerializedSize call
         * equals on each string, so a null in any of them throws NullPointerException there.
         */
        public User clear() {
            userId = "";
            nickname = "";
            faceURL = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // An empty string counts as absent and is not written, matching the default set by
            // clear().
            if (!this.userId.equals("")) {
                output.writeString(1, this.userId);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.faceURL.equals("")) {
                output.writeString(3, this.faceURL);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.userId.equals("")) {
                size += ProtoOutputWriter.computeStringSize(1, this.userId);
            }
            if (!this.nickname.equals("")) {
                size += ProtoOutputWriter.computeStringSize(2, this.nickname);
            }
            if (!this.faceURL.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(3, this.faceURL);
            }
            return size;
        }

        @Override
        public User mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 are fields 1, 2 and 3, each length-delimited (wire type 2).
                // If a field repeats, only the last string read is kept.
                if (tag == 10) {
                    this.userId = input.readString();
                } else if (tag == 18) {
                    this.nickname = input.readString();
                } else if (tag != 26) {
                    if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.faceURL = input.readString();
                }
            }
        }

        public static User parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new User(), data);
        }

        public static User parseFrom(CodedInputReader input) {
            return new User().mergeFrom(input);
        }
    }
}
