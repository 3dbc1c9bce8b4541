package app

import androidx.annotation.NonNull
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

// 句子联想数据库操作
@Dao
interface AssociateDao {

    // 在句子联想表里面插入一个实体
    @Insert
    fun insertAssociate(@NonNull sentenceAssociateEntity: SentenceAssociateEntity)

    // 获取所有的 句子联想实体
    @get:Query("SELECT * FROM SENTENCE_ASSOCIATE")
    val allAssociates: List<SentenceAssociateEntity?>?

    // 修改关联内容和关联编码 通过 触发内容
    @Query("UPDATE SENTENCE_ASSOCIATE SET innerCode = :innerCode, associate = :associate WHERE triggerContent = :trigger")
    fun updateAssociate(trigger: String, associate: String?, innerCode: String?): Int

    // 删除一个句子联想实体 通过 触发内容
    @Query("DELETE FROM SENTENCE_ASSOCIATE WHERE triggerContent = :trigger")
    fun deleteByTrigger(@NonNull trigger: String)

    // 根据 触发内容 查找一个句子联想实体
    @Query("SELECT * FROM SENTENCE_ASSOCIATE WHERE triggerContent = :trigger")
    fun findByTrigger(trigger: String): SentenceAssociateEntity?
}
