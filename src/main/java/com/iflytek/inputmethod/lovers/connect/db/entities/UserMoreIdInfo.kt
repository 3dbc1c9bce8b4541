/*
 * Maps a string id to a numeric id. Room stores it as one row of the more_id_tab table, keyed by
 * my_id, and it can also be sent through a Parcel. writeToParcel writes the string and then the
 * long, and the Parcel constructor must read them back in that same order. The CREATOR field is
 * the entry point Android uses to rebuild instances.
 */
package com.iflytek.inputmethod.lovers.connect.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "more_id_tab")
class UserMoreIdInfo() : Parcelable {

    @PrimaryKey
    @ColumnInfo(name = "my_id")
    var myId: String = ""

    @ColumnInfo(name = "more_id")
    var moreId: Long = 0

    constructor(myId: String, morePlatformId: Long) : this() {
        this.myId = myId
        this.moreId = morePlatformId
    }

    /**
     * A null string read from the parcel becomes an empty string, so myId is never null. Swapping
     * the order of the two reads would misread both fields.
     */
    constructor(parcel: Parcel) : this() {
        this.myId = parcel.readString() ?: ""
        this.moreId = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.myId)
        dest.writeLong(this.moreId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UserMoreIdInfoCreator : Parcelable.Creator<UserMoreIdInfo> {
        override fun createFromParcel(parcel: Parcel): UserMoreIdInfo {
            return UserMoreIdInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserMoreIdInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = UserMoreIdInfoCreator()
    }
}
