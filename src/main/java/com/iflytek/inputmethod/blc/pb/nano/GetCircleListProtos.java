/*
 * Defines three protobuf-style messages used to request and return a paged list of circles: a
 * request carrying paging values and a scene, a response carrying the circles plus paging results,
 * and each circle's descriptive strings. Every class follows one pattern. clear() sets defaults,
 * writeTo() emits fields in field-number order, computeSerializedSize() counts the same bytes
 * under the same conditions, and mergeFrom() reads tags until the input ends. ListCircleResponse
 * nests CircleInfo entries and a shared CommonResponse, while ListCircleRequest nests a
 * CommonRequest, so those messages are written and parsed recursively through the writer and
 * reader.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; it declares nothing of its own.
 */
public interface GetCircleListProtos {

    /**
     * One circle entry with six string fields numbered 1 to 6, all sent as length-delimited
     * values.
     */
    public static final class CircleInfo extends MessageNano {
        /**
         * Shared zero-length array, created on first use and handed out to every caller so that
         * empty repeated fields do not allocate.
         */
        private static volatile CircleInfo[] _emptyArray;
        public String circleid;
        public String name;
        public String circletype;
        public String circleurl;
        public String airbubble;
        public String visible;

        /**
         * Double-checked locking on the shared ProtoLock.LOCK. The volatile field lets readers
         * skip the lock once the array exists, and the second null check stops two racing threads
         * from each creating one.
         */
        public static CircleInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CircleInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CircleInfo() {
            clear();
        }

