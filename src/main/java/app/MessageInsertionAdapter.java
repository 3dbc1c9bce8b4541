/*
 * Maps a MessageInfo onto an insert-or-replace of its fourteen message_tab columns, binding each
 * field to the placeholder at its column's position. MessageDao.insert wraps each call in a
 * transaction.
 */
package app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;

class MessageInsertionAdapter extends EntityInsertionAdapter<MessageInfo> {
  final MessageDao dao;

  MessageInsertionAdapter(MessageDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The placeholder order here fixes the bind indices below, from mDbId at 1 to seq_id at 14, so
    // any added or reordered column must change both the list and the indices.
    return "INSERT OR REPLACE INTO `message_tab` (`mDbId`,`message_id`,`rec_id`,`send_id`,`chat_type`,`group_id`,`msg_type`,`content_ype`,`content`,`is_read`,`un_line`,`msg_options`,`create_time`,`seq_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, MessageInfo value) {
    bindEntity(statement, value);
  }

  /**
   * Nullable string fields bind NULL when absent, while the numeric and boolean fields always bind
   * a value.
   */
  public void bindEntity(SupportSQLiteStatement statement, MessageInfo value) {
    int _tmp;
    // mDbId is always bound as given, with no null case.
    statement.bindLong(1, value.getDbId());
    if (value.getMessageId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getMessageId());
    }
    if (value.getRecId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getRecId());
    }
    if (value.getSendId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getSendId());
    }
    statement.bindLong(5, value.getChatType());
    if (value.getGroupId() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getGroupId());
    }
    statement.bindLong(7, value.getMsgType());
    if (value.getContentType() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getContentType());
    }
    if (value.getContent() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getContent());
    }
    // Booleans are written as 1 or 0; the read side in MessageDao turns any nonzero value back
    // into true.
    _tmp = value.isRead() ? 1 : 0;
    statement.bindLong(10, _tmp);
    _tmp = value.getUnLine() ? 1 : 0;
    statement.bindLong(11, _tmp);
    // The int msg_options goes in through bindLong, as chat_type and msg_type do above.
    statement.bindLong(12, value.getMsgOptions());
    statement.bindLong(13, value.getCreateTime());
    statement.bindLong(14, value.getSeqId());
  }
}
