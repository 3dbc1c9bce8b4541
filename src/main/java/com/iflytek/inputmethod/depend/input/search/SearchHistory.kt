/*
 * Holds one search record (scene, source, text, optional tag, time and count), which is stored
 * through the dbcache CacheSupport base in a table capped at 10000 rows and also passed as a
 * Parcelable. Every constructor stamps the current time and sets the count to 1, so a new object
 * stands for one search made now. The Parcel constructor and writeToParcel must keep the same
 * field order: int, int, string, string, long, int.
 */
package com.iflytek.inputmethod.depend.input.search

import android.os.Parcel
import android.os.Parcelable
import com.iflytek.sdk.dbcache.annotation.Column
import com.iflytek.sdk.dbcache.annotation.Table
import com.iflytek.sdk.dbcache.core.CacheSupport

/**
 * 搜索记录
 */
@Table(name = "search_history_table", maxCount = 10000)
class SearchHistory : CacheSupport, Parcelable {

    //场景
    @Column(name = "s_scene")
    var mScene: Int = 0

    //来源
    @Column(name = "s_from")
    var mFrom: Int = 0

    //搜索内容
    @Column(name = "s_content")
    var mContent: String? = null

    //搜索词tag
    @Column(name = "s_tagid")
    var mTagId: String? = null

    //搜索时间
    @Column(name = "s_time")
    var mSearchTime: Long = 0

    //搜索次数
    @Column(name = "s_count")
    var mSearchCount: Int = 0

    /**
     * Leaves scene and source at 0 and content and tag null; the Parcel constructor delegates here
     * and then overwrites time and count with the parcelled values.
     */
    constructor() {
        this.mSearchTime = System.currentTimeMillis()
        this.mSearchCount = 1
    }

    /**
     * 默认构造函数
     * @param scene 搜索场景
     * @param from 搜索来源
     * @param content 搜索内容
     */
    constructor(scene: Int, from: Int, content: String) {
        this.mScene = scene
        this.mFrom = from
        this.mContent = content
        // Setting the tag to null makes this form equal to the four-argument one called with a
        // null tag.
        this.mTagId = null
        this.mSearchTime = System.currentTimeMillis()
        this.mSearchCount = 1
    }

    /**
     * 默认构造函数
     * @param scene 搜索场景
     * @param from 搜索来源
     * @param content 搜索内容
     * @param tagId 搜索词tag
     */
    constructor(scene: Int, from: Int, content: String, tagId: String?) {
        this.mScene = scene
        this.mFrom = from
        this.mContent = content
        this.mTagId = tagId
        this.mSearchTime = System.currentTimeMillis()
        this.mSearchCount = 1
    }

    constructor(parcel: Parcel) : this() {
        mScene = parcel.readInt()
        mFrom = parcel.readInt()
        mContent = parcel.readString()
        mTagId = parcel.readString()
        mSearchTime = parcel.readLong()
        mSearchCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mScene)
        parcel.writeInt(mFrom)
        parcel.writeString(mContent)
        parcel.writeString(mTagId)
        parcel.writeLong(mSearchTime)
        parcel.writeInt(mSearchCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<SearchHistory> {
        override fun createFromParcel(parcel: Parcel): SearchHistory {
            return SearchHistory(parcel)
        }

        /**
         * Returns size null slots for the platform to fill.
         */
        override fun newArray(size: Int): Array<SearchHistory?> {
            return arrayOfNulls(size)
        }
    }
}
