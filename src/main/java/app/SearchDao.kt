/*
 * Looks up the stored result for an exact input string in the alpha_search or number_search table,
 * returning null when no row matches.
 */
package app

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SearchDao {
    @Query("SELECT result FROM alpha_search WHERE input = :input")
    fun findAlphaResult(input: String): String?

    @Query("SELECT result FROM number_search WHERE input = :input")
    fun findNumberResult(input: String): String?
}
