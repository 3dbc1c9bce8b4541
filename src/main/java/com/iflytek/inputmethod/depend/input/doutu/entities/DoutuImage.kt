/*
 * Stores one image as a row of the image table and parcels it. Each of the six properties maps to
 * a column through @field:Column, and writeToParcel and the Parcel constructor move them in the
 * same order.
 */
package com.iflytek.inputmethod.depend.input.doutu.entities

import android.os.Parcel
import android.os.Parcelable

import com.iflytek.sdk.dbcache.annotation.Column
import com.iflytek.sdk.dbcache.annotation.Table
import com.iflytek.sdk.dbcache.core.CacheSupport

@Table(name = "doutu_image_table", maxCount = 10000)
class DoutuImage() : CacheSupport(), Parcelable {
    @field:Column(name = "cid")
    var mCid: String? = null

    @field:Column(name = "collection_id")
    var collectionId: String? = null

    @field:Column(name = "preview_url")
    var mPreviewUrl: String? = null

    @field:Column(name = "image_path")
    var mImagePath: String? = null

    @field:Column(name = "m_index")
    var mIndex: Int = 0

    @field:Column(name = "creation_time")
    var mCreationTime: Long = 0L

    /**
     * The order String, String, String, String, int, long must match writeToParcel; reading out of
     * step shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        mCid = parcel.readString()
        collectionId = parcel.readString()
        mPreviewUrl = parcel.readString()
        mImagePath = parcel.readString()
        mIndex = parcel.readInt()
        mCreationTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCid)
        parcel.writeString(collectionId)
        parcel.writeString(mPreviewUrl)
        parcel.writeString(mImagePath)
        parcel.writeInt(mIndex)
        parcel.writeLong(mCreationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Java sees the static field Parcelable needs; newArray returns an all-null
     * array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<DoutuImage> {
        override fun createFromParcel(parcel: Parcel): DoutuImage {
            return DoutuImage(parcel)
        }

        override fun newArray(size: Int): Array<DoutuImage?> {
            return arrayOfNulls(size)
        }
    }
}
