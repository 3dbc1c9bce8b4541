/*
 * Reads the recommend table by type code: type 1 rows come back unfiltered, while types 2 and 3
 * are narrowed by associate.
 */
package app

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ChatHelperRecommendDao : BaseDao<ChatHelperRecommendEntity> {

    @Query("SELECT * FROM chat_helper_recommend WHERE type = 1")
    fun findAllRecommend(): List<ChatHelperRecommendEntity>?

    @Query("SELECT * FROM chat_helper_recommend WHERE type = 2 AND associate = :cateIdentifier")
    fun findByCategory(cateIdentifier: String?): List<ChatHelperRecommendEntity>?

    @Query("SELECT * FROM chat_helper_recommend WHERE type = 3 AND associate = :groupIdentifier")
    fun findByGroup(groupIdentifier: String): List<ChatHelperRecommendEntity>?

}
