/*
 * Room access to lover_tab rows keyed by my_id; insert overwrites a conflicting row, and
 * findByMyId returns null when no row matches.
 */
package app

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

@Dao
abstract interface LoverInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(note: LoverInfo?)

    @Query("SELECT * FROM lover_tab WHERE my_id = :myId")
    abstract fun findByMyId(myId: String): LoverInfo?

    @Query("DELETE FROM lover_tab WHERE my_id = :myId")
    abstract fun deleteByMyId(myId: String)
}
