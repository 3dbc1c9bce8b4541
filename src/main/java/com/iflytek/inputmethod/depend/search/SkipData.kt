/*
 * Carries a jump target across components as a Parcelable: action, id, params and an optional
 * extra Bundle. writeToParcel and the Parcel constructor must agree on field order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.iflytek.inputmethod.depend.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SkipData : Parcelable {
    /**
     * 跳转页面
     */
    val action: String?

    /**
     * 皮肤主题 ID
     */
    val id: String?

    /**
     * 默认输入框内容
     */
    val params: String?

    /**
     * 其他参数
     */
    var extra: Bundle?

    companion object CREATOR : Parcelable.Creator<SkipData> {
        override fun createFromParcel(parcel: Parcel): SkipData {
            return SkipData(parcel)
        }

        override fun newArray(size: Int): Array<SkipData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(action: String?, id: String?, params: String? = null, extra: Bundle? = null) {
        this.action = action
        this.id = id
        this.params = params
        this.extra = extra
    }

    /**
     * Reads in the same order that writeToParcel writes: action, id, params, then the Bundle
     * loaded with the Bundle class's class loader. Reordering either side shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBundle(Bundle::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(id)
        parcel.writeString(params)
        parcel.writeBundle(extra)
    }

    override fun describeContents(): Int {
        return 0
    }
}
