/*
 * Holds one named group of quotations with its item list and item count, and parcels them in the
 * order name, items, item count, id, cId. The item list is written element by element and rebuilt
 * by QuotationItem.CREATOR. Two groups are equal whenever their names match.
 */
package com.iflytek.inputmethod.depend.input.quotation.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * 金句分组
 */
data class QuotationGroup(
    var name: String
) : Parcelable {

    var id: String? = null // group id

    var cId: String? = null // group client id

    var itemList: ArrayList<QuotationItem>? = null // 金句列表

    /**
     * Kept as its own value and parceled separately; nothing here keeps it in step with the size
     * of itemList.
     */
    var itemSize : Int = 0 // 金句总数量

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<QuotationGroup> {
            override fun createFromParcel(parcel: Parcel): QuotationGroup {
                return QuotationGroup(parcel)
            }

            override fun newArray(size: Int): Array<QuotationGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Must read in the exact order of writeToParcel below; a null name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
        itemList = parcel.createTypedArrayList<QuotationItem?>(
            QuotationItem.CREATOR
        ) as ArrayList<QuotationItem>?
        itemSize = parcel.readInt()
        id = parcel.readString()
        cId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(itemList)
        parcel.writeInt(itemSize)
        parcel.writeString(id)
        parcel.writeString(cId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only name decides equality, in line with hashCode, so groups with the same name but
     * different ids or items count as one key in a HashSet or HashMap.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is QuotationGroup) {
            if (name == other.name) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "QuotationGroup(name=$name)"
    }
}
