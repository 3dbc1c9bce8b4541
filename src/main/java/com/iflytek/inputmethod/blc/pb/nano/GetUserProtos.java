/*
 * Defines three messages for fetching a user's profile. The request carries common request data
 * and the id of the wanted user. The response carries common response data, profile strings,
 * counters, flags, level data and a list of titles. The title message is the element type of that
 * list. Each class clears to defaults in its constructor, writes only non-default fields in
 * field-number order, and mirrors those conditions when sizing. Each parses by switching on wire
 * tags until the input ends. The response embeds UserTitle as field 11 both when writing and when
 * reading, so the two classes must agree on that layout.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

// @desc 获取用户信息
public interface GetUserProtos {

  /**
   * Three-string message that appears as the repeated field 11 of GetUserResponse.
   */
  final class UserTitle extends
      MessageNano {
    
// 名称
    public String name;
    
// 标识
    public String icon;
    
// 描述
    public String desc;

    
    /**
     * Lazily made zero-length array shared by every caller; volatile makes the finished array
     * visible across threads.
     */
    private static volatile UserTitle[] _emptyArray;
    public static UserTitle[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Lock shared with the other message classes; the second check inside ensures only one
        // array is ever stored.
        synchronized (ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserTitle[0];
          }
        }
      }
      return _emptyArray;
    }
    public UserTitle() {
      clear();
    }
    public UserTitle clear() {
      // Strings default to empty rather than null, so the equals("") checks in writeTo and
      // computeSerializedSize never meet null after clear.
      name = "";
      icon = "";
      desc = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      // An empty string counts as unset and stays off the wire, and a reader then sees the default
      // "" again.
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (!icon.equals("")) {
        output.writeString(2, icon);
      }
      if (!desc.equals("")) {
        output.writeString(3, desc);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Conditions mirror writeTo one for one, so the size returned equals the bytes written.
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += ProtoOutputWriter.computeStringSize(1, name);
      }
      if (!icon.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, icon);
      }
      if (!desc.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, desc);
      }
      return size;
    }

    @Override
    public UserTitle mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, that is, the field number times 8
        // plus 2.
        switch (tag) {
          case 0:
            return this;
          case 10:
            name = input.readString();
            break;
          case 18:
            icon = input.readString();
            break;
          case 26:
            desc = input.readString();
            break;
          default: {
            // When the helper returns false the loop ends and returns what has been read so far.
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }


    /**
     * Builds a new UserTitle from a complete byte array.
     */
    public static UserTitle parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new UserTitle(), data);
    }

    /**
     * Reads from a reader positioned at the message data, until it ends or meets a tag the helper
     * cannot skip.
     */
    public static UserTitle parseFrom(CodedInputReader input) {
      return new UserTitle().mergeFrom(input);
    }
  }

