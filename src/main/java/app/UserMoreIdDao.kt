/*
 * Room access to more_id_tab rows keyed by my_id; insert replaces a row with a conflicting key.
 */
package app

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo

@Dao
abstract interface UserMoreIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(note: UserMoreIdInfo)

    /**
     * Reads only the more_id column of the row for myId, returned as a non-null Long.
     */
    @Query("SELECT more_id FROM more_id_tab WHERE my_id = :myId")
    abstract fun findMoreId(myId: String): Long

    @Query("DELETE FROM more_id_tab WHERE my_id = :myId")
    abstract fun deleteByMyId(myId: String)
}
