/*
 * Room row pairing a trigger with its associated content and code. The unique index on
 * triggerContent allows at most one row per trigger, which UpdateRunnable and DeleteRunnable rely
 * on when matching by trigger.
 */
package app

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// 句子联想实体(innerCode, triggerContent, associate)
@Entity(
    tableName = "sentence_associate",
    indices = [Index("triggerContent", unique = true)]
)
/**
 * A null primaryKey on a new entity lets Room auto-generate the id on insert.
 */
class SentenceAssociateEntity(
    // 编码内容
    val innerCode: String? = null,
    // 触发内容
    val triggerContent: String? = null,
    // 联想内容
    val associate: String? = null
) {
    // 主键
    @PrimaryKey(autoGenerate = true)
    var primaryKey: Int? = null
}
