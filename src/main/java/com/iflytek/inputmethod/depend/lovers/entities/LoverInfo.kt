/*
 * Room entity for the table lover_tab, holding one lover record keyed by my_id, and Parcelable so
 * it can be passed through Android Parcels. writeToParcel and the Parcel constructor handle the
 * five fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.iflytek.inputmethod.depend.lovers.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.iflytek.sdk.dbcache.core.CacheSupport

@Entity(tableName = "lover_tab")
class LoverInfo() : CacheSupport(), Parcelable {
    /**
     * Primary key, so the table holds at most one row per myId value.
     */
    @PrimaryKey
    @ColumnInfo(name = "my_id")
    var myId: String = ""

    @ColumnInfo(name = "lover_id")
    var loverId: String = ""

    @ColumnInfo(name = "lover_icon")
    var loverIcon: String = ""

    @ColumnInfo(name = "lover_name")
    var loverName: String = ""

    @ColumnInfo(name = "create_temp")
    var createTemp: Long = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string read back
     * becomes an empty string rather than null.
     */
    constructor(parcel: Parcel) : this() {
        myId = parcel.readString() ?: ""
        loverId = parcel.readString() ?: ""
        loverIcon = parcel.readString() ?: ""
        loverName = parcel.readString() ?: ""
        createTemp = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(myId)
        parcel.writeString(loverId)
        parcel.writeString(loverIcon)
        parcel.writeString(loverName)
        parcel.writeLong(createTemp)
    }

    /**
     * Zero means the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LoverInfo(myId='$myId', loverId='$loverId', loverIcon='$loverIcon', loverName='$loverName', createTemp=$createTemp)"
    }


    companion object CREATOR : Parcelable.Creator<LoverInfo> {
        override fun createFromParcel(parcel: Parcel): LoverInfo {
            return LoverInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoverInfo?> {
            return arrayOfNulls(size)
        }
    }
}
