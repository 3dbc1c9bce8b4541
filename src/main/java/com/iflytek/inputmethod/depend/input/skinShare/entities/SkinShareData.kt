/*
 * Holds one shareable skin: its id, type, upload state, preview and resource urls, share url and
 * image, name, creator details, a creation marker and extra info as JSON. It is stored through the
 * dbcache CacheSupport base in a table capped at 10000 rows and also passed as a Parcelable. The
 * parcel also carries mDbId from the base, so an object rebuilt from a parcel keeps the row id of
 * the stored record. The companion defines four STATE_ values, 0 to 3, for skinState.
 */
package com.iflytek.inputmethod.depend.input.skinShare.entities

import android.os.Parcel
import android.os.Parcelable
import com.iflytek.sdk.dbcache.annotation.Column
import com.iflytek.sdk.dbcache.annotation.Table
import com.iflytek.sdk.dbcache.core.CacheSupport

@Table(name = "skin_share_table", maxCount = 10000)
class SkinShareData : CacheSupport, Parcelable {
    /**
     * 输入法内部皮肤id
     */
    @Column(name = "skin_id")
    var skinId: String? = null
    /**
     * 皮肤类型
     */
    @Column(name = "skin_type")
    var skinType: Int = 0
    /**
     * 上传状态，未上传，已上传，已启用，未启用
     */
    @Column(name = "skin_state")
    var skinState: Int = 0
    /**
     * 皮肤预览图片url
     */
    @Column(name = "skin_preview_url")
    var skinPreviewUrl: String? = null
    /**
     * 皮肤预览图本地路径
     */
    @Column(name = "skin_preview_path")
    var skinPreviewPath: String? = null
    /**
     * 皮肤的url
     */
    @Column(name = "skin_res_url")
    var skinResUrl: String? = null
    /**
     * 皮肤分享的url
     */
    @Column(name = "skin_share_url")
    var skinShareUrl: String? = null
    /**
     * 皮肤分享时分享图的本地地址
     */
    @Column(name = "share_image_path")
    var shareImagePath: String? = null
    /**
     * 皮肤名称
     */
    @Column(name = "skin_name")
    var skinName: String? = null

    /**
     * 创建者昵称
     */
    @Column(name = "skin_avatar")
    var skinAvatar: String? = null

    /**
     * 创作者头像
     */
    @Column(name = "skin_avatar_url")
    var skinAvatarPath: String? = null
    /**
     * 创建时间标志位 保存时保存皮肤uuid，否则保存skinId
     */
    @Column(name = "creation_time")
    var createTemp: Long = 0
    /**
     * 其他额外信息，json格式保存
     */
    @Column(name = "skin_other_info")
    var skinOtherInfo: String? = null

    /**
     * All fields keep their defaults, null strings and zero numbers; the Parcel constructor starts
     * from here.
     */
    constructor()

    /**
     * Reads the long row id, then skinId, two ints, eight strings, a long and a final string, the
     * same order writeToParcel uses; any change must be made on both sides or values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        mDbId = parcel.readLong()
        skinId = parcel.readString()
        skinType = parcel.readInt()
        skinState = parcel.readInt()
        skinPreviewUrl = parcel.readString()
        skinPreviewPath = parcel.readString()
        skinResUrl = parcel.readString()
        skinShareUrl = parcel.readString()
        shareImagePath = parcel.readString()
        skinName = parcel.readString()
        skinAvatar = parcel.readString()
        skinAvatarPath = parcel.readString()
        createTemp = parcel.readLong()
        skinOtherInfo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mDbId)
        parcel.writeString(skinId)
        parcel.writeInt(skinType)
        parcel.writeInt(skinState)
        parcel.writeString(skinPreviewUrl)
        parcel.writeString(skinPreviewPath)
        parcel.writeString(skinResUrl)
        parcel.writeString(skinShareUrl)
        parcel.writeString(shareImagePath)
        parcel.writeString(skinName)
        parcel.writeString(skinAvatar)
        parcel.writeString(skinAvatarPath)
        parcel.writeLong(createTemp)
        parcel.writeString(skinOtherInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Besides acting as the Parcelable creator, this companion holds the state constants, which
     * Kotlin compiles to static fields of SkinShareData.
     */
    companion object CREATOR : Parcelable.Creator<SkinShareData> {
        /**
         * 未上传
         */
        const val STATE_UN_UPLOAD = 0
        /**
         * 已上传
         */
        const val STATE_UPLOAD = 1
        /**
         * 已启用
         */
        const val STATE_ENABLED = 2
        /**
         * 未启用
         */
        const val STATE_UN_ENABLED = 3

        override fun createFromParcel(parcel: Parcel): SkinShareData {
            return SkinShareData(parcel)
        }

        /**
         * Returns size null slots for the platform to fill.
         */
        override fun newArray(size: Int): Array<SkinShareData?> {
            return arrayOfNulls(size)
        }
    }
}
