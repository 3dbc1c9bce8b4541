/*
 * Holds one emoticon collection as a row in a cache table and as a Parcelable that can be passed
 * between Android components. Fields go out through writeToParcel and come back through the Parcel
 * constructor in the same fixed order. getAllEmoticons turns mContents, the text of a JSON array,
 * into a list of strings.
 */
package com.iflytek.inputmethod.depend.input.emoticon.entites

import android.os.Parcel
import android.os.Parcelable
import com.iflytek.sdk.dbcache.annotation.Column
import com.iflytek.sdk.dbcache.annotation.Table
import com.iflytek.sdk.dbcache.core.CacheSupport
import org.json.JSONArray

@Table(maxCount = 999, name = "emoticon_collection_table")
class EmoticonCollection() : CacheSupport(), Parcelable {

    @Column(name = "source")
    var mSource = 0

    @Column(name = "position")
    var mPosition = 0

    /**
     * Cid is the only column marked unique in this table mapping.
     */
    @Column(name = "cid", unique = true)
    var mCid: String? = null

    @Column(name = "name")
    var mName: String? = null

    @Column(name = "description")
    var mDescription: String? = null

    @Column(name = "preview_url")
    var mPreviewUrl: String? = null

    @Column(name = "link_url")
    var mLinkUrl: String? = null

    @Column(name = "version")
    var mVersion: String? = null

    @Column(name = "download_count")
    var mDownloadCount: String? = null

    @Column(name = "author_name")
    var mAuthorName: String? = null

    @Column(name = "author_photo")
    var mAuthorPhoto: String? = null

    @Column(name = "praise_count")
    var mPraiseCount = 0

    @Column(name = "comment_count")
    var mCommentCount = 0

    @Column(name = "count")
    var mCount = 0

    /**
     * Holds a JSON array as text, for example ["a","b"]. getAllEmoticons parses it on each call
     * rather than keeping a parsed copy.
     */
    @Column(name = "contents")
    var mContents: String? = null

    /**
     * Reads values in exactly the order writeToParcel writes them. A new field must go in at the
     * same position in both methods, or every later value lands in the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        mSource = parcel.readInt()
        mPosition = parcel.readInt()
        mCid = parcel.readString()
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
        mContents = parcel.readString()
    }

    /**
     * Always returns a new list. If mContents is null, empty or not a valid JSON array, the
     * exception is caught and the list comes back empty.
     */
    fun getAllEmoticons(): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            // An empty string becomes null, so no JSONArray is built from "" and the method
            // returns the empty list directly.
            val contents = if (mContents != null && mContents!!.isEmpty()) {
                null
            } else {
                mContents
            }
            if (null != contents) {
                //assemble emoticon content string to collection
                val array = JSONArray(contents)
                val length = array.length()
                for (i in 0 until length) {
                    // optString turns elements that are not strings into text, so the number 5 is
                    // returned as "5".
                    val emtContent = array.optString(i)
                    if (null != emtContent) {
                        list.add(emtContent)
                    }
                }
            }
        } catch (e: Exception) {
            print(e.stackTrace)
        }
        return list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mSource)
        parcel.writeInt(mPosition)
        parcel.writeString(mCid)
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
        parcel.writeString(mContents)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls these to rebuild instances from a Parcel. newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<EmoticonCollection> {
        override fun createFromParcel(parcel: Parcel): EmoticonCollection {
            return EmoticonCollection(parcel)
        }

        override fun newArray(size: Int): Array<EmoticonCollection?> {
            return arrayOfNulls(size)
        }
    }

}
