/*
 * Holds the reusable delete for message_tab rows that match rec_id, send_id and msg_type together,
 * so callers must bind arguments 1 to 3 in that order.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMessagesByRecSendTypeStatement extends SharedSQLiteStatement {
  final MessageDao dao;

  DeleteMessagesByRecSendTypeStatement(MessageDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM message_tab WHERE rec_id = ? and send_id = ? and msg_type = ?";
    return _query;
  }
}
