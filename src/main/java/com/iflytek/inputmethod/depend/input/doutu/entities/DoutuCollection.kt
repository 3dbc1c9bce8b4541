/*
 * Stores one favourited collection as a row of the collection table and lets it travel as a
 * Parcel. Columns are bound through @field:Column on the backing fields. writeToParcel and the
 * Parcel constructor move the same seventeen values in one fixed order, and CREATOR rebuilds
 * instances from that stream. mCollectionIsOnLine travels in the parcel but has no column, and
 * mDoutuImage is neither stored nor parceled.
 */
package com.iflytek.inputmethod.depend.input.doutu.entities

import android.os.Parcel
import android.os.Parcelable

import com.iflytek.sdk.dbcache.annotation.Column
import com.iflytek.sdk.dbcache.annotation.Table
import com.iflytek.sdk.dbcache.core.CacheSupport

@Table(name = "doutu_collection_table", maxCount = 999)
class DoutuCollection() : CacheSupport(), Parcelable {
    /**
     * 收藏来源类型
     */
    @field:Column(name = "source")
    var mSource = 1

    /**
     * 在表情模块中分类排序
     */
    @field:Column(name = "position")
    var mPosition = 0

    //生成唯一cid
    @field:Column(name = "cid", unique = true)
    var mCid: String? = null

    /**
     * 创建时间
     */
    @field:Column(name = "creation_time")
    var mCreationTime = 0L

    /**
     * 收藏名称
     */
    @field:Column(name = "name")
    var mName: String? = null

    /**
     * 收藏描述
     */
    @field:Column(name = "description")
    var mDescription: String? = null

    /**
     * 收藏预览图
     */
    @field:Column(name = "preview_url")
    var mPreviewUrl: String? = null

    /**
     * 收藏链接
     */
    @field:Column(name = "link_url")
    var mLinkUrl: String? = null

    /**
     * 收藏版本
     */
    @field:Column(name = "version")
    var mVersion: String? = null

    /**
     * 收藏下载数
     */
    @field:Column(name = "download_count")
    var mDownloadCount: String? = null

    /**
     * 收藏作者名称
     */
    @field:Column(name = "author_name")
    var mAuthorName: String? = null

    /**
     * 收藏作者头像
     */
    @field:Column(name = "author_photo")
    var mAuthorPhoto: String? = null

    /**
     * 收藏点赞数
     */
    @field:Column(name = "praise_count")
    var mPraiseCount = 0

    /**
     * 收藏评论数
     */
    @field:Column(name = "comment_count")
    var mCommentCount = 0

    /**
     * 收藏表情图片个数
     */
    @field:Column(name = "count")
    var mCount = 0

    /**
     * 表情图片的name
     */
    @field:Column(name = "images")
    var mImages: String? = null

    /**
     * Reads must mirror writeToParcel exactly: int, int, String, long, then eight Strings, three
     * ints, a String and an int. Shifting one read misaligns every value after it.
     */
    constructor(parcel: Parcel) : this() {
        mSource = parcel.readInt()
        mPosition = parcel.readInt()
        mCid = parcel.readString()
        mCreationTime = parcel.readLong()
        mName = parcel.readString()
        mDescription = parcel.readString()
        mPreviewUrl = parcel.readString()
        mLinkUrl = parcel.readString()
        mVersion = parcel.readString()
        mDownloadCount = parcel.readString()
        mAuthorName = parcel.readString()
        mAuthorPhoto = parcel.readString()
        mPraiseCount = parcel.readInt()
        mCommentCount = parcel.readInt()
        mCount = parcel.readInt()
        mImages = parcel.readString()
        // This value is read last because it is written last, even though the property is declared
        // after this constructor.
        mCollectionIsOnLine = parcel.readInt()
    }

    /**
     * 收藏是否线上的
     */
    var mCollectionIsOnLine = 0

    /**
     * A new field must be added both here and in the Parcel constructor, at the same position;
     * flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mSource)
        parcel.writeInt(mPosition)
        parcel.writeString(mCid)
        parcel.writeLong(mCreationTime)
        parcel.writeString(mName)
        parcel.writeString(mDescription)
        parcel.writeString(mPreviewUrl)
        parcel.writeString(mLinkUrl)
        parcel.writeString(mVersion)
        parcel.writeString(mDownloadCount)
        parcel.writeString(mAuthorName)
        parcel.writeString(mAuthorPhoto)
        parcel.writeInt(mPraiseCount)
        parcel.writeInt(mCommentCount)
        parcel.writeInt(mCount)
        parcel.writeString(mImages)
        parcel.writeInt(mCollectionIsOnLine)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This property is left out of both the parcel and the columns, so a copy rebuilt from a
     * parcel has it null.
     */
    var mDoutuImage: DoutuImage? = null

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<DoutuCollection> {
        override fun createFromParcel(parcel: Parcel): DoutuCollection {
            return DoutuCollection(parcel)
        }

        override fun newArray(size: Int): Array<DoutuCollection?> {
            return arrayOfNulls(size)
        }
    }
}
