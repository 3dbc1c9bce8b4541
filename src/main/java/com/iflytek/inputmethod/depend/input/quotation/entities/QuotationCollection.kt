/*
 * Carries one quotation collection, its metadata and its list of QuotationGroup entries, and
 * flattens it into an Android Parcel and back. writeToParcel puts the fields in a fixed sequence,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same sequence,
 * handing the nested group list to QuotationGroup.CREATOR. Equality, hashing and the text form
 * rest only on the five primary-constructor values.
 */
package com.iflytek.inputmethod.depend.input.quotation.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * 金句
 */
data class QuotationCollection(
    var name: String,
    val author: String,
    val authorId: String,
    val avatarPath: String,
    val type: Int = 1
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<QuotationCollection> {
            override fun createFromParcel(parcel: Parcel) = QuotationCollection(parcel)

            override fun newArray(size: Int) = arrayOfNulls<QuotationCollection>(size)
        }
    }

    /**
     * Properties declared in the body sit outside the primary constructor, so the generated copy()
     * leaves them at their defaults, here null.
     */
    var id: String? = null // collection id

    var cId: String? = null // collection client id

    var coverPath: String? = null // 封面链接

    var desc: String? = null // 描述

    var downloadCount: Int = 0 // 安装数量

    var state: Int = 0 // 状态

    var groupList: ArrayList<QuotationGroup>? = null

    var groupSize: Int = 0

    var allItemSize: Int = 0


    var version: String? = null // 更新版本

    var praiseCount: Int = 0 // 点赞数

    var linkUrl: String? = null // 分享链接

    var isUpvote: Boolean = false // 是否点赞

    var dataFromLocal: Boolean = true // 数据是否来自本地

    var hasUpdate: Boolean = false // 是否有新版本

    /**
     * Reads strictly in the order writeToParcel wrote, so any change on one side must be mirrored
     * on the other or later fields get misread; the !! on the four strings throws if a null was
     * written for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
        id = parcel.readString()
        cId = parcel.readString()
        coverPath = parcel.readString()
        desc = parcel.readString()
        downloadCount = parcel.readInt()
        state = parcel.readInt()
        // Each group is rebuilt through QuotationGroup.CREATOR; a list written as null comes back
        // null, and the cast only adjusts the element type.
        groupList = parcel.createTypedArrayList<QuotationGroup?>(
            QuotationGroup.CREATOR
        ) as ArrayList<QuotationGroup>?
        groupSize = parcel.readInt()
        allItemSize = parcel.readInt()
        version = parcel.readString()
        praiseCount = parcel.readInt()
        linkUrl = parcel.readString()
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isUpvote = parcel.readByte() != 0.toByte()
        dataFromLocal = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(author)
        parcel.writeString(authorId)
        parcel.writeString(avatarPath)
        parcel.writeInt(type)
        parcel.writeString(id)
        parcel.writeString(cId)
        parcel.writeString(coverPath)
        parcel.writeString(desc)
        parcel.writeInt(downloadCount)
        parcel.writeInt(state)
        // Writes the group count and then each group through its own writeToParcel, which in turn
        // nests its items.
        parcel.writeTypedList(groupList)
        parcel.writeInt(groupSize)
        parcel.writeInt(allItemSize)
        parcel.writeString(version)
        parcel.writeInt(praiseCount)
        parcel.writeString(linkUrl)
        parcel.writeByte(if (isUpvote) 1 else 0)
        parcel.writeByte(if (dataFromLocal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two collections match when name, author, authorId, avatarPath and type agree; id, counts,
     * groups and flags play no part, so a copy holding different groups still equals the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is QuotationCollection) {
            if (name == other.name && author == other.author && authorId == other.authorId && avatarPath == other.avatarPath && type == other.type) return true
        }
        return false
    }

    /**
     * Mixes the same five fields as equals with the usual multiply-by-31 step, so equal
     * collections always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + avatarPath.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "QuotationCollection(name=$name, author=$author, authorId=$authorId, avatarPath=$avatarPath, type=$type)"
    }
}
