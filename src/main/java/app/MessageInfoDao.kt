/*
 * Room access to message_tab filtered by recipient, sender and message type. Insert replaces a row
 * with a conflicting key.
 */
package app

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

@Dao
abstract interface MessageInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(note: MessageInfo?)

    /**
     * Both list queries sort by seq_id descending, so the first element has the highest seq_id.
     */
    @Query("SELECT * FROM message_tab WHERE msg_type = :msgType and rec_id = :recId and send_id = :sendId ORDER BY seq_id DESC")
    abstract fun findByTypeRecipientSender(msgType: Int, recId: String, sendId: String): List<MessageInfo?>?

    @Query("SELECT * FROM message_tab WHERE rec_id = :recId and send_id = :sendId ORDER BY seq_id DESC")
    abstract fun findByRecipientSender(recId: String, sendId: String): List<MessageInfo?>?

    @Query("SELECT * FROM message_tab WHERE message_id = :messageId")
    abstract fun findByMessageId(messageId: String): MessageInfo?

    @Query("DELETE FROM message_tab WHERE rec_id = :myId")
    abstract fun deleteByRecipient(myId: String)

    /**
     * Unlike deleteByRecipient, which removes every message received by an id, this keeps other
     * senders and types.
     */
    @Query("DELETE FROM message_tab WHERE rec_id = :recId and send_id = :sendId and msg_type = :msgType")
    abstract fun deleteByTypeRecipientSender(msgType: Int, recId: String, sendId: String)

    /**
     * Room matches each entity by primary key; entities without a stored row delete nothing.
     */
    @Delete
    abstract fun deleteAll(listMsgs: List<MessageInfo?>?)

    @Delete
    abstract fun delete(note: MessageInfo)
}
