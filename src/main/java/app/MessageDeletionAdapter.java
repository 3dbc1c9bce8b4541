/*
 * Turns a MessageInfo into a delete of its message_tab row, matching on message_id alone;
 * MessageDao uses it for single and bulk deletes inside its own transactions.
 */
package app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;

class MessageDeletionAdapter extends EntityDeletionOrUpdateAdapter<MessageInfo> {
  final MessageDao dao;

  MessageDeletionAdapter(MessageDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `message_tab` WHERE `message_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, MessageInfo value) {
    bindEntity(statement, value);
  }

  /**
   * Binds only message_id, at index 1; a null id binds NULL, which matches no row.
   */
  public void bindEntity(SupportSQLiteStatement statement, MessageInfo value) {
    if (value.getMessageId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getMessageId());
    }
  }
}
