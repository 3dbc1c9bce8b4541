/*
 * Holds one quotation's text and optional id and writes them to a Parcel as content then id, the
 * order in which the Parcel constructor reads them back. Equality and hashing look only at
 * content.
 */
package com.iflytek.inputmethod.depend.input.quotation.entities

import android.os.Parcel
import android.os.Parcelable

data class QuotationItem(
    var content: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuotationItem> {
            override fun createFromParcel(parcel: Parcel): QuotationItem {
                return QuotationItem(parcel)
            }

            override fun newArray(size: Int): Array<QuotationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    var id: String? = null // item id


    /**
     * The !! throws if content was parceled as null, while id may come back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
        id = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two items with the same text but different ids are equal, so content acts as the key in sets
     * and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is QuotationItem) {
            if (content == other.content) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "QuotationItem(content=$content)"
    }

}
