/*
 * Queries the associate table, where type 4 rows hold joined keyword strings and type 3 rows hold
 * answers tied to a keyword row.
 */
package app

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ChatHelperAssociateDao : BaseDao<ChatHelperAssociateEntity> {

    /**
     * instr is nonzero only when data contains the keyword as a substring, so stored "hi|hello|"
     * matches a keyword of "hell".
     */
    @Query("SELECT * FROM chat_helper_associate WHERE type = 4 AND instr(data, :keyword)")
    fun findByKeyword(keyword: String?): List<ChatHelperAssociateEntity>?

    @Query("SELECT * FROM chat_helper_associate WHERE type = 3 AND associate = :keywordIdentifier")
    fun findByAssociate(keywordIdentifier: String): List<ChatHelperAssociateEntity>?
}