        /**
         * Restores every field to its default and sets the base class's cached size to -1, so a
         * size computed before the reset is not reused. The constructor calls this, so string
         * fields start as "" rather than null.
         */
        public CircleInfo clear() {
            circleid = "";
            name = "";
            circletype = "";
            circleurl = "";
            airbubble = "";
            visible = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Fields 1 to 3 are written even when empty, while fields 4 to 6 are omitted when
            // empty and a reader then keeps its default "". Fields 4 to 6 must not be null here,
            // because equals is called on them.
            output.writeString(1, this.circleid);
            output.writeString(2, this.name);
            output.writeString(3, this.circletype);
            if (!this.circleurl.equals("")) {
                output.writeString(4, this.circleurl);
            }
            if (!this.airbubble.equals("")) {
                output.writeString(5, this.airbubble);
            }
            if (!this.visible.equals("")) {
                output.writeString(6, this.visible);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must apply exactly the same conditions as writeTo, because the size counted here has
            // to match the bytes actually written.
            int size = super.computeSerializedSize()
                    + ProtoOutputWriter.computeStringSize(1, this.circleid)
                    + ProtoOutputWriter.computeStringSize(2, this.name)
                    + ProtoOutputWriter.computeStringSize(3, this.circletype);
            if (!this.circleurl.equals("")) {
                size += ProtoOutputWriter.computeStringSize(4, this.circleurl);
            }
            if (!this.airbubble.equals("")) {
                size += ProtoOutputWriter.computeStringSize(5, this.airbubble);
            }
            if (!this.visible.equals("")) {
                size += ProtoOutputWriter.computeStringSize(6, this.visible);
            }
            return size;
        }

        @Override
        public CircleInfo mergeFrom(CodedInputReader input) {
            // Each tag is the field number shifted left three bits plus the wire type, so 34 is
            // field 4 (4<<3=32) with wire type 2, a length-delimited string. Tag 0 means the input
            // is exhausted. A field that repeats in the input overwrites the earlier value.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.circleid = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    this.circletype = input.readString();
                } else if (tag == 34) {
                    this.circleurl = input.readString();
                } else if (tag == 42) {
                    this.airbubble = input.readString();
                } else if (tag == 50) {
                    this.visible = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh message and merges the whole byte array into it through the static
         * MessageNano helper.
         */
        public static CircleInfo parseFrom(byte[] data) {
            return (CircleInfo) MessageNano.mergeFrom(new CircleInfo(), data);
        }

        /**
         * Reads from an existing reader into a fresh message and stops at tag 0 or at a field that
         * cannot be skipped.
         */
        public static CircleInfo parseFrom(CodedInputReader input) {
            return new CircleInfo().mergeFrom(input);
        }
    }

    /**
     * Paged reply holding an optional common header (field 1), repeated circles (field 2), and
     * paging values in fields 3 to 6.
     */
    public static final class ListCircleResponse extends MessageNano {
        private static volatile ListCircleResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public CircleInfo[] circles;
        public int pagesize;
        public int pagenum;
        public long totalcount;
        public boolean isend;

        public static ListCircleResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListCircleResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ListCircleResponse() {
            clear();
        }

        public ListCircleResponse clear() {
            base = null;
            // Starts from the shared empty array rather than null, so length checks and the append
            // logic in mergeFrom work without special cases.
            circles = CircleInfo.emptyArray();
            pagesize = 0;
            pagenum = 0;
            totalcount = 0L;
            isend = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Each non-null element is written as its own field-2 entry, and null slots are
            // skipped both here and in the size count.
            if (this.circles != null && this.circles.length > 0) {
                for (int i = 0; i < this.circles.length; i++) {
                    CircleInfo element = this.circles[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // The paging numbers are written even when zero, but isend is written only when true.
            output.writeInt32(3, this.pagesize);
            output.writeInt32(4, this.pagenum);
            output.writeInt64(5, this.totalcount);
            if (this.isend) {
                output.writeBool(6, this.isend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            if (this.circles != null && this.circles.length > 0) {
                for (int i = 0; i < this.circles.length; i++) {
                    CircleInfo element = this.circles[i];
                    if (element != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, element);
                    }
                }
            }
            size = (size + ProtoOutputWriter.computeInt32Size(3, this.pagesize))
                    + ProtoOutputWriter.computeInt32Size(4, this.pagenum)
                    + ProtoOutputWriter.computeInt64Size(5, this.totalcount);
            if (this.isend) {
                return size + ProtoOutputWriter.computeBoolSize(6, this.isend);
            }
            return size;
        }

        @Override
        public ListCircleResponse mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // A second field-1 occurrence merges into the existing header object instead
                    // of replacing it.
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(this.base);
                } else if (tag == 18) {
                    // Grow the array and read the consecutive repeated entries.
                    int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                    // New entries are appended after any circles already present. For example,
                    // with 2 existing circles and a run of 3, the new array has length 5 and
                    // filling starts at index 2.
                    int i = this.circles == null ? 0 : this.circles.length;
                    CircleInfo[] newArray = new CircleInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.circles, 0, newArray, 0, i);
                    }
                    // Every entry except the last is followed by readTag, which consumes the tag
                    // of the next entry in the run. In the example, indexes 2 and 3 are read here.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CircleInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last entry (index 4 in the example) is read without consuming the tag
                    // after it, so the outer loop's readTag sees the next field.
                    newArray[i] = new CircleInfo();
                    input.readMessage(newArray[i]);
                    this.circles = newArray;
                } else if (tag == 24) {
                    this.pagesize = input.readInt32();
                } else if (tag == 32) {
                    this.pagenum = input.readInt32();
                } else if (tag == 40) {
                    this.totalcount = input.readInt64();
                } else if (tag == 48) {
                    this.isend = input.readBool();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        public static ListCircleResponse parseFrom(byte[] data) {
            return (ListCircleResponse) MessageNano.mergeFrom(new ListCircleResponse(), data);
        }

        public static ListCircleResponse parseFrom(CodedInputReader input) {
            return new ListCircleResponse().mergeFrom(input);
        }
    }

    /**
     * Request for one page of circles, carrying an optional common header, page size, page number
     * and an optional scene string.
     */
    public static final class ListCircleRequest extends MessageNano {
        private static volatile ListCircleRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public int pagesize;
        public int pagenum;
        public String scene;

        public static ListCircleRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListCircleRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ListCircleRequest() {
            clear();
        }

        public ListCircleRequest clear() {
            base = null;
            pagesize = 0;
            pagenum = 0;
            scene = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Page size and number are written even when zero. The scene is omitted when empty and
            // must not be null.
            output.writeInt32(2, this.pagesize);
            output.writeInt32(3, this.pagenum);
            if (!this.scene.equals("")) {
                output.writeString(4, this.scene);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.base);
            }
            size = (size + ProtoOutputWriter.computeInt32Size(2, this.pagesize))
                    + ProtoOutputWriter.computeInt32Size(3, this.pagenum);
            if (!this.scene.equals("")) {
                return size + ProtoOutputWriter.computeStringSize(4, this.scene);
            }
            return size;
        }

        @Override
        public ListCircleRequest mergeFrom(CodedInputReader input) {
            while (true) {
                // Tags here are 10 (field 1, nested message), 16 and 24 (fields 2 and 3, varints),
                // and 34 (field 4, string).
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.base == null) {
                        this.base = new CommonProtos.CommonRequest();
                    }
                    input.readMessage(this.base);
                } else if (tag == 16) {
                    this.pagesize = input.readInt32();
                } else if (tag == 24) {
                    this.pagenum = input.readInt32();
                } else if (tag == 34) {
                    this.scene = input.readString();
                } else if (!ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Same construction path as the other parseFrom overloads: a new instance filled by
         * mergeFrom.
         */
        public static ListCircleRequest parseFrom(byte[] data) {
            return (ListCircleRequest) MessageNano.mergeFrom(new ListCircleRequest(), data);
        }

        public static ListCircleRequest parseFrom(CodedInputReader input) {
            return new ListCircleRequest().mergeFrom(input);
        }
    }
}
