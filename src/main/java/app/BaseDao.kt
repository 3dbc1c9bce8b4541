/*
 * Generic Room DAO contract shared by both chat helper tables; inserts use REPLACE, so a row whose
 * primary key already exists is overwritten.
 */
package app

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BaseDao<T : BaseEntity> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<T>) : List<Long>?

    fun deleteAll()

    fun getAll(): List<T>?

    fun getAllByIdentifier(identifier: String): List<T>?

    fun count(): Long

}