// @desc 获取用户信息 响应
  final class GetUserResponse extends
      MessageNano {
    
// 基础响应
    public CommonProtos.CommonResponse base;
    
// 用户ID
    public String userid;
    
// 用户名
    public String name;
    
// 头像
    public String avatar;
    
// 描述
    public String desc;
    
// 粉丝数
    public long fanscount;
    
// 关注数
    public long followcount;
    
// 获赞数
    public long upvotecount;
    
// 发布的帖子总数
    public long postingcount;
    
// 是否被请求用户关注
    public boolean isfollowed;
    
// 用户头衔
    public UserTitle[] userTitle;
    
// 是否被用户拉黑
    public boolean isblack;

// 背景图地址
    public String backgroundImg;
    
// 个人主页审核状态
    public String auditStatus;
    
// 作者类型
    public String authorType;
    
// 个人主页未审核通过时的主页背景图
    public String auditBackgroundImg;
    
// 是否为输入法默认助手
    public String isAppoint;
    
// 等级的名称
    public String levelName;

// 等级的图标url
    public String levelIcon;

// 等级勋章icon url
    public String levelIdentity;

// 等级勋章缩略版icon url
    public String levelIdentityMini;

// 恋爱话题标识
    public int loversFlag;

    /**
     * One empty array for all callers, built only when first requested.
     */
    private static volatile GetUserResponse[] _emptyArray;
    public static GetUserResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Same double-checked pattern as the other classes, on the same shared lock.
        synchronized (ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserResponse[0];
          }
        }
      }
      return _emptyArray;
    }
    public GetUserResponse() {
      clear();
    }
    public GetUserResponse clear() {
      base = null;
      userid = "";
      name = "";
      avatar = "";
      desc = "";
      fanscount = 0L;
      followcount = 0L;
      upvotecount = 0L;
      postingcount = 0L;
      isfollowed = false;
      // The titles start as the shared empty array, so the length checks in writeTo and
      // computeSerializedSize work right after clear.
      userTitle = UserTitle.emptyArray();
      isblack = false;
      backgroundImg = "";
      auditStatus = "";
      authorType = "";
      auditBackgroundImg = "";
      isAppoint = "";
      levelName = "";
      levelIcon = "";
      levelIdentity = "";
      levelIdentityMini = "";
      loversFlag = 0;
      // Marks the cached size as unknown, since every field has just changed.
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      // Fields are written in field-number order, from 1 to 22; a field left at its default is
      // skipped.
      if (base != null) {
        output.writeMessage(1, base);
      }
      if (!userid.equals("")) {
        output.writeString(2, userid);
      }
      if (!name.equals("")) {
        output.writeString(3, name);
      }
      if (!avatar.equals("")) {
        output.writeString(4, avatar);
      }
      if (!desc.equals("")) {
        output.writeString(5, desc);
      }
      if (fanscount != 0L) {
        output.writeInt64(6, fanscount);
      }
      if (followcount != 0L) {
        output.writeInt64(7, followcount);
      }
      if (upvotecount != 0L) {
        output.writeInt64(8, upvotecount);
      }
      if (postingcount != 0L) {
        output.writeInt64(9, postingcount);
      }
      if (isfollowed != false) {
        output.writeBool(10, isfollowed);
      }
      // Each non-null title is written as a separate field-11 message; null entries in the array
      // are dropped silently.
      if (userTitle != null && userTitle.length > 0) {
        for (int i = 0; i < userTitle.length; i++) {
          UserTitle element = userTitle[i];
          if (element != null) {
            output.writeMessage(11, element);
          }
        }
      }
      if (isblack != false) {
        output.writeBool(12, isblack);
      }
      if (!backgroundImg.equals("")) {
        output.writeString(13, backgroundImg);
      }
      // auditStatus is written even when empty, so field 14 always appears in the output, unlike
      // the other strings here.
      output.writeString(14, auditStatus);
      if (!authorType.equals("")) {
        output.writeString(15, authorType);
      }
      if (!auditBackgroundImg.equals("")) {
        output.writeString(16, auditBackgroundImg);
      }
      if (!isAppoint.equals("")) {
        output.writeString(17, isAppoint);
      }
      if (!levelName.equals("")) {
        output.writeString(18, levelName);
      }
      if (!levelIcon.equals("")) {
        output.writeString(19, levelIcon);
      }
      if (!levelIdentity.equals("")) {
        output.writeString(20, levelIdentity);
      }
      if (!levelIdentityMini.equals("")) {
        output.writeString(21, levelIdentityMini);
      }
      // A loversFlag of 0 is skipped, so when read back it cannot be told apart from an absent
      // flag.
      if (loversFlag != 0) {
        output.writeInt32(22, loversFlag);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Every branch here must match its counterpart in writeTo, including the unconditional field
      // 14.
      int size = super.computeSerializedSize();
      if (base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, base);
      }
      if (!userid.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, userid);
      }
      if (!name.equals("")) {
        size += ProtoOutputWriter.computeStringSize(3, name);
      }
      if (!avatar.equals("")) {
        size += ProtoOutputWriter.computeStringSize(4, avatar);
      }
      if (!desc.equals("")) {
        size += ProtoOutputWriter.computeStringSize(5, desc);
      }
      if (fanscount != 0L) {
        size += ProtoOutputWriter.computeInt64Size(6, fanscount);
      }
      if (followcount != 0L) {
        size += ProtoOutputWriter.computeInt64Size(7, followcount);
      }
      if (upvotecount != 0L) {
        size += ProtoOutputWriter.computeInt64Size(8, upvotecount);
      }
      if (postingcount != 0L) {
        size += ProtoOutputWriter.computeInt64Size(9, postingcount);
      }
      if (isfollowed != false) {
        size += ProtoOutputWriter.computeBoolSize(10, isfollowed);
      }
      // Sizes each non-null title as a nested message with its tag and length prefix, the same
      // entries writeTo emits.
      if (userTitle != null && userTitle.length > 0) {
        for (int i = 0; i < userTitle.length; i++) {
          UserTitle element = userTitle[i];
          if (element != null) {
            size += ProtoOutputWriter.computeMessageSize(11, element);
          }
        }
      }
      if (isblack != false) {
        size += ProtoOutputWriter.computeBoolSize(12, isblack);
      }
      if (!backgroundImg.equals("")) {
        size += ProtoOutputWriter.computeStringSize(13, backgroundImg);
      }
      // Counted without a check, to match the unconditional write of auditStatus.
      size += ProtoOutputWriter.computeStringSize(14, auditStatus);
      if (!authorType.equals("")) {
        size += ProtoOutputWriter.computeStringSize(15, authorType);
      }
      if (!auditBackgroundImg.equals("")) {
        size += ProtoOutputWriter.computeStringSize(16, auditBackgroundImg);
      }
      if (!isAppoint.equals("")) {
        size += ProtoOutputWriter.computeStringSize(17, isAppoint);
      }
      if (!levelName.equals("")) {
        size += ProtoOutputWriter.computeStringSize(18, levelName);
      }
      if (!levelIcon.equals("")) {
        size += ProtoOutputWriter.computeStringSize(19, levelIcon);
      }
      if (!levelIdentity.equals("")) {
        size += ProtoOutputWriter.computeStringSize(20, levelIdentity);
      }
      if (!levelIdentityMini.equals("")) {
        size += ProtoOutputWriter.computeStringSize(21, levelIdentityMini);
      }
      if (loversFlag != 0) {
        size += ProtoOutputWriter.computeInt32Size(22, loversFlag);
      }
      return size;
    }

    @Override
    public GetUserResponse mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        // Tags follow field number times 8 plus wire type: for example, 90 is field 11 (88 + 2,
        // length-delimited) and 176 is field 22 (176 + 0, varint).
        switch (tag) {
          case 0:
            return this;
          case 10:
            // Reuses the existing base, so repeated field-1 entries merge into one CommonResponse.
            if (base == null) {
              base = new CommonProtos.CommonResponse();
            }
            input.readMessage(base);
            break;
          case 18:
            userid = input.readString();
            break;
          case 26:
            name = input.readString();
            break;
          case 34:
            avatar = input.readString();
            break;
          case 42:
            desc = input.readString();
            break;
          case 48:
            fanscount = input.readInt64();
            break;
          case 56:
            followcount = input.readInt64();
            break;
          case 64:
            upvotecount = input.readInt64();
            break;
          case 72:
            postingcount = input.readInt64();
            break;
          case 80:
            isfollowed = input.readBool();
            break;
          case 90:
            // Example: with 1 title held and a run of 2 new ones, newArray has 3 slots. Slot 0 is
            // copied, slot 1 is read in the loop followed by the next tag, and slot 2 is read
            // after the loop.
            int arrayLength = ProtoFieldUtils.getRepeatedFieldArrayLength(input, 90);
            int i = userTitle == null ? 0 : userTitle.length;
            UserTitle[] newArray = new UserTitle[i + arrayLength];
            if (i != 0) {
              System.arraycopy(userTitle, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserTitle();
              input.readMessage(newArray[i]);
              // Discards the next tag, taken to be another field-11 entry because it lies inside
              // the counted run.
              input.readTag();
            }
            // The final title of the run is read without consuming a further tag, so the outer
            // loop still sees the tag that follows.
            newArray[i] = new UserTitle();
            input.readMessage(newArray[i]);
            userTitle = newArray;
            break;
          case 96:
            isblack = input.readBool();
            break;
          case 106:
            backgroundImg = input.readString();
            break;
          case 114:
            auditStatus = input.readString();
            break;
          case 122:
            authorType = input.readString();
            break;
          // From field 16 on, every tag is above 127 and so takes two bytes as a varint.
          case 130:
            auditBackgroundImg = input.readString();
            break;
          case 138:
            isAppoint = input.readString();
            break;
          case 146:
            levelName = input.readString();
            break;
          case 154:
            levelIcon = input.readString();
            break;
          case 162:
            levelIdentity = input.readString();
            break;
          case 170:
            levelIdentityMini = input.readString();
            break;
          case 176:
            loversFlag = input.readInt32();
            break;
          default: {
            // Unrecognised tags are skipped; a false return ends parsing and keeps the fields read
            // so far.
            if (!ProtoFieldUtils.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }


    /**
     * Parses a complete byte array into a new GetUserResponse.
     */
    public static GetUserResponse parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new GetUserResponse(), data);
    }

    public static GetUserResponse parseFrom(CodedInputReader input) {
      return new GetUserResponse().mergeFrom(input);
    }
  }

