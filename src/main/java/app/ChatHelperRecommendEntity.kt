/*
 * One row of chat_helper_recommend; type and associate are the only columns the DAO filters on,
 * and the remaining nullable text columns are stored exactly as they are set.
 */
package app

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "chat_helper_recommend")
class ChatHelperRecommendEntity : BaseEntity() {

    //分别有1 2 3
    @ColumnInfo(name = "type")
    var type: Int = 0

    /**
     * Compared against a category identifier for type 2 rows and a group identifier for type 3
     * rows.
     */
    @ColumnInfo(name = "associate")
    var associate: String? = null

    @ColumnInfo(name = "name")
    var name: String? = null

    @ColumnInfo(name = "packages")
    var packages: String? = null

    @ColumnInfo(name = "from")
    var from: String? = null

    //头像地址
    @ColumnInfo(name = "avatar")
    var avatar: String? = null

    //对话内容
    @ColumnInfo(name = "content")
    var content: String? = null
}
