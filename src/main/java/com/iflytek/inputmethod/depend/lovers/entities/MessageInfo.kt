/*
 * Room entity for the table message_tab, storing one chat message per message_id, and Parcelable
 * so it can be passed through Android Parcels. Sender, receiver, group, content and several int
 * and boolean flags are stored as columns. writeToParcel and the Parcel constructor share a fixed
 * field order, and CREATOR builds instances through that constructor.
 */
package com.iflytek.inputmethod.depend.lovers.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.iflytek.sdk.dbcache.core.CacheSupport

@Entity(tableName = "message_tab")
class MessageInfo() : CacheSupport(), Parcelable {
    @PrimaryKey
    @ColumnInfo(name = "message_id")
    var messageId: String = ""

    @ColumnInfo(name = "rec_id")
    var recId: String = ""

    @ColumnInfo(name = "send_id")
    var sendId: String = ""

    @ColumnInfo(name = "group_id")
    var groupId: String = ""

    /**
     * The column name is used exactly as spelled; renaming it changes the stored schema and would
     * need a Room migration.
     */
    @ColumnInfo(name = "content_ype")
    var contentType: String = ""

    @ColumnInfo(name = "content")
    var content: String = ""

    @ColumnInfo(name = "chat_type")
    var chatType: Int = 0

    @ColumnInfo(name = "msg_type")
    var msgType: Int = 0

    @ColumnInfo(name = "is_read")
    var isRead: Boolean = false

    @ColumnInfo(name = "un_line")
    var unLine: Boolean = false

    @ColumnInfo(name = "msg_options")
    var msgOptions: Int = 0

    @ColumnInfo(name = "create_time")
    var createTime: Long = 0

    @ColumnInfo(name = "seq_id")
    var seqId: Long = 0

    /**
     * The read order must match writeToParcel, not the declaration order: chatType comes after
     * sendId and msgType after groupId, so any added field must go at the same spot in both
     * methods.
     */
    constructor(parcel: Parcel) : this() {
        messageId = parcel.readString() ?: ""
        recId = parcel.readString() ?: ""
        sendId = parcel.readString() ?: ""
        chatType = parcel.readInt()
        groupId = parcel.readString() ?: ""
        msgType = parcel.readInt()
        contentType = parcel.readString() ?: ""
        content = parcel.readString() ?: ""
        // Each boolean travels as one byte, written as 1 or 0 and read back as true for any
        // nonzero value.
        isRead = parcel.readByte() != 0.toByte()
        unLine = parcel.readByte() != 0.toByte()
        msgOptions = parcel.readInt()
        createTime = parcel.readLong()
        seqId = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(recId)
        parcel.writeString(sendId)
        parcel.writeInt(chatType)
        parcel.writeString(groupId)
        parcel.writeInt(msgType)
        parcel.writeString(contentType)
        parcel.writeString(content)
        parcel.writeByte(if (isRead) 1 else 0)
        parcel.writeByte(if (unLine) 1 else 0)
        parcel.writeInt(msgOptions)
        parcel.writeLong(createTime)
        parcel.writeLong(seqId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo {
            return MessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessageInfo?> {
            return arrayOfNulls(size)
        }
    }


}