// @desc 获取用户信息 请求
  final class GetUserRequest extends
      MessageNano {
    
// 基础请求参数
    public CommonProtos.CommonRequest base;
    
// 想获取的用户的id
    public String userid;

    
    /**
     * Zero-length array shared by callers, made on first request.
     */
    private static volatile GetUserRequest[] _emptyArray;
    public static GetUserRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Inner check under the shared lock keeps a race from storing a second array.
        synchronized (ProtoLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserRequest[0];
          }
        }
      }
      return _emptyArray;
    }
    public GetUserRequest() {
      clear();
    }
    public GetUserRequest clear() {
      // Clearing drops the base reference instead of resetting it, so a later mergeFrom allocates
      // a fresh CommonRequest.
      base = null;
      userid = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(ProtoOutputWriter output) throws IOException {
      if (base != null) {
        output.writeMessage(1, base);
      }
      // An empty id is omitted, so a request with no id set carries only the base.
      if (!userid.equals("")) {
        output.writeString(2, userid);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Mirrors writeTo: the base and a non-empty id are the only contributions besides the
      // superclass size.
      int size = super.computeSerializedSize();
      if (base != null) {
        size += ProtoOutputWriter.computeMessageSize(1, base);
      }
      if (!userid.equals("")) {
        size += ProtoOutputWriter.computeStringSize(2, userid);
      }
      return size;
    }

    @Override
    public GetUserRequest mergeFrom(CodedInputReader input) {
      while (true) {
        int tag = input.readTag();
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
        switch (tag) {
          case 0:
            return this;
          case 10:
            // Merges into any base already present instead of replacing it.
            if (base == null) {
              base = new CommonProtos.CommonRequest();
            }
            input.readMessage(base);
            break;
          case 18:
            userid = input.readString();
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


    /**
     * Parses a complete byte array into a new GetUserRequest.
     */
    public static GetUserRequest parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new GetUserRequest(), data);
    }

    /**
     * Reads a request from a reader already positioned at its data.
     */
    public static GetUserRequest parseFrom(CodedInputReader input) {
      return new GetUserRequest().mergeFrom(input);
    }
  }
}
