/*
 * Holds the two protocol buffer messages for a paged list of received upvotes. The request carries
 * common request data, a page size, a page number and a business type string. The response carries
 * common response data, one page of cards, the paging values, a total count and an end flag. Each
 * class resets to defaults in clear(), and writeTo() emits the set fields in field-number order.
 * computeSerializedSize() adds up those same fields under the same conditions, and mergeFrom()
 * reads tags until the input runs out; the static parseFrom methods merge into a fresh instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

// 获取收到点赞的列表
public interface GetUpVoteListProtos {

  // 获取收到点赞的列表 收到点赞的列表
  final class CardResponse extends
      MessageNano {

// 公共回参
    public CommonProtos.CommonResponse base;
// 卡片数据
    public CardProtos.Card[] cards;
// 分页每页的个数
    public int pagesize;
// 分页请求的页码
    public int pagenum;
// 收到点赞的卡片总个数
    public long totalcount;
// 是否见底
    public boolean isend;

    /**
     * Shared zero-length array, built once on first use; volatile so a thread that sees it
     * non-null also sees a fully built array.
     */
    private static volatile CardResponse[] _emptyArray;
    public static CardResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Double-checked locking on a lock shared by the message classes; the inner null check
        // stops two racing threads from each storing an array.
        synchronized (ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CardResponse[0];
          }
        }
      }
      return _emptyArray;
    }
    public CardResponse() {
      clear();
    }
    public CardResponse clear() {
      base = null;
      // Starts from the shared empty Card array rather than null, so writeTo and mergeFrom see a
      // length of 0.
      cards = CardProtos.Card.emptyArray();
      pagesize = 0;
      pagenum = 0;
      totalcount = 0L;
      isend = false;
      // -1 tells MessageNano that the cached serialized size is stale and must be recomputed after
      // a reset.
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      // Fields still at their default (null, zero, false, no cards) are not written, so a cleared
      // response produces no bytes of its own.
      if (base != null) {
        output.writeMessage(1, base);
      }
      // Each non-null card goes out as its own field-2 message; null slots are skipped without
      // error.
      if (cards != null && cards.length > 0) {
        for (int i = 0; i < cards.length; i++) {
          CardProtos.Card element = cards[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Unlike the request, the response leaves out a page size or page number of 0.
      if (pagesize != 0) {
        output.writeInt32(3, pagesize);
      }
      if (pagenum != 0) {
        output.writeInt32(4, pagenum);
      }
      if (totalcount != 0L) {
        output.writeInt64(5, totalcount);
      }
      if (isend != false) {
        output.writeBool(6, isend);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo, or the reported size will not match the
      // bytes actually written.
      int size = super.computeSerializedSize();
      if (base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, base);
      }
      if (cards != null && cards.length > 0) {
        for (int i = 0; i < cards.length; i++) {
          CardProtos.Card element = cards[i];
          if (element != null) {
            size += ProtoOutputWriter.computeMessageSize(2, element);
          }
        }
      }
      if (pagesize != 0) {
        size += ProtoOutputWriter.computeInt32Size(3, pagesize);
      }
      if (pagenum != 0) {
        size += ProtoOutputWriter.computeInt32Size(4, pagenum);
      }
      if (totalcount != 0L) {
        size += ProtoOutputWriter.computeInt64Size(5, totalcount);
      }
      if (isend != false) {
        size += ProtoOutputWriter.computeBoolSize(6, isend);
      }
      return size;
    }

    @Override
    public CardResponse mergeFrom(CodedInputReader input) {
      while (true) {
        // A tag is the field number times 8 plus the wire type, so 10 and 18 are fields 1 and 2
        // length-delimited and 24 to 48 are fields 3 to 6 as varints. A tag of 0 means the input
        // is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // Reuses an existing base, so a second field-1 entry merges into the same object
            // instead of replacing it.
            if (base == null) {
              base = new CommonProtos.CommonResponse();
            }
            input.readMessage(base);
            break;
          case 18:
            // Example: with 2 cards already held and arrayLength 3, newArray has 5 slots. The old
            // 2 are copied, the loop fills slots 2 and 3, and slot 4 is filled after the loop.
            int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 18);
            int i = cards == null ? 0 : cards.length;
            CardProtos.Card[] newArray = new CardProtos.Card[i + arrayLength];
            if (i != 0) {
              System.arraycopy(cards, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CardProtos.Card();
              input.readMessage(newArray[i]);
              // Reads and discards the tag of the next card, which the count already places inside
              // the same field-2 run.
              input.readTag();
            }
            // The last card is read outside the loop so that no tag past the run is consumed; the
            // next switch round reads that tag.
            newArray[i] = new CardProtos.Card();
            input.readMessage(newArray[i]);
            cards = newArray;
            break;
          case 24:
            pagesize = input.readInt32();
            break;
          case 32:
            pagenum = input.readInt32();
            break;
          case 40:
            totalcount = input.readInt64();
            break;
          case 48:
            isend = input.readBool();
            break;
          default: {
            // Unknown tags are skipped; when the helper reports it cannot go on, parsing stops and
            // the partly filled message is returned.
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }


    /**
     * Parses a complete byte array into a new instance through MessageNano.mergeFrom.
     */
    public static CardResponse parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new CardResponse(), data);
    }

    public static CardResponse parseFrom(CodedInputReader input) {
      return new CardResponse().mergeFrom(input);
    }
  }



  // 获取收到点赞的列表  参数
  final class ReceiveUpvotedRequest extends
      MessageNano {

// 公共请求参数
    public CommonProtos.CommonRequest base;
// 分页每页的个数
    public int pagesize;
// 分页请求的页码
    public int pagenum;
// 接口使用的业务类型
    public String biztype;

    private static volatile ReceiveUpvotedRequest[] _emptyArray;
    public static ReceiveUpvotedRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReceiveUpvotedRequest[0];
          }
        }
      }
      return _emptyArray;
    }
    public ReceiveUpvotedRequest() {
      clear();
    }
    public ReceiveUpvotedRequest clear() {
      base = null;
      pagesize = 0;
      pagenum = 0;
      biztype = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (base != null) {
        output.writeMessage(1, base);
      }
      // Page size and page number are written even when 0, so both fields are always present in
      // the encoded request.
      output.writeInt32(2, pagesize);
      output.writeInt32(3, pagenum);
      if (!biztype.equals("")) {
        output.writeString(4, biztype);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, base);
      }
      // Counted without a check, to match the unconditional writes in writeTo.
      size += ProtoOutputWriter.computeInt32Size(2, pagesize);
      size += ProtoOutputWriter.computeInt32Size(3, pagenum);
      if (!biztype.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, biztype);
      }
      return size;
    }

    @Override
    public ReceiveUpvotedRequest mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        // Here 16 and 24 are fields 2 and 3 as varints, and 34 is field 4 length-delimited.
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (base == null) {
              base = new CommonProtos.CommonRequest();
            }
            input.readMessage(base);
            break;
          case 16:
            pagesize = input.readInt32();
            break;
          case 24:
            pagenum = input.readInt32();
            break;
          case 34:
            biztype = input.readString();
            break;
          default: {
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }


    public static ReceiveUpvotedRequest parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new ReceiveUpvotedRequest(), data);
    }

    public static ReceiveUpvotedRequest parseFrom(CodedInputReader input) {
      return new ReceiveUpvotedRequest().mergeFrom(input);
    }
  }

}
