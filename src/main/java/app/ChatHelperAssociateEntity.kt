/*
 * One row of chat_helper_associate: a type 4 row is a keyword entry with null associate, and a
 * type 3 row names its keyword row's identifier in associate.
 */
package app

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "chat_helper_associate")
class ChatHelperAssociateEntity : BaseEntity() {

    /**
     * 3-> 关键字联想; 4-> 关键字
     */
    @ColumnInfo(name = "type")
    var type: Int = 0

    @ColumnInfo(name = "associate")
    var associate: String? = null

    @ColumnInfo(name = "data")
    var data: String? = null
}
