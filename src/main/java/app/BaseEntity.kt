/*
 * Common base for both tables: a Room-generated row key plus a free string identifier used to link
 * rows to each other.
 */
package app

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

abstract class BaseEntity {

    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "identifier")
    var identifier: String? = null
}
